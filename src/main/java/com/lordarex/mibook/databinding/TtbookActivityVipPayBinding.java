/*
 * Binds the 33 child views of one RelativeLayout-rooted screen layout to typed final fields, so
 * screen code can reach them without doing its own lookups. Callers either go through inflate,
 * which inflates the layout and hands the root to bind, or call bind directly on an already
 * inflated root. bind looks up each child by ID in a fixed order. It either builds the object
 * through the private constructor or throws, naming the first ID it could not find. The fields
 * never change after construction, so one instance serves the lifetime of the view tree it was
 * bound to.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordarex.libmars.widget.recyclerview.LoadingTip;
import com.lordarex.mibook.R;
import com.lordarex.mibook.mvvm.payment.ui.BlbookThemeVipImageView;
import com.lordarex.mibook.mvvm.payment.ui.BlbookThemeVipProgressBar;
import com.lordarex.theme.widgets.ThemeImageView;
import com.lordarex.theme.widgets.ThemeLinearLayout;
import com.lordarex.theme.widgets.ThemeProgressBar;
import com.lordarex.theme.widgets.ThemeRelativeLayout;
import com.lordarex.theme.widgets.ThemeTextView;

public final class TtbookActivityVipPayBinding implements ViewBinding {
  /**
   * The layout's top element, returned by getRoot. It is distinct from the public rootView field,
   * which is a LinearLayout child found under the ID rootView.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView accountLinkAccountTitle;

  @NonNull
  public final ThemeLinearLayout accountLinkAccountView;

  @NonNull
  public final ThemeTextView accountVipDesc;

  @NonNull
  public final AppCompatImageView accountVipTag;

  @NonNull
  public final ThemeTextView accountVipTitle;

  @NonNull
  public final ThemeImageView actionbarBack;

  @NonNull
  public final ThemeTextView actionbarTitle;

  @NonNull
  public final RelativeLayout actionbarView;

  @NonNull
  public final RelativeLayout rlVipPopBar;

  /**
   * Despite its name, this is not the binding root. bind finds it as a descendant by
   * R.id.rootView, while getRoot returns the root field.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView vipBenefitRecyclerView;

  @NonNull
  public final ThemeTextView vipBenefitView;

  @NonNull
  public final AppCompatImageView vipBgView;

  @NonNull
  public final LoadingTip vipComboLoadingTip;

  @NonNull
  public final RecyclerView vipComboRecyclerView;

  @NonNull
  public final ThemeTextView vipContactCustomerService;

  @NonNull
  public final ThemeTextView vipCustomerHint;

  @NonNull
  public final AppCompatImageView vipHeader;

  @NonNull
  public final LinearLayout vipHeaderView;

  @NonNull
  public final ThemeTextView vipOpenText;

  @NonNull
  public final ThemeRelativeLayout vipOpenTextButton;

  @NonNull
  public final BlbookThemeVipProgressBar vipOpenTextProgressbar;

  @NonNull
  public final LinearLayout vipOpenTextView;

  @NonNull
  public final ThemeTextView vipOrderProgress;

  @NonNull
  public final ThemeProgressBar vipOrderProgressbar;

  @NonNull
  public final ThemeTextView vipOrderRefresh;

  @NonNull
  public final LinearLayout vipOrderResult;

  @NonNull
  public final RecyclerView vipPaymentMethodRecyclerView;

  @NonNull
  public final LinearLayout vipPrivacyCheck;

  @NonNull
  public final BlbookThemeVipImageView vipPrivacyCheckIcon;

  @NonNull
  public final ThemeTextView vipPrivacyCheckText;

  @NonNull
  public final ThemeTextView vipSubscribeDesc;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. Arguments arrive in field order and are stored as given.
   */
  private TtbookActivityVipPayBinding(@NonNull RelativeLayout root,
      @NonNull TextView accountLinkAccountTitle,
      @NonNull ThemeLinearLayout accountLinkAccountView, @NonNull ThemeTextView accountVipDesc,
      @NonNull AppCompatImageView accountVipTag, @NonNull ThemeTextView accountVipTitle,
      @NonNull ThemeImageView actionbarBack, @NonNull ThemeTextView actionbarTitle,
      @NonNull RelativeLayout actionbarView, @NonNull RelativeLayout rlVipPopBar,
      @NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull RecyclerView vipBenefitRecyclerView, @NonNull ThemeTextView vipBenefitView,
      @NonNull AppCompatImageView vipBgView, @NonNull LoadingTip vipComboLoadingTip,
      @NonNull RecyclerView vipComboRecyclerView,
      @NonNull ThemeTextView vipContactCustomerService, @NonNull ThemeTextView vipCustomerHint,
      @NonNull AppCompatImageView vipHeader, @NonNull LinearLayout vipHeaderView,
      @NonNull ThemeTextView vipOpenText, @NonNull ThemeRelativeLayout vipOpenTextButton,
      @NonNull BlbookThemeVipProgressBar vipOpenTextProgressbar,
      @NonNull LinearLayout vipOpenTextView, @NonNull ThemeTextView vipOrderProgress,
      @NonNull ThemeProgressBar vipOrderProgressbar, @NonNull ThemeTextView vipOrderRefresh,
      @NonNull LinearLayout vipOrderResult, @NonNull RecyclerView vipPaymentMethodRecyclerView,
      @NonNull LinearLayout vipPrivacyCheck, @NonNull BlbookThemeVipImageView vipPrivacyCheckIcon,
      @NonNull ThemeTextView vipPrivacyCheckText, @NonNull ThemeTextView vipSubscribeDesc) {
    this.root = root;
    this.accountLinkAccountTitle = accountLinkAccountTitle;
    this.accountLinkAccountView = accountLinkAccountView;
    this.accountVipDesc = accountVipDesc;
    this.accountVipTag = accountVipTag;
    this.accountVipTitle = accountVipTitle;
    this.actionbarBack = actionbarBack;
    this.actionbarTitle = actionbarTitle;
    this.actionbarView = actionbarView;
    this.rlVipPopBar = rlVipPopBar;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vipBenefitRecyclerView = vipBenefitRecyclerView;
    this.vipBenefitView = vipBenefitView;
    this.vipBgView = vipBgView;
    this.vipComboLoadingTip = vipComboLoadingTip;
    this.vipComboRecyclerView = vipComboRecyclerView;
    this.vipContactCustomerService = vipContactCustomerService;
    this.vipCustomerHint = vipCustomerHint;
    this.vipHeader = vipHeader;
    this.vipHeaderView = vipHeaderView;
    this.vipOpenText = vipOpenText;
    this.vipOpenTextButton = vipOpenTextButton;
    this.vipOpenTextProgressbar = vipOpenTextProgressbar;
    this.vipOpenTextView = vipOpenTextView;
    this.vipOrderProgress = vipOrderProgress;
    this.vipOrderProgressbar = vipOrderProgressbar;
    this.vipOrderRefresh = vipOrderRefresh;
    this.vipOrderResult = vipOrderResult;
    this.vipPaymentMethodRecyclerView = vipPaymentMethodRecyclerView;
    this.vipPrivacyCheck = vipPrivacyCheck;
    this.vipPrivacyCheckIcon = vipPrivacyCheckIcon;
    this.vipPrivacyCheckText = vipPrivacyCheckText;
    this.vipSubscribeDesc = vipSubscribeDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received, which is the inflated layout's top element
    // that callers place into a window or parent.
    return root;
  }

  @NonNull
  public static TtbookActivityVipPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching. Placing the returned root is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtbookActivityVipPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the layout's own root, not parent. A
    // given parent still supplies layout params. Attaching is done separately below, and
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.ttbook_activity_vip_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a child is missing, the exception is thrown only after
    // the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static TtbookActivityVipPayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching and breaks on null. After the block, id
    // names the first missing view, and views later in the order are not checked once one fails.
    missingId: {
      id = R.id.accountLinkAccountTitle;
      // findChildViewById searches below the root only, so an ID placed on the root element itself
      // is not found. The found view is cast to the declared type, and a class mismatch throws
      // ClassCastException instead of reaching the error path.
      TextView accountLinkAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountLinkAccountTitle == null) {
        break missingId;
      }

      id = R.id.accountLinkAccountView;
      ThemeLinearLayout accountLinkAccountView = ViewBindings.findChildViewById(rootView, id);
      if (accountLinkAccountView == null) {
        break missingId;
      }

      id = R.id.accountVipDesc;
      ThemeTextView accountVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (accountVipDesc == null) {
        break missingId;
      }

      id = R.id.accountVipTag;
      AppCompatImageView accountVipTag = ViewBindings.findChildViewById(rootView, id);
      if (accountVipTag == null) {
        break missingId;
      }

      id = R.id.accountVipTitle;
      ThemeTextView accountVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountVipTitle == null) {
        break missingId;
      }

      id = R.id.actionbarBack;
      ThemeImageView actionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionbarBack == null) {
        break missingId;
      }

      id = R.id.actionbarTitle;
      ThemeTextView actionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitle == null) {
        break missingId;
      }

      id = R.id.actionbarView;
      RelativeLayout actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.rl_vip_pop_bar;
      RelativeLayout rlVipPopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlVipPopBar == null) {
        break missingId;
      }

      // Named rootView_ because the parameter already uses rootView. This LinearLayout is a
      // descendant and is stored in the rootView field, while the parameter becomes root.
      id = R.id.rootView;
      LinearLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vipBenefitRecyclerView;
      RecyclerView vipBenefitRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vipBenefitRecyclerView == null) {
        break missingId;
      }

      id = R.id.vipBenefitView;
      ThemeTextView vipBenefitView = ViewBindings.findChildViewById(rootView, id);
      if (vipBenefitView == null) {
        break missingId;
      }

      id = R.id.vipBgView;
      AppCompatImageView vipBgView = ViewBindings.findChildViewById(rootView, id);
      if (vipBgView == null) {
        break missingId;
      }

      id = R.id.vipComboLoadingTip;
      LoadingTip vipComboLoadingTip = ViewBindings.findChildViewById(rootView, id);
      if (vipComboLoadingTip == null) {
        break missingId;
      }

      // Example: if every view up to vipComboLoadingTip is found but this one is not, id is left
      // at R.id.vipComboRecyclerView and the exception message ends with that entry's resource
      // name.
      id = R.id.vipComboRecyclerView;
      RecyclerView vipComboRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vipComboRecyclerView == null) {
        break missingId;
      }

      id = R.id.vipContactCustomerService;
      ThemeTextView vipContactCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (vipContactCustomerService == null) {
        break missingId;
      }

      id = R.id.vipCustomerHint;
      ThemeTextView vipCustomerHint = ViewBindings.findChildViewById(rootView, id);
      if (vipCustomerHint == null) {
        break missingId;
      }

      id = R.id.vipHeader;
      AppCompatImageView vipHeader = ViewBindings.findChildViewById(rootView, id);
      if (vipHeader == null) {
        break missingId;
      }

      id = R.id.vipHeaderView;
      LinearLayout vipHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (vipHeaderView == null) {
        break missingId;
      }

      id = R.id.vipOpenText;
      ThemeTextView vipOpenText = ViewBindings.findChildViewById(rootView, id);
      if (vipOpenText == null) {
        break missingId;
      }

      id = R.id.vipOpenTextButton;
      ThemeRelativeLayout vipOpenTextButton = ViewBindings.findChildViewById(rootView, id);
      if (vipOpenTextButton == null) {
        break missingId;
      }

      // The expected class here is BlbookThemeVipProgressBar. A layout that declares any other
      // class under this ID fails on the cast.
      id = R.id.vipOpenTextProgressbar;
      BlbookThemeVipProgressBar vipOpenTextProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (vipOpenTextProgressbar == null) {
        break missingId;
      }

      id = R.id.vipOpenTextView;
      LinearLayout vipOpenTextView = ViewBindings.findChildViewById(rootView, id);
      if (vipOpenTextView == null) {
        break missingId;
      }

      id = R.id.vipOrderProgress;
      ThemeTextView vipOrderProgress = ViewBindings.findChildViewById(rootView, id);
      if (vipOrderProgress == null) {
        break missingId;
      }

      id = R.id.vipOrderProgressbar;
      ThemeProgressBar vipOrderProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (vipOrderProgressbar == null) {
        break missingId;
      }

      id = R.id.vipOrderRefresh;
      ThemeTextView vipOrderRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vipOrderRefresh == null) {
        break missingId;
      }

      id = R.id.vipOrderResult;
      LinearLayout vipOrderResult = ViewBindings.findChildViewById(rootView, id);
      if (vipOrderResult == null) {
        break missingId;
      }

      // This is the third RecyclerView bound here, after vipBenefitRecyclerView and
      // vipComboRecyclerView. Each is found by its own ID, so their positions in the layout do not
      // matter. If an ID were repeated, the first match found in child order would be used.
      id = R.id.vipPaymentMethodRecyclerView;
      RecyclerView vipPaymentMethodRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vipPaymentMethodRecyclerView == null) {
        break missingId;
      }

      id = R.id.vipPrivacyCheck;
      LinearLayout vipPrivacyCheck = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivacyCheck == null) {
        break missingId;
      }

      id = R.id.vipPrivacyCheckIcon;
      BlbookThemeVipImageView vipPrivacyCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivacyCheckIcon == null) {
        break missingId;
      }

      id = R.id.vipPrivacyCheckText;
      ThemeTextView vipPrivacyCheckText = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivacyCheckText == null) {
        break missingId;
      }

      // Last of the 33 lookups. Only when it succeeds are all locals non-null and the constructor
      // reached.
      id = R.id.vipSubscribeDesc;
      ThemeTextView vipSubscribeDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipSubscribeDesc == null) {
        break missingId;
      }

      // The parameter is cast to RelativeLayout for the root field. A root of any other class
      // throws ClassCastException here, after all lookups have already passed.
      return new TtbookActivityVipPayBinding((RelativeLayout) rootView, accountLinkAccountTitle,
          accountLinkAccountView, accountVipDesc, accountVipTag, accountVipTitle, actionbarBack,
          actionbarTitle, actionbarView, rlVipPopBar, rootView_, toolbar, vipBenefitRecyclerView,
          vipBenefitView, vipBgView, vipComboLoadingTip, vipComboRecyclerView,
          vipContactCustomerService, vipCustomerHint, vipHeader, vipHeaderView, vipOpenText,
          vipOpenTextButton, vipOpenTextProgressbar, vipOpenTextView, vipOrderProgress,
          vipOrderProgressbar, vipOrderRefresh, vipOrderResult, vipPaymentMethodRecyclerView,
          vipPrivacyCheck, vipPrivacyCheckIcon, vipPrivacyCheckText, vipSubscribeDesc);
    }
    // Reached only through a break. getResourceName turns the stored numeric ID into its
    // package:type/entry name, and the NullPointerException carries that name so the absent view
    // can be traced in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
