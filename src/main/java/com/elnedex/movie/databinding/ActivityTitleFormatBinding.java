package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.elnedex.movie.R;

/**
 * Holds the views of activity_title_format. The root must be a LinearLayout holding the views with
 * the IDs a_switch, tb_title_format, the_switch.
 */
public final class ActivityTitleFormatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial aSwitch;

  @NonNull
  public final Toolbar tbTitleFormat;

  @NonNull
  public final SwitchMaterial theSwitch;

  private ActivityTitleFormatBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial aSwitch, @NonNull Toolbar tbTitleFormat,
      @NonNull SwitchMaterial theSwitch) {
    this.rootView = rootView;
    this.aSwitch = aSwitch;
    this.tbTitleFormat = tbTitleFormat;
    this.theSwitch = theSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTitleFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTitleFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_title_format, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTitleFormatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.a_switch;
      SwitchMaterial aSwitch = ViewBindings.findChildViewById(rootView, id);
      if (aSwitch == null) {
        break missingId;
      }

      id = R.id.tb_title_format;
      Toolbar tbTitleFormat = ViewBindings.findChildViewById(rootView, id);
      if (tbTitleFormat == null) {
        break missingId;
      }

      id = R.id.the_switch;
      SwitchMaterial theSwitch = ViewBindings.findChildViewById(rootView, id);
      if (theSwitch == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityTitleFormatBinding((LinearLayout) rootView, aSwitch, tbTitleFormat,
          theSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
