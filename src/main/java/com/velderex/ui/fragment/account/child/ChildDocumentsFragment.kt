/*
 * Shows a checklist of the documents required for one child of a tour order and saves which ones
 * are submitted, together with a free-text comment. When the view is created, it fetches the
 * document list for the product and place, then builds one checkbox row per document, pre-checked
 * from the child's already submitted ids. Every checkbox state is kept in the values map keyed by
 * document id, and the save button sends that map with the comment. On success it posts an update
 * event, stores the new state on the child and finishes the host activity.
 */
package com.velderex.ui.fragment.account.child

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.velderex.App
import com.velderex.R
import com.velderex.model.data.profile.ChildDocuments
import com.velderex.model.data.profile.RealTourChild
import com.velderex.model.data.tour.TourDocument
import com.velderex.model.event.UpdateChildDocumentsEvent
import com.velderex.model.network.tour.TourRepository
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.util.helpers.getDp
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.helpers.showSuccessToast
import com.velderex.util.helpers.click
import com.velderex.util.provider.ErrorProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import ru.terrakok.cicerone.Router

class ChildDocumentsFragment: BaseMvpFragment() {

    @Inject
    lateinit var tourRepository: TourRepository

    @Inject
    lateinit var errorProvider: ErrorProvider

    @Inject
    lateinit var router: Router

    // Document id -> whether the document has been submitted
    private val values = mutableMapOf<String, Boolean>()

    /**
     * Read from the arguments on every access; throws when the arguments are null or hold no
     * child, so the fragment must be created through newInstance.
     */
    val child: RealTourChild
        get() { return arguments?.getParcelable(CHILD_INFO_ARG) ?: throw IllegalArgumentException() }

    val productId: String
        get() { return arguments?.getString(PRODUCT_ID_ARG) ?: throw IllegalArgumentException() }

    /**
     * getLong returns 0 for a missing key, so this throws only when the arguments themselves are
     * null.
     */
    val placeId: Long
        get() { return arguments?.getLong(PLACE_ID_ARG) ?: throw IllegalArgumentException() }

    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        // The toolbar title is the child's full name, taken from the arguments.
        val toolbar = provideSimpleToolbar(child.fullName, appBar, true)
        appBar.addView(toolbar)
        return toolbar
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_child_documents, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts before the save button is wired, but the map is filled only once the
        // asynchronous load succeeds.
        loadTourDocuments()
        requireView().findViewById<Button>(R.id.btSave).click(this) { saveChildDocuments() }
    }

    private fun fillDocuments(documents: List<TourDocument>){
        // Clearing the container first keeps a repeated load from stacking duplicate rows.
        requireView().findViewById<LinearLayout>(R.id.vDocumentsContainer).removeAllViewsInLayout()
        documents.forEach {
            // A spacer goes before every row, including the first, so the list also has a top gap.
            requireView().findViewById<LinearLayout>(R.id.vDocumentsContainer).addView(getSpaceView())
            val view = layoutInflater.inflate(
                R.layout.view_child_document,
                requireView().findViewById(R.id.vDocumentsContainer),
                false
            )
            view.findViewById<CheckBox>(R.id.cbDocument).text = it.title
            view.findViewById<TextView>(R.id.tvDocumentHint).text = it.descr
            view.findViewById<TextView>(R.id.tvDocumentHint).visibility = if (it.descr.isBlank()) View.GONE else View.VISIBLE
            // A child with no docs, or no submitted list, starts with every box unchecked.
            view.findViewById<CheckBox>(R.id.cbDocument).isChecked = child.docs?.submitted?.contains(it.id) ?: false
            // The listener is attached after the initial isChecked is set, so seeding the state
            // does not fire it.
            view.findViewById<CheckBox>(R.id.cbDocument).setOnCheckedChangeListener { buttonView, isChecked -> values[it.id] = isChecked }
            // Recording the initial state means untouched documents are still sent on save, with
            // their seeded value.
            values[it.id] = view.findViewById<CheckBox>(R.id.cbDocument).isChecked
            requireView().findViewById<LinearLayout>(R.id.vDocumentsContainer).addView(view)
        }
        requireView().findViewById<EditText>(R.id.etComment).setText(child.docs?.comment)
    }

    private fun getSpaceView(): View {
        val space = Space(context)
        // A fixed 16 dp tall gap; the width plays no visible role in the vertical container.
        space.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getDp(16))

        return space
    }

    private fun loadTourDocuments() {
        showLoadingDialog()
        tourRepository.getTourDocuments(productId = productId, placeId = placeId)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                closeLoadingDialog()
                fillDocuments(documents = it)
            }, {
                it.printStackTrace()
                closeLoadingDialog()
                // If loading fails there is nothing to edit, so the screen is closed after hiding
                // the dialog.
                router.exit()
            })
    }

    private fun saveChildDocuments() {
        showLoadingDialog()
        val comment = requireView().findViewById<EditText>(R.id.etComment).text.toString()
        tourRepository.saveChildDocuments(child.orderId.toString(), comment, values)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                closeLoadingDialog()
                // In RxJava 2, an exception thrown inside the success consumer is passed to the
                // error consumer below, which shows the error text as a toast.
                if(!it.isSuccessful) throw Exception(it.getErrorStr(context))
                // 2 when every document is submitted, 1 otherwise
                val isAccepted = if (values.all { it.value }) 2 else 1
                // For example, values {a=true, b=false} gives status 1, submitted [a] and a false
                // flag. An empty map counts as all submitted, because all is true on empty input,
                // so it gives status 2.
                val docs = ChildDocuments(isAccepted == 2, values.filter { it.value }.keys.toList(), comment, isAccepted)
                EventBus.getDefault().post(UpdateChildDocumentsEvent(child.id, docs))
                child.docs = docs
                // Writing the child back into the arguments makes later reads of child return the
                // updated docs.
                arguments?.putParcelable(CHILD_INFO_ARG, child)
                showSuccessToast(R.string.data_saved)
                activity?.finish()
            }, {
                closeLoadingDialog()
                // An empty error text produces no toast at all.
                errorProvider.convertExceptionToText(it)
                    .takeIf { text -> text.isNotEmpty() }
                    ?.let { text -> showErrorToast(text, Toast.LENGTH_LONG) }
            })
    }

    companion object {
        const val TAG = "ChildDocumentsFragment"
        const val CHILD_INFO_ARG = "child data arg"
        const val PRODUCT_ID_ARG = "product id arg"
        const val PLACE_ID_ARG = "place id arg"

        fun newInstance(child: RealTourChild, productId: String, placeId: Long): ChildDocumentsFragment {
            val args = Bundle()
            args.putParcelable(CHILD_INFO_ARG, child)
            args.putString(PRODUCT_ID_ARG, productId)
            args.putLong(PLACE_ID_ARG, placeId)
            val fragment = ChildDocumentsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    init {
        // Injecting in init makes the repository, error provider and router ready before any
        // lifecycle callback uses them.
        App.component.inject(this)
    }
}
