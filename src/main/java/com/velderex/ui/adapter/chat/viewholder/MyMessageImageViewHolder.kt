/*
 * Binds an image message that has no author. Glide loads the first image, and the time and pending
 * icon are set. A tap opens the viewer with all images, and a long press reports the message to
 * onMessageClick.
 */
package com.velderex.ui.adapter.chat.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.siyamed.shapeimageview.RoundedImageView
import com.velderex.R
import com.velderex.model.data.chat.Message
import com.velderex.ui.activity.media.ImageViewActivity
import com.velderex.ui.adapter.chat.MessageActionListener
import com.velderex.util.helpers.click
import com.velderex.util.helpers.longClick

class MyMessageImageViewHolder(
    itemView: View
) : BaseMessageViewHolder(itemView) {
    override fun bind(message: Message, listener: MessageActionListener) = with(itemView) {

        // With no images the model is null. Because placeholder and error share one drawable, an
        // absent or failed image leaves the placeholder shown.
        Glide
            .with(itemView.context)
            .asBitmap()
            .load(message.images.firstOrNull())
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
            )
            .into(findViewById<RoundedImageView>(R.id.ivAttach))

        findViewById<TextView>(R.id.tvMessageDate).text  = timeSdf.format(message.sendtime)
        // This is set on every bind, so a reused row hides the icon once its message is no longer
        // pending.
        findViewById<ImageView>(R.id.vPending).visibility = if (message.isPending) View.VISIBLE else View.GONE

        findViewById<FrameLayout>(R.id.vMessage).click {
            ImageViewActivity.start(context, message.images)
        }
        findViewById<FrameLayout>(R.id.vMessage).longClick {
            listener.onMessageClick(message)
            true
        }
    }
}
