/*
 * Gives typed access to the CheckBox in the item_single_select_row layout. The inflate overloads
 * create the view tree and call bind on its root. bind locates cb_single_select and wraps it with
 * the root, so a caller holding the instance can toggle or read the box without a lookup.
 */
package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.movie.R;

public final class ItemSingleSelectRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSingleSelect;

  private ItemSingleSelectRowBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbSingleSelect) {
    this.rootView = rootView;
    this.cbSingleSelect = cbSingleSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleSelectRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent to borrow layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleSelectRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row root; when attachToParent is true, the
    // addView call below does the attaching and a null parent would fail there.
    View root = inflater.inflate(R.layout.item_single_select_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleSelectRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cb_single_select;
      CheckBox cbSingleSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSingleSelect == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise ClassCastException is
      // thrown.
      return new ItemSingleSelectRowBinding((LinearLayout) rootView, cbSingleSelect);
    }
    // Runs only when the lookup failed; id then holds R.id.cb_single_select and its resource name
    // labels the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
