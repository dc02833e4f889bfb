/*
 * Gives typed access to the children of one inflated screen layout: a loading tip, a recycler list
 * and a refresh container, with the top element returned by getRoot. inflate inflates the layout
 * and hands the root to bind, or bind can be called on an existing root. bind finds all three
 * children in a fixed order and builds the instance only if each is present, otherwise it throws
 * with the missing ID's name. All fields are final once bound.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordarex.libmars.widget.recyclerview.LoadingTip;
import com.lordarex.mibook.R;
import com.lordarex.theme.widgets.ThemeLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class TtbookActivityTxsRechargeRecordBinding implements ViewBinding {
  /**
   * Kept private behind getRoot. It comes from casting bind's argument, so the layout must have a
   * ThemeLinearLayout at the top or bind throws ClassCastException.
   */
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final LoadingTip loadingTip;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private TtbookActivityTxsRechargeRecordBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull LoadingTip loadingTip, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.loadingTip = loadingTip;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtbookActivityTxsRechargeRecordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the returned root is neither given parent
    // layout params nor attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtbookActivityTxsRechargeRecordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root is returned instead of parent, and
    // attaching is done by hand below. A true attachToParent with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.ttbook_activity_txs_recharge_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtbookActivityTxsRechargeRecordBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id still holding the ID just tried. For
    // example, if loading_tip is found but recycler_view is not, the message names recycler_view
    // and refresh_layout is never searched.
    missingId: {
      id = R.id.loading_tip;
      // The search covers the root's descendants only. A view found under this ID but of another
      // class fails on the cast with ClassCastException.
      LoadingTip loadingTip = ViewBindings.findChildViewById(rootView, id);
      if (loadingTip == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new TtbookActivityTxsRechargeRecordBinding((ThemeLinearLayout) rootView, loadingTip,
          recyclerView, refreshLayout);
    }
    // Only reachable when a lookup failed. The numeric ID is converted to its resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
