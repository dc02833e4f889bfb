/*
 * Binds the day/night reader menu layout, whose CoordinatorLayout root also serves as
 * bottomMenuContainer, and resolves two children by ID: a background view and the
 * BlbookReadingDayNightLayout. The inflate overloads inflate the layout and hand its root to bind.
 * Bind either returns a binding with every reference set or throws a NullPointerException naming
 * the first missing ID.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordarex.mibook.R;
import com.lordarex.mibook.mvvm.read.widget.BlbookReadingDayNightLayout;

public final class TtbookReaderMenuDayNightLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root once for each of the two
   * fields.
   */
  @NonNull
  public final CoordinatorLayout bottomMenuContainer;

  @NonNull
  public final View bottomSheetBg;

  @NonNull
  public final BlbookReadingDayNightLayout readingDayNightLayout;

  private TtbookReaderMenuDayNightLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout bottomMenuContainer, @NonNull View bottomSheetBg,
      @NonNull BlbookReadingDayNightLayout readingDayNightLayout) {
    this.rootView = rootView;
    this.bottomMenuContainer = bottomMenuContainer;
    this.bottomSheetBg = bottomSheetBg;
    this.readingDayNightLayout = readingDayNightLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtbookReaderMenuDayNightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtbookReaderMenuDayNightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the addView step below attaches the view, and
    // it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ttbook_reader_menu_day_night_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtbookReaderMenuDayNightLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Any missing child breaks out of this labeled block with id still holding that child's
    // resource ID, which skips the return.
    missingId: {
      CoordinatorLayout bottomMenuContainer = (CoordinatorLayout) rootView;

      // This child is checked first, so if both children are absent the error names
      // bottom_sheet_bg.
      id = R.id.bottom_sheet_bg;
      View bottomSheetBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetBg == null) {
        break missingId;
      }

      id = R.id.reading_day_night_layout;
      BlbookReadingDayNightLayout readingDayNightLayout = ViewBindings.findChildViewById(rootView, id);
      if (readingDayNightLayout == null) {
        break missingId;
      }

      return new TtbookReaderMenuDayNightLayoutBinding((CoordinatorLayout) rootView,
          bottomMenuContainer, bottomSheetBg, readingDayNightLayout);
    }
    // getResourceName turns the int ID into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
