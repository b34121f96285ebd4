/*
 * Fills a chat message row from a Message: the text, the formatted send time, a pending marker and
 * an optional quoted reply. Taps on the bubble or its text are passed back through the listener.
 */
package com.velderex.ui.adapter.chat.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velderex.R
import com.velderex.model.data.chat.Message
import com.velderex.ui.adapter.chat.MessageActionListener
import com.velderex.util.helpers.click

class MyMessageViewHolder(itemView: View) : BaseMessageViewHolder(itemView) {

    override fun bind(message: Message, listener: MessageActionListener) {

        // Trailing non-breaking spaces leave room for the date overlay
        itemView.findViewById<TextView>(R.id.tvMessageText).text = "${message.message ?: ""}${"\u00a0".repeat(8)}"

        itemView.findViewById<TextView>(R.id.tvMessageDate).text = timeSdf.format(message.sendtime)

        // Visibility is set in both branches because a reused row may still show the marker from
        // an earlier message.
        itemView.findViewById<ImageView>(R.id.vPending).visibility = if (message.isPending) View.VISIBLE else View.GONE

        // A null replyTo counts as 0, so only a positive id shows the quoted block. Zero or a
        // negative id hides it.
        if ((message.replyTo ?: 0) > 0) {
            itemView.findViewById<LinearLayout>(R.id.vReply).visibility = View.VISIBLE

            itemView.findViewById<TextView>(R.id.tvReplyMessageText).text = message.replyMessage
            itemView.findViewById<TextView>(R.id.tvReplyMessageAuthor).text = message.replyAuthor
        } else {
            itemView.findViewById<LinearLayout>(R.id.vReply).visibility = View.GONE
        }
        // The bubble container and the text view both get the same handler, so a tap on either one
        // reports this message.
        listOf<View>(
            itemView.findViewById<LinearLayout>(R.id.vMessage),
            itemView.findViewById<TextView>(R.id.tvMessageText),
        ).forEach {
            it.click { listener.onMessageClick(message) }
        }
    }
}
