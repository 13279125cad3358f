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

/**
 * Holds the views of item_group_footer. The root must be a LinearLayout holding the views with the
 * IDs div_item_grouped_header, tv_item_grouped_footer.
 */
public final class ItemGroupFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View divItemGroupedHeader;

  @NonNull
  public final TextView tvItemGroupedFooter;

  private ItemGroupFooterBinding(@NonNull LinearLayout rootView,
      @NonNull View divItemGroupedHeader, @NonNull TextView tvItemGroupedFooter) {
    this.rootView = rootView;
    this.divItemGroupedHeader = divItemGroupedHeader;
    this.tvItemGroupedFooter = tvItemGroupedFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.item_group_footer, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.div_item_grouped_header;
      View divItemGroupedHeader = ViewBindings.findChildViewById(rootView, id);
      if (divItemGroupedHeader == null) {
        break missingId;
      }

      id = R.id.tv_item_grouped_footer;
      TextView tvItemGroupedFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvItemGroupedFooter == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ItemGroupFooterBinding((LinearLayout) rootView, divItemGroupedHeader,
          tvItemGroupedFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
