/*
 * Gives typed access to the item_switch_detail_row layout: a divider View, a SwitchMaterial and a
 * message TextView under a LinearLayout root. The inflate overloads build the tree and pass its
 * root to bind. bind resolves the three ids in order and returns an instance holding them as
 * public fields. If any of them is missing, it throws instead.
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

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.elnedex.movie.R;

public final class ItemSwitchDetailRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divSwitchDetailRow;

  @NonNull
  public final SwitchMaterial swSwitchDetailRow;

  @NonNull
  public final TextView tvMessageSwitchDetailRow;

  private ItemSwitchDetailRowBinding(@NonNull LinearLayout rootView,
      @NonNull View divSwitchDetailRow, @NonNull SwitchMaterial swSwitchDetailRow,
      @NonNull TextView tvMessageSwitchDetailRow) {
    this.rootView = rootView;
    this.divSwitchDetailRow = divSwitchDetailRow;
    this.swSwitchDetailRow = swSwitchDetailRow;
    this.tvMessageSwitchDetailRow = tvMessageSwitchDetailRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchDetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row detached, without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchDetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the row root; addView below attaches only
    // when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_switch_detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchDetailRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.div_switch_detail_row;
      // The divider is typed as plain View, so any widget with this id satisfies the lookup.
      View divSwitchDetailRow = ViewBindings.findChildViewById(rootView, id);
      if (divSwitchDetailRow == null) {
        break missingId;
      }

      id = R.id.sw_switch_detail_row;
      // Assigning the generic lookup result to a SwitchMaterial variable casts it, so a view of
      // another class under this id throws ClassCastException rather than the missing-view error.
      SwitchMaterial swSwitchDetailRow = ViewBindings.findChildViewById(rootView, id);
      if (swSwitchDetailRow == null) {
        break missingId;
      }

      id = R.id.tv_message_switch_detail_row;
      // Checked last; it is reported only when both earlier views were found.
      TextView tvMessageSwitchDetailRow = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSwitchDetailRow == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ItemSwitchDetailRowBinding((LinearLayout) rootView, divSwitchDetailRow,
          swSwitchDetailRow, tvMessageSwitchDetailRow);
    }
    // Reached only after a break; id then holds whichever of the three lookups returned null
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
