package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.movie.R;

/**
 * Holds the views of activity_full_size_image. The root must be a LinearLayout holding the views
 * with the IDs full_size_image_view, tb_full_size_image.
 */
public final class ActivityFullSizeImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fullSizeImageView;

  @NonNull
  public final Toolbar tbFullSizeImage;

  private ActivityFullSizeImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fullSizeImageView, @NonNull Toolbar tbFullSizeImage) {
    this.rootView = rootView;
    this.fullSizeImageView = fullSizeImageView;
    this.tbFullSizeImage = tbFullSizeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullSizeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullSizeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_full_size_image, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullSizeImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.full_size_image_view;
      ImageView fullSizeImageView = ViewBindings.findChildViewById(rootView, id);
      if (fullSizeImageView == null) {
        break missingId;
      }

      id = R.id.tb_full_size_image;
      Toolbar tbFullSizeImage = ViewBindings.findChildViewById(rootView, id);
      if (tbFullSizeImage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityFullSizeImageBinding((LinearLayout) rootView, fullSizeImageView,
          tbFullSizeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
