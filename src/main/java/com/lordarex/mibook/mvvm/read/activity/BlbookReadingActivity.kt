/*
 * Sets up the reading screen: it gets the reading view model, builds the sliding page adapter over
 * the pager and clock, the bottom panel helper with its four menu entries, and a lifecycle
 * observer. The observer starts and stops the adapter's clock and reading time, closes the panel
 * on destroy and shows the battery percent. Chapters flow from the view model's LiveData into the
 * adapter.
 */
package com.lordarex.mibook.mvvm.read.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.lordarex.libmars.utils.TipToastUtil
import com.lordarex.mibook.R
import com.lordarex.mibook.mvvm.read.adapter.BlbookReaderSlidingAdapter
import com.lordarex.mibook.mvvm.read.adapter.ReadingViewModelGetter
import com.lordarex.mibook.mvvm.read.helper.BlbookReadBottomControlHelper
import com.lordarex.mibook.mvvm.read.observer.BlbookReaderLifecycleObserver
import com.lordarex.mibook.mvvm.read.viewmodel.BlbookReadingViewModel

/** Reads the book whose id the intent carries. */
class BlbookReadingActivity : AppCompatActivity() {
    lateinit var adapter: BlbookReaderSlidingAdapter
    lateinit var bottomHelper: BlbookReadBottomControlHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ttbook_activity_reading)
        // The getter's result is cast, so anything other than a BlbookReadingViewModel makes this
        // throw.
        val reader = ReadingViewModelGetter(this).invoke() as BlbookReadingViewModel
        adapter = BlbookReaderSlidingAdapter(this, reader, findViewById<ViewPager2>(R.id.reading_pager)!!, findViewById<TextView>(R.id.tv_reading_clock)!!)
        bottomHelper = BlbookReadBottomControlHelper(this, adapter, findViewById<FrameLayout>(R.id.fl_reading_panel)!!)
        bottomHelper.bindMenu(
            findViewById(R.id.tv_menu_auto_read)!!,
            findViewById(R.id.tv_menu_listen)!!,
            findViewById(R.id.tv_menu_typeface)!!,
            findViewById(R.id.tv_menu_day_night)!!
        )
        val batteryView = findViewById<TextView>(R.id.tv_reading_battery)!!
        lifecycle.addObserver(
            BlbookReaderLifecycleObserver(
                this,
                onClockStart = { adapter.onReadingResumed() },
                onClockStop = { adapter.onReadingPaused() },
                onDestroyCallback = { bottomHelper.closePanel() },
                onBatteryStatus = { percent, _ -> batteryView.text = "$percent%" }
            )
        )
        reader.chaptersLiveData.observe(this) { adapter.setChapters(it) }
        reader.errorLiveData.observe(this) { TipToastUtil.showToast(this, it.errorMsg) }
        // Loads only while no chapter list is held, so a view model that already has chapters is
        // not asked again; a missing book id becomes an empty string.
        if (reader.chaptersLiveData.value == null) reader.loadChapters(intent.getStringExtra(EXTRA_BOOK_ID).orEmpty())
    }

    companion object {
        const val EXTRA_BOOK_ID = "book_id"
    }
}
