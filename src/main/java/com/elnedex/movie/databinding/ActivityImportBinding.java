package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.movie.R;

/**
 * Holds the views of activity_import. The root must be a LinearLayout holding the views with the
 * IDs btn_create_account_import, ll_create_account, tb_import.
 */
public final class ActivityImportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCreateAccountImport;

  @NonNull
  public final LinearLayout llCreateAccount;

  @NonNull
  public final Toolbar tbImport;

  private ActivityImportBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCreateAccountImport, @NonNull LinearLayout llCreateAccount,
      @NonNull Toolbar tbImport) {
    this.rootView = rootView;
    this.btnCreateAccountImport = btnCreateAccountImport;
    this.llCreateAccount = llCreateAccount;
    this.tbImport = tbImport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_import, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.btn_create_account_import;
      Button btnCreateAccountImport = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccountImport == null) {
        break missingId;
      }

      id = R.id.ll_create_account;
      LinearLayout llCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (llCreateAccount == null) {
        break missingId;
      }

      id = R.id.tb_import;
      Toolbar tbImport = ViewBindings.findChildViewById(rootView, id);
      if (tbImport == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityImportBinding((LinearLayout) rootView, btnCreateAccountImport,
          llCreateAccount, tbImport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
