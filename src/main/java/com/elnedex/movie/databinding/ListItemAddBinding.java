/*
 * Gives typed access to the views of the list_item_add layout: an add ImageView and a title
 * TextView inside a LinearLayout root. The inflate overloads build the tree and pass the root to
 * bind. bind resolves the image first and then the title, stopping at the first missing one. When
 * both are found, it returns an instance exposing them as public fields.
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

public final class ListItemAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final TextView tvTitle;

  private ListItemAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView addImage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.addImage = addImage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the item detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the result is the item's own root; attaching happens only through
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The image is checked first, so if both views are missing, only addImage is named in the
      // error.
      id = R.id.addImage;
      ImageView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      // Only reached once addImage was found; a missing title then leaves id as R.id.tv_title for
      // the message.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ListItemAddBinding((LinearLayout) rootView, addImage, tvTitle);
    }
    // Resolves the failing id's resource name through the root's Resources and throws
    // NullPointerException with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
