/*
 * Holds direct references to the four child views of the show_intercom_device_item layout, whose
 * root is a RelativeLayout holding two images and two text views. Callers either use an inflate
 * overload, which inflates the layout and then calls bind, or pass an existing view straight to
 * bind. bind looks up each child by id in a fixed order and throws on the first one that is
 * absent. The constructor is private, so every instance comes out of bind.
 */
package com.cyratra.intercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratra.intercom.R;

public final class ShowIntercomDeviceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final ImageView showDeviceIcon;

  @NonNull
  public final TextView showDeviceName;

  @NonNull
  public final TextView showDeviceTime;

  private ShowIntercomDeviceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView selectIv, @NonNull ImageView showDeviceIcon,
      @NonNull TextView showDeviceName, @NonNull TextView showDeviceTime) {
    this.rootView = rootView;
    this.selectIv = selectIv;
    this.showDeviceIcon = showDeviceIcon;
    this.showDeviceName = showDeviceName;
    this.showDeviceTime = showDeviceTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowIntercomDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the view is inflated standalone and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowIntercomDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent. Attaching is then done by addView, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.show_intercom_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowIntercomDeviceItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.select_iv;
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      id = R.id.show_device_icon;
      ImageView showDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (showDeviceIcon == null) {
        break missingId;
      }

      id = R.id.show_device_name;
      TextView showDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (showDeviceName == null) {
        break missingId;
      }

      id = R.id.show_device_time;
      TextView showDeviceTime = ViewBindings.findChildViewById(rootView, id);
      if (showDeviceTime == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here, even after all four children were found.
      return new ShowIntercomDeviceItemBinding((RelativeLayout) rootView, selectIv, showDeviceIcon,
          showDeviceName, showDeviceTime);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable, for example naming show_device_icon when only select_iv was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
