package com.velderex.util.service

import android.content.Context
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import com.velderex.R
import com.velderex.model.data.media.ServerVideo
import com.velderex.model.data.news.News
import com.velderex.model.exception.InternetException
import com.velderex.ui.activity.media.VideoFullScreenActivity
import com.velderex.ui.views.LockableScrollView
import com.velderex.util.helpers.isDigitsOnly
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener
import com.pierfrancescosoffritti.androidyoutubeplayer.utils.YouTubePlayerTracker
import com.universalvideoview.UniversalMediaController
import com.universalvideoview.UniversalVideoView

import io.reactivex.Observable

import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONArray
import org.json.JSONObject

/**
 * Provides actions with video entities
 */
object VideoService {
    /**
     * Each pattern is used with matches(), so it must cover the whole string. The www host is
     * required for the long YouTube forms.
     */
    private val YOUTUBE_LONG_WATCH_LINK_PATTERN = Pattern.compile("http(s?)://www\\.((m\\.)?)youtube\\.com/watch\\?v=(\\S+)")
    private val YOUTUBE_LONG_EMBED_LINK_PATTERN = Pattern.compile("http(s?)://www\\.((m\\.)?)youtube\\.com/embed/(\\S+)")
    private val YOUTUBE_SHORT_LINK_PATTERN = Pattern.compile("http(s?)://((m\\.)?)youtu\\.be/(\\S+)")
    private val VIMEO_LINK_PATTERN = Pattern.compile("http(s?)://vimeo\\.com/(\\S+)")

    /**
     * Сollects user corrected url from video id
     */
    fun getFullVideoLink(videoId: String):String{
        // An all-digit id is treated as Vimeo, and anything else is treated as a YouTube id.
        if (videoId.isDigitsOnly()) { //vimeo video
            return "https://vimeo.com/$videoId"
        }
        return "https://youtu.be/$videoId"
    }

    /**
     * Validates YouTube or Vimeo url
     *
     * @param url url passed by user
     *
     * @return [Boolean], [true] if url addresses to either YouTube or Vimeo,[false] if not
     */
    fun validateVideoUrl(_url: String): Boolean {
        var url=_url
        // Only a leading "www" gets a scheme. Both patterns require http or https, so bare domains
        // such as youtu.be/x or vimeo.com/x still fail.
        if (url.startsWith("www")) {
            url="http://$url"
        }
        return(validateYoutubeUrl(url) || validateVimeoUrl(url))
    }

    /**
     * Loads video thumb from YouTube or Vimeo
     *
     * @param url url passed by user
     *
     * @return [Observable] with url, that addresses to thumb picture
     */
    fun getVideoThumb(url: String): Observable<String> {
        return if (validateYoutubeUrl(url)) {
            Observable.just(getYoutubeVideoThumb(url))
        } else {
            if (validateVimeoUrl(url)) {
                getVimeoVideoThumb(url)
            } else {
                Observable.error(Exception())
            }
        }
    }

    /**
     * Creates a view playing the given video
     *
     * @param context android context
     * @param lifecycle lifecycle the YouTube player is bound to
     * @param video video to show
     * @param scrollView scroll view containing the video view
     *
     * @return Vimeo video view if [ServerVideo.vimeoFullUrl] is set, YouTube player view otherwise
     */
    fun createVideoView(context: Context,lifecycle: Lifecycle, video: ServerVideo,scrollView: LockableScrollView): View {
        // A non-null vimeoFullUrl is set by createVimeoVideoLinks, and it points to a playable
        // file rather than a page, so it goes to the native player.
        return if (null != video.vimeoFullUrl) {
            createVimeoVideoView(context,video.vimeoFullUrl!!, scrollView)
        } else {
            createYoutubeVideoView(context,lifecycle, video.url)
        }
    }

    /**
     * Collects Vimeo objects from server and assigns to original news
     *
     * @param news source news objects which will be used for receiving Vimeo videos
     *
     * @return same objects which was in news, with added [ServerVideo.vimeoFullUrl]
     */
    fun createVimeoVideoLinks(news: List<News>): Observable<List<News>> {
        return Observable.create {
            // Blocking network calls run inside create, one per digits-only video, so the
            // subscriber must subscribe on a background scheduler. Items without such videos are
            // passed through untouched.
            val digitsOnlyNews = news.filter { item -> item.vids.map { v -> v.url }.any { it.isDigitsOnly() } }
            digitsOnlyNews.forEach { n ->
                val videoNewsList = n.vids.filter { it.url.isDigitsOnly() }
                videoNewsList.forEach { v ->
                    n.vids[n.vids.indexOf(v)] = ServerVideo(v.id, v.url, VideoService.getVimeoResourceLink(v.url))
                }
            }
            it.onNext(news)
            it.onComplete()
        }
    }

