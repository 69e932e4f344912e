/*
 * Holds final references to the hang-up Button, icon ImageView and name TextView of the
 * call_in_dialog_layout, whose root is a LinearLayout. Instances come only through bind, reached
 * directly or via either inflate overload. bind checks the three children by id and throws with
 * the first missing id's resource name rather than leave a field null.
 */
package com.cyratra.intercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratra.intercom.R;

public final class CallInDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same id, R.id.call_in_hang, as CallGroupEditFragmentBinding. The lookup in bind is
   * scoped to this root, so only this layout's button is returned.
   */
  @NonNull
  public final Button callInHang;

  @NonNull
  public final ImageView callInIcon;

  @NonNull
  public final TextView showCallInName;

  private CallInDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button callInHang,
      @NonNull ImageView callInIcon, @NonNull TextView showCallInName) {
    this.rootView = rootView;
    this.callInHang = callInHang;
    this.callInIcon = callInIcon;
    this.showCallInName = showCallInName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallInDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallInDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is this layout's LinearLayout root; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.call_in_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallInDialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.call_in_hang;
      Button callInHang = ViewBindings.findChildViewById(rootView, id);
      if (callInHang == null) {
        break missingId;
      }

      id = R.id.call_in_icon;
      ImageView callInIcon = ViewBindings.findChildViewById(rootView, id);
      if (callInIcon == null) {
        break missingId;
      }

      id = R.id.show_call_in_name;
      TextView showCallInName = ViewBindings.findChildViewById(rootView, id);
      if (showCallInName == null) {
        break missingId;
      }

      // The cast requires the top element to be a LinearLayout; a different root type throws
      // ClassCastException.
      return new CallInDialogLayoutBinding((LinearLayout) rootView, callInHang, callInIcon,
          showCallInName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
