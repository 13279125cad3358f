package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.elnedex.movie.R;

/**
 * Holds the views of activity_main. The root must be a LinearLayout holding the views with the IDs
 * et_main_search, rv_main, rv_main_drawer, tb_main, tl_main, tv_main_empty, v_main_scrim.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMainSearch;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final RecyclerView rvMainDrawer;

  @NonNull
  public final Toolbar tbMain;

  @NonNull
  public final TabLayout tlMain;

  @NonNull
  public final TextView tvMainEmpty;

  /**
   * Typed as a plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View vMainScrim;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull EditText etMainSearch,
      @NonNull RecyclerView rvMain, @NonNull RecyclerView rvMainDrawer, @NonNull Toolbar tbMain,
      @NonNull TabLayout tlMain, @NonNull TextView tvMainEmpty, @NonNull View vMainScrim) {
    this.rootView = rootView;
    this.etMainSearch = etMainSearch;
    this.rvMain = rvMain;
    this.rvMainDrawer = rvMainDrawer;
    this.tbMain = tbMain;
    this.tlMain = tlMain;
    this.tvMainEmpty = tvMainEmpty;
    this.vMainScrim = vMainScrim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.et_main_search;
      EditText etMainSearch = ViewBindings.findChildViewById(rootView, id);
      if (etMainSearch == null) {
        break missingId;
      }

      id = R.id.rv_main;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.rv_main_drawer;
      RecyclerView rvMainDrawer = ViewBindings.findChildViewById(rootView, id);
      if (rvMainDrawer == null) {
        break missingId;
      }

      id = R.id.tb_main;
      Toolbar tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }

      id = R.id.tl_main;
      TabLayout tlMain = ViewBindings.findChildViewById(rootView, id);
      if (tlMain == null) {
        break missingId;
      }

      id = R.id.tv_main_empty;
      TextView tvMainEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvMainEmpty == null) {
        break missingId;
      }

      id = R.id.v_main_scrim;
      View vMainScrim = ViewBindings.findChildViewById(rootView, id);
      if (vMainScrim == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, etMainSearch, rvMain, rvMainDrawer,
          tbMain, tlMain, tvMainEmpty, vMainScrim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
