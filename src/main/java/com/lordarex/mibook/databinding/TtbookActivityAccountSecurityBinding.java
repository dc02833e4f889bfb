/*
 * Binds the account security layout to typed references of its views. inflate creates the view
 * tree without attaching it, adds it to the parent only when asked, and then passes the root to
 * bind. bind finds each child by id and builds the binding, or throws NullPointerException with
 * the resource name of the first id it does not find. The root must be a LinearLayout, because
 * bind casts it.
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
 * Binding for the account security screen: the uid, the WeChat row with its state, and the
 * security row, below a LinearLayout root.
 */
public final class TtbookActivityAccountSecurityBinding implements ViewBinding {
    /**
     * The root of the inflated layout, handed back by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView acSecurityView;

    @NonNull
    public final TextView acUid;

    @NonNull
    public final TextView acWechat;

    @NonNull
    public final TextView acWechatMore;

    @NonNull
    public final LinearLayout acWechatView;

    /**
     * Private: only bind creates a binding, and only after every child has been found, so none of
     * the fields is ever null.
     */
    private TtbookActivityAccountSecurityBinding(@NonNull LinearLayout rootView,
            @NonNull TextView acSecurityView, @NonNull TextView acUid, @NonNull TextView acWechat,
            @NonNull TextView acWechatMore, @NonNull LinearLayout acWechatView) {
        this.rootView = rootView;
        this.acSecurityView = acSecurityView;
        this.acUid = acUid;
        this.acWechat = acWechat;
        this.acWechatMore = acWechatMore;
        this.acWechatView = acWechatView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TtbookActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout params declared on the layout's root are not applied, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TtbookActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The parent, when given, only supplies layout params,
        // and attaching is done separately below.
        View root = inflater.inflate(R.layout.ttbook_activity_account_security, parent, false);
        if (attachToParent) {
            // Passing attachToParent as true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TtbookActivityAccountSecurityBinding bind(@NonNull View rootView) {
        // Looks up each required child view in turn; the first one missing is reported by its id.
        int id;
        // Each failed lookup breaks out of this block with id still set to the view that was not
        // found, and the code after the block reports that id.
        missingId: {
            id = R.id.ac_security_view;
            TextView acSecurityView = ViewBindings.findChildViewById(rootView, id);
            if (acSecurityView == null) {
                break missingId;
            }

            id = R.id.ac_uid;
            TextView acUid = ViewBindings.findChildViewById(rootView, id);
            if (acUid == null) {
                break missingId;
            }

            id = R.id.ac_wechat;
            TextView acWechat = ViewBindings.findChildViewById(rootView, id);
            if (acWechat == null) {
                break missingId;
            }

            id = R.id.ac_wechat_more;
            TextView acWechatMore = ViewBindings.findChildViewById(rootView, id);
            if (acWechatMore == null) {
                break missingId;
            }

            id = R.id.ac_wechat_view;
            LinearLayout acWechatView = ViewBindings.findChildViewById(rootView, id);
            if (acWechatView == null) {
                break missingId;
            }

            return new TtbookActivityAccountSecurityBinding((LinearLayout) rootView, acSecurityView,
                    acUid, acWechat, acWechatMore, acWechatView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
