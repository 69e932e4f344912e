/*
 * Holds typed references to the three views of the activity_call_group layout: a back ImageButton,
 * a title TextView and a FrameLayout, all under a RelativeLayout root. Both inflate overloads
 * build the view tree and hand its root to bind. bind resolves each child by id and calls the
 * private constructor only when all three exist; otherwise it throws, naming the first absent id.
 * The fields are final and set once, so an instance always points into one fixed tree.
 */
package com.cyratra.intercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratra.intercom.R;

public final class ActivityCallGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton callGroupBack;

  @NonNull
  public final TextView callGroupTitle;

  @NonNull
  public final FrameLayout showCallGroupContent;

  private ActivityCallGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton callGroupBack, @NonNull TextView callGroupTitle,
      @NonNull FrameLayout showCallGroupContent) {
    this.rootView = rootView;
    this.callGroupBack = callGroupBack;
    this.callGroupTitle = callGroupTitle;
    this.showCallGroupContent = showCallGroupContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attaching, because LayoutInflater.inflate returns the parent
    // rather than the new view when it attaches. The parent still supplies layout params, and
    // adding the view below keeps root as the layout's own top view for bind.
    View root = inflater.inflate(R.layout.activity_call_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallGroupBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.call_group_back;
      ImageButton callGroupBack = ViewBindings.findChildViewById(rootView, id);
      if (callGroupBack == null) {
        break missingId;
      }

      id = R.id.call_group_title;
      TextView callGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (callGroupTitle == null) {
        break missingId;
      }

      id = R.id.show_call_group_content;
      FrameLayout showCallGroupContent = ViewBindings.findChildViewById(rootView, id);
      if (showCallGroupContent == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other type fails
      // with ClassCastException.
      return new ActivityCallGroupBinding((RelativeLayout) rootView, callGroupBack, callGroupTitle,
          showCallGroupContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
