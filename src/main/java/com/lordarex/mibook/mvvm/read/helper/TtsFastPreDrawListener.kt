/*
 * Runs once, just before the TTS fast-settings panel is first drawn, when its measured height is
 * known, and starts the helper's slide-up animation from that height to zero.
 */
package com.lordarex.mibook.mvvm.read.helper

import android.view.ViewTreeObserver
import com.lordarex.mibook.databinding.TtbookLayoutReadingTtsFastSettingBinding

class TtsFastPreDrawListener(
    private val binding: TtbookLayoutReadingTtsFastSettingBinding,
    private val helper: BlbookReadBottomControlHelper
): ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val viewTreeObserver = binding.llContentPanel.viewTreeObserver
        if (viewTreeObserver.isAlive) {
            // Removing itself first keeps the animation from restarting on every later frame.
            viewTreeObserver.removeOnPreDrawListener(this)
        }
        // Start hidden below and slide the panel up into place
        val height = binding.llContentPanel.height.toFloat()
        binding.llContentPanel.translationY = height
        helper.animateTtsPanel(binding.llContentPanel, height, 0f)
        return true
    }
}
