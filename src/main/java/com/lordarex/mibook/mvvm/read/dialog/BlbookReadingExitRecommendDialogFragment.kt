/*
 * Shows the book recommendations that BlbookReadingViewModel fetches for the current book, in a
 * plain alert dialog. The companion's show asks the view model to load the list, then adds the
 * fragment. onCreateDialog builds a vertical list and observes exitRecommendLiveData, building one
 * text row per book each time a list arrives. The dialog can therefore open empty and fill in when
 * the request returns.
 */
package com.lordarex.mibook.mvvm.read.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.lordarex.mibook.mvvm.read.adapter.ReadingViewModelGetter
import com.lordarex.mibook.mvvm.read.viewmodel.BlbookReadingViewModel

/** Books the server recommends to the reader of this book. */
class BlbookReadingExitRecommendDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val reader = ReadingViewModelGetter(requireActivity()).invoke() as BlbookReadingViewModel
        val list = LinearLayout(requireContext())
        list.orientation = LinearLayout.VERTICAL
        // Converts 24dp to pixels. The top padding is half of this and each row gets a third above
        // and below, e.g. 72px, 36px and 24px at density 3.
        val padding = (24 * resources.displayMetrics.density).toInt()
        list.setPadding(padding, padding / 2, padding, 0)
        // Clearing the rows first means a later list replaces the earlier rows instead of being
        // added after them.
        reader.exitRecommendLiveData.observe(this) { books ->
            list.removeAllViews()
            books.forEach { book ->
                list.addView(TextView(requireContext()).apply {
                    text = "《${book.bookName}》 ${book.author.orEmpty()}"
                    setPadding(0, padding / 3, 0, padding / 3)
                })
            }
        }
        return AlertDialog.Builder(requireContext())
            .setTitle("读得不错，再看看这些书")
            .setView(list)
            .setPositiveButton("知道了", null)
            .create()
    }

    companion object {
        const val TAG = "BlbookReadingExitRecommendDialog"

        fun show(activity: FragmentActivity, reader: BlbookReadingViewModel) {
            // Showing a fragment after its manager has saved state throws. Here the call is
            // dropped before anything is loaded.
            if (activity.supportFragmentManager.isStateSaved) return
            // The load starts before the dialog exists, and the observer set up in onCreateDialog
            // receives whatever list the live data holds.
            reader.loadExitRecommend()
            BlbookReadingExitRecommendDialogFragment().show(activity.supportFragmentManager, TAG)
        }
    }
}