    /**
     * Checks if url addresses YouTube url
     *
     * @param url url passed by user
     *
     * @return [Boolean] [true] if url addresses YouTube, [false] if not
     */
    private fun validateYoutubeUrl(url: String): Boolean {
        val youTubeEmbedMatcher=YOUTUBE_LONG_EMBED_LINK_PATTERN.matcher(url)
        val youTubeWatchMatcher=YOUTUBE_LONG_WATCH_LINK_PATTERN.matcher(url)
        val youTubeShortMatcher=YOUTUBE_SHORT_LINK_PATTERN.matcher(url)
        return youTubeEmbedMatcher.matches()||youTubeWatchMatcher.matches()||youTubeShortMatcher.matches()
    }

    /**
     * Checks if url addresses Vimeo
     *
     * @param url url passed by user
     *
     * @return [Boolean] [true] if url addresses Vimeo, [false] if not
     */
    private fun validateVimeoUrl(url: String): Boolean {
        val vimeoMatcher=VIMEO_LINK_PATTERN.matcher(url)
        return vimeoMatcher.matches()
    }

    /**
     * Creates vimeoview
     *
     * @param videoId vimeo videoId
     *
     * @return vimeo video view
     */
    private fun createVimeoVideoViewIframe(context: Context,videoId:String):View{
        // The iframe height is fixed at 70 dp converted to pixels, and JavaScript is enabled
        // because the Vimeo player requires it.
        val iFrame = "<iframe src=\"https://player.vimeo.com/video/$videoId?title=0&byline=0&portrait=0\" width=\"100%\" height=\"" +
                "${UtilService.dpToPx(context,70)}px\" margin=0 padding=0 frameborder=\"0\""
        val explicitHtml = "<html><body>$iFrame</body></html>"

        val videoView = WebView(context)
        val settings = videoView.getSettings()
        settings.javaScriptEnabled = true

        videoView.loadDataWithBaseURL(null, explicitHtml, "text/html", "utf-8", null)
        return videoView
    }

    /**
     * Creates vimeo video view
     *
     * @param context android context (Activity)
     * @param videoUrl url resource link (*.mp4, *.mkv)
     * @param scrollView scroll view containing the video, locked while in fullscreen
     */
    private fun createVimeoVideoView(context: Context, videoUrl: String,scrollView:LockableScrollView): View {
        //create view from card layout
        val cardView = LayoutInflater.from(context).inflate(R.layout.view_video_card,null) as ViewGroup
        val videoView=cardView.findViewById<UniversalVideoView>(R.id.video_view)
        val mediaController=cardView.findViewById<UniversalMediaController>(R.id.media_controller)
        val loadingText=mediaController.findViewById<TextView>(R.id.loading_text)
        loadingText.setText(R.string.loading)

        videoView.setMediaController(mediaController)
        videoView.setVideoPath(videoUrl)
        mediaController.showLoading()
        // Seeking to 100 ms shows a first frame instead of a black view before playback starts.
        videoView.setOnPreparedListener { player -> player.seekTo(100);mediaController.hideLoading();mediaController.showComplete() }
        //init listeners
        videoView.setVideoViewCallback(object : UniversalVideoView.VideoViewCallback {
            var cachedHeight: Int = 0

            override fun onScaleChange(isFullscreen: Boolean) {
                if (isFullscreen) {
                    val layoutParams = videoView.layoutParams
                    // The inline height is saved so it can be restored when fullscreen is left,
                    // and cachedHeight is only valid after entering fullscreen once.
                    this.cachedHeight = layoutParams.height
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

                    videoView.layoutParams = layoutParams
                    // The delay lets the new layout settle before the card's offset is read. The
                    // card's top is added to its parent's top to get the scroll position, and
                    // scrolling is then locked so the fullscreen video stays in place.
                    scrollView.postDelayed({
                        (cardView.parent as View).top.plus(cardView.top).let {
                            scrollView.smoothScrollTo(0,it)
                            scrollView.setScrollingEnabled(false)
                        }
                    }, 70)
                } else {
                    // Scrolling is unlocked first, so the list is usable again even if restoring
                    // the layout fails.
                    scrollView.setScrollingEnabled(true)
                    val layoutParams = videoView.layoutParams
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = cachedHeight
                    videoView.layoutParams = layoutParams
                }
            }

            override fun onPause(mediaPlayer: MediaPlayer) {
                mediaController.showComplete()
            }

            override fun onStart(mediaPlayer: MediaPlayer) {

            }

            override fun onBufferingStart(mediaPlayer: MediaPlayer) {
            }

            override fun onBufferingEnd(mediaPlayer: MediaPlayer) {
            }
        })

        return cardView
    }

