/*
 * A singleton that reads one chapter aloud at a time with a TextToSpeech engine. It counts the
 * listening time and a sleep countdown in state flows that the listening panel can collect. speak
 * first releases any previous session, then creates the engine and a fresh main scope. When the
 * engine reports ready, it applies the saved rate, speaks, and ticks durationFlow each second.
 * setTimer runs its countdown in that same scope, so release cancels both tickers when it cancels
 * the scope, and then resets the flows.
 */
package com.lordarex.mibook.mvvm.tts

import android.content.Context
import android.speech.tts.TextToSpeech
import com.lordarex.libmars.common.CommonProvider
import com.lordarex.libsupport.PreferenceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/** Reads a chapter aloud with the system TextToSpeech, with the listening time and a sleep timer. */
object BlbookTtsMediaControllerManager {
    private const val PREF_SPEED_PERCENT = "pref_tts_speed_percent"
    private var tts: TextToSpeech? = null
    private var scope: CoroutineScope? = null
    private var timerJob: Job? = null

    /** The speech rate, kept in the preferences. */
    val speed: Float get() = PreferenceUtils.getInt(CommonProvider.getAppContext(), PREF_SPEED_PERCENT, 100) / 100f

    /** The sleep timer's remaining milliseconds (0 without a countdown). */
    private val timerFlow = MutableStateFlow(0L)

    /** The milliseconds since the reading aloud began. */
    private val durationFlow = MutableStateFlow(0L)

    fun getTimerFlow(): StateFlow<Long> = timerFlow

    fun getDurationFlow(): StateFlow<Long> = durationFlow

    fun setSpeed(speed: Float) {
        // The rate is stored as a rounded percent, e.g. 1.25 becomes 125 and reads back as 1.25.
        // If an engine exists, the rate applies at once.
        PreferenceUtils.putInt(CommonProvider.getAppContext(), PREF_SPEED_PERCENT, (speed * 100).roundToInt())
        tts?.setSpeechRate(speed)
    }

    /** Reads the text from its start once the engine is ready. */
    fun speak(context: Context, text: String) {
        release()
        val speakScope = MainScope()
        scope = speakScope
        tts = TextToSpeech(context.applicationContext) { status ->
            val engine = tts
            // The null check covers a callback that runs before tts is assigned or after release
            // has cleared it.
            if (status != TextToSpeech.SUCCESS || engine == null) return@TextToSpeech
            engine.setSpeechRate(speed)
            // QUEUE_FLUSH drops anything already queued. "chapter" is the utterance id.
            engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, "chapter")
            // Counting begins only once speech starts. It runs in speakScope, so release stops it.
            speakScope.launch {
                while (true) {
                    delay(1000)
                    durationFlow.value += 1000
                }
            }
        }
    }

    /** Picks a sleep timer type of [BlbookAudioBook]; a countdown stops the reading when it runs out. */
    fun setTimer(type: Int) {
        timerJob?.cancel()
        BlbookAudioBook.timerType = type
        // For example, type 3 gives 30 × 60 × 1000 = 1800000 ms. TIMER_NONE, or a type missing
        // from the map, gives 0.
        timerFlow.value = (BlbookAudioBook.TIMER_MINUTES[type] ?: 0) * 60 * 1000L
        // Without a countdown, the earlier timer job is already cancelled and no new one starts.
        if (timerFlow.value <= 0) return
        // The countdown runs in the speaking session's scope. When no session exists, scope is
        // null and no countdown starts.
        timerJob = scope?.launch {
            while (timerFlow.value > 0) {
                delay(1000)
                timerFlow.value -= 1000
            }
            // When the countdown reaches zero, the whole session ends and every flow resets.
            release()
        }
    }

    /** Stops reading and clears the listening time and the timer. */
    fun release() {
        tts?.stop()
        tts?.shutdown()
        tts = null
        // Cancelling the scope stops the duration ticker and any countdown.
        scope?.cancel()
        scope = null
        BlbookAudioBook.timerType = BlbookAudioBook.TIMER_NONE
        timerFlow.value = 0
        durationFlow.value = 0
    }
}
