/*
 * Wraps the reader menu's background editor layout so callers get its root typed as
 * BlbookReadingBackgroundEditorLayout. Both inflate overloads pass the root to bind, which only
 * checks it for null and casts it; no child views are exposed.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordarex.mibook.R;
import com.lordarex.mibook.mvvm.read.widget.BlbookReadingBackgroundEditorLayout;

public final class TtbookReaderMenuBackgroundEditorLayoutBinding implements ViewBinding {
  @NonNull
  private final BlbookReadingBackgroundEditorLayout rootView;

  private TtbookReaderMenuBackgroundEditorLayoutBinding(
      @NonNull BlbookReadingBackgroundEditorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BlbookReadingBackgroundEditorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtbookReaderMenuBackgroundEditorLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtbookReaderMenuBackgroundEditorLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params, and attaching happens separately
    // below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.ttbook_reader_menu_background_editor_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtbookReaderMenuBackgroundEditorLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with a ClassCastException.
    return new TtbookReaderMenuBackgroundEditorLayoutBinding((BlbookReadingBackgroundEditorLayout) rootView);
  }
}
