/*
 * Gives typed access to the thirteen views of the activity_main layout, among them two
 * RecyclerViews, three Buttons or button containers, several TextViews and nested RelativeLayouts.
 * inflate builds the tree and passes its root to bind. bind finds every view by id below that
 * root, in the order the fields are declared, and only then calls the private constructor. If any
 * lookup fails, nothing is constructed and a NullPointerException names the first absent resource.
 * Once built, an instance keeps final references into one inflated tree and never looks them up
 * again.
 */
package com.cyratra.intercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratra.intercom.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout callBtn;

  @NonNull
  public final Button callDeviceBtn;

  @NonNull
  public final Button callGroupBtn;

  @NonNull
  public final TextView intercomHistory;

  @NonNull
  public final RelativeLayout intercomHistoryUi;

  @NonNull
  public final LinearLayout intercomSelect;

  @NonNull
  public final TextView intercomSystem;

  @NonNull
  public final RelativeLayout intercomUi;

  @NonNull
  public final TextView mainBack;

  @NonNull
  public final RelativeLayout mainTitle;

  @NonNull
  public final TextView maintSetting;

  /**
   * Both RecyclerViews are handed out bare: nothing here sets an adapter or layout manager, and a
   * RecyclerView shows no items until callers supply them.
   */
  @NonNull
  public final RecyclerView showIntercomDevice;

  @NonNull
  public final RecyclerView showIntercomHistory;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The argument order here must match the single call at the end of bind.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout callBtn,
      @NonNull Button callDeviceBtn, @NonNull Button callGroupBtn,
      @NonNull TextView intercomHistory, @NonNull RelativeLayout intercomHistoryUi,
      @NonNull LinearLayout intercomSelect, @NonNull TextView intercomSystem,
      @NonNull RelativeLayout intercomUi, @NonNull TextView mainBack,
      @NonNull RelativeLayout mainTitle, @NonNull TextView maintSetting,
      @NonNull RecyclerView showIntercomDevice, @NonNull RecyclerView showIntercomHistory) {
    this.rootView = rootView;
    this.callBtn = callBtn;
    this.callDeviceBtn = callDeviceBtn;
    this.callGroupBtn = callGroupBtn;
    this.intercomHistory = intercomHistory;
    this.intercomHistoryUi = intercomHistoryUi;
    this.intercomSelect = intercomSelect;
    this.intercomSystem = intercomSystem;
    this.intercomUi = intercomUi;
    this.mainBack = mainBack;
    this.mainTitle = mainTitle;
    this.maintSetting = maintSetting;
    this.showIntercomDevice = showIntercomDevice;
    this.showIntercomHistory = showIntercomHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Precondition: attachToParent true needs a non-null parent, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    // A break leaves this block with id still holding the failed lookup. If intercom_ui were
    // absent, id would equal R.id.intercom_ui and the five lookups after it would never run.
    missingId: {
      id = R.id.call_btn;
      LinearLayout callBtn = ViewBindings.findChildViewById(rootView, id);
      if (callBtn == null) {
        break missingId;
      }

      id = R.id.call_device_btn;
      Button callDeviceBtn = ViewBindings.findChildViewById(rootView, id);
      if (callDeviceBtn == null) {
        break missingId;
      }

      id = R.id.call_group_btn;
      Button callGroupBtn = ViewBindings.findChildViewById(rootView, id);
      if (callGroupBtn == null) {
        break missingId;
      }

      id = R.id.intercom_history;
      TextView intercomHistory = ViewBindings.findChildViewById(rootView, id);
      if (intercomHistory == null) {
        break missingId;
      }

      id = R.id.intercom_history_ui;
      RelativeLayout intercomHistoryUi = ViewBindings.findChildViewById(rootView, id);
      if (intercomHistoryUi == null) {
        break missingId;
      }

      id = R.id.intercom_select;
      LinearLayout intercomSelect = ViewBindings.findChildViewById(rootView, id);
      if (intercomSelect == null) {
        break missingId;
      }

      id = R.id.intercom_system;
      TextView intercomSystem = ViewBindings.findChildViewById(rootView, id);
      if (intercomSystem == null) {
        break missingId;
      }

      id = R.id.intercom_ui;
      RelativeLayout intercomUi = ViewBindings.findChildViewById(rootView, id);
      if (intercomUi == null) {
        break missingId;
      }

      id = R.id.main_back;
      TextView mainBack = ViewBindings.findChildViewById(rootView, id);
      if (mainBack == null) {
        break missingId;
      }

      id = R.id.main_title;
      RelativeLayout mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.maint_setting;
      TextView maintSetting = ViewBindings.findChildViewById(rootView, id);
      if (maintSetting == null) {
        break missingId;
      }

      id = R.id.show_intercom_device;
      RecyclerView showIntercomDevice = ViewBindings.findChildViewById(rootView, id);
      if (showIntercomDevice == null) {
        break missingId;
      }

      id = R.id.show_intercom_history;
      RecyclerView showIntercomHistory = ViewBindings.findChildViewById(rootView, id);
      if (showIntercomHistory == null) {
        break missingId;
      }

      // Casting to RelativeLayout means the layout's top element must be one; execution reaches
      // here only after all thirteen lookups succeed.
      return new ActivityMainBinding((RelativeLayout) rootView, callBtn, callDeviceBtn,
          callGroupBtn, intercomHistory, intercomHistoryUi, intercomSelect, intercomSystem,
          intercomUi, mainBack, mainTitle, maintSetting, showIntercomDevice, showIntercomHistory);
    }
    // getResourceName returns the package:type/entry form, so a missing intercom_ui yields a
    // message ending in id/intercom_ui. An id unknown to the resources would throw
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
