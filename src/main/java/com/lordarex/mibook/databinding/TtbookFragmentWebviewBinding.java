/*
 * Connects the ttbook_fragment_webview layout to typed fields. inflate builds the tree and passes
 * its top view to bind. bind locates the SmartRefreshLayout and MTWebView beneath it and, once
 * both are found, builds the binding around the outer CoordinatorLayout. The private constructor
 * leaves bind as the only way to get an instance, so neither field is null afterwards.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordarex.libmars.widget.MTWebView;
import com.lordarex.mibook.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class TtbookFragmentWebviewBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final MTWebView webview;

    private TtbookFragmentWebviewBinding(@NonNull CoordinatorLayout rootView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull MTWebView webview) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.webview = webview;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TtbookFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TtbookFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. Attaching is done separately, because
        // inflating with attach set to true would return the parent instead of this root.
        View root = inflater.inflate(R.layout.ttbook_fragment_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TtbookFragmentWebviewBinding bind(@NonNull View rootView) {
        // Looks up each required child view in turn; the first one missing is reported by its id.
        int id;
        // If refreshLayout is missing, the block exits at once and webview is never looked up. The
        // exception below then names refreshLayout, not webview.
        missingId: {
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.webview;
            // The search covers every descendant of the root, not just its direct children, so the
            // web view is found even when nested inside refreshLayout.
            MTWebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // The root's id is never checked. A top view that is not a CoordinatorLayout fails
            // this cast with ClassCastException instead of the missing-view message.
            return new TtbookFragmentWebviewBinding((CoordinatorLayout) rootView, refreshLayout,
                    webview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
