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
 * Holds the views of item_right_detail. The root must be a LinearLayout holding the views with the
 * IDs tv_detail_item_right_detail, tv_title_item_right_detail.
 */
public final class ItemRightDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDetailItemRightDetail;

  @NonNull
  public final TextView tvTitleItemRightDetail;

  private ItemRightDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDetailItemRightDetail, @NonNull TextView tvTitleItemRightDetail) {
    this.rootView = rootView;
    this.tvDetailItemRightDetail = tvDetailItemRightDetail;
    this.tvTitleItemRightDetail = tvTitleItemRightDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRightDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRightDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.item_right_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRightDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.tv_detail_item_right_detail;
      TextView tvDetailItemRightDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemRightDetail == null) {
        break missingId;
      }

      id = R.id.tv_title_item_right_detail;
      TextView tvTitleItemRightDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleItemRightDetail == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ItemRightDetailBinding((LinearLayout) rootView, tvDetailItemRightDetail,
          tvTitleItemRightDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
