/*
 * Shows the active disease list for one product and place. Search text is debounced and sent to a
 * DiseaseJournalPresenter built with false as its third argument, and the fragment renders each
 * list it receives. Disease taps and the adapter's archive callback are forwarded to the
 * presenter. The toolbar is inflated from its own layout and has a back arrow that finishes the
 * host activity. Its add button is shown only when the user's local blocking settings permit
 * managing diseases, so the presenter must already be injected when setupToolbar runs.
 */
package com.velderex.ui.fragment.disease.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.appbar.AppBarLayout
import com.velderex.R
import com.velderex.model.data.doctor.Disease
import com.velderex.presentation.presenter.disease.list.DiseaseJournalPresenter
import com.velderex.presentation.view.disease.DiseaseJournalView
import com.velderex.ui.adapter.disease.DiseaseAdapter
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.click
import com.jakewharton.rxbinding3.widget.textChanges

import java.util.concurrent.TimeUnit

class DiseaseJournalFragment : BaseMvpFragment(), DiseaseJournalView, DiseaseAdapter.OnDiseaseClickListener {

    companion object {
        const val TAG = "DiseaseJournalFragment"
        private const val PRODUCT_ID_ARG = "product id arg"
        private const val PLACE_ID_ARG = "place id arg"

        /**
         * Both values go into the arguments bundle so that providePresenter can read them through
         * productId and placeId.
         */
        fun newInstance(productId: String, placeId: Int): DiseaseJournalFragment {
            return DiseaseJournalFragment().apply {
                arguments = Bundle().apply {
                    putString(PRODUCT_ID_ARG, productId)
                    putInt(PLACE_ID_ARG, placeId)
                }
            }
        }
    }

    @InjectPresenter
    lateinit var presenter: DiseaseJournalPresenter

    /**
     * The product id and place id come from the arguments, and a missing product id throws
     * IllegalArgumentException.
     */
    @ProvidePresenter
    fun providePresenter(): DiseaseJournalPresenter {
        return DiseaseJournalPresenter(productId, placeId, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_disease_journal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rvDisease).layoutManager =
                LinearLayoutManager(context)

        // Uses the same pipeline as the archive list. The initial text and each later edit pass
        // through a 600 ms debounce, so only the query left standing after a pause reaches
        // onSearchQueryChanged.
        requireView().findViewById<EditText>(R.id.etDiseaseSearch).textChanges()
            .compose(bindToLifecycle())
            .map { it.toString() }
            .debounce(600, TimeUnit.MILLISECONDS)
            .subscribe { presenter.onSearchQueryChanged(it) }

    }

    /**
     * Replaces any previous adapter with a new one built over the list the presenter supplied.
     */
    override fun showDiseaseList(diseaseList: List<Disease>) {
        requireView().findViewById<RecyclerView>(R.id.rvDisease).adapter =
            DiseaseAdapter(diseaseList, this)
    }

    override fun onDiseaseClick(disease: Disease) {
        presenter.onDiseaseClick(disease)
    }

    /**
     * Forwards the adapter's archive callback without handling it here.
     */
    override fun onArchiveClick() {
        presenter.onDiseaseArchiveClick()
    }

    @get:Throws(IllegalArgumentException::class)
    val productId: String
        get() = arguments?.getString(PRODUCT_ID_ARG, null) ?: throw IllegalArgumentException()

    /**
     * A missing key yields 0 rather than an exception, so only a null arguments bundle throws.
     */
    @get:Throws(IllegalArgumentException::class)
    val placeId: Int
        get() = arguments?.getInt(PLACE_ID_ARG) ?: throw IllegalArgumentException()

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val toolbar =
            inflateToolbar(R.layout.toolbar_disease_journal, appBar)

        toolbar.findViewById<View>(R.id.back_arrow).click(this) {
            activity?.finish()
        }

        // Visibility is decided once, when the toolbar is built, so a later change to
        // isManageDiseasePermitted has no effect until setupToolbar runs again. If injection has
        // not happened yet, reading presenter here throws UninitializedPropertyAccessException.
        toolbar.findViewById<View>(R.id.btAdd).apply {
            visibility =
                if (presenter.userPreferences.userLocalBlocking.isManageDiseasePermitted) View.VISIBLE else View.GONE
            click(this@DiseaseJournalFragment) {
                presenter.onAddDiseaseClick()
            }
        }
        appBar.addView(toolbar)
        return toolbar
    }

}
