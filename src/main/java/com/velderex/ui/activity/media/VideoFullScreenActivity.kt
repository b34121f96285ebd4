/*
 * Plays one YouTube video full screen, starting from a given second. The companion start puts the
 * video id and second into the intent, and onCreate copies them into fields before calling
 * initVideoView. That method initializes the player view with a callback that stores the player
 * and adds a listener, which loads the video at the saved second once the player reports ready.
 * Playback pauses in onPause, and a back press pauses, releases the view and finishes.
 */
package com.velderex.ui.activity.media

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velderex.R
import com.velderex.ui.activity.base.BaseRxFragmentActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener
import kotlinx.android.synthetic.main.activity_yotube_full_screen.*

class VideoFullScreenActivity : BaseRxFragmentActivity() {

    companion object {
        const val VIDEO_ID_ARG = "video id"
        const val VIDEO_SECOND_ARG = "video second"

        fun start(context: Context, videoId: String, startSec: Int) {
            val intent = Intent(context, VideoFullScreenActivity::class.java)
            intent.putExtra(VIDEO_ID_ARG, videoId)
            intent.putExtra(VIDEO_SECOND_ARG, startSec)
            context.startActivity(intent)
        }
    }

    private lateinit var videoId: String
    private var startSec = 0
    // Stays null until the initialize callback runs, so the safe calls in onPause and
    // onBackPressed do nothing before that point.
    private var youTubePlayer: YouTubePlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yotube_full_screen)

        videoId = intent.getStringExtra(VIDEO_ID_ARG).toString()
        startSec = intent.getIntExtra(VIDEO_SECOND_ARG, 0)

        initVideoView()
    }

    override fun onPause() {
        super.onPause()
        youTubePlayer?.pause()
    }

    override fun onBackPressed() {
        youTubePlayer?.pause()
        // Back handling pauses and releases the player itself, then finishes, without calling
        // super.
        youtubePlayerView?.release()
        finish()
    }

    private fun initVideoView() {
        lifecycle.addObserver(youtubePlayerView)

        youtubePlayerView.playerUIController.showFullscreenButton(false)

        youtubePlayerView.initialize(
            { initializedYouTubePlayer ->
                youTubePlayer = initializedYouTubePlayer
                youTubePlayer?.addListener(object : AbstractYouTubePlayerListener() {
                    override fun onReady() {
                        // The start second is converted to a Float because loadVideo takes its
                        // start time in that form.
                        youTubePlayer?.loadVideo(videoId, startSec.toFloat())
                    }
                })
            }, true
        )
    }
}
