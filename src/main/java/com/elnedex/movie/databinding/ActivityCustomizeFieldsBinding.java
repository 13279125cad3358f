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

import com.elnedex.movie.R;

/**
 * Holds the views of activity_customize_fields. The root must be a LinearLayout holding the views
 * with the IDs btn_save, rv_customize_fields, tb_customize_fields.
 */
public final class ActivityCustomizeFieldsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final RecyclerView rvCustomizeFields;

  @NonNull
  public final Toolbar tbCustomizeFields;

  private ActivityCustomizeFieldsBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull RecyclerView rvCustomizeFields, @NonNull Toolbar tbCustomizeFields) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.rvCustomizeFields = rvCustomizeFields;
    this.tbCustomizeFields = tbCustomizeFields;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomizeFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomizeFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_customize_fields, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomizeFieldsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.rv_customize_fields;
      RecyclerView rvCustomizeFields = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomizeFields == null) {
        break missingId;
      }

      id = R.id.tb_customize_fields;
      Toolbar tbCustomizeFields = ViewBindings.findChildViewById(rootView, id);
      if (tbCustomizeFields == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityCustomizeFieldsBinding((LinearLayout) rootView, btnSave, rvCustomizeFields,
          tbCustomizeFields);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
