/*
 * Lists news items as cards showing title, trimmed short description, formatted date and, for
 * image-only news, a row of tappable thumbnails. The adapter holds the list and the user type;
 * onBindViewHolder leaves filling the card to NewsViewHolder.bind and wires the row and its more
 * button to the OnNewsClickListener. setItems swaps the whole list, while removeNewsWithId deletes
 * one item and rebinds the rows after it. Those rows need rebinding because the more button's
 * visibility depends on row position as well as user type and news id.
 */
package com.velderex.ui.adapter.news

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.velderex.R
import com.velderex.model.constant.UserType
import com.velderex.model.data.news.News
import com.velderex.ui.activity.media.ImageViewActivity
import com.velderex.util.helpers.click
import com.velderex.util.helpers.dp
import kotlinx.android.synthetic.main.card_news.view.*
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * newsList is the caller's own list object, so removeNewsWithId also removes the item from that
 * list.
 */
class NewsAdapter(
    private var newsList: MutableList<News>,
    private val userType: Int,
    private val onNewsClickListener: OnNewsClickListener
): RecyclerView.Adapter<NewsAdapter.NewsViewHolder>() {
    companion object {
        /**
         * Width and height of each thumbnail, in dp.
         */
        private const val IMAGE_SIZE_DP = 70
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): NewsViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.card_news, viewGroup, false)
        return NewsViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: NewsViewHolder, position: Int) {
        val news = newsList[position]
        with(viewHolder.itemView) {
            viewHolder.bind(news, userType, position)
            // Click handlers are set on every bind, so a recycled row calls back with the news it
            // now shows rather than the one it showed before.
            click { onNewsClickListener.onNewsClick(news) }
            btMore.click { onNewsClickListener.onMoreBtnClick(news) }
        }
    }

    override fun getItemCount() = newsList.size

    interface OnNewsClickListener {
        fun onNewsClick(news: News)
        fun onMoreBtnClick(news: News)
    }

    fun setItems(news: MutableList<News>) {
        newsList = news
        // Refreshes every row at once, since no per-item difference is worked out.
        notifyDataSetChanged()
    }

    fun removeNewsWithId(newsId: Long) {
        // single throws if no item has this id, or if more than one has it.
        val news = newsList.single { it.newsId == newsId }
        val i = newsList.indexOf(news)
        newsList.removeAt(i)
        // With five items and the match at index 1, row 1 is removed and rows 1 to 3 of the
        // shortened list are rebound.
        notifyItemRemoved(i)
        // Later rows move up; they are rebound, as the menu button depends on the position.
        notifyItemRangeChanged(i, newsList.size - i)
    }

    class NewsViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * One formatter per holder, reused on each bind; the month is written out in full in the
         * device locale.
         */
        private val newsDateSdf = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())

        fun bind(news: News, userType: Int, pos: Int) {
            with(itemView) {
                tvNewsTitle.text = news.title
                tvNewsDescription.text = news.shortDescription.trim()
                tvNewsDate.text = newsDateSdf.format(news.date)
                tvNewsDescription.visibility = if (news.shortDescription.isEmpty()) View.GONE else View.VISIBLE
                if (isLeader(userType)) {
                    // Leaders always see the menu on the first two rows, except when the first row
                    // has id 0; beyond those rows it is shown only for ADMIN and TOUR_LEADER, so
                    // LEADER loses it there.
                    btMore.visibility = when {
                        // For a LEADER, row 0 shows the menu unless its id is 0, row 1 always
                        // shows it, and row 3 hides it; an ADMIN or TOUR_LEADER also sees it on
                        // row 3.
                        pos == 0 && news.newsId == 0L -> View.GONE
                        pos == 0                      -> View.VISIBLE
                        pos == 1                      -> View.VISIBLE
                        else                          -> if (isTourLeaderOrAdmin(userType)) View.VISIBLE
                                                                else View.GONE
                    }
                } else {
                    // Any user type outside the leader set never gets the menu.
                    btMore.visibility = View.GONE
                }

                // Image thumbnails are shown only for image-only news without a description
                if (news.shortDescription.isNullOrEmpty() &&
                    news.imgs.isNotEmpty() &&
                    news.vids.isEmpty()) {
                    // A recycled holder may still hold thumbnails from an earlier item, so they
                    // are cleared before this item's images are added.
                    vImageBlock.removeAllViewsInLayout()
                    vImageBlock.visibility = View.VISIBLE
                    news.imgs.forEachIndexed { i, image ->
                        with (context) {
                            val iv = createImageView(this, image.url)
                            // Each thumbnail opens the viewer with every image URL of this news,
                            // starting at its own index, so tapping the third thumbnail passes
                            // index 2.
                            iv.click { ImageViewActivity.start(this, news.imgs.map { it.url }, i) }
                            vImageBlock.addView(iv)
                        }
                    }
                } else {
                    // The block is only hidden here; its old thumbnails are removed at the next
                    // image-only bind.
                    vImageBlock.visibility = View.GONE
                }
            }
        }

        /**
         * Builds a square ImageView of IMAGE_SIZE_DP per side, sized through the dp helper with a
         * right margin of 10.dp, and has Glide load the URL into it center-cropped, with a
         * placeholder and a fade-in transition. It returns the view for the caller to add to the
         * image block.
         */
        private fun createImageView(context: Context, url: String): View {
            return with(ImageView(context)) {
                layoutParams = LinearLayout.LayoutParams(IMAGE_SIZE_DP.dp, IMAGE_SIZE_DP.dp).apply {
                    rightMargin = 10.dp
                }
                adjustViewBounds = true

                Glide.with(context)
                    .load(url)
                    .apply(RequestOptions().centerCrop().placeholder(R.drawable.image_placeholder))
                    .transition(GenericTransitionOptions.with(R.anim.fade_in_glide))
                    .into(this)

                this
            }
        }

        /**
         * ADMIN, LEADER and TOUR_LEADER count as leaders; isTourLeaderOrAdmin is the narrower set
         * without LEADER.
         */
        private fun isLeader(userType: Int): Boolean {
            return (userType == UserType.ADMIN
                || userType == UserType.LEADER
                || userType == UserType.TOUR_LEADER)
        }

        /**
         * Consulted only for rows after the first two.
         */
        private fun isTourLeaderOrAdmin(userType: Int): Boolean {
            return (userType == UserType.ADMIN
                || userType == UserType.TOUR_LEADER)
        }
    }
}
