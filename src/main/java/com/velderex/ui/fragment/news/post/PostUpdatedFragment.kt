/*
 * Shows a confirmation screen after a post is saved, then finishes the hosting activity after a
 * two-second delay. A single boolean argument, set by newInstance and read through isUpdate, picks
 * "updated" or "created" wording for both the message text and the toolbar title.
 */
package com.velderex.ui.fragment.news.post

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.ui.fragment.BaseMvpFragment

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class PostUpdatedFragment : BaseMvpFragment() {

    companion object {
        const val TAG = "PostUpdatedFragment"

        private const val IS_UPDATE_ARG = "is update"

        /**
         * Use this factory instead of the bare constructor, because isUpdate throws when arguments
         * are null.
         */
        fun newInstance(isUpdate: Boolean): PostUpdatedFragment =
            PostUpdatedFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_UPDATE_ARG, isUpdate)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_post_updated, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tvText: TextView = requireView().findViewById(R.id.tvPostUpdateText)

        tvText.text = if (isUpdate) {
            getString(R.string.post_updated_successfully)
        } else {
            getString(R.string.post_created_successfully)
        }

        // Close the screen after two seconds, also if the timer fails
        Completable
            .timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .compose(bindToLifecycle<Any>())
            .subscribe({ closeActivity() }, { closeActivity() })
    }

    /**
     * If the fragment has no activity when the timer fires, activity is null and nothing happens.
     */
    private fun closeActivity() {
        activity?.finish()
    }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar? {
        val titleId = if (isUpdate) R.string.post_updated else R.string.post_created
        // The toolbar built from the chosen title is added to appBar before it is returned.
        return provideSimpleToolbar(getString(titleId), appBar, false).also {
            appBar.addView(it)
        }
    }

    /**
     * Re-read on every access. A bundle without the key gives false, which shows the created
     * wording.
     */
    private val isUpdate: Boolean
        get() = arguments?.getBoolean(IS_UPDATE_ARG) ?: throw IllegalArgumentException()
}
