/*
 * Gives typed access to the three TextViews of the menu_drawer_footer layout: data-provided-by,
 * user and version. The inflate overloads build the footer and pass the root to bind. bind
 * resolves the three ids in that order and stops at the first missing one. When all are found, it
 * returns an instance exposing them as public fields for callers to fill in.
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

import com.elnedex.movie.R;

public final class MenuDrawerFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDataProvidedBy;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvVersion;

  private MenuDrawerFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDataProvidedBy, @NonNull TextView tvUser, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.tvDataProvidedBy = tvDataProvidedBy;
    this.tvUser = tvUser;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDrawerFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the footer detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDrawerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the footer's root; addView below does any attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_drawer_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDrawerFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookup order sets which view is reported: if several are missing, the earliest in this
      // sequence is named.
      id = R.id.tv_data_provided_by;
      TextView tvDataProvidedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvDataProvidedBy == null) {
        break missingId;
      }

      // For example, if tv_data_provided_by is found and tv_user is not, the break leaves id as
      // R.id.tv_user, and tv_version is never checked.
      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      // Checked last; its absence is reported only when the first two were present.
      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException.
      return new MenuDrawerFooterBinding((LinearLayout) rootView, tvDataProvidedBy, tvUser,
          tvVersion);
    }
    // Turns the failing id into its resource name so the exception message points at the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
