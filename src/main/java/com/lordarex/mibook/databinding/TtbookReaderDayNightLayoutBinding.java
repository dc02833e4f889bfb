/*
 * Binds the reader day/night settings layout to typed fields, with a ThemeLinearLayout as the
 * root. inflate builds the tree from the layout resource and passes it to bind. bind finds four
 * children under the root in a fixed order and builds an instance only when all four exist.
 * Otherwise it throws an exception naming the first id it could not find.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordarex.libmars.widget.ScrollTabWidget;
import com.lordarex.mibook.R;
import com.lordarex.mibook.mvvm.read.widget.BlbookReaderCircularContainerView;
import com.lordarex.theme.widgets.ThemeLinearLayout;

public final class TtbookReaderDayNightLayoutBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final BlbookReaderCircularContainerView ccvVip;

  @NonNull
  public final AppCompatImageView ccvVipTag;

  @NonNull
  public final ThemeLinearLayout llDayNightSetting;

  @NonNull
  public final ScrollTabWidget mtbReadingTheme;

  /**
   * Private, so only bind creates instances, and all four fields and the root are non-null when it
   * does.
   */
  private TtbookReaderDayNightLayoutBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull BlbookReaderCircularContainerView ccvVip, @NonNull AppCompatImageView ccvVipTag,
      @NonNull ThemeLinearLayout llDayNightSetting, @NonNull ScrollTabWidget mtbReadingTheme) {
    this.rootView = rootView;
    this.ccvVip = ccvVip;
    this.ccvVipTag = ccvVipTag;
    this.llDayNightSetting = llDayNightSetting;
    this.mtbReadingTheme = mtbReadingTheme;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtbookReaderDayNightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtbookReaderDayNightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while inflating, and attaching is done by hand afterward.
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.ttbook_reader_day_night_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtbookReaderDayNightLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, leaves the block with that child's id in "id".
    int id;
    // id is set before each lookup so that a break leaves it naming the absent child. For example,
    // if ccv_vip exists but ccv_vip_tag does not, the block ends with id holding ccv_vip_tag.
    missingId: {
      id = R.id.ccv_vip;
      BlbookReaderCircularContainerView ccvVip = ViewBindings.findChildViewById(rootView, id);
      if (ccvVip == null) {
        break missingId;
      }

      id = R.id.ccv_vip_tag;
      // The variable's type decides the cast, so the view found under this id must be an
      // AppCompatImageView or a subclass of it, or the assignment throws a ClassCastException.
      AppCompatImageView ccvVipTag = ViewBindings.findChildViewById(rootView, id);
      if (ccvVipTag == null) {
        break missingId;
      }

      id = R.id.ll_day_night_setting;
      ThemeLinearLayout llDayNightSetting = ViewBindings.findChildViewById(rootView, id);
      if (llDayNightSetting == null) {
        break missingId;
      }

      id = R.id.mtb_reading_theme;
      ScrollTabWidget mtbReadingTheme = ViewBindings.findChildViewById(rootView, id);
      if (mtbReadingTheme == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ThemeLinearLayout; any other root
      // type throws a ClassCastException here.
      return new TtbookReaderDayNightLayoutBinding((ThemeLinearLayout) rootView, ccvVip, ccvVipTag,
          llDayNightSetting, mtbReadingTheme);
    }
    // Runs only after a break; it turns the stored numeric id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
