package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.movie.R;

/**
 * Holds the views of activity_additional_info. The root must be a LinearLayout holding the views
 * with the IDs tb_additional_info, tv_detail_additional_info, tv_title_additional_info.
 */
public final class ActivityAdditionalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar tbAdditionalInfo;

  @NonNull
  public final TextView tvDetailAdditionalInfo;

  @NonNull
  public final TextView tvTitleAdditionalInfo;

  private ActivityAdditionalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar tbAdditionalInfo, @NonNull TextView tvDetailAdditionalInfo,
      @NonNull TextView tvTitleAdditionalInfo) {
    this.rootView = rootView;
    this.tbAdditionalInfo = tbAdditionalInfo;
    this.tvDetailAdditionalInfo = tvDetailAdditionalInfo;
    this.tvTitleAdditionalInfo = tvTitleAdditionalInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_additional_info, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdditionalInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.tb_additional_info;
      Toolbar tbAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tbAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.tv_detail_additional_info;
      TextView tvDetailAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.tv_title_additional_info;
      TextView tvTitleAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAdditionalInfo == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityAdditionalInfoBinding((LinearLayout) rootView, tbAdditionalInfo,
          tvDetailAdditionalInfo, tvTitleAdditionalInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
