/*
 * Gives typed access to the item_star_rating_row layout: a MaterialRatingBar from the
 * materialratingbar library and a title TextView under a LinearLayoutCompat root. The inflate
 * overloads build the tree and pass the root to bind. bind finds both children in order and wraps
 * them with the root. A missing child stops the lookup and raises an exception naming it.
 */
package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.movie.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class ItemStarRatingRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialRatingBar ratingBar;

  @NonNull
  public final TextView textviewTitle;

  private ItemStarRatingRowBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialRatingBar ratingBar, @NonNull TextView textviewTitle) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStarRatingRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached row with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStarRatingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the LinearLayoutCompat root itself; the explicit addView
    // handles attachment and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_star_rating_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStarRatingRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The rating bar is resolved first, so if both children are missing the error names
      // ratingBar.
      id = R.id.ratingBar;
      MaterialRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // Reaching this point means ratingBar was found; id switches to textview_title so a failure
      // here reports the title.
      id = R.id.textview_title;
      TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat, not LinearLayout, so the layout root must be that
      // type or a subclass of it.
      return new ItemStarRatingRowBinding((LinearLayoutCompat) rootView, ratingBar, textviewTitle);
    }
    // Reached only through a break; the resource name of the last assigned id becomes part of the
    // thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
