/*
 * Binds the call_hint_dialog_layout: two ImageViews, a title TextView and a stop Button under a
 * RelativeLayout root. Callers either inflate or pass an existing tree to bind. bind finds the
 * four children in declared order and constructs the binding only after every lookup returns a
 * view. The first null ends the search with an exception naming that id. Instances never change
 * their references afterward.
 */
package com.cyratra.intercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratra.intercom.R;

public final class CallHintDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView callHintHidden;

  @NonNull
  public final TextView callHintTitle;

  @NonNull
  public final Button callStop;

  @NonNull
  public final ImageView showAnim;

  /**
   * Private so that the null checks in bind are the only way in; the parameter order must line up
   * with the constructor call there.
   */
  private CallHintDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView callHintHidden, @NonNull TextView callHintTitle, @NonNull Button callStop,
      @NonNull ImageView showAnim) {
    this.rootView = rootView;
    this.callHintHidden = callHintHidden;
    this.callHintTitle = callHintTitle;
    this.callStop = callStop;
    this.showAnim = showAnim;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallHintDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallHintDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_hint_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallHintDialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    // id is updated before each lookup so that, after a break, it names the failed view. If only
    // show_anim were missing, the three earlier views would be found and then discarded when the
    // exception is thrown.
    missingId: {
      id = R.id.call_hint_hidden;
      ImageView callHintHidden = ViewBindings.findChildViewById(rootView, id);
      if (callHintHidden == null) {
        break missingId;
      }

      id = R.id.call_hint_title;
      TextView callHintTitle = ViewBindings.findChildViewById(rootView, id);
      if (callHintTitle == null) {
        break missingId;
      }

      id = R.id.call_stop;
      Button callStop = ViewBindings.findChildViewById(rootView, id);
      if (callStop == null) {
        break missingId;
      }

      id = R.id.show_anim;
      ImageView showAnim = ViewBindings.findChildViewById(rootView, id);
      if (showAnim == null) {
        break missingId;
      }

      return new CallHintDialogLayoutBinding((RelativeLayout) rootView, callHintHidden,
          callHintTitle, callStop, showAnim);
    }
    // Resolves the raw id to a readable name, such as one ending in id/show_anim, so the error
    // shows which layout element is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
