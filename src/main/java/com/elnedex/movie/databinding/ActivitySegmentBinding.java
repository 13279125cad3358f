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

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elnedex.movie.R;

/**
 * Holds the views of activity_segment. The root must be a LinearLayout holding the views with the
 * IDs et_segment, tb_segment, tg_segment, til_segment.
 */
public final class ActivitySegmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etSegment;

  @NonNull
  public final Toolbar tbSegment;

  @NonNull
  public final MaterialButtonToggleGroup tgSegment;

  @NonNull
  public final TextInputLayout tilSegment;

  private ActivitySegmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etSegment, @NonNull Toolbar tbSegment,
      @NonNull MaterialButtonToggleGroup tgSegment, @NonNull TextInputLayout tilSegment) {
    this.rootView = rootView;
    this.etSegment = etSegment;
    this.tbSegment = tbSegment;
    this.tgSegment = tgSegment;
    this.tilSegment = tilSegment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_segment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySegmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.et_segment;
      TextInputEditText etSegment = ViewBindings.findChildViewById(rootView, id);
      if (etSegment == null) {
        break missingId;
      }

      id = R.id.tb_segment;
      Toolbar tbSegment = ViewBindings.findChildViewById(rootView, id);
      if (tbSegment == null) {
        break missingId;
      }

      id = R.id.tg_segment;
      MaterialButtonToggleGroup tgSegment = ViewBindings.findChildViewById(rootView, id);
      if (tgSegment == null) {
        break missingId;
      }

      id = R.id.til_segment;
      TextInputLayout tilSegment = ViewBindings.findChildViewById(rootView, id);
      if (tilSegment == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivitySegmentBinding((LinearLayout) rootView, etSegment, tbSegment, tgSegment,
          tilSegment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
