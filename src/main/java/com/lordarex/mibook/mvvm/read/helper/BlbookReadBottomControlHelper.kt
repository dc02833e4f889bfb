/*
 * Drives the reading screen's bottom menu, with one panel at a time hosted in panelContainer.
 * Every opening path first calls closePanel, which stops auto reading and listening and clears all
 * three panel references, so at most one of autoReadBinding, ttsBinding and typefaceList is set.
 * Auto reading runs a lifecycle-scoped loop that passes the saved speed to AutoNextPageLambda.
 * Listening inflates its panel, starts the TTS manager and a settings coroutine. The font grid
 * appears only when the view model's font list arrives. Listener and lambda classes call back into
 * the public methods here.
 */
package com.lordarex.mibook.mvvm.read.helper

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordarex.libmars.utils.TipToastUtil
import com.lordarex.mibook.application.ReadingInstance
import com.lordarex.mibook.data.TypefaceItem
import com.lordarex.mibook.databinding.TtbookLayoutReadingAutoReadSettingBinding
import com.lordarex.mibook.databinding.TtbookLayoutReadingTtsFastSettingBinding
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.mvvm.read.adapter.BlbookReaderSlidingAdapter
import com.lordarex.mibook.mvvm.read.adapter.BlbookTypeFaceGridAdapter
import com.lordarex.mibook.mvvm.tts.BlbookAudioBook
import com.lordarex.mibook.mvvm.tts.BlbookTtsMediaControllerManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The reading screen's bottom menu: auto reading, listening, fonts and the day/night switch. */
class BlbookReadBottomControlHelper(
    private val activity: AppCompatActivity,
    private val adapter: BlbookReaderSlidingAdapter,
    private val panelContainer: FrameLayout,
) {
    /**
     * While true, the auto-read loop keeps going. closePanel and stopAutoRead clear it, which ends
     * the loop.
     */
    private var autoReading = false
    private var autoReadJob: Job? = null
    private var autoReadBinding: TtbookLayoutReadingAutoReadSettingBinding? = null
    private var ttsBinding: TtbookLayoutReadingTtsFastSettingBinding? = null
    private var ttsJob: Job? = null
    private var typefaceList: RecyclerView? = null

    fun bindMenu(autoRead: View, listen: View, typeface: View, dayNight: View) {
        // A tap on the button whose panel is open closes that panel instead of opening it again.
        autoRead.setOnClickListener { if (autoReadBinding != null) closePanel() else startAutoRead() }
        listen.setOnClickListener { if (ttsBinding != null) closePanel() else openTtsPanel() }
        // The tap only requests the font list. The grid is built in showTypefaces when
        // typefacesLiveData delivers it.
        typeface.setOnClickListener { if (typefaceList != null) closePanel() else adapter.reader.loadTypefaces() }
        adapter.reader.typefacesLiveData.observe(activity) { showTypefaces(it) }
        dayNight.setOnClickListener {
            // After the theme switch, notifyDataChanged makes the adapter redraw its pages.
            AppProvider.getThemeManager().toggleDayNightMode(activity) { adapter.notifyDataChanged() }
        }
    }

    /** Removes the open panel, stopping auto reading and listening. */
    fun closePanel() {
        autoReading = false
        autoReadJob?.cancel()
        ttsJob?.cancel()
        // The TTS manager is released only when the listening panel was open. Closing the
        // auto-read or font panel leaves it alone.
        if (ttsBinding != null) BlbookTtsMediaControllerManager.release()
        autoReadBinding = null
        ttsBinding = null
        typefaceList = null
        panelContainer.removeAllViews()
    }

    private fun startAutoRead() {
        closePanel()
        // attachToRoot is true, so inflating also adds the panel to panelContainer.
        val binding = TtbookLayoutReadingAutoReadSettingBinding.inflate(activity.layoutInflater, panelContainer, true)
        autoReadBinding = binding
        binding.llContentPanel.viewTreeObserver.addOnPreDrawListener(AutoReadPreDrawListener(binding, this))
        val speed = ReadingInstance.getInstance().getAutoReadSpeed()
        binding.seekBar.max = MAX_AUTO_READ_SPEED - ReadingInstance.MIN_AUTO_READ_SPEED
        // The bar is inverted so that further right means faster. With a saved speed of 20,
        // progress is 60 − 20 = 40. calculateRealProgress maps back: (60 − MIN) − 40 + MIN = 20.
        binding.seekBar.progress = MAX_AUTO_READ_SPEED - speed
        binding.seekBar.setThumbText(speed.toString())
        binding.seekBar.setOnSeekBarChangeListener(AutoReadSeekBarListener(binding, this))
        binding.tvExitAutoRead.setOnClickListener { stopAutoRead(true) }
        // The flag must be set before runAutoRead, because its loop exits at once while the flag
        // is false.
        autoReading = true
        runAutoRead()
    }

    /** Turns a page each time the saved number of seconds has passed. */
    private fun runAutoRead() {
        // Cancelling the previous loop first means a speed change never leaves two loops turning
        // pages.
        autoReadJob?.cancel()
        autoReadJob = activity.lifecycleScope.launch {
            while (autoReading) {
                // The speed is read anew on each pass and passed in milliseconds, e.g. 15 becomes
                // 15000.
                AutoNextPageLambda(ReadingInstance.getInstance().getAutoReadSpeed() * 1000L, this@BlbookReadBottomControlHelper).run()
            }
        }
    }

    fun isAutoReading() = autoReading

    /** Auto reading waits while the screen is not in front. */
    fun isAutoReadPaused() = !activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    /** The screen turns pages by sliding only. */
    fun getPageTurnMode() = PAGE_TURN_MODE_SLIDE

    fun getReaderController() = adapter

    fun onAutoReadReachEnd() {
        TipToastUtil.showToast(activity, "已经读到最后一页了")
    }

    /**
     * With false, auto reading stops but its panel stays on screen. With true, the panel is also
     * removed, along with any listening.
     */
    fun stopAutoRead(closePanel: Boolean) {
        autoReading = false
        autoReadJob?.cancel()
        if (closePanel) closePanel()
    }

    fun onAutoReadSpeedChanged() {
        // Restarts the loop so that the next pass starts from the new speed.
        if (autoReading) runAutoRead()
    }

    /** The seconds per page for a speed bar position: the further right, the faster. */
    fun calculateRealProgress(max: Int, progress: Int) = max - progress + ReadingInstance.MIN_AUTO_READ_SPEED

    fun animateAutoReadPanel(view: View, from: Float, to: Float) = slide(view, from, to)

    fun animateTtsPanel(view: View, from: Float, to: Float) = slide(view, from, to)

    private fun slide(view: View, from: Float, to: Float) {
        // A 250 ms slide along the Y axis, shared by both panels.
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to).setDuration(250).start()
    }

    fun getContext(): Context = activity

    private fun openTtsPanel() {
        // Without chapter text the method returns before closePanel, so any open panel stays.
        val text = adapter.currentContent?.chapterContent?.content ?: return
        closePanel()
        val binding = TtbookLayoutReadingTtsFastSettingBinding.inflate(activity.layoutInflater, panelContainer, true)
        ttsBinding = binding
        binding.llContentPanel.viewTreeObserver.addOnPreDrawListener(TtsFastPreDrawListener(binding, this))
        // indexOfFirst gives -1 when the saved rate is not one of SPEEDS (e.g. a stored 110
        // percent, which is 1.1). The bar clamps that to 0, and getDisplaySpeed shows the first
        // speed.
        val progress = BlbookAudioBook.SPEEDS.indexOfFirst { it == BlbookTtsMediaControllerManager.speed }
        binding.seekBar.max = BlbookAudioBook.SPEEDS.lastIndex
        binding.seekBar.progress = progress
        binding.seekBar.setThumbText(BlbookAudioBook.getDisplaySpeed(progress).toString())
        binding.seekBar.setOnSeekBarChangeListener(TtsFastSeekBarListener(binding))
        binding.tvPlayerTimer.setOnClickListener { pickTimer() }
        binding.tvExitTts.setOnClickListener { closePanel() }
        // Speech starts before the settings coroutine. ttsJob holds the coroutine so that
        // closePanel can cancel it.
        BlbookTtsMediaControllerManager.speak(activity, text)
        ttsJob = activity.lifecycleScope.launch { TtsSettingsScopeLambda(this@BlbookReadBottomControlHelper, binding).run(this) }
    }

    private fun pickTimer() {
        // types and labels line up by index, with the map keys in insertion order. The first item
        // is TIMER_NONE, and item 2 is type 3, which is 30 minutes.
        val types = listOf(BlbookAudioBook.TIMER_NONE) + BlbookAudioBook.TIMER_MINUTES.keys
        val labels = listOf("关闭") + BlbookAudioBook.TIMER_MINUTES.values.map { "${it}分钟" }
        AlertDialog.Builder(activity)
            .setItems(labels.toTypedArray()) { _, which -> BlbookTtsMediaControllerManager.setTimer(types[which]) }
            .show()
    }

    /** Milliseconds as minutes and seconds, e.g. 14:59. */
    fun formatTime(millis: Long) = "%02d:%02d".format(millis / 60000, millis / 1000 % 60)

    /** The timer label stands out while a countdown runs. */
    fun updateTimerView(binding: TtbookLayoutReadingTtsFastSettingBinding) {
        // Types above 1 are the countdown keys of TIMER_MINUTES (2, 3, 4). TIMER_NONE is 0.
        binding.tvPlayerTimer.isSelected = BlbookAudioBook.getTimerType() > 1
    }

    fun updateDuration(binding: TtbookLayoutReadingTtsFastSettingBinding, millis: Long) {
        // For example, 61000 ms shows as 已听 01:01.
        binding.tvPlayerDuration.text = "已听 " + formatTime(millis)
    }

    private fun showTypefaces(items: List<TypefaceItem>) {
        // Whatever panel is open, including an earlier font grid, is closed first. This also stops
        // auto reading and listening.
        closePanel()
        val list = RecyclerView(activity)
        list.setBackgroundColor(PANEL_COLOR)
        list.layoutManager = GridLayoutManager(activity, 3)
        // Choosing a font redraws the pages through the adapter callback.
        list.adapter = BlbookTypeFaceGridAdapter(activity.lifecycleScope, items) { adapter.notifyDataChanged() }
        typefaceList = list
        panelContainer.addView(list)
    }

    companion object {
        const val PAGE_TURN_MODE_SLIDE = 1
        /**
         * The slowest end of the speed bar, in seconds per page. It also sets the bar's range.
         */
        const val MAX_AUTO_READ_SPEED = 60
        private const val PANEL_COLOR = 0xFFF5F5F5.toInt()
    }
}
