package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elnedex.movie.R;

import me.relex.circleindicator.CircleIndicator3;

/**
 * Holds the views of item_info_header_row. The root must be a LinearLayout holding the views with
 * the IDs btn_edit_info, btn_share_info, ci_info_images, tv_icon_3d_info, tv_icon_loaned_info,
 * tv_icon_one_info, tv_icon_pre_ordered_info, tv_icon_quantity_info, tv_info_extra,
 * tv_info_subtitle, tv_info_title, vp_info_images.
 */
public final class ItemInfoHeaderRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEditInfo;

  @NonNull
  public final Button btnShareInfo;

  @NonNull
  public final CircleIndicator3 ciInfoImages;

  @NonNull
  public final TextView tvIcon3dInfo;

  @NonNull
  public final TextView tvIconLoanedInfo;

  @NonNull
  public final TextView tvIconOneInfo;

  @NonNull
  public final TextView tvIconPreOrderedInfo;

  @NonNull
  public final TextView tvIconQuantityInfo;

  @NonNull
  public final TextView tvInfoExtra;

  @NonNull
  public final TextView tvInfoSubtitle;

  @NonNull
  public final TextView tvInfoTitle;

  @NonNull
  public final ViewPager2 vpInfoImages;

  private ItemInfoHeaderRowBinding(@NonNull LinearLayout rootView, @NonNull Button btnEditInfo,
      @NonNull Button btnShareInfo, @NonNull CircleIndicator3 ciInfoImages,
      @NonNull TextView tvIcon3dInfo, @NonNull TextView tvIconLoanedInfo,
      @NonNull TextView tvIconOneInfo, @NonNull TextView tvIconPreOrderedInfo,
      @NonNull TextView tvIconQuantityInfo, @NonNull TextView tvInfoExtra,
      @NonNull TextView tvInfoSubtitle, @NonNull TextView tvInfoTitle,
      @NonNull ViewPager2 vpInfoImages) {
    this.rootView = rootView;
    this.btnEditInfo = btnEditInfo;
    this.btnShareInfo = btnShareInfo;
    this.ciInfoImages = ciInfoImages;
    this.tvIcon3dInfo = tvIcon3dInfo;
    this.tvIconLoanedInfo = tvIconLoanedInfo;
    this.tvIconOneInfo = tvIconOneInfo;
    this.tvIconPreOrderedInfo = tvIconPreOrderedInfo;
    this.tvIconQuantityInfo = tvIconQuantityInfo;
    this.tvInfoExtra = tvInfoExtra;
    this.tvInfoSubtitle = tvInfoSubtitle;
    this.tvInfoTitle = tvInfoTitle;
    this.vpInfoImages = vpInfoImages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoHeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.item_info_header_row, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoHeaderRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.btn_edit_info;
      Button btnEditInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnEditInfo == null) {
        break missingId;
      }

      id = R.id.btn_share_info;
      Button btnShareInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnShareInfo == null) {
        break missingId;
      }

      id = R.id.ci_info_images;
      CircleIndicator3 ciInfoImages = ViewBindings.findChildViewById(rootView, id);
      if (ciInfoImages == null) {
        break missingId;
      }

      id = R.id.tv_icon_3d_info;
      TextView tvIcon3dInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon3dInfo == null) {
        break missingId;
      }

      id = R.id.tv_icon_loaned_info;
      TextView tvIconLoanedInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvIconLoanedInfo == null) {
        break missingId;
      }

      id = R.id.tv_icon_one_info;
      TextView tvIconOneInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvIconOneInfo == null) {
        break missingId;
      }

      id = R.id.tv_icon_pre_ordered_info;
      TextView tvIconPreOrderedInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvIconPreOrderedInfo == null) {
        break missingId;
      }

      id = R.id.tv_icon_quantity_info;
      TextView tvIconQuantityInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvIconQuantityInfo == null) {
        break missingId;
      }

      id = R.id.tv_info_extra;
      TextView tvInfoExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoExtra == null) {
        break missingId;
      }

      id = R.id.tv_info_subtitle;
      TextView tvInfoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_info_title;
      TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      id = R.id.vp_info_images;
      ViewPager2 vpInfoImages = ViewBindings.findChildViewById(rootView, id);
      if (vpInfoImages == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ItemInfoHeaderRowBinding((LinearLayout) rootView, btnEditInfo, btnShareInfo,
          ciInfoImages, tvIcon3dInfo, tvIconLoanedInfo, tvIconOneInfo, tvIconPreOrderedInfo,
          tvIconQuantityInfo, tvInfoExtra, tvInfoSubtitle, tvInfoTitle, vpInfoImages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
