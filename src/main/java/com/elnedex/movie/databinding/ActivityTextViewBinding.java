package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.elnedex.movie.R;

/**
 * Holds the views of activity_text_view. The root must be a LinearLayout holding the views with
 * the IDs tb_text_view, til_title, tv_title_text_view.
 */
public final class ActivityTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar tbTextView;

  @NonNull
  public final TextInputLayout tilTitle;

  @NonNull
  public final EditText tvTitleTextView;

  private ActivityTextViewBinding(@NonNull LinearLayout rootView, @NonNull Toolbar tbTextView,
      @NonNull TextInputLayout tilTitle, @NonNull EditText tvTitleTextView) {
    this.rootView = rootView;
    this.tbTextView = tbTextView;
    this.tilTitle = tilTitle;
    this.tvTitleTextView = tvTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_text_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.tb_text_view;
      Toolbar tbTextView = ViewBindings.findChildViewById(rootView, id);
      if (tbTextView == null) {
        break missingId;
      }

      id = R.id.til_title;
      TextInputLayout tilTitle = ViewBindings.findChildViewById(rootView, id);
      if (tilTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_text_view;
      EditText tvTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTextView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityTextViewBinding((LinearLayout) rootView, tbTextView, tilTitle,
          tvTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
