package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.movie.R;

/**
 * Holds the views of activity_info. The root must be a LinearLayout holding the views with the IDs
 * info_recycler_view, tb_info, tv_not_logged_in.
 */
public final class ActivityInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView infoRecyclerView;

  @NonNull
  public final Toolbar tbInfo;

  @NonNull
  public final TextView tvNotLoggedIn;

  private ActivityInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView infoRecyclerView, @NonNull Toolbar tbInfo,
      @NonNull TextView tvNotLoggedIn) {
    this.rootView = rootView;
    this.infoRecyclerView = infoRecyclerView;
    this.tbInfo = tbInfo;
    this.tvNotLoggedIn = tvNotLoggedIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_info, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.info_recycler_view;
      RecyclerView infoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (infoRecyclerView == null) {
        break missingId;
      }

      id = R.id.tb_info;
      Toolbar tbInfo = ViewBindings.findChildViewById(rootView, id);
      if (tbInfo == null) {
        break missingId;
      }

      id = R.id.tv_not_logged_in;
      TextView tvNotLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (tvNotLoggedIn == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityInfoBinding((LinearLayout) rootView, infoRecyclerView, tbInfo,
          tvNotLoggedIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
