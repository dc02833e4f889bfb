/*
 * Binds the seven required children of the ttbook_vip_product_item layout to typed fields on a
 * LinearLayout root: five themed text views, one AppCompatImageView and one custom linear layout.
 * inflate produces the root, attaches it to a parent only on request, and passes it to bind. bind
 * checks the children in a fixed order and throws a NullPointerException naming the first one
 * missing, so callers either get every field set or no binding at all.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordarex.mibook.R;
import com.lordarex.mibook.mvvm.payment.ui.BlbookThemeVipLinearLayout;
import com.lordarex.theme.widgets.ThemeTextView;

public final class TtbookVipProductItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeTextView discountTag;

  @NonNull
  public final AppCompatImageView ivMask;

  @NonNull
  public final ThemeTextView productCurrency;

  @NonNull
  public final ThemeTextView productOriginalPrice;

  @NonNull
  public final ThemeTextView productPrice;

  @NonNull
  public final ThemeTextView productTitle;

  @NonNull
  public final BlbookThemeVipLinearLayout productView;

  private TtbookVipProductItemBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeTextView discountTag, @NonNull AppCompatImageView ivMask,
      @NonNull ThemeTextView productCurrency, @NonNull ThemeTextView productOriginalPrice,
      @NonNull ThemeTextView productPrice, @NonNull ThemeTextView productTitle,
      @NonNull BlbookThemeVipLinearLayout productView) {
    this.rootView = rootView;
    this.discountTag = discountTag;
    this.ivMask = ivMask;
    this.productCurrency = productCurrency;
    this.productOriginalPrice = productOriginalPrice;
    this.productPrice = productPrice;
    this.productTitle = productTitle;
    this.productView = productView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtbookVipProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is returned detached, with no layout params
    // generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtbookVipProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the LinearLayout root rather than parent, and both
    // bind and the cast below rely on that.
    View root = inflater.inflate(R.layout.ttbook_vip_product_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails with a NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtbookVipProductItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // The order of these seven lookups decides which id is reported when several children are
      // missing.
      id = R.id.discountTag;
      ThemeTextView discountTag = ViewBindings.findChildViewById(rootView, id);
      if (discountTag == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      AppCompatImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.productCurrency;
      ThemeTextView productCurrency = ViewBindings.findChildViewById(rootView, id);
      if (productCurrency == null) {
        break missingId;
      }

      id = R.id.productOriginalPrice;
      ThemeTextView productOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (productOriginalPrice == null) {
        break missingId;
      }

      id = R.id.productPrice;
      ThemeTextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.productTitle;
      ThemeTextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.productView;
      BlbookThemeVipLinearLayout productView = ViewBindings.findChildViewById(rootView, id);
      if (productView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; binding any other view type fails here with
      // ClassCastException, even when all seven children were found.
      return new TtbookVipProductItemBinding((LinearLayout) rootView, discountTag, ivMask,
          productCurrency, productOriginalPrice, productPrice, productTitle, productView);
    }
    // Only reached by a break, with id left at the failed lookup: if both iv_mask and productTitle
    // are missing, iv_mask is reached first, and the message ends with "id/iv_mask".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
