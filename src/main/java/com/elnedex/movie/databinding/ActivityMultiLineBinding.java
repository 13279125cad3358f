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
 * Holds the views of activity_multi_line. The root must be a LinearLayout holding the views with
 * the IDs tb_multi_line, the_text_view, til_multi_line.
 */
public final class ActivityMultiLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar tbMultiLine;

  @NonNull
  public final TextInputEditText theTextView;

  @NonNull
  public final TextInputLayout tilMultiLine;

  private ActivityMultiLineBinding(@NonNull LinearLayout rootView, @NonNull Toolbar tbMultiLine,
      @NonNull TextInputEditText theTextView, @NonNull TextInputLayout tilMultiLine) {
    this.rootView = rootView;
    this.tbMultiLine = tbMultiLine;
    this.theTextView = theTextView;
    this.tilMultiLine = tilMultiLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_multi_line, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiLineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.tb_multi_line;
      Toolbar tbMultiLine = ViewBindings.findChildViewById(rootView, id);
      if (tbMultiLine == null) {
        break missingId;
      }

      id = R.id.the_text_view;
      TextInputEditText theTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTextView == null) {
        break missingId;
      }

      id = R.id.til_multi_line;
      TextInputLayout tilMultiLine = ViewBindings.findChildViewById(rootView, id);
      if (tilMultiLine == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityMultiLineBinding((LinearLayout) rootView, tbMultiLine, theTextView,
          tilMultiLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