    private fun createYoutubeVideoView(context: Context,lifecycle: Lifecycle?,videoId:String):View{
        // The player only exists after asynchronous initialization, so it is held in a reference
        // that the fullscreen listener, created earlier, can read. It may still be null if
        // fullscreen is requested before init.
        var player = AtomicReference<YouTubePlayer?>()
        val ytView = YouTubePlayerView(context)
        //setting lifecycle
        lifecycle?.addObserver(ytView)
        //tracker for listening to the player state
        val tracker = YouTubePlayerTracker()
        ytView.addFullScreenListener(object:YouTubePlayerFullScreenListener{
            override fun onYouTubePlayerEnterFullScreen() {
                // Fullscreen is shown in a separate activity that resumes from the tracked second.
                // The inline player is paused and its own fullscreen is exited immediately.
                player.get()?.pause()
                VideoFullScreenActivity.start(context,videoId,tracker.currentSecond.toInt())
                ytView.exitFullScreen()
            }

            override fun onYouTubePlayerExitFullScreen() {
            }

        })
        ytView.initialize(object :YouTubePlayerInitListener{
            override fun onInitSuccess(youTubePlayerInit: YouTubePlayer) {
                player.set(youTubePlayerInit)
                player.get()?.addListener(object:AbstractYouTubePlayerListener(){
                    override fun onReady() {
                        // The video is cued without autoplay, starting at 0. The tracker is
                        // attached only after the player is ready, so currentSecond stays 0 until
                        // then.
                        player.get()?.cueVideo(videoId, 0.0F)
                        player.get()?.addListener(tracker)
                    }
                })
            }
        },true)
        return ytView
    }

    /**
     * Gets Vimeo video thumbnail
     *
     * @param url user entered vimeo url
     *
     * @return [Observable] with returned, thumbnail link
     */
    private fun getVimeoVideoThumb(url: String): Observable<String> {
        return Observable.create { emitter ->
            val startIndex = url.indexOf(".com/") + 5
            val id = url.substring(startIndex)
            val reqUrl = "https://vimeo.com/api/v2/video/$id.json"

            val request = Request.Builder()
                    .url(reqUrl)
                    .build()
            val client = OkHttpClient()

            // The call is synchronous, so subscription must happen off the main thread. An
            // IOException thrown here escapes create and is delivered as onError.
            val response = client.newCall(request).execute()
            if (response.isSuccessful) {
                val resp = response.body()!!.string()

                val json = JSONArray(resp)
                // An empty array means the id is unknown, so it is reported as an error rather
                // than completing without a value.
                if (json.length() > 0) {
                    emitter.onNext(json.getJSONObject(0).getString("thumbnail_large"))
                    emitter.onComplete()
                } else {
                    emitter.onError(InternetException("no image"))
                }
            } else {
                response.close()
                emitter.onError(InternetException("network error"))
            }
        }
    }

    private fun getYoutubeVideoThumb(url: String): String {
        // This fallback id is returned unchanged when none of the three patterns match.
        // getVideoThumb only calls this after validateYoutubeUrl succeeds, so at least one pattern
        // matches there.
        var videoId = "12"

        if (YOUTUBE_LONG_EMBED_LINK_PATTERN.matcher(url).matches()) {
            val startIndex = url.indexOf("embed/") + 6
            videoId = url.substring(startIndex).replace("/", "")
        }
        if (YOUTUBE_LONG_WATCH_LINK_PATTERN.matcher(url).matches()) {
            val startIndex = url.indexOf("v=") + 2
            videoId = url.substring(startIndex).replace("/", "")
        }
        if (YOUTUBE_SHORT_LINK_PATTERN.matcher(url).matches()) {
            val startIndex = url.indexOf("be/") + 3
            videoId = url.substring(startIndex).replace("/", "")
        }
        return "https://img.youtube.com/vi/$videoId/default.jpg"
    }

    /**
     * Collects vimeo resource video link
     *
     * @param videoId vimeo video id
     *
     * @return vimeo resource video link (*.mp4,*.mkv) if success, [null] if not
     */
    private fun getVimeoResourceLink(videoId: String): String? {
        val client = OkHttpClient()
        val url ="https://player.vimeo.com/video/%s/config".format(videoId)
        val request = Request.Builder()
                .url(url)
                .build()
        // Any network or JSON failure, including a missing "request", "files" or "progressive"
        // key, is caught and turns into a null result. A non-successful response also falls
        // through to null.
        try {
            val response = client.newCall(request).execute()
            if (response.isSuccessful) {
                val body = response.body()!!.string()
                val json = JSONObject(body)
                var largestLink: String? = null
                var largestHeight = 0
                // Keeps the url of the highest entry whose height is between 1 and 720, in any
                // array order. Entries above 720 or with height 0 are skipped, and null is
                // returned if none qualify.
                json.getJSONObject("request").getJSONObject("files").getJSONArray("progressive").apply {
                    (0 until this.length()).forEach({
                        val currentHeight = this.getJSONObject(it).getInt("height")
                        if (currentHeight > largestHeight && currentHeight <= 720) {
                            largestLink = this.getJSONObject(it).getString("url")
                            largestHeight = currentHeight
                        }
                    })
                }
                return largestLink
            }
            response.close()
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
        return null
    }
}
