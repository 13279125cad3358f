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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elnedex.movie.R;

/**
 * Holds the views of activity_text_list. The root must be a LinearLayout holding the views with
 * the IDs et_text_list, rv_text_list, tb_text_list, til_text_list.
 */
public final class ActivityTextListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etTextList;

  @NonNull
  public final RecyclerView rvTextList;

  @NonNull
  public final Toolbar tbTextList;

  @NonNull
  public final TextInputLayout tilTextList;

  private ActivityTextListBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etTextList, @NonNull RecyclerView rvTextList,
      @NonNull Toolbar tbTextList, @NonNull TextInputLayout tilTextList) {
    this.rootView = rootView;
    this.etTextList = etTextList;
    this.rvTextList = rvTextList;
    this.tbTextList = tbTextList;
    this.tilTextList = tilTextList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_text_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.et_text_list;
      TextInputEditText etTextList = ViewBindings.findChildViewById(rootView, id);
      if (etTextList == null) {
        break missingId;
      }

      id = R.id.rv_text_list;
      RecyclerView rvTextList = ViewBindings.findChildViewById(rootView, id);
      if (rvTextList == null) {
        break missingId;
      }

      id = R.id.tb_text_list;
      Toolbar tbTextList = ViewBindings.findChildViewById(rootView, id);
      if (tbTextList == null) {
        break missingId;
      }

      id = R.id.til_text_list;
      TextInputLayout tilTextList = ViewBindings.findChildViewById(rootView, id);
      if (tilTextList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityTextListBinding((LinearLayout) rootView, etTextList, rvTextList,
          tbTextList, tilTextList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
