/*
 * Shows one news item passed in as a Serializable argument: its title, formatted date, optional
 * author and description, then a gallery of images and video players built in code. onCreate reads
 * the item and logs a view-item analytics event, and onViewCreated fills the text views and builds
 * each gallery block only when its list is non-empty. Images load through Glide, and tapping one
 * opens ImageViewActivity at that image's position. Video views get the view lifecycle and are
 * kept in videoPlayers, which onDestroyView resets. Because news is lateinit, onViewCreated and
 * setupToolbar must run after onCreate has set it.
 */
package com.velderex.ui.fragment.news

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.velderex.R
import com.velderex.model.data.news.News
import com.velderex.ui.activity.media.ImageViewActivity
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.ui.views.LockableScrollView
import com.velderex.util.helpers.click
import com.velderex.util.helpers.getDp
import com.velderex.util.service.VideoService
import java.text.SimpleDateFormat
import java.util.Locale

class NewsDetailedFragment : BaseMvpFragment() {

    /**
     * Formats as day, full month name and four-digit year, with month names in the device's
     * default locale.
     */
    private val newsDateSdf = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
    private var videoPlayers: MutableList<View> = ArrayList()

    private lateinit var news: News

    companion object {
        private const val NEWS_ARG = "news arg"
        const val TAG = "NewsDetailedFragment"

        /**
         * The item travels in the arguments bundle, so it is restored when the system recreates
         * the fragment; onCreate reads it back under NEWS_ARG.
         */
        fun newInstance(news: News): NewsDetailedFragment {
            val bundle = Bundle().apply {
                putSerializable(NEWS_ARG, news)
            }
            return NewsDetailedFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The unchecked cast fails if the fragment was built without newInstance and so has no
        // item under NEWS_ARG.
        news = (arguments?.getSerializable(NEWS_ARG) as News)
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundleOf(
            "content" to "News Detailed",
            "content_type" to "News",
            "item_id" to news.newsId.toString(),
            "Product Id" to news.productId,
        ))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_news_detailed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tvNewsTitle).text = news.title
        requireView().findViewById<TextView>(R.id.tvNewsDate).text = newsDateSdf.format(news.getDate())
        // The author line is hidden for a null, empty or whitespace-only name; a null name still
        // sets the text to an empty string.
        requireView().findViewById<TextView>(R.id.tvNewsAuthor).visibility =
                if (news.authorName.isNullOrBlank()) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvNewsAuthor).text = news.authorName ?: ""

        // The trim predicate strips every character up to the space code, control characters
        // included.
        if (news.shortDescription.trim().isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tvNewsDescription).text = news.shortDescription.trim { it <= ' ' }
        } else {
            requireView().findViewById<TextView>(R.id.tvNewsDescription).visibility = View.GONE
        }

        val imgs = news.imgs
        // Each block is filled only when its list is present and non-empty; an empty list leaves
        // its layout untouched.
        if (imgs.isNullOrEmpty().not()) {
            showImages()
        }

        val vids = news.vids
        if (vids.isNullOrEmpty().not()) {
            showVideos()
        }

        // The gallery heading stays visible if either images or videos exist.
        requireView().findViewById<TextView>(R.id.tvGalleryTitle).visibility =
                if (imgs.isNullOrEmpty() && vids.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun showImages() {
        // Clearing first means a repeat call rebuilds the block instead of appending duplicates.
        requireView().findViewById<LinearLayout>(R.id.vImageBlock).removeAllViewsInLayout()
        news.imgs.forEachIndexed { index, img ->
            val imageView = createImageView(requireContext(), img.url)
            requireView().findViewById<LinearLayout>(R.id.vImageBlock).addView(imageView)
            // The click is scoped to the view lifecycle. The captured index opens the viewer on
            // the tapped image: tapping the third image passes all URLs with index 2.
            imageView.click(viewLifecycleOwner) {
                ImageViewActivity.start(context, news.imgs.map { it.url }, index)
            }
        }
    }

    private fun showVideos() {
        // Returns early without building anything if the fragment is detached.
        val ctx = context ?: return
        requireView().findViewById<LinearLayout>(R.id.vVideoBlock).removeAllViewsInLayout()
        news.vids.forEach { video ->
            val videoPlayer = VideoService.createVideoView(
                    ctx,
                    viewLifecycleOwner.lifecycle,
                    video,
                    requireView().findViewById<LockableScrollView>(R.id.scrollView)
            )
            videoPlayers.add(videoPlayer)
            videoPlayer.apply {
                clearFocus()
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    // Gives the same 10 dp spacing below each player as createImageView gives
                    // below each image.
                    bottomMargin = 10.getDp()
                }
            }
            requireView().findViewById<LinearLayout>(R.id.vVideoBlock).addView(videoPlayer)

        }
        // Scroll back to the top once the added video views have been laid out
        requireView().findViewById<LockableScrollView>(R.id.scrollView).postDelayed({
            // The safe call skips the scroll if the view was destroyed during the 40 ms delay.
            view?.findViewById<LockableScrollView>(R.id.scrollView)?.scrollTo(0, 0)
        }, 40)
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        // The toolbar shows the news title and is added to the given app bar before being
        // returned.
        return provideSimpleToolbar(news.title, appBar, true).also {
            appBar.addView(it)
        }
    }

    private fun createImageView(context: Context, url: String): View {
        return ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                bottomMargin = 10.getDp()
            }
            // With WRAP_CONTENT height, adjustViewBounds lets each image's height follow its
            // aspect ratio at full width.
            adjustViewBounds = true
            // The local placeholder shows right away, and Glide replaces it when the image loads.
            setImageResource(R.drawable.image_placeholder)
            Glide.with(context).load(url)
                    .apply(RequestOptions().fitCenter().placeholder(R.drawable.image_placeholder))
                    .transition(GenericTransitionOptions.with(R.anim.fade_in_glide))
                    .into(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the references are dropped; each player got this view's lifecycle when created, which
        // releases it, and a rebuilt view fills a fresh list in showVideos.
        videoPlayers = mutableListOf()
    }

}
