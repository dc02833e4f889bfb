/*
 * Wraps one inflated screen layout so its loading tip, recycler list and refresh container can be
 * reached as typed fields, with the top element available from getRoot. Callers either use
 * inflate, which inflates the layout and passes its root to bind, or call bind on a root they
 * already have. bind looks up the three children in a fixed order and builds an instance only when
 * all are found; otherwise it throws, naming the missing ID. The fields are final, so an instance
 * stays tied to the view tree it was bound from.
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

public final class TtbookActivityTxsCommissionRecordBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. bind casts the passed view to ThemeLinearLayout, so the
   * layout's top element must be of that class or bind throws ClassCastException.
   */
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final LoadingTip loadingTip;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private TtbookActivityTxsCommissionRecordBinding(@NonNull ThemeLinearLayout rootView,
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
  public static TtbookActivityTxsCommissionRecordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build the root's layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtbookActivityTxsCommissionRecordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the layout's own root rather than
    // parent, while parent still supplies layout params. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.ttbook_activity_txs_commission_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtbookActivityTxsCommissionRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching and breaks out on null. Afterwards id names
    // the first missing view in the order loading_tip, recycler_view, refresh_layout, and later
    // views are not checked.
    missingId: {
      id = R.id.loading_tip;
      // findChildViewById searches below the root, not the root itself. The result is cast to the
      // declared type, so a view with this ID but another class throws ClassCastException instead
      // of reaching the error path.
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

      return new TtbookActivityTxsCommissionRecordBinding((ThemeLinearLayout) rootView, loadingTip,
          recyclerView, refreshLayout);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its readable
    // resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
