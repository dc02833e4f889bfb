/*
 * Binds the three required children of the ttbook_vip_popupwindow_rights layout to typed fields on
 * a RelativeLayout root; two of them are custom view types and one is a RecyclerView. The short
 * inflate delegates with no parent. The full inflate inflates the layout, optionally adds the root
 * to the parent, and binds it. A missing child makes bind throw a NullPointerException carrying
 * that child's resource name, so a partly filled binding is never returned.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordarex.mibook.R;
import com.lordarex.mibook.mvvm.payment.ui.BlbookThemeVipRelativeLayout;
import com.lordarex.mibook.mvvm.payment.ui.BlbookThemeVipTextView;

public final class TtbookVipPopupwindowRightsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BlbookThemeVipRelativeLayout vipRightsButton;

  @NonNull
  public final RecyclerView vipRightsRecyclerView;

  @NonNull
  public final BlbookThemeVipTextView vipRightsTitle;

  /**
   * Private, so instances are made only by bind, after all three lookups have succeeded.
   */
  private TtbookVipPopupwindowRightsBinding(@NonNull RelativeLayout rootView,
      @NonNull BlbookThemeVipRelativeLayout vipRightsButton,
      @NonNull RecyclerView vipRightsRecyclerView,
      @NonNull BlbookThemeVipTextView vipRightsTitle) {
    this.rootView = rootView;
    this.vipRightsButton = vipRightsButton;
    this.vipRightsRecyclerView = vipRightsRecyclerView;
    this.vipRightsTitle = vipRightsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtbookVipPopupwindowRightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtbookVipPopupwindowRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the inflated root itself, which bind needs;
    // parent, when present, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.ttbook_vip_popupwindow_rights, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtbookVipPopupwindowRightsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.vipRightsButton;
      BlbookThemeVipRelativeLayout vipRightsButton = ViewBindings.findChildViewById(rootView, id);
      if (vipRightsButton == null) {
        break missingId;
      }

      id = R.id.vipRightsRecyclerView;
      RecyclerView vipRightsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vipRightsRecyclerView == null) {
        break missingId;
      }

      id = R.id.vipRightsTitle;
      BlbookThemeVipTextView vipRightsTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipRightsTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout, matching the return type of getRoot.
      return new TtbookVipPopupwindowRightsBinding((RelativeLayout) rootView, vipRightsButton,
          vipRightsRecyclerView, vipRightsTitle);
    }
    // Lookups stop at the first null, so if vipRightsRecyclerView is missing, the message names
    // "id/vipRightsRecyclerView" and vipRightsTitle is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
