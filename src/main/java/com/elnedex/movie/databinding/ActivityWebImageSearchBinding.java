package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.movie.R;

/**
 * Holds the views of activity_web_image_search. The root must be a LinearLayout holding the views
 * with the IDs rv_web_image_search, tb_web_image_search.
 */
public final class ActivityWebImageSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvWebImageSearch;

  @NonNull
  public final Toolbar tbWebImageSearch;

  private ActivityWebImageSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvWebImageSearch, @NonNull Toolbar tbWebImageSearch) {
    this.rootView = rootView;
    this.rvWebImageSearch = rvWebImageSearch;
    this.tbWebImageSearch = tbWebImageSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebImageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebImageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_web_image_search, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebImageSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.rv_web_image_search;
      RecyclerView rvWebImageSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvWebImageSearch == null) {
        break missingId;
      }

      id = R.id.tb_web_image_search;
      Toolbar tbWebImageSearch = ViewBindings.findChildViewById(rootView, id);
      if (tbWebImageSearch == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityWebImageSearchBinding((LinearLayout) rootView, rvWebImageSearch,
          tbWebImageSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
