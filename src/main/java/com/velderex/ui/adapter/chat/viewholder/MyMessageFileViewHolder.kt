/*
 * Binds a file message that has no author line. It shows the file name, the send time and a
 * pending icon while isPending is true. A tap opens the file, and a long press reports the message
 * instead.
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
import com.velderex.util.helpers.longClick

class MyMessageFileViewHolder(
    itemView: View
) : BaseMessageViewHolder(itemView) {
    override fun bind(message: Message, listener: MessageActionListener) = with(itemView) {
        val nbsp = "\u00A0"
        // As in the other file holder, files must not be empty, and only the part after the last
        // slash is shown.
        val fileName = "${message.files.first().substringAfterLast("/")}${nbsp.repeat(8)}"
        findViewById<TextView>(R.id.tvFileName).text = fileName
        findViewById<TextView>(R.id.tvMessageDate).text  = timeSdf.format(message.sendtime)
        findViewById<ImageView>(R.id.vPending).visibility = if (message.isPending) View.VISIBLE else View.GONE

        findViewById<LinearLayout>(R.id.vMessage).click {
            listener.onFileClick(message)
        }
        findViewById<LinearLayout>(R.id.vMessage).longClick {
            listener.onMessageClick(message)
            true
        }
    }
}
