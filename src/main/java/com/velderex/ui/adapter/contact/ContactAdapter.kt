/*
 * Shows contacts as cards with avatar, name, position and email, and reports a tapped card's
 * contact to OnContactClickListener. The view holder only fills the views, while onBindViewHolder
 * sets a new click handler on every bind.
 */
package com.velderex.ui.adapter.contact

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.velderex.R
import com.velderex.model.data.contact.Contact
import com.velderex.util.helpers.click
import kotlinx.android.synthetic.main.card_contact.view.*

class ContactAdapter(private val contacts: List<Contact>,
                     private val onContactClickListener: OnContactClickListener) : RecyclerView.Adapter<ContactAdapter.ContactViewHolder>() {

    interface OnContactClickListener {
        fun onContactEmailClick(contact: Contact)
    }

    class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(contact: Contact) {
            with(itemView) {
                // Glide loads contact.avatar asynchronously into ivContact and fades it in with
                // the fade_in_glide animation.
                Glide
                        .with(context)
                        .load(contact.avatar)
                        .transition(GenericTransitionOptions.with(R.anim.fade_in_glide))
                        .into(ivContact)

                tvContactName.text = contact.name
                tvContactPosition.text = contact.position

                tvContactEmail.text = contact.email
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactAdapter.ContactViewHolder {
        return ContactViewHolder(

                LayoutInflater.from(parent.context).inflate(

                        R.layout.card_contact,

                        parent,

                        false

                )

        )

    }

    override fun onBindViewHolder(holder: ContactAdapter.ContactViewHolder, position: Int) {
        val contact = contacts[position]

        holder.bind(contact)

        // The handler is replaced on each bind and captures this position's contact, so a recycled
        // card reports its current contact. The tap covers the whole card, not only the email
        // text.
        holder.itemView.click {
            onContactClickListener.onContactEmailClick(contact)
        }
    }

    override fun getItemCount(): Int {
        return contacts.size
    }

}
