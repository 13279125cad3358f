package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.movie.R;

/**
 * Holds the views of activity_edit_image. The root must be a LinearLayout holding the views with
 * the IDs btn_camera, btn_crop, btn_photo_library, btn_report, btn_web_search, iv_image,
 * space_camera, tb_edit_image_top.
 */
public final class ActivityEditImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCamera;

  @NonNull
  public final ImageButton btnCrop;

  @NonNull
  public final ImageButton btnPhotoLibrary;

  @NonNull
  public final ImageButton btnReport;

  @NonNull
  public final ImageButton btnWebSearch;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final Space spaceCamera;

  @NonNull
  public final Toolbar tbEditImageTop;

  private ActivityEditImageBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnCamera,
      @NonNull ImageButton btnCrop, @NonNull ImageButton btnPhotoLibrary,
      @NonNull ImageButton btnReport, @NonNull ImageButton btnWebSearch,
      @NonNull ImageView ivImage, @NonNull Space spaceCamera, @NonNull Toolbar tbEditImageTop) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnCrop = btnCrop;
    this.btnPhotoLibrary = btnPhotoLibrary;
    this.btnReport = btnReport;
    this.btnWebSearch = btnWebSearch;
    this.ivImage = ivImage;
    this.spaceCamera = spaceCamera;
    this.tbEditImageTop = tbEditImageTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_edit_image, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.btn_camera;
      ImageButton btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_crop;
      ImageButton btnCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnCrop == null) {
        break missingId;
      }

      id = R.id.btn_photo_library;
      ImageButton btnPhotoLibrary = ViewBindings.findChildViewById(rootView, id);
      if (btnPhotoLibrary == null) {
        break missingId;
      }

      id = R.id.btn_report;
      ImageButton btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btn_web_search;
      ImageButton btnWebSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnWebSearch == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.space_camera;
      Space spaceCamera = ViewBindings.findChildViewById(rootView, id);
      if (spaceCamera == null) {
        break missingId;
      }

      id = R.id.tb_edit_image_top;
      Toolbar tbEditImageTop = ViewBindings.findChildViewById(rootView, id);
      if (tbEditImageTop == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityEditImageBinding((LinearLayout) rootView, btnCamera, btnCrop,
          btnPhotoLibrary, btnReport, btnWebSearch, ivImage, spaceCamera, tbEditImageTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
