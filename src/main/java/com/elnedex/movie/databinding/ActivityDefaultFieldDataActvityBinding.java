package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.movie.R;

/**
 * Holds the views of activity_default_field_data_actvity. The root must be a LinearLayout holding
 * the views with the IDs rv_default_field_data, tb_default_data.
 */
public final class ActivityDefaultFieldDataActvityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDefaultFieldData;

  @NonNull
  public final Toolbar tbDefaultData;

  private ActivityDefaultFieldDataActvityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDefaultFieldData, @NonNull Toolbar tbDefaultData) {
    this.rootView = rootView;
    this.rvDefaultFieldData = rvDefaultFieldData;
    this.tbDefaultData = tbDefaultData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDefaultFieldDataActvityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDefaultFieldDataActvityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_default_field_data_actvity, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDefaultFieldDataActvityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.rv_default_field_data;
      RecyclerView rvDefaultFieldData = ViewBindings.findChildViewById(rootView, id);
      if (rvDefaultFieldData == null) {
        break missingId;
      }

      id = R.id.tb_default_data;
      Toolbar tbDefaultData = ViewBindings.findChildViewById(rootView, id);
      if (tbDefaultData == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityDefaultFieldDataActvityBinding((LinearLayout) rootView,
          rvDefaultFieldData, tbDefaultData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
