/*
 * Binds the one_text_layout, a LinearLayout root with a single TextView, and keeps both as final
 * references. Either inflate overload builds the tree and calls bind, which looks up the one child
 * and throws, naming its id, if it is absent.
 */
package com.cyratra.intercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratra.intercom.R;

public final class OneTextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView oneTextName;

  private OneTextLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView oneTextName) {
    this.rootView = rootView;
    this.oneTextName = oneTextName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.one_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneTextLayoutBinding bind(@NonNull View rootView) {
    // With a single required view, a plain if replaces the labeled block used by the larger
    // bindings; the check and the message are the same.
    int id = R.id.one_text_name;
    TextView oneTextName = ViewBindings.findChildViewById(rootView, id);
    if (oneTextName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Requires the layout's top element to be a LinearLayout; otherwise the cast throws
    // ClassCastException.
    return new OneTextLayoutBinding((LinearLayout) rootView, oneTextName);
  }
}
