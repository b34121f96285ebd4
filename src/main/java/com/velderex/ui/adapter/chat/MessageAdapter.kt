/*
 * Shows a chat's messages in a RecyclerView using six card layouts, picked by whether the message
 * is the user's own and whether it carries images or files. getItemViewType sorts each position
 * into one of the type codes. onCreateViewHolder inflates the layout and holder matching that
 * code, and onBindViewHolder passes the message and the shared MessageActionListener to the
 * holder.
 */
package com.velderex.ui.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velderex.R
import com.velderex.model.data.chat.Message
import com.velderex.ui.adapter.chat.viewholder.BaseMessageViewHolder
import com.velderex.ui.adapter.chat.viewholder.InnerMessageFileViewHolder
import com.velderex.ui.adapter.chat.viewholder.InnerMessageImageViewHolder
import com.velderex.ui.adapter.chat.viewholder.InnerMessageViewHolder
import com.velderex.ui.adapter.chat.viewholder.MyMessageFileViewHolder
import com.velderex.ui.adapter.chat.viewholder.MyMessageImageViewHolder
import com.velderex.ui.adapter.chat.viewholder.MyMessageViewHolder

class MessageAdapter(
    private var messages: List<Message>,
    private val listener: MessageActionListener
) :
    RecyclerView.Adapter<BaseMessageViewHolder>() {

    /**
     * These type codes are returned by getItemViewType and read back in onCreateViewHolder. They
     * must stay distinct, because RecyclerView pools recycled holders by this number.
     */
    companion object {
        const val TYPE_MY_MESSAGE = 0
        const val TYPE_MY_MESSAGE_IMAGE = 1
        const val TYPE_MY_MESSAGE_FILE = 2
        const val TYPE_INNER_MESSAGE = 3
        const val TYPE_INNER_MESSAGE_IMAGE = 4
        const val TYPE_INNER_MESSAGE_FILE = 5
    }

    /**
     * viewType is a value that getItemViewType returned. Each of the six codes maps to its own
     * layout and holder class, and any other value throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseMessageViewHolder {
        return when (viewType) {
            TYPE_MY_MESSAGE -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.card_my_message, viewGroup, false)
                MyMessageViewHolder(view)
            }
            TYPE_MY_MESSAGE_IMAGE -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.card_my_message_image, viewGroup, false)
                MyMessageImageViewHolder(view)
            }
            TYPE_MY_MESSAGE_FILE -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.card_my_message_file, viewGroup, false)
                MyMessageFileViewHolder(view)
            }
            TYPE_INNER_MESSAGE -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.card_inner_message, viewGroup, false)
                InnerMessageViewHolder(view)
            }
            TYPE_INNER_MESSAGE_IMAGE -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.card_inner_message_image, viewGroup, false)
                InnerMessageImageViewHolder(view)
            }
            TYPE_INNER_MESSAGE_FILE -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.card_inner_message_file, viewGroup, false)
                InnerMessageFileViewHolder(view)
            }
            else -> throw IllegalArgumentException()
        }
    }


    /**
     * Branches are tried in order, so images win over files. Your own message with both hasImages
     * and hasFiles true gets TYPE_MY_MESSAGE_IMAGE (1), and another person's message with only
     * hasFiles true gets TYPE_INNER_MESSAGE_FILE (5).
     */
    override fun getItemViewType(position: Int) = when {
        messages[position].isMyMessage && messages[position].hasImages -> {
            TYPE_MY_MESSAGE_IMAGE
        }
        messages[position].isMyMessage && messages[position].hasFiles -> {
            TYPE_MY_MESSAGE_FILE
        }
        // Reached only when your own message has neither images nor files, so it gets the plain
        // text card; the branch for other people's messages works the same way.
        messages[position].isMyMessage && !messages[position].hasImages -> {
            TYPE_MY_MESSAGE
        }
        !messages[position].isMyMessage && messages[position].hasImages -> {
            TYPE_INNER_MESSAGE_IMAGE
        }
        !messages[position].isMyMessage && messages[position].hasFiles -> {
            TYPE_INNER_MESSAGE_FILE
        }
        !messages[position].isMyMessage && !messages[position].hasImages -> {
            TYPE_INNER_MESSAGE
        }
        else -> throw IllegalArgumentException()
    }

    /**
     * bind is declared on BaseMessageViewHolder, so one call serves all six holder types.
     */
    override fun onBindViewHolder(viewHolder: BaseMessageViewHolder, position: Int) {
        val message = messages[position]
        viewHolder.bind(message, listener)
    }

    override fun getItemCount(): Int {
        return messages.size
    }

}
