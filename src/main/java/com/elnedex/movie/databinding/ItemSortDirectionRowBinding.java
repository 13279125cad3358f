/*
 * Gives typed access to the views of the item_sort_direction_row layout: two RadioButtons and the
 * RadioGroup that holds them. The inflate overloads build the tree and pass its root to bind. bind
 * resolves the three ids in a fixed order and stops at the first one it cannot find. Only when all
 * three are found does it return an instance exposing them as public fields.
 */
package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.movie.R;

public final class ItemSortDirectionRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton ascendingRadioButton;

  @NonNull
  public final RadioButton descendingRadioButton;

  @NonNull
  public final RadioGroup directionRadioGroup;

  private ItemSortDirectionRowBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton ascendingRadioButton, @NonNull RadioButton descendingRadioButton,
      @NonNull RadioGroup directionRadioGroup) {
    this.rootView = rootView;
    this.ascendingRadioButton = ascendingRadioButton;
    this.descendingRadioButton = descendingRadioButton;
    this.directionRadioGroup = directionRadioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSortDirectionRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSortDirectionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes the inflater return this layout's root; the separate addView runs
    // only for attachToParent true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sort_direction_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSortDirectionRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is reassigned before each lookup, so at any break it names exactly the view that was
      // not found.
      id = R.id.ascendingRadioButton;
      RadioButton ascendingRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (ascendingRadioButton == null) {
        break missingId;
      }

      // If ascendingRadioButton was found but this one is missing, id now equals
      // R.id.descendingRadioButton, and the exception below names that view rather than the first.
      id = R.id.descendingRadioButton;
      RadioButton descendingRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (descendingRadioButton == null) {
        break missingId;
      }

      id = R.id.directionRadioGroup;
      // The group is looked up last, so a layout missing both buttons and the group reports only
      // the ascending button.
      RadioGroup directionRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (directionRadioGroup == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException
      // instead of the missing-view error.
      return new ItemSortDirectionRowBinding((LinearLayout) rootView, ascendingRadioButton,
          descendingRadioButton, directionRadioGroup);
    }
    // Converts the failing numeric id to its resource name so the message identifies the view in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
