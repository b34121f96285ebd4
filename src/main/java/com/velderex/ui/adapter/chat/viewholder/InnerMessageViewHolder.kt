/*
 * Binds a text message that has an author, with an optional quoted reply and a tap that reports
 * the message to the listener.
 */
package com.velderex.ui.adapter.chat.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.velderex.R
import com.velderex.model.data.chat.Message
import com.velderex.ui.adapter.chat.MessageActionListener
import com.velderex.util.helpers.click

class InnerMessageViewHolder(
    itemView: View
) : BaseMessageViewHolder(itemView) {
    override fun bind(message: Message, listener: MessageActionListener) = with(itemView) {
        val nbsp = "\u00A0"
        // A null text becomes empty, so the view still shows the eight trailing non-breaking
        // spaces.
        val text = "${message.message ?: ""}${nbsp.repeat(8)}"

        findViewById<TextView>(R.id.tvMessageText).text = text
        findViewById<TextView>(R.id.tvMessageAuthor).text = message.userName

        findViewById<TextView>(R.id.tvMessageDate).text  = timeSdf.format(message.sendtime)

        styleInnerMessageTitle(findViewById<TextView>(R.id.tvMessageAuthor), message.isLeader)

        // A null or non-positive replyTo hides the quote; for example, replyTo 0 gives GONE. Both
        // branches set visibility, so a reused row never shows a stale reply.
        if ((message.replyTo ?: 0) > 0) {
            findViewById<LinearLayout>(R.id.vReply).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvReplyMessageText).text = message.replyMessage
            findViewById<TextView>(R.id.tvReplyMessageAuthor).text = message.replyAuthor
        } else {
            findViewById<LinearLayout>(R.id.vReply).visibility = View.GONE
        }

        // The bubble and its text both get the same handler, so a tap on either one reports
        // onMessageClick.
        listOf<View>(findViewById<LinearLayout>(R.id.vMessage), findViewById<TextView>(R.id.tvMessageText)).forEach {
            it.click {
                listener.onMessageClick(message)
            }
        }
    }
}
