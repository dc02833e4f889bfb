/*
 * Binds the ttbook_fragment_vip_pay_dialog layout to thirty-three typed child-view fields plus its
 * outer RelativeLayout. inflate turns the layout into a view tree and passes its top view to bind.
 * bind looks up each child id in a fixed order and calls the private constructor only if every
 * lookup succeeds. The first id not found stops the process with a NullPointerException that names
 * it. Callers then reach the views through the public final fields and display or attach
 * getRoot().
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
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
import com.lordarex.theme.widgets.ThemeView;

public final class TtbookFragmentVipPayDialogBinding implements ViewBinding {
    /**
     * The outermost view of the inflated layout, returned by getRoot. It is not the same object as
     * the public rootView field, which is a LinearLayout found beneath it by id.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * Each public field holds the descendant whose id matches it, with the type that bind's lookup
     * declares. bind returns only when all of them were found, so none is null on a constructed
     * binding.
     */
    @NonNull
    public final ThemeTextView accountLinkAccountTitle;

    @NonNull
    public final ThemeLinearLayout accountLinkAccountView;

    @NonNull
    public final ThemeTextView accountVipDesc;

    /**
     * Declared as a plain LinearLayout, so the layout may use LinearLayout or any subclass of it
     * under this id. A view of an unrelated class makes bind fail with ClassCastException at the
     * lookup, not with the missing-view message.
     */
    @NonNull
    public final LinearLayout accountVipStatusView;

    @NonNull
    public final AppCompatImageView accountVipTag;

    @NonNull
    public final ThemeTextView accountVipTitle;

    @NonNull
    public final ThemeImageView actionbarBack;

    @NonNull
    public final ThemeTextView actionbarTitle1;

    @NonNull
    public final ThemeTextView actionbarTitle2;

    @NonNull
    public final LinearLayout actionbarView;

    @NonNull
    public final AppCompatImageView missionHeader;

    /**
     * Found by the id rootView under root. ViewBindings.findChildViewById searches only the root's
     * descendants, so this can never be the outer RelativeLayout itself, even though the names
     * match.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ThemeView viewLine;

    @NonNull
    public final RecyclerView vipBenefitRecyclerView;

    @NonNull
    public final ThemeTextView vipBenefitView;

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
     * Private, so bind is the only way to get an instance. It only stores references and checks
     * nothing, relying on bind having found every view first.
     */
    private TtbookFragmentVipPayDialogBinding(@NonNull RelativeLayout root,
            @NonNull ThemeTextView accountLinkAccountTitle,
            @NonNull ThemeLinearLayout accountLinkAccountView, @NonNull ThemeTextView accountVipDesc,
            @NonNull LinearLayout accountVipStatusView, @NonNull AppCompatImageView accountVipTag,
            @NonNull ThemeTextView accountVipTitle, @NonNull ThemeImageView actionbarBack,
            @NonNull ThemeTextView actionbarTitle1, @NonNull ThemeTextView actionbarTitle2,
            @NonNull LinearLayout actionbarView, @NonNull AppCompatImageView missionHeader,
            @NonNull LinearLayout rootView, @NonNull ThemeView viewLine,
            @NonNull RecyclerView vipBenefitRecyclerView, @NonNull ThemeTextView vipBenefitView,
            @NonNull LoadingTip vipComboLoadingTip, @NonNull RecyclerView vipComboRecyclerView,
            @NonNull ThemeTextView vipContactCustomerService,
            @NonNull ThemeTextView vipCustomerHint, @NonNull AppCompatImageView vipHeader,
            @NonNull ThemeTextView vipOpenText, @NonNull ThemeRelativeLayout vipOpenTextButton,
            @NonNull BlbookThemeVipProgressBar vipOpenTextProgressbar,
            @NonNull LinearLayout vipOpenTextView, @NonNull ThemeTextView vipOrderProgress,
            @NonNull ThemeProgressBar vipOrderProgressbar, @NonNull ThemeTextView vipOrderRefresh,
            @NonNull LinearLayout vipOrderResult,
            @NonNull RecyclerView vipPaymentMethodRecyclerView,
            @NonNull LinearLayout vipPrivacyCheck,
            @NonNull BlbookThemeVipImageView vipPrivacyCheckIcon,
            @NonNull ThemeTextView vipPrivacyCheckText, @NonNull ThemeTextView vipSubscribeDesc) {
        this.root = root;
        this.accountLinkAccountTitle = accountLinkAccountTitle;
        this.accountLinkAccountView = accountLinkAccountView;
        this.accountVipDesc = accountVipDesc;
        this.accountVipStatusView = accountVipStatusView;
        this.accountVipTag = accountVipTag;
        this.accountVipTitle = accountVipTitle;
        this.actionbarBack = actionbarBack;
        this.actionbarTitle1 = actionbarTitle1;
        this.actionbarTitle2 = actionbarTitle2;
        this.actionbarView = actionbarView;
        this.missionHeader = missionHeader;
        this.rootView = rootView;
        this.viewLine = viewLine;
        this.vipBenefitRecyclerView = vipBenefitRecyclerView;
        this.vipBenefitView = vipBenefitView;
        this.vipComboLoadingTip = vipComboLoadingTip;
        this.vipComboRecyclerView = vipComboRecyclerView;
        this.vipContactCustomerService = vipContactCustomerService;
        this.vipCustomerHint = vipCustomerHint;
        this.vipHeader = vipHeader;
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

    /**
     * Returns the outer RelativeLayout, typed more narrowly than the View that ViewBinding.getRoot
     * declares, so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static TtbookFragmentVipPayDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes are not turned into layout params,
        // because there is no parent to generate them. The root is also not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TtbookFragmentVipPayDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when a parent is given, because attaching during
        // inflation would make the call return the parent instead of the layout's root. The parent
        // still shapes the root's layout params, and attaching happens separately below.
        View root = inflater.inflate(R.layout.ttbook_fragment_vip_pay_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TtbookFragmentVipPayDialogBinding bind(@NonNull View rootView) {
        // Looks up each required child view in turn; the first one missing is reported by its id.
        int id;
        // A break anywhere in this block jumps past the return to the throw, and id is left
        // holding the id whose lookup failed. For example, if accountVipTag is missing, the four
        // lookups before it succeed, the fifth breaks, and the message names accountVipTag.
        missingId: {
            // Lookups run in the same order as the fields are declared. If a layout lacks several
            // ids, only the first one in this order is reported, and the lookups after it are
            // never attempted.
            id = R.id.accountLinkAccountTitle;
            ThemeTextView accountLinkAccountTitle = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.accountVipStatusView;
            LinearLayout accountVipStatusView = ViewBindings.findChildViewById(rootView, id);
            if (accountVipStatusView == null) {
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

            id = R.id.actionbar_back;
            ThemeImageView actionbarBack = ViewBindings.findChildViewById(rootView, id);
            if (actionbarBack == null) {
                break missingId;
            }

            id = R.id.actionbar_title_1;
            ThemeTextView actionbarTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (actionbarTitle1 == null) {
                break missingId;
            }

            id = R.id.actionbar_title_2;
            ThemeTextView actionbarTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (actionbarTitle2 == null) {
                break missingId;
            }

            id = R.id.actionbarView;
            LinearLayout actionbarView = ViewBindings.findChildViewById(rootView, id);
            if (actionbarView == null) {
                break missingId;
            }

            id = R.id.missionHeader;
            AppCompatImageView missionHeader = ViewBindings.findChildViewById(rootView, id);
            if (missionHeader == null) {
                break missingId;
            }

            // The local is named rootView_ because the parameter already uses rootView. The view
            // found here is a descendant of the parameter and becomes the public rootView field.
            id = R.id.rootView;
            LinearLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
            if (rootView_ == null) {
                break missingId;
            }

            id = R.id.view_line;
            ThemeView viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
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

            id = R.id.vipComboLoadingTip;
            LoadingTip vipComboLoadingTip = ViewBindings.findChildViewById(rootView, id);
            if (vipComboLoadingTip == null) {
                break missingId;
            }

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

            // The two progress views use different custom classes: vipOpenTextProgressbar is
            // looked up as BlbookThemeVipProgressBar, and vipOrderProgressbar, a few lookups
            // later, as ThemeProgressBar. Each id must carry that class, or a subclass of it, in
            // the layout.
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

            // This is the third RecyclerView bound here, after the benefit and combo ones. bind
            // only finds the views and sets no adapters or layout managers, so the caller must
            // supply them.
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

            id = R.id.vipSubscribeDesc;
            ThemeTextView vipSubscribeDesc = ViewBindings.findChildViewById(rootView, id);
            if (vipSubscribeDesc == null) {
                break missingId;
            }

            // Arguments are positional and many share the type ThemeTextView. Swapping two of them
            // would still compile and silently point fields at the wrong views, so this order must
            // track the constructor's parameter list exactly.
            return new TtbookFragmentVipPayDialogBinding((RelativeLayout) rootView,
                    accountLinkAccountTitle, accountLinkAccountView, accountVipDesc,
                    accountVipStatusView, accountVipTag, accountVipTitle, actionbarBack,
                    actionbarTitle1, actionbarTitle2, actionbarView, missionHeader, rootView_,
                    viewLine, vipBenefitRecyclerView, vipBenefitView, vipComboLoadingTip,
                    vipComboRecyclerView, vipContactCustomerService, vipCustomerHint, vipHeader,
                    vipOpenText, vipOpenTextButton, vipOpenTextProgressbar, vipOpenTextView,
                    vipOrderProgress, vipOrderProgressbar, vipOrderRefresh, vipOrderResult,
                    vipPaymentMethodRecyclerView, vipPrivacyCheck, vipPrivacyCheckIcon,
                    vipPrivacyCheckText, vipSubscribeDesc);
        }
        // Reached only through a break above. getResourceName turns the numeric id into its full
        // package:type/entry name, so the message shows the layout id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Raised as a NullPointerException carrying that resource name, so a caller that wants to
        // handle a layout mismatch must catch this type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
