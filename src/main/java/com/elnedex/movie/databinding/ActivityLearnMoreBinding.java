package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.movie.R;

/**
 * Holds the views of activity_learn_more. The root must be a LinearLayout holding the views with
 * the IDs btn_create, iv_cloud_sync, tb_learn_more, tv_login.
 */
public final class ActivityLearnMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCreate;

  @NonNull
  public final ImageView ivCloudSync;

  @NonNull
  public final Toolbar tbLearnMore;

  @NonNull
  public final TextView tvLogin;

  private ActivityLearnMoreBinding(@NonNull LinearLayout rootView, @NonNull Button btnCreate,
      @NonNull ImageView ivCloudSync, @NonNull Toolbar tbLearnMore, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.ivCloudSync = ivCloudSync;
    this.tbLearnMore = tbLearnMore;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLearnMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_learn_more, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLearnMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.btn_create;
      Button btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.iv_cloud_sync;
      ImageView ivCloudSync = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudSync == null) {
        break missingId;
      }

      id = R.id.tb_learn_more;
      Toolbar tbLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (tbLearnMore == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityLearnMoreBinding((LinearLayout) rootView, btnCreate, ivCloudSync,
          tbLearnMore, tvLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
