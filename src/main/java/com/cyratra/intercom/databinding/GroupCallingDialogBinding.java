/*
 * Gives typed access to the five views of the group_calling_dialog layout, all under a
 * RelativeLayout root: an ImageView, a stop Button, a title TextView, a LinearLayout and a
 * RecyclerView. inflate creates the tree, and bind resolves each view by id in field order,
 * building the instance only when all five are found. A missing view ends the lookups and throws
 * with that id's resource name, so no instance ever holds a null field.
 */
package com.cyratra.intercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratra.intercom.R;

public final class GroupCallingDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView callAnim;

  @NonNull
  public final Button groupCallStop;

  @NonNull
  public final TextView groupCallingTitle;

  /**
   * groupTitle is a LinearLayout, not text; the TextView for the title is groupCallingTitle.
   */
  @NonNull
  public final LinearLayout groupTitle;

  /**
   * Handed out without an adapter or layout manager; a RecyclerView displays nothing until callers
   * attach both.
   */
  @NonNull
  public final RecyclerView showCallDevice;

  private GroupCallingDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView callAnim,
      @NonNull Button groupCallStop, @NonNull TextView groupCallingTitle,
      @NonNull LinearLayout groupTitle, @NonNull RecyclerView showCallDevice) {
    this.rootView = rootView;
    this.callAnim = callAnim;
    this.groupCallStop = groupCallStop;
    this.groupCallingTitle = groupCallingTitle;
    this.groupTitle = groupTitle;
    this.showCallDevice = showCallDevice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupCallingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupCallingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the result is this layout's own root; when attachToParent is true
    // the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.group_calling_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupCallingDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    // On a failed lookup, break jumps past the return with id left at that view's id. A missing
    // group_title, for example, skips the show_call_device lookup.
    missingId: {
      id = R.id.call_anim;
      ImageView callAnim = ViewBindings.findChildViewById(rootView, id);
      if (callAnim == null) {
        break missingId;
      }

      id = R.id.group_call_stop;
      Button groupCallStop = ViewBindings.findChildViewById(rootView, id);
      if (groupCallStop == null) {
        break missingId;
      }

      id = R.id.group_calling_title;
      TextView groupCallingTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupCallingTitle == null) {
        break missingId;
      }

      id = R.id.group_title;
      LinearLayout groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.show_call_device;
      RecyclerView showCallDevice = ViewBindings.findChildViewById(rootView, id);
      if (showCallDevice == null) {
        break missingId;
      }

      return new GroupCallingDialogBinding((RelativeLayout) rootView, callAnim, groupCallStop,
          groupCallingTitle, groupTitle, showCallDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
