/*
 * Binds an image message that has an author. Glide loads the first image into the rounded view,
 * the time and styled author name are filled in, and a tap opens the viewer with the full image
 * list.
 */
package com.velderex.ui.adapter.chat.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.siyamed.shapeimageview.RoundedImageView
import com.velderex.R
import com.velderex.model.data.chat.Message
import com.velderex.ui.activity.media.ImageViewActivity
import com.velderex.ui.adapter.chat.MessageActionListener
import com.velderex.util.helpers.click

class InnerMessageImageViewHolder(
    itemView: View
) : BaseMessageViewHolder(itemView) {
    override fun bind(message: Message, listener: MessageActionListener) = with(itemView) {

        // An empty images list gives a null model. Because placeholder and error share one
        // drawable, a missing or failed load leaves the placeholder shown.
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
        findViewById<TextView>(R.id.tvMessageAuthor).text = message.userName

        styleInnerMessageTitle(findViewById<TextView>(R.id.tvMessageAuthor), message.isLeader)

        findViewById<LinearLayout>(R.id.vMessage).click {
            // The viewer gets every image, not only the first one shown in the row.
            ImageViewActivity.start(context, message.images)
        }
    }
}
