/*
 * Ties the ttbook_fragment_reading_record layout to typed fields. inflate builds the view tree and
 * passes its top view to bind. bind finds the LoadingTip and RecyclerView beneath that top view
 * and wraps all three in an instance. Because the constructor is private, every instance comes
 * through bind, so neither child field is ever null.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordarex.libmars.widget.recyclerview.LoadingTip;
import com.lordarex.mibook.R;
import com.lordarex.theme.widgets.ThemeRelativeLayout;

public final class TtbookFragmentReadingRecordBinding implements ViewBinding {
    @NonNull
    private final ThemeRelativeLayout rootView;

    @NonNull
    public final LoadingTip rvLoadedTip;

    @NonNull
    public final RecyclerView rvRecord;

    private TtbookFragmentReadingRecordBinding(@NonNull ThemeRelativeLayout rootView,
            @NonNull LoadingTip rvLoadedTip, @NonNull RecyclerView rvRecord) {
        this.rootView = rootView;
        this.rvLoadedTip = rvLoadedTip;
        this.rvRecord = rvRecord;
    }

    @Override
    @NonNull
    public ThemeRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TtbookFragmentReadingRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TtbookFragmentReadingRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflated root gets layout params that suit it.
        // Attaching is done by hand below, because inflating with attach set to true would return
        // the parent instead of the new root, and bind would then receive the wrong view.
        View root = inflater.inflate(R.layout.ttbook_fragment_reading_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TtbookFragmentReadingRecordBinding bind(@NonNull View rootView) {
        // Looks up each required child view in turn; the first one missing is reported by its id.
        int id;
        // A break from this block skips the return and lands on the throw, with id still holding
        // the lookup that failed. For example, if rv_loadedTip is found but rv_record is not, the
        // message names rv_record.
        missingId: {
            id = R.id.rv_loadedTip;
            LoadingTip rvLoadedTip = ViewBindings.findChildViewById(rootView, id);
            if (rvLoadedTip == null) {
                break missingId;
            }

            id = R.id.rv_record;
            RecyclerView rvRecord = ViewBindings.findChildViewById(rootView, id);
            if (rvRecord == null) {
                break missingId;
            }

            // bind never checks the root's own id, so a layout whose top view is not a
            // ThemeRelativeLayout fails here with ClassCastException.
            return new TtbookFragmentReadingRecordBinding((ThemeRelativeLayout) rootView,
                    rvLoadedTip, rvRecord);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
