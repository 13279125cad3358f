package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.movie.R;

/**
 * Holds the views of activity_unlock_unlimited. The root must be a LinearLayout holding the views
 * with the IDs btn_purchase_all, btn_purchase_single, rv_unlock_unlimited, tb_unlock_unlimited,
 * tv_footer, tv_header_1.
 */
public final class ActivityUnlockUnlimitedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPurchaseAll;

  @NonNull
  public final Button btnPurchaseSingle;

  @NonNull
  public final RecyclerView rvUnlockUnlimited;

  @NonNull
  public final Toolbar tbUnlockUnlimited;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvHeader1;

  private ActivityUnlockUnlimitedBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPurchaseAll, @NonNull Button btnPurchaseSingle,
      @NonNull RecyclerView rvUnlockUnlimited, @NonNull Toolbar tbUnlockUnlimited,
      @NonNull TextView tvFooter, @NonNull TextView tvHeader1) {
    this.rootView = rootView;
    this.btnPurchaseAll = btnPurchaseAll;
    this.btnPurchaseSingle = btnPurchaseSingle;
    this.rvUnlockUnlimited = rvUnlockUnlimited;
    this.tbUnlockUnlimited = tbUnlockUnlimited;
    this.tvFooter = tvFooter;
    this.tvHeader1 = tvHeader1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnlockUnlimitedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnlockUnlimitedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_unlock_unlimited, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnlockUnlimitedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.btn_purchase_all;
      Button btnPurchaseAll = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseAll == null) {
        break missingId;
      }

      id = R.id.btn_purchase_single;
      Button btnPurchaseSingle = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseSingle == null) {
        break missingId;
      }

      id = R.id.rv_unlock_unlimited;
      RecyclerView rvUnlockUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (rvUnlockUnlimited == null) {
        break missingId;
      }

      id = R.id.tb_unlock_unlimited;
      Toolbar tbUnlockUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (tbUnlockUnlimited == null) {
        break missingId;
      }

      id = R.id.tv_footer;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tv_header_1;
      TextView tvHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader1 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityUnlockUnlimitedBinding((LinearLayout) rootView, btnPurchaseAll,
          btnPurchaseSingle, rvUnlockUnlimited, tbUnlockUnlimited, tvFooter, tvHeader1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
