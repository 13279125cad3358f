package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.movie.R;

/**
 * Holds the views of item_main_list. The root must be a LinearLayout holding the views with the
 * IDs iv_main_list, tv_main_list_detail_1, tv_main_list_detail_2, tv_main_list_detail_3.
 */
public final class ItemMainListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMainList;

  @NonNull
  public final TextView tvMainListDetail1;

  @NonNull
  public final TextView tvMainListDetail2;

  @NonNull
  public final TextView tvMainListDetail3;

  private ItemMainListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMainList,
      @NonNull TextView tvMainListDetail1, @NonNull TextView tvMainListDetail2,
      @NonNull TextView tvMainListDetail3) {
    this.rootView = rootView;
    this.ivMainList = ivMainList;
    this.tvMainListDetail1 = tvMainListDetail1;
    this.tvMainListDetail2 = tvMainListDetail2;
    this.tvMainListDetail3 = tvMainListDetail3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.item_main_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.iv_main_list;
      ImageView ivMainList = ViewBindings.findChildViewById(rootView, id);
      if (ivMainList == null) {
        break missingId;
      }

      id = R.id.tv_main_list_detail_1;
      TextView tvMainListDetail1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainListDetail1 == null) {
        break missingId;
      }

      id = R.id.tv_main_list_detail_2;
      TextView tvMainListDetail2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainListDetail2 == null) {
        break missingId;
      }

      id = R.id.tv_main_list_detail_3;
      TextView tvMainListDetail3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainListDetail3 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ItemMainListBinding((LinearLayout) rootView, ivMainList, tvMainListDetail1,
          tvMainListDetail2, tvMainListDetail3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
