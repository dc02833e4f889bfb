/*
 * Binds the reader background picker layout to typed fields, with a LinearLayout as the root.
 * inflate builds the tree from the layout resource and always passes it to bind. bind looks up
 * thirteen children one by one, in a fixed order, and stops at the first one that is absent. Only
 * when every lookup succeeds does it call the private constructor. The fields are final and set
 * once, so a binding always refers to the tree it was made from and is never filled only in part.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordarex.libmars.widget.RoundedLayout;
import com.lordarex.mibook.R;
import com.lordarex.mibook.mvvm.read.widget.BlbookCustomBackgroundPreviewView;
import com.lordarex.theme.widgets.ThemeImageView;
import com.lordarex.theme.widgets.ThemeSeekBar;
import com.lordarex.theme.widgets.ThemeTextView;
import com.lordarex.theme.widgets.ThemeView;

public final class TtbookReaderBackgroundPickerLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same LinearLayout that bind
   * received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeImageView ivClose;

  @NonNull
  public final LinearLayout llBottomBg;

  @NonNull
  public final RoundedLayout llBottomLayout;

  @NonNull
  public final BlbookCustomBackgroundPreviewView previewView;

  @NonNull
  public final RelativeLayout rlPreview;

  @NonNull
  public final RoundedLayout rlTransparent;

  @NonNull
  public final ThemeSeekBar sbBlur;

  @NonNull
  public final ThemeSeekBar sbTransparent;

  @NonNull
  public final ThemeTextView tvBlur;

  @NonNull
  public final ThemeTextView tvConfirm;

  @NonNull
  public final ThemeTextView tvTitle;

  @NonNull
  public final ThemeTextView tvTransparent;

  @NonNull
  public final ThemeView viewLine;

  /**
   * Takes all thirteen children plus the root in one call; the only caller is bind, after each
   * lookup has returned non-null.
   */
  private TtbookReaderBackgroundPickerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeImageView ivClose, @NonNull LinearLayout llBottomBg,
      @NonNull RoundedLayout llBottomLayout, @NonNull BlbookCustomBackgroundPreviewView previewView,
      @NonNull RelativeLayout rlPreview, @NonNull RoundedLayout rlTransparent,
      @NonNull ThemeSeekBar sbBlur, @NonNull ThemeSeekBar sbTransparent,
      @NonNull ThemeTextView tvBlur, @NonNull ThemeTextView tvConfirm,
      @NonNull ThemeTextView tvTitle, @NonNull ThemeTextView tvTransparent,
      @NonNull ThemeView viewLine) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llBottomBg = llBottomBg;
    this.llBottomLayout = llBottomLayout;
    this.previewView = previewView;
    this.rlPreview = rlPreview;
    this.rlTransparent = rlTransparent;
    this.sbBlur = sbBlur;
    this.sbTransparent = sbTransparent;
    this.tvBlur = tvBlur;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.tvTransparent = tvTransparent;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtbookReaderBackgroundPickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtbookReaderBackgroundPickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take its layout params from
    // the parent. The addView below does the attaching. If attachToParent is true, parent must not
    // be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.ttbook_reader_background_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtbookReaderBackgroundPickerLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, leaves the block with that child's id in "id".
    int id;
    // Each step stores the id it is about to look up before searching, so a break leaves id
    // pointing at the child that was not found. For example, if only sb_transparent is missing,
    // the block exits after sb_blur succeeds, with id holding sb_transparent.
    missingId: {
      id = R.id.iv_close;
      ThemeImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bg;
      // The lookup's return type is taken from the variable it is assigned to, so a child with the
      // right id but a different view class fails here with a ClassCastException instead of being
      // skipped.
      LinearLayout llBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBg == null) {
        break missingId;
      }

      id = R.id.ll_bottom_layout;
      RoundedLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.preview_view;
      // The preview is a custom view class from the reader widget package, but it is found by the
      // same id rule as the standard widgets around it.
      BlbookCustomBackgroundPreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.rl_preview;
      RelativeLayout rlPreview = ViewBindings.findChildViewById(rootView, id);
      if (rlPreview == null) {
        break missingId;
      }

      id = R.id.rl_transparent;
      RoundedLayout rlTransparent = ViewBindings.findChildViewById(rootView, id);
      if (rlTransparent == null) {
        break missingId;
      }

      id = R.id.sb_blur;
      // Both seek bars are found by separate ids, so the layout must declare two distinct ids, and
      // each is checked on its own.
      ThemeSeekBar sbBlur = ViewBindings.findChildViewById(rootView, id);
      if (sbBlur == null) {
        break missingId;
      }

      id = R.id.sb_transparent;
      ThemeSeekBar sbTransparent = ViewBindings.findChildViewById(rootView, id);
      if (sbTransparent == null) {
        break missingId;
      }

      id = R.id.tv_blur;
      ThemeTextView tvBlur = ViewBindings.findChildViewById(rootView, id);
      if (tvBlur == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      ThemeTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      ThemeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_transparent;
      ThemeTextView tvTransparent = ViewBindings.findChildViewById(rootView, id);
      if (tvTransparent == null) {
        break missingId;
      }

      id = R.id.view_line;
      // This is the last lookup, so reaching the constructor below means all thirteen ids resolved
      // to non-null views.
      ThemeView viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check; a layout whose root is another type
      // throws a ClassCastException here.
      return new TtbookReaderBackgroundPickerLayoutBinding((LinearLayout) rootView, ivClose,
          llBottomBg, llBottomLayout, previewView, rlPreview, rlTransparent, sbBlur, sbTransparent,
          tvBlur, tvConfirm, tvTitle, tvTransparent, viewLine);
    }
    // Reached only through a break. getResourceName converts the stored id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
