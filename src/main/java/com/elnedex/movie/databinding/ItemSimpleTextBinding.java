/*
 * Gives typed access to the views of the item_simple_text layout. The inflate overloads build the
 * view tree from that layout and hand its root to bind. bind finds the one title TextView by id
 * and wraps the root and that child in a new instance, so callers read the child from a public
 * field instead of looking it up each time.
 */
package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.movie.R;

public final class ItemSimpleTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemSimpleTextTvTitle;

  private ItemSimpleTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemSimpleTextTvTitle) {
    this.rootView = rootView;
    this.itemSimpleTextTvTitle = itemSimpleTextTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False always goes to the inflater, so it returns the layout root itself; attaching is left
    // to addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_simple_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.item_simple_text_tv_title;
      TextView itemSimpleTextTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSimpleTextTvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemSimpleTextBinding((LinearLayout) rootView, itemSimpleTextTvTitle);
    }
    // Only reached through the break, with id still holding the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
