/*
 * Binds a file message that has an author. The row shows the file's name, send time and author,
 * and a tap on the bubble goes to the listener's file handler.
 */
package com.velderex.ui.adapter.chat.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.velderex.R
import com.velderex.model.data.chat.Message
import com.velderex.ui.adapter.chat.MessageActionListener
import com.velderex.util.helpers.click

class InnerMessageFileViewHolder(
    itemView: View
) : BaseMessageViewHolder(itemView) {
    override fun bind(message: Message, listener: MessageActionListener) = with(itemView) {
        val nbsp = "\u00A0"
        // The files list must not be empty, since first() throws otherwise. For example,
        // 'docs/a.pdf' shows as 'a.pdf' followed by eight non-breaking spaces, and a path without
        // a slash is kept whole.
        val fileName = "${message.files.first().substringAfterLast("/")}${nbsp.repeat(8)}"
        findViewById<TextView>(R.id.tvFileName).text = fileName
        findViewById<TextView>(R.id.tvMessageDate).text  = timeSdf.format(message.sendtime)
        findViewById<TextView>(R.id.tvMessageAuthor).text = message.userName

        styleInnerMessageTitle(findViewById<TextView>(R.id.tvMessageAuthor), message.isLeader)

        findViewById<LinearLayout>(R.id.vMessage).click {
            listener.onFileClick(message)
        }
    }
}
