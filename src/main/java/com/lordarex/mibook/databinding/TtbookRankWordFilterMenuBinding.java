/*
 * Binds the rank word-filter menu layout to typed fields. inflate builds the view tree from the
 * layout resource and passes it to bind. bind finds four text views under a ScrollView root and
 * stores them, with the root, in a new instance. A caller can inflate a fresh tree or call bind on
 * a tree it already has; either way, a missing child throws an exception rather than giving a
 * partly filled binding.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordarex.mibook.R;
import com.lordarex.theme.widgets.ThemeTextView;

public final class TtbookRankWordFilterMenuBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ThemeTextView tvWords1;

  @NonNull
  public final ThemeTextView tvWords2;

  @NonNull
  public final ThemeTextView tvWords3;

  @NonNull
  public final ThemeTextView tvWordsAll;

  /**
   * Private, so the only way to get an instance is through bind, after all four children have been
   * found non-null.
   */
  private TtbookRankWordFilterMenuBinding(@NonNull ScrollView rootView,
      @NonNull ThemeTextView tvWords1, @NonNull ThemeTextView tvWords2,
      @NonNull ThemeTextView tvWords3, @NonNull ThemeTextView tvWordsAll) {
    this.rootView = rootView;
    this.tvWords1 = tvWords1;
    this.tvWords2 = tvWords2;
    this.tvWords3 = tvWords3;
    this.tvWordsAll = tvWordsAll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TtbookRankWordFilterMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtbookRankWordFilterMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attaching is left to the
    // next step; with attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.ttbook_rank_word_filter_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtbookRankWordFilterMenuBinding bind(@NonNull View rootView) {
    // On the first missing child, leaves the block with that child's id in "id".
    int id;
    // Children are checked in a fixed order and only the first one missing is reported: if
    // tv_words_1 and tv_words_3 exist but tv_words_2 does not, the block exits with id holding
    // tv_words_2.
    missingId: {
      id = R.id.tv_words_1;
      ThemeTextView tvWords1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWords1 == null) {
        break missingId;
      }

      id = R.id.tv_words_2;
      ThemeTextView tvWords2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWords2 == null) {
        break missingId;
      }

      id = R.id.tv_words_3;
      ThemeTextView tvWords3 = ViewBindings.findChildViewById(rootView, id);
      if (tvWords3 == null) {
        break missingId;
      }

      id = R.id.tv_words_all;
      ThemeTextView tvWordsAll = ViewBindings.findChildViewById(rootView, id);
      if (tvWordsAll == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ScrollView; any other root type fails here with a
      // ClassCastException.
      return new TtbookRankWordFilterMenuBinding((ScrollView) rootView, tvWords1, tvWords2,
          tvWords3, tvWordsAll);
    }
    // getResourceName turns the numeric id into its resource name, so the exception names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
