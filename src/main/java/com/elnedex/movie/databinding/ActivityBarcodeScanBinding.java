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

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.elnedex.movie.R;

/**
 * Holds the views of activity_barcode_scan. The root must be a LinearLayout holding the views with
 * the IDs barcode_scanner, tb_barcode_scan.
 */
public final class ActivityBarcodeScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DecoratedBarcodeView barcodeScanner;

  @NonNull
  public final Toolbar tbBarcodeScan;

  private ActivityBarcodeScanBinding(@NonNull LinearLayout rootView,
      @NonNull DecoratedBarcodeView barcodeScanner, @NonNull Toolbar tbBarcodeScan) {
    this.rootView = rootView;
    this.barcodeScanner = barcodeScanner;
    this.tbBarcodeScan = tbBarcodeScan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout params without attaching the view. Attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_barcode_scan, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in ID order; the first one that returns null breaks out with its ID still in
    // id, so the exception names that view.
    missingId: {
      id = R.id.barcode_scanner;
      DecoratedBarcodeView barcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanner == null) {
        break missingId;
      }

      id = R.id.tb_barcode_scan;
      Toolbar tbBarcodeScan = ViewBindings.findChildViewById(rootView, id);
      if (tbBarcodeScan == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityBarcodeScanBinding((LinearLayout) rootView, barcodeScanner, tbBarcodeScan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
