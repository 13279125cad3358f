package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.reddit.indicatorfastscroll.FastScrollerView;
import com.elnedex.movie.R;

/**
 * Holds the views of activity_country_select. The root must be a LinearLayout holding the views
 * with the IDs btn_clear_country_select, ib_country_select, rv_country_select, tb_country_select.
 */
public final class ActivityCountrySelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClearCountrySelect;

  @NonNull
  public final FastScrollerView ibCountrySelect;

  @NonNull
  public final RecyclerView rvCountrySelect;

  @NonNull
  public final Toolbar tbCountrySelect;

  private ActivityCountrySelectBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnClearCountrySelect, @NonNull FastScrollerView ibCountrySelect,
      @NonNull RecyclerView rvCountrySelect, @NonNull Toolbar tbCountrySelect) {
    this.rootView = rootView;
    this.btnClearCountrySelect = btnClearCountrySelect;
    this.ibCountrySelect = ibCountrySelect;
    this.rvCountrySelect = rvCountrySelect;
    this.tbCountrySelect = tbCountrySelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountrySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountrySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_country_select, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountrySelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.btn_clear_country_select;
      Button btnClearCountrySelect = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCountrySelect == null) {
        break missingId;
      }

      id = R.id.ib_country_select;
      FastScrollerView ibCountrySelect = ViewBindings.findChildViewById(rootView, id);
      if (ibCountrySelect == null) {
        break missingId;
      }

      id = R.id.rv_country_select;
      RecyclerView rvCountrySelect = ViewBindings.findChildViewById(rootView, id);
      if (rvCountrySelect == null) {
        break missingId;
      }

      id = R.id.tb_country_select;
      Toolbar tbCountrySelect = ViewBindings.findChildViewById(rootView, id);
      if (tbCountrySelect == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityCountrySelectBinding((LinearLayout) rootView, btnClearCountrySelect,
          ibCountrySelect, rvCountrySelect, tbCountrySelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
