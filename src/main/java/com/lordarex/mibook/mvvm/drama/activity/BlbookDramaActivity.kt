/*
 * Plays a short drama. The view model loads it by the id in the intent, the screen lists its
 * episodes in ranges of 20, and a tapped episode plays in an ExoPlayer built in code. The player
 * lives from onCreate to onDestroy and is paused on stop, while the progress helper tracks
 * playback only between onStart and onStop. Progress and comment state come back through the view
 * model's LiveData and drive the progress and comment lines. The orientation helper's three
 * buttons lock or unlock rotation.
 */
package com.lordarex.mibook.mvvm.drama.activity

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordarex.libmars.common.CommonProvider
import com.lordarex.libmars.utils.TipToastUtil
import com.lordarex.mibook.mvvm.drama.adapter.BlbookRangeAdapter
import com.lordarex.mibook.mvvm.drama.helper.BlbookDramaPlaybackProgressHelper
import com.lordarex.mibook.mvvm.drama.helper.BlbookScreenOrientationHelper
import com.lordarex.mibook.mvvm.drama.helper.PlayerProvider
import com.lordarex.mibook.mvvm.drama.repository.BlbookDramaEpisode
import com.lordarex.mibook.mvvm.drama.viewmodel.BlbookDramaViewModel

/** 短剧播放页：剧集按每 20 集分段，点分段显示其剧集，点剧集播放。 */
class BlbookDramaActivity : AppCompatActivity(), PlayerProvider {

    companion object {
        const val EXTRA_DRAMA_ID = "dramaId"
        private const val RANGE_SIZE = 20
    }

    private val viewModel: BlbookDramaViewModel by viewModels()
    private var player: ExoPlayer? = null
    private lateinit var progressHelper: BlbookDramaPlaybackProgressHelper
    private lateinit var orientationHelper: BlbookScreenOrientationHelper
    private lateinit var rangeAdapter: BlbookRangeAdapter
    private lateinit var progressText: TextView
    private lateinit var commentText: TextView
    private lateinit var episodeGrid: GridLayout

    /**
     * Null before onCreate and after onDestroy, so helpers reading the player through
     * PlayerProvider must allow for that.
     */
    override fun getPlayer(): Player? = player

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        player = ExoPlayer.Builder(this).build()
        progressHelper = BlbookDramaPlaybackProgressHelper(viewModel, this)
        orientationHelper = BlbookScreenOrientationHelper(this)
        // The adapter's start and end go straight to showEpisodes, so they must be 1-based,
        // inclusive episode numbers.
        rangeAdapter = BlbookRangeAdapter { start, end -> showEpisodes(start, end) }

        val titleText = TextView(this)
        progressText = TextView(this)
        commentText = TextView(this)
        episodeGrid = GridLayout(this).apply { columnCount = 5 }
        val lockBar = LinearLayout(this).apply {
            addView(button("锁定方向") { orientationHelper.lockCurrentOrientationStrict() })
            addView(button("锁定(自动解锁)") { orientationHelper.lockCurrentOrientationAuto() })
            addView(button("解锁") { orientationHelper.unlockOrientation() })
        }
        val rangeList = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = rangeAdapter
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            listOf(titleText, progressText, commentText, lockBar, rangeList, episodeGrid).forEach {
                addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        })

        viewModel.dramaLiveData.observe(this) { drama ->
            titleText.text = drama.title
            // 45 episodes give "1-20", "21-40", "41-45".
            rangeAdapter.setItems(drama.episodes.indices.chunked(RANGE_SIZE).map { "${it.first() + 1}-${it.last() + 1}" })
            // The first range is shown at once: 45 episodes give 1 to 20, 7 give 1 to 7, and none
            // give 1 to 0, an empty grid.
            showEpisodes(1, minOf(RANGE_SIZE, drama.episodes.size))
        }
        viewModel.progressLiveData.observe(this) {
            progressText.text = "${it.progressTime} / ${it.durationTime}"
            // A progress update may carry a new chapter key, so the comment line is redrawn with
            // it.
            showCommentCount()
        }
        viewModel.commentStatesLiveData.observe(this) { showCommentCount() }
        viewModel.errorLiveData.observe(this) { TipToastUtil.showToast(this, it.errorMsg) }
        // A missing id is sent as an empty string.
        viewModel.loadDrama(intent.getStringExtra(EXTRA_DRAMA_ID).orEmpty())
    }

    override fun onStart() {
        super.onStart()
        progressHelper.startTracking()
    }

    override fun onStop() {
        progressHelper.stop()
        // Playback pauses while the screen is hidden, but the player itself is kept for a return
        // through onStart.
        player?.pause()
        super.onStop()
    }

    override fun onDestroy() {
        player?.release()
        // Cleared so that getPlayer reports no player after release.
        player = null
        super.onDestroy()
    }

    /** Shows the episodes numbered [start] to [end]. */
    private fun showEpisodes(start: Int, end: Int) {
        episodeGrid.removeAllViews()
        // Numbers are 1-based and inclusive, so 21 to 40 takes list positions 20 to 39. The range
        // must lie inside the episode list, or subList throws.
        viewModel.dramaLiveData.value?.episodes.orEmpty().subList(start - 1, end).forEach { episode ->
            episodeGrid.addView(button(episode.index.toString()) { play(episode) })
        }
    }

    private fun play(episode: BlbookDramaEpisode) {
        viewModel.selectEpisode(episode)
        player?.run {
            // mediaUrl is appended to the configured server URL as it is, with no separator added.
            setMediaItem(MediaItem.fromUri(CommonProvider.getAppConfigManager().serverUrl + episode.mediaUrl))
            prepare()
            play()
        }
    }

    private fun showCommentCount() {
        // Nothing is drawn until a progress value with a key exists; loading is checked before
        // error.
        val chapterId = viewModel.progressLiveData.value?.key ?: return
        val state = viewModel.commentState(chapterId)
        commentText.text = when {
            state.isLoading -> "评论加载中"
            state.hasError -> "评论加载失败"
            else -> "评论 ${state.commentCount}"
        }
    }

    private fun button(text: String, onClick: () -> Unit) = Button(this).apply {
        this.text = text
        setOnClickListener { onClick() }
    }
}
