/*
 * Gives the chat message holders a shared base: each subclass fills its row in bind, formats send
 * times with one formatter and styles author names here.
 */
package com.velderex.ui.adapter.chat.viewholder

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velderex.model.data.chat.Message
import com.velderex.ui.adapter.chat.MessageActionListener

import java.text.SimpleDateFormat
import java.util.Locale

abstract class BaseMessageViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(message: Message, listener: MessageActionListener)

    /**
     * Gives 24-hour hours and minutes, e.g. 14:05, in the locale current when the holder is built.
     */
    protected val timeSdf = SimpleDateFormat("HH:mm", Locale.getDefault())

    // Leaders' names are shown bold in orange, everyone else's in regular blue
    fun styleInnerMessageTitle(
        tvAuthor: TextView,
        isLeader: Boolean
    ) {
        // Both branches set colour and weight, so a reused row keeps no style from an earlier
        // message.
        if (isLeader) {
            tvAuthor.setTextColor(Color.parseColor("#d5880d"))
            tvAuthor.setTypeface(null, Typeface.BOLD)
        } else {
            tvAuthor.setTextColor(Color.parseColor("#006ED3"))
            tvAuthor.setTypeface(null, Typeface.NORMAL)
        }
    }
}
