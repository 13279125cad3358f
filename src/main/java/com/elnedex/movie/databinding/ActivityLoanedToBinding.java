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

import com.google.android.material.textfield.TextInputEditText;
import com.elnedex.movie.R;

/**
 * Holds the views of activity_loaned_to. The root must be a LinearLayout holding the views with
 * the IDs btn_loaned_to_returned, btn_loaned_to_settings, enable_contacts_view, et_loaned_to_name,
 * recycler_view, tb_loaned_to.
 */
public final class ActivityLoanedToBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLoanedToReturned;

  @NonNull
  public final Button btnLoanedToSettings;

  @NonNull
  public final LinearLayout enableContactsView;

  @NonNull
  public final TextInputEditText etLoanedToName;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar tbLoanedTo;

  private ActivityLoanedToBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnLoanedToReturned, @NonNull Button btnLoanedToSettings,
      @NonNull LinearLayout enableContactsView, @NonNull TextInputEditText etLoanedToName,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar tbLoanedTo) {
    this.rootView = rootView;
    this.btnLoanedToReturned = btnLoanedToReturned;
    this.btnLoanedToSettings = btnLoanedToSettings;
    this.enableContactsView = enableContactsView;
    this.etLoanedToName = etLoanedToName;
    this.recyclerView = recyclerView;
    this.tbLoanedTo = tbLoanedTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoanedToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoanedToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_loaned_to, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoanedToBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.btn_loaned_to_returned;
      Button btnLoanedToReturned = ViewBindings.findChildViewById(rootView, id);
      if (btnLoanedToReturned == null) {
        break missingId;
      }

      id = R.id.btn_loaned_to_settings;
      Button btnLoanedToSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnLoanedToSettings == null) {
        break missingId;
      }

      id = R.id.enable_contacts_view;
      LinearLayout enableContactsView = ViewBindings.findChildViewById(rootView, id);
      if (enableContactsView == null) {
        break missingId;
      }

      id = R.id.et_loaned_to_name;
      TextInputEditText etLoanedToName = ViewBindings.findChildViewById(rootView, id);
      if (etLoanedToName == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tb_loaned_to;
      Toolbar tbLoanedTo = ViewBindings.findChildViewById(rootView, id);
      if (tbLoanedTo == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityLoanedToBinding((LinearLayout) rootView, btnLoanedToReturned,
          btnLoanedToSettings, enableContactsView, etLoanedToName, recyclerView, tbLoanedTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
