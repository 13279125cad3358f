/*
 * Gives typed access to the single SwitchMaterial in the item_switch_row layout. The inflate
 * overloads create the tree and hand the root to bind. bind finds sw_switch and returns an
 * instance pairing it with the LinearLayout root, so callers can set or listen to the switch
 * directly.
 */
package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.elnedex.movie.R;

public final class ItemSwitchRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial swSwitch;

  private ItemSwitchRowBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial swSwitch) {
    this.rootView = rootView;
    this.swSwitch = swSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a row that is not attached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return this layout's root; the explicit addView attaches it when
    // requested, and a null parent would throw there.
    View root = inflater.inflate(R.layout.item_switch_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.sw_switch;
      // If the view under this id is not a SwitchMaterial, the assignment's cast throws
      // ClassCastException rather than taking the missing-view path.
      SwitchMaterial swSwitch = ViewBindings.findChildViewById(rootView, id);
      if (swSwitch == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ItemSwitchRowBinding((LinearLayout) rootView, swSwitch);
    }
    // Used only when the switch was not found; its id is turned into a resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
