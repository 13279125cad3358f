/*
 * Gives typed access to the views of the item_subtitle_row layout: an accessory ImageView plus
 * detail and title TextViews inside a ConstraintLayout root. The inflate overloads create the tree
 * and call bind. bind looks up the three children in a fixed order and aborts at the first missing
 * one. When all are present, it returns an instance whose public fields point at them.
 */
package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.movie.R;

public final class ItemSubtitleRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAccessoryInfoSubtitle;

  @NonNull
  public final TextView tvDetailInfoSubtitle;

  @NonNull
  public final TextView tvTitleInfoSubtitle;

  private ItemSubtitleRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAccessoryInfoSubtitle, @NonNull TextView tvDetailInfoSubtitle,
      @NonNull TextView tvTitleInfoSubtitle) {
    this.rootView = rootView;
    this.ivAccessoryInfoSubtitle = ivAccessoryInfoSubtitle;
    this.tvDetailInfoSubtitle = tvDetailInfoSubtitle;
    this.tvTitleInfoSubtitle = tvTitleInfoSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubtitleRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubtitleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value as the ConstraintLayout root; attachment happens only through
    // addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_subtitle_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubtitleRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookup order is accessory image, then detail text, then title; whichever comes first
      // among the missing ones is the single view reported.
      id = R.id.iv_accessory_info_subtitle;
      ImageView ivAccessoryInfoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ivAccessoryInfoSubtitle == null) {
        break missingId;
      }

      // For example, if the image is found but this TextView is absent, the break leaves id as
      // R.id.tv_detail_info_subtitle, and the title is never checked.
      id = R.id.tv_detail_info_subtitle;
      TextView tvDetailInfoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailInfoSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title_info_subtitle;
      TextView tvTitleInfoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleInfoSubtitle == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root class raises ClassCastException
      // instead.
      return new ItemSubtitleRowBinding((ConstraintLayout) rootView, ivAccessoryInfoSubtitle,
          tvDetailInfoSubtitle, tvTitleInfoSubtitle);
    }
    // Looks up the textual name of the failing id for the message; this resolution uses the root's
    // Resources, so the id must exist in them.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
