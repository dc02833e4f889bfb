/*
 * Turns an inflated or existing view tree for the layout ttbook_popupwindow_account_logout into a
 * typed binding. inflate goes through LayoutInflater without attaching, attaches by hand on
 * request, and then calls bind. bind finds both children or fails with NullPointerException naming
 * the missing id.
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

/**
 * Binding for the account logout sheet: the logout and cancel rows below a LinearLayout root.
 */
public final class TtbookPopupwindowAccountLogoutBinding implements ViewBinding {
    /**
     * Kept private; callers reach it through getRoot, typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvLogout;

    private TtbookPopupwindowAccountLogoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvCancel, @NonNull TextView tvLogout) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvLogout = tvLogout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TtbookPopupwindowAccountLogoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated standalone: with no parent, the root's layout params are ignored and the view
        // is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TtbookPopupwindowAccountLogoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's own root; with true it
        // would return the parent, which bind could not use.
        View root = inflater.inflate(R.layout.ttbook_popupwindow_account_logout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TtbookPopupwindowAccountLogoutBinding bind(@NonNull View rootView) {
        // Looks up each required child view in turn; the first one missing is reported by its id.
        int id;
        // tv_cancel is checked before tv_logout, so when both are missing only tv_cancel is
        // reported.
        missingId: {
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_logout;
            TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
            if (tvLogout == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound root is not a LinearLayout.
            return new TtbookPopupwindowAccountLogoutBinding((LinearLayout) rootView, tvCancel,
                    tvLogout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
