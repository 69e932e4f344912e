/*
 * Gives typed access to the two Buttons and two EditTexts of the activity_test layout, whose root
 * is a LinearLayout. The inflate overloads create the tree and pass its root to bind, which checks
 * the four children by id in field order. It builds the instance only if all four are present. A
 * missing child stops the checks at that point and ends in a NullPointerException carrying that
 * id's resource name.
 */
package com.cyratra.intercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratra.intercom.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button sendMessageBt;

  @NonNull
  public final Button sendMessageBt2;

  @NonNull
  public final EditText sendMessageEd;

  @NonNull
  public final EditText sendMessageEd2;

  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull Button sendMessageBt,
      @NonNull Button sendMessageBt2, @NonNull EditText sendMessageEd,
      @NonNull EditText sendMessageEd2) {
    this.rootView = rootView;
    this.sendMessageBt = sendMessageBt;
    this.sendMessageBt2 = sendMessageBt2;
    this.sendMessageEd = sendMessageEd;
    this.sendMessageEd2 = sendMessageEd2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent is given, so nothing is attached and the root receives no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in inflate so the returned view is this layout's root, not the parent;
    // the separate addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.send_message_bt;
      Button sendMessageBt = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageBt == null) {
        break missingId;
      }

      id = R.id.send_message_bt2;
      Button sendMessageBt2 = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageBt2 == null) {
        break missingId;
      }

      id = R.id.send_message_ed;
      EditText sendMessageEd = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageEd == null) {
        break missingId;
      }

      id = R.id.send_message_ed2;
      EditText sendMessageEd2 = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageEd2 == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, unlike the RelativeLayout
      // roots of several sibling bindings; any other type throws ClassCastException.
      return new ActivityTestBinding((LinearLayout) rootView, sendMessageBt, sendMessageBt2,
          sendMessageEd, sendMessageEd2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
