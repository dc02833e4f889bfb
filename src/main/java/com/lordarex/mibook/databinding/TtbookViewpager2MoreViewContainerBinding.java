/*
 * Binds the views of the ttbook_viewpager2_more_view_container layout to typed fields, so callers
 * can reach them without their own lookups. inflate adds the layout's views directly into the
 * given parent and then binds that parent, so the parent itself becomes the binding's root. bind
 * can also be called alone on any view that already holds these children. Binding fails with a
 * NullPointerException that names the first required child it cannot find.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lordarex.libmars.ui.theme.ThemeBrokenLineView;
import com.lordarex.mibook.R;
import com.lordarex.theme.widgets.ThemeTextView;

public final class TtbookViewpager2MoreViewContainerBinding implements ViewBinding {
  /**
   * Typed as a plain View because inflate passes the caller's parent here, whatever its class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemeBrokenLineView brokenLine;

  @NonNull
  public final LinearLayout loadMoreContainer;

  @NonNull
  public final ThemeTextView tvTips;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private TtbookViewpager2MoreViewContainerBinding(@NonNull View rootView,
      @NonNull ThemeBrokenLineView brokenLine, @NonNull LinearLayout loadMoreContainer,
      @NonNull ThemeTextView tvTips, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.brokenLine = brokenLine;
    this.loadMoreContainer = loadMoreContainer;
    this.tvTips = tvTips;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TtbookViewpager2MoreViewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are added into it and it becomes the root; this check
    // fails fast with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent at once, so no separate
    // addView follows, and parent is what gets bound.
    inflater.inflate(R.layout.ttbook_viewpager2_more_view_container, parent);
    return bind(parent);
  }

  @NonNull
  public static TtbookViewpager2MoreViewContainerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.broken_line;
      ThemeBrokenLineView brokenLine = ViewBindings.findChildViewById(rootView, id);
      if (brokenLine == null) {
        break missingId;
      }

      id = R.id.load_more_container;
      LinearLayout loadMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreContainer == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      ThemeTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new TtbookViewpager2MoreViewContainerBinding(rootView, brokenLine, loadMoreContainer,
          tvTips, viewpager);
    }
    // Reached only through a break, with id still holding the lookup that failed: if broken_line
    // and load_more_container are found but tv_tips is not, the message ends with "id/tv_tips" and
    // viewpager is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
