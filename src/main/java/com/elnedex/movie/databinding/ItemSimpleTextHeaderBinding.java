/*
 * Gives typed access to the single TextView of the item_simple_text_header layout. Either inflate
 * overload builds the layout and passes the root to bind. bind looks up simple_text_row and
 * returns a wrapper that exposes it as a public field, failing loudly if the view is absent.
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

public final class ItemSimpleTextHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView simpleTextRow;

  private ItemSimpleTextHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView simpleTextRow) {
    this.rootView = rootView;
    this.simpleTextRow = simpleTextRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleTextHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so any layout params on the root come only from
    // the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleTextHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the root rather than the parent; a true
    // attachToParent is honoured by addView and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_simple_text_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleTextHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.simple_text_row;
      TextView simpleTextRow = ViewBindings.findChildViewById(rootView, id);
      if (simpleTextRow == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root; a layout with another root type fails with
      // ClassCastException.
      return new ItemSimpleTextHeaderBinding((LinearLayout) rootView, simpleTextRow);
    }
    // The label's break lands here, so id names the missing view and its resource name goes into
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
