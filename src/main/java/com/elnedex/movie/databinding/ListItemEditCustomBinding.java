/*
 * Gives typed access to the views of the list_item_edit_custom layout: a delete ImageView and a
 * title TextView under a LinearLayout root. The inflate overloads create the view tree and call
 * bind on its root. bind looks up the delete image, then the title, and breaks out at the first
 * one that is absent. Otherwise it returns an instance holding both children.
 */
package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.movie.R;

public final class ListItemEditCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final TextView tvTitle;

  private ListItemEditCustomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deleteImage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.deleteImage = deleteImage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEditCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root has no parent, so no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEditCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the item root; addView then
    // attaches only when attachToParent is true, and parent must not be null.
    View root = inflater.inflate(R.layout.list_item_edit_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEditCustomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Resolved before the title, so when both are missing the error names deleteImage.
      id = R.id.deleteImage;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      // tv_title is also used in list_item_add; each binding resolves it only under its own root,
      // so the two do not conflict.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A LinearLayout root is required by this cast.
      return new ListItemEditCustomBinding((LinearLayout) rootView, deleteImage, tvTitle);
    }
    // Reached only through the break; id still holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
