/*
 * Binds the views of the ttbook_vip_popupwindow_agreement layout, whose root is a RelativeLayout,
 * to typed fields. The one-argument inflate builds a detached tree. The three-argument form
 * inflates against an optional parent, adds the root to that parent only when asked, and then
 * hands the root to bind. bind looks up the five required children in turn and either builds the
 * binding from all of them or throws a NullPointerException naming the first one it could not
 * find.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordarex.mibook.R;
import com.lordarex.theme.widgets.ThemeTextView;

public final class TtbookVipPopupwindowAgreementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeTextView privacyAgree;

  @NonNull
  public final ThemeTextView privacyDesc;

  @NonNull
  public final ThemeTextView privacyKnown;

  @NonNull
  public final ScrollView privacyScrollView;

  @NonNull
  public final ThemeTextView privacyTitle;

  /**
   * Private, so each instance is built by bind only after all five lookups succeeded.
   */
  private TtbookVipPopupwindowAgreementBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeTextView privacyAgree, @NonNull ThemeTextView privacyDesc,
      @NonNull ThemeTextView privacyKnown, @NonNull ScrollView privacyScrollView,
      @NonNull ThemeTextView privacyTitle) {
    this.rootView = rootView;
    this.privacyAgree = privacyAgree;
    this.privacyDesc = privacyDesc;
    this.privacyKnown = privacyKnown;
    this.privacyScrollView = privacyScrollView;
    this.privacyTitle = privacyTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtbookVipPopupwindowAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root comes back unattached, with no layout params
    // generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtbookVipPopupwindowAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // here; the call then returns the layout's own root rather than parent, and the explicit
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.ttbook_vip_popupwindow_agreement, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtbookVipPopupwindowAgreementBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.privacy_agree;
      ThemeTextView privacyAgree = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgree == null) {
        break missingId;
      }

      id = R.id.privacy_desc;
      ThemeTextView privacyDesc = ViewBindings.findChildViewById(rootView, id);
      if (privacyDesc == null) {
        break missingId;
      }

      id = R.id.privacy_known;
      ThemeTextView privacyKnown = ViewBindings.findChildViewById(rootView, id);
      if (privacyKnown == null) {
        break missingId;
      }

      id = R.id.privacy_scroll_view;
      ScrollView privacyScrollView = ViewBindings.findChildViewById(rootView, id);
      if (privacyScrollView == null) {
        break missingId;
      }

      id = R.id.privacy_title;
      ThemeTextView privacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout; binding another view type whose
      // children carry these ids fails here with ClassCastException.
      return new TtbookVipPopupwindowAgreementBinding((RelativeLayout) rootView, privacyAgree,
          privacyDesc, privacyKnown, privacyScrollView, privacyTitle);
    }
    // id still holds the failed lookup: if privacy_agree, privacy_desc and privacy_known are found
    // but privacy_scroll_view is not, the message ends with "id/privacy_scroll_view" and
    // privacy_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
