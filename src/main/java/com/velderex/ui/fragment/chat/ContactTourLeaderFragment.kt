/*
 * Lets the user write a message to the tour leader and send it through the user repository. Views
 * are wired in onViewCreated: text changes toggle the send button, and a click starts the request.
 * Each click shows a loading dialog, sends the request on an IO thread and handles the result on
 * the main thread. Both the success and failure paths close the dialog and end in a toast, and a
 * successful send also switches the menu to the tours tab.
 */
package com.velderex.ui.fragment.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.model.exception.InternetException
import com.velderex.model.interactor.menu.MenuInteractor
import com.velderex.model.manager.InjectionManager
import com.velderex.model.network.user.UserRepository
import com.velderex.ui.activity.menu.MenuActivity
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.addTextChangedListener
import com.velderex.util.helpers.click
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.helpers.showSuccessToast
import com.velderex.util.provider.ErrorProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_contact_tour_leader.view.*
import javax.inject.Inject

class ContactTourLeaderFragment : BaseMvpFragment() {

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var errorProvider: ErrorProvider

    @Inject
    lateinit var menuInteractor: MenuInteractor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here so that all three lateinit fields are set before onViewCreated or
        // any click reads them.
        InjectionManager.getMenuComponent().inject(this)
        // The soft-input mode is set on the host activity's window, so it also applies to whatever
        // that window shows after this fragment.
        activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contact_tour_leader, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view!!.btSendMessage.click {
            onSendMessageBtnClicked()
        }
        this.view!!.etLeaderMessage.addTextChangedListener {
            // A message of exactly 15 characters keeps the button disabled, and typing a 16th
            // character enables it.
            after {
                // sending is allowed only for messages longer than 15 characters
                this@ContactTourLeaderFragment.view!!.btSendMessage.isEnabled = it.length > 15
            }
        }
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar? {
        val text = getString(R.string.contact_lead)
        //set simple title
        val toolbar = provideSimpleToolbar(text, appBar)
        appBar.addView(toolbar)
        return toolbar
    }

    fun onSendMessageBtnClicked() {
        val message = view!!.etLeaderMessage.text.toString()

        showLoadingDialog()

        // bindToLifecycle ties the subscription to the fragment's lifecycle, so a response that
        // arrives after the view is gone does not reach these callbacks.
        userRepository.contactTourLeader(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe ({ response ->
                    if (response.isSuccessful) {
                        closeLoadingDialog()
                        showSuccessToast(R.string.message_successfully_sent)
                        // After a successful send the menu switches to the tours tab.
                        menuInteractor.selectTab(MenuActivity.TOURS_TAB)
                    } else {
                        val errorStr = response.getErrorStr(context)
                        // A throw inside the success lambda is caught by RxJava and passed to the
                        // error lambda below, so server errors share the same dialog-closing and
                        // toast path as network failures.
                        throw InternetException(errorStr)
                    }
                }, { e ->
                    closeLoadingDialog()
                    val errorStr = errorProvider.convertExceptionToText(e)
                    // If the converted text is empty, the dialog is still closed but no toast is
                    // shown.
                    if (errorStr.isNotEmpty()) showErrorToast(errorStr, Toast.LENGTH_LONG)
                })
    }

    companion object {
        /**
         * No arguments or bundle are set, so every instance starts with an empty message field.
         */
        fun newInstance(): ContactTourLeaderFragment {
            return ContactTourLeaderFragment()
        }
    }

}
