/*
 * Exposes the RecyclerView and Button of the call_group_edit_fragment layout as final fields under
 * a RelativeLayout root. inflate builds the tree and defers to bind. bind looks up both children
 * and throws, naming the first missing id, instead of returning a partial binding.
 */
package com.cyratra.intercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratra.intercom.R;

public final class CallGroupEditFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView callGroupList;

  /**
   * Shares the id R.id.call_in_hang with CallInDialogLayoutBinding. Lookups search only below the
   * given root, so the two layouts never pick up each other's button.
   */
  @NonNull
  public final Button callInHang;

  private CallGroupEditFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView callGroupList, @NonNull Button callInHang) {
    this.rootView = rootView;
    this.callGroupList = callGroupList;
    this.callInHang = callInHang;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallGroupEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallGroupEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is this layout's root and not the parent; attachToParent
    // true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.call_group_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallGroupEditFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    missingId: {
      // The id keeps its capital L as call_group_List; renaming the resource means changing this
      // reference too.
      id = R.id.call_group_List;
      RecyclerView callGroupList = ViewBindings.findChildViewById(rootView, id);
      if (callGroupList == null) {
        break missingId;
      }

      id = R.id.call_in_hang;
      Button callInHang = ViewBindings.findChildViewById(rootView, id);
      if (callInHang == null) {
        break missingId;
      }

      return new CallGroupEditFragmentBinding((RelativeLayout) rootView, callGroupList, callInHang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
