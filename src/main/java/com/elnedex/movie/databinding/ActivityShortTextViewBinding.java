package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elnedex.movie.R;

/**
 * Holds the views of activity_short_text_view. The root must be a LinearLayout holding the views
 * with the IDs et_short_text_view, tb_short_text_view, til_short_text_view.
 */
public final class ActivityShortTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etShortTextView;

  @NonNull
  public final Toolbar tbShortTextView;

  @NonNull
  public final TextInputLayout tilShortTextView;

  private ActivityShortTextViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etShortTextView, @NonNull Toolbar tbShortTextView,
      @NonNull TextInputLayout tilShortTextView) {
    this.rootView = rootView;
    this.etShortTextView = etShortTextView;
    this.tbShortTextView = tbShortTextView;
    this.tilShortTextView = tilShortTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_short_text_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortTextViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.et_short_text_view;
      TextInputEditText etShortTextView = ViewBindings.findChildViewById(rootView, id);
      if (etShortTextView == null) {
        break missingId;
      }

      id = R.id.tb_short_text_view;
      Toolbar tbShortTextView = ViewBindings.findChildViewById(rootView, id);
      if (tbShortTextView == null) {
        break missingId;
      }

      id = R.id.til_short_text_view;
      TextInputLayout tilShortTextView = ViewBindings.findChildViewById(rootView, id);
      if (tilShortTextView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityShortTextViewBinding((LinearLayout) rootView, etShortTextView,
          tbShortTextView, tilShortTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
