/*
 * Shows contact details. The presenter hands over one ContactsResponse, from which showContacts
 * fills the info text, loads the map image with Glide and builds the contact list. Tapping a
 * contact's email opens a chooser of mail apps with the address and a subject filled in. If
 * starting that throws, an error toast is shown instead.
 */
package com.velderex.ui.fragment.contacts

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.model.data.contact.Contact
import com.velderex.model.network.data.response.ContactsResponse
import com.velderex.presentation.presenter.contacts.ContactsPresenter
import com.velderex.presentation.view.contacts.ContactsView
import com.velderex.ui.adapter.contact.ContactAdapter
import com.velderex.ui.adapter.decoration.VerticalSpaceItemDecoration
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.dp
import com.velderex.util.helpers.showErrorToast
import kotlinx.android.synthetic.main.fragment_contacts.*

class ContactsFragment : BaseMvpFragment(), ContactsView, ContactAdapter.OnContactClickListener {

    companion object {
        const val TAG = "ContactsFragment"

        fun newInstance() = ContactsFragment()
    }

    @InjectPresenter
    lateinit var presenter: ContactsPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_contacts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        rvContacts.apply {
            layoutManager = LinearLayoutManager(context)
            // Adds 25.dp of spacing between rows.
            addItemDecoration(VerticalSpaceItemDecoration(25.dp))
            // With nested scrolling off, a scrolling parent, if there is one, handles the scroll
            // rather than the list.
            isNestedScrollingEnabled = false
        }
    }

    override fun showContacts(contactsResponse: ContactsResponse) {
        // If the fragment has no context, for example after it is detached, nothing on screen is
        // updated.
        val currentContext = context ?: return
        tvContactsInfo.text = contactsResponse.info
        // The map image fades in through the fade_in_glide animation once it has loaded.
        Glide.with(currentContext)
            .load(contactsResponse.mapUrl)
            .transition(GenericTransitionOptions.with(R.anim.fade_in_glide))
            .into(ivContactsMap)
        rvContacts.adapter = ContactAdapter(contactsResponse.contacts, this)
    }

    override fun onContactEmailClick(contact: Contact) {
        val currentContext = context ?: return
        try {
            // ACTION_SENDTO with a mailto URI limits matches to mail apps; the address also goes
            // in EXTRA_EMAIL as an array.
            Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", contact.email, null)).apply {
                putExtra(Intent.EXTRA_EMAIL, arrayOf(contact.email))
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.i_have_question))
                putExtra(Intent.EXTRA_TEXT, "")
                // If no activity can handle the chooser intent, startActivity throws, and the
                // catch below turns that into a toast.
                currentContext.startActivity(Intent.createChooser(this,
                    currentContext.getString(R.string.choose_email_client_)))
            }
        } catch (e: Exception) {
            showErrorToast(R.string.no_mail_client_found)
        }
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val toolbar = provideSimpleToolbar(getString(R.string.contacts), appBar)
        appBar.addView(toolbar)
        return toolbar
    }

}
