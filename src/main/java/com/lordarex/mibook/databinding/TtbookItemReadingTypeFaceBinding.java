/*
 * Binds the reading typeface item layout, a LinearLayout root holding the typeface name and status
 * text views, to typed references. inflate inflates without attaching, attaches to the parent only
 * on request, and then calls bind. bind returns the binding or throws NullPointerException naming
 * the first missing id.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordarex.mibook.R;

public final class TtbookItemReadingTypeFaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTypefaceName;

  @NonNull
  public final TextView tvTypefaceStatus;

  private TtbookItemReadingTypeFaceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTypefaceName, @NonNull TextView tvTypefaceStatus) {
    this.rootView = rootView;
    this.tvTypefaceName = tvTypefaceName;
    this.tvTypefaceStatus = tvTypefaceStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtbookItemReadingTypeFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtbookItemReadingTypeFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false whatever attachToParent says, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.ttbook_item_reading_type_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtbookItemReadingTypeFaceBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches only the views beneath rootView, so the root itself never matches
    // an id; both text views must exist below it.
    missingId: {
      id = R.id.tv_typeface_name;
      TextView tvTypefaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypefaceName == null) {
        break missingId;
      }

      id = R.id.tv_typeface_status;
      TextView tvTypefaceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTypefaceStatus == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException.
      return new TtbookItemReadingTypeFaceBinding((LinearLayout) rootView, tvTypefaceName,
          tvTypefaceStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
