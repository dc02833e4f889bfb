/*
 * Binds the reader's second-level menu layout, whose CoordinatorLayout root is exposed both
 * through getRoot and as bottomMenuContainer. The inflate overloads inflate the layout and pass
 * its root to bind, which checks it for null and casts it; no child lookups are made.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.lordarex.mibook.R;

public final class TtbookReaderMenuSecondLevelLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same object as rootView, not a nested child.
   */
  @NonNull
  public final CoordinatorLayout bottomMenuContainer;

  private TtbookReaderMenuSecondLevelLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout bottomMenuContainer) {
    this.rootView = rootView;
    this.bottomMenuContainer = bottomMenuContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtbookReaderMenuSecondLevelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtbookReaderMenuSecondLevelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; when attachToParent is true, a non-null parent
    // is needed for the addView that follows.
    View root = inflater.inflate(R.layout.ttbook_reader_menu_second_level_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtbookReaderMenuSecondLevelLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CoordinatorLayout throws a ClassCastException here.
    CoordinatorLayout bottomMenuContainer = (CoordinatorLayout) rootView;

    return new TtbookReaderMenuSecondLevelLayoutBinding((CoordinatorLayout) rootView,
        bottomMenuContainer);
  }
}
