/*
 * Binds the layout ttbook_layout_reading_tts_fast_setting to typed references: a FrameLayout root
 * holding a content panel, a seek bar, an exit text and two player texts. Both inflate overloads
 * go through bind. bind looks up the five children in field order and either returns the binding
 * or throws NullPointerException naming the first absent id. It uses the same ll_content_panel and
 * seek_bar ids as the auto-read setting layout, each looked up within its own root.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordarex.mibook.R;
import com.lordarex.mibook.mvvm.read.widget.BlbookThumbTextSeekBar;

public final class TtbookLayoutReadingTtsFastSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llContentPanel;

  @NonNull
  public final BlbookThumbTextSeekBar seekBar;

  @NonNull
  public final TextView tvExitTts;

  @NonNull
  public final TextView tvPlayerDuration;

  @NonNull
  public final TextView tvPlayerTimer;

  /**
   * Reached only from bind once all five views are found, so every public field is non-null.
   */
  private TtbookLayoutReadingTtsFastSettingBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llContentPanel, @NonNull BlbookThumbTextSeekBar seekBar,
      @NonNull TextView tvExitTts, @NonNull TextView tvPlayerDuration,
      @NonNull TextView tvPlayerTimer) {
    this.rootView = rootView;
    this.llContentPanel = llContentPanel;
    this.seekBar = seekBar;
    this.tvExitTts = tvExitTts;
    this.tvPlayerDuration = tvPlayerDuration;
    this.tvPlayerTimer = tvPlayerTimer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtbookLayoutReadingTtsFastSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtbookLayoutReadingTtsFastSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as this layout's own top view, which bind must
    // cast to FrameLayout.
    View root = inflater.inflate(R.layout.ttbook_layout_reading_tts_fast_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtbookLayoutReadingTtsFastSettingBinding bind(@NonNull View rootView) {
    int id;
    // A failing lookup breaks out here with id left at the view that was not found; a successful
    // run returns from inside the block.
    missingId: {
      id = R.id.ll_content_panel;
      LinearLayout llContentPanel = ViewBindings.findChildViewById(rootView, id);
      if (llContentPanel == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      BlbookThumbTextSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_exit_tts;
      TextView tvExitTts = ViewBindings.findChildViewById(rootView, id);
      if (tvExitTts == null) {
        break missingId;
      }

      id = R.id.tv_player_duration;
      TextView tvPlayerDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerDuration == null) {
        break missingId;
      }

      id = R.id.tv_player_timer;
      TextView tvPlayerTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerTimer == null) {
        break missingId;
      }

      return new TtbookLayoutReadingTtsFastSettingBinding((FrameLayout) rootView, llContentPanel,
          seekBar, tvExitTts, tvPlayerDuration, tvPlayerTimer);
    }
    // Resources.getResourceName gives the full package:type/entry name for the message; an id the
    // resources do not know would throw NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
