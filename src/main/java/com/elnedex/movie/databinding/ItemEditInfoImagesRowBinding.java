package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnedex.movie.R;

/**
 * Holds the views of item_edit_info_images_row. The root must be a LinearLayout; no child view has
 * an ID.
 */
public final class ItemEditInfoImagesRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemEditInfoImagesRowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditInfoImagesRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditInfoImagesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.item_edit_info_images_row, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditInfoImagesRowBinding bind(@NonNull View rootView) {
    // Nothing to look up. A root of another type throws ClassCastException.
    return new ItemEditInfoImagesRowBinding((LinearLayout) rootView);
  }
}
