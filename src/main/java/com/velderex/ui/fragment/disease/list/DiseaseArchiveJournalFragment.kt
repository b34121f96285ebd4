/*
 * Shows an archived disease list for one product and place. Search text is debounced and sent to a
 * DiseaseJournalPresenter, and the fragment renders whatever list the presenter pushes back. The
 * presenter is built in providePresenter from the two arguments that newInstance stores in the
 * bundle, with true as its third argument. Taps on list items go to the presenter through the
 * adapter listener. The app bar it is given gets a plain titled toolbar.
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
import com.velderex.ui.adapter.disease.DiseaseArchiveAdapter
import com.velderex.ui.fragment.BaseMvpFragment
import com.jakewharton.rxbinding3.widget.textChanges

import java.util.concurrent.TimeUnit

class DiseaseArchiveJournalFragment : BaseMvpFragment(), DiseaseJournalView, DiseaseArchiveAdapter.OnDiseaseClickListener {

    companion object {
        const val TAG = "DiseaseArchiveJournalFragment"
        private const val PRODUCT_ID_ARG = "product id arg"
        private const val PLACE_ID_ARG = "place id arg"

        /**
         * Stores both values in the arguments bundle, where productId and placeId read them back
         * when the presenter is built.
         */
        fun newInstance(productId: String, placeId: Int): DiseaseArchiveJournalFragment {
            return DiseaseArchiveJournalFragment().apply {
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
     * Reads productId and placeId, so it throws IllegalArgumentException unless a product id was
     * stored in the arguments, as newInstance does.
     */
    @ProvidePresenter
    fun providePresenter(): DiseaseJournalPresenter {
        return DiseaseJournalPresenter(productId, placeId, true)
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

        // textChanges emits the current text on subscription and again on each edit. Debounce
        // forwards a query only after 600 ms with no further change, so quickly typing three
        // characters yields one call with the full text rather than three calls.
        requireView().findViewById<EditText>(R.id.etDiseaseSearch).textChanges()
            .compose(bindToLifecycle())
            .map { it.toString() }
            .debounce(600, TimeUnit.MILLISECONDS)
            .subscribe { presenter.onSearchQueryChanged(it) }

    }

    /**
     * Each call installs a new adapter over the given list, replacing the previous adapter rather
     * than updating it.
     */
    override fun showDiseaseList(diseaseList: List<Disease>) {
        requireView().findViewById<RecyclerView>(R.id.rvDisease).adapter =
            DiseaseArchiveAdapter(diseaseList, this)
    }

    override fun onDiseaseClick(disease: Disease) {
        presenter.onDiseaseClick(disease)
    }

    @get:Throws(IllegalArgumentException::class)
    val productId: String
        get() = arguments?.getString(PRODUCT_ID_ARG, null) ?: throw IllegalArgumentException()

    /**
     * getInt returns 0 for a missing key, so this throws only when there is no arguments bundle at
     * all. productId also throws when its key is absent.
     */
    @get:Throws(IllegalArgumentException::class)
    val placeId: Int
        get() = arguments?.getInt(PLACE_ID_ARG) ?: throw IllegalArgumentException()

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val toolbar =
            provideSimpleToolbar(getString(R.string.disease_archive), appBar, true)
        appBar.addView(toolbar)
        return toolbar
    }

}
