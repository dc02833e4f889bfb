/*
 * Binds the two required children of the ttbook_vip_rights_item layout, both of one custom text
 * view type, to fields on a LinearLayout root. inflate builds the tree, attaches it to a parent
 * only when asked, and passes the root to bind. bind throws a NullPointerException naming the
 * first child it cannot find.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordarex.mibook.R;
import com.lordarex.mibook.mvvm.payment.ui.BlbookThemeVipTextView;

public final class TtbookVipRightsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BlbookThemeVipTextView desc;

  @NonNull
  public final BlbookThemeVipTextView title;

  /**
   * Private, so instances exist only after bind has found both children.
   */
  private TtbookVipRightsItemBinding(@NonNull LinearLayout rootView,
      @NonNull BlbookThemeVipTextView desc, @NonNull BlbookThemeVipTextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtbookVipRightsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtbookVipRightsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's own root, so the cast in bind holds;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.ttbook_vip_rights_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtbookVipRightsItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.desc;
      BlbookThemeVipTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.title;
      BlbookThemeVipTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TtbookVipRightsItemBinding((LinearLayout) rootView, desc, title);
    }
    // If desc is present but title is not, id holds R.id.title and the message ends with
    // "id/title"; if desc is missing, title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
