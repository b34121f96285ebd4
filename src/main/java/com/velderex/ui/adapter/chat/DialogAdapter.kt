/*
 * Lists chat dialogs in a RecyclerView, one card_dialog card per entry, and passes taps to an
 * OnDialogClickListener. For each position the holder fills in the title, the last message, its
 * author and the date. It then draws the avatar, either as an image loaded by Glide or, when
 * avatarText is set, as a plain orange circle with that text on it. Unread dialogs get a tinted
 * background.
 */
package com.velderex.ui.adapter.chat

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.velderex.R
import com.velderex.model.data.chat.Dialog
import com.velderex.util.helpers.click
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.util.Locale

class DialogAdapter(
    private var dialogs: List<Dialog>,
    private var onDialogClickListener: OnDialogClickListener
) : RecyclerView.Adapter<DialogAdapter.DialogViewHolder>() {


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DialogViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.card_dialog, viewGroup, false)
        return DialogViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: DialogViewHolder, position: Int) {
        val dialog = dialogs[position]
        viewHolder.bind(dialog)
        // The handler is set again on every bind, so a recycled card reports the dialog it shows
        // now, not the one it held before.
        viewHolder.itemView.click {
            onDialogClickListener.onDialogClick(dialog)
        }
    }

    override fun getItemCount(): Int = dialogs.size

    class DialogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each holder keeps its own formatter, fixed to the default locale when the holder is
         * created; in an English locale a date renders like "05 Mar".
         */
        private val dateSdf = SimpleDateFormat("dd MMM", Locale.getDefault())
        fun bind(dialog: Dialog) {
            itemView.findViewById<TextView>(R.id.tvDialogTitle).text = dialog.name
            itemView.findViewById<TextView>(R.id.tvDialogLastMessage).text = dialog.lastMessageText
            itemView.findViewById<TextView>(R.id.tvDialogLastName).text = dialog.lastAuthor
            itemView.findViewById<TextView>(R.id.tvDialogLastMessageDate).text = dateSdf.format(dialog.lastDate)

            // Each branch resets the views the other branch sets, because a recycled holder may
            // still carry the previous dialog's avatar text or image.
            if (dialog.avatarText == null) {
                itemView.findViewById<TextView>(R.id.tvDialogAvatar).text = ""
                Glide.with(itemView.context)
                    .load(dialog.avatar)
                    .apply(RequestOptions().placeholder(R.drawable.image_placeholder))
                    .transition(GenericTransitionOptions.with(R.anim.fade_in_glide))
                    .into(itemView.findViewById<CircleImageView>(R.id.ivDialogImage))
            } else {
                // Clearing cancels any Glide load still pending for this view, so an image from an
                // earlier bind can't arrive later and cover the colour circle.
                Glide.with(itemView.context).clear(itemView.findViewById<CircleImageView>(R.id.ivDialogImage))
                itemView.findViewById<CircleImageView>(R.id.ivDialogImage).setImageDrawable(
                    ColorDrawable(Color.parseColor("#FFA414"))
                )
                itemView.findViewById<TextView>(R.id.tvDialogAvatar).text = dialog.avatarText
            }

            // The background is set in both cases, so a recycled card doesn't keep the unread tint
            // from an earlier dialog.
            val backgroundColor = if (dialog.isUnread) {
                Color.parseColor("#FBD69B")
            } else {
                Color.WHITE
            }

            itemView.findViewById<LinearLayout>(R.id.vDialog).setBackgroundColor(backgroundColor)


        }
    }

    /**
     * Implemented by the screen that owns the list; it receives the exact Dialog object bound to
     * the tapped card.
     */
    interface OnDialogClickListener {
        fun onDialogClick(dialog: Dialog)
    }
}
