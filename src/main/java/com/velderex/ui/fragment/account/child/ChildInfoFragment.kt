/*
 * Shows one child's details, taken from the fragment arguments, with a block for each parent and
 * buttons that open a chat or the child's documents through the injected router. The child,
 * product id and place id are re-read from the arguments on every access, so the arguments bundle
 * is the shared state. An event-bus subscriber, registered in onCreate and removed in onDestroy,
 * writes updated documents back into that bundle. Later reads, such as the documents button, then
 * see the new docs. Injection runs in init, so the manager and router are set before any lifecycle
 * callback uses them.
 */
package com.velderex.ui.fragment.account.child

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.velderex.App
import com.velderex.R
import com.velderex.Screens
import com.velderex.model.data.profile.Parent
import com.velderex.model.data.profile.RealTourChild
import com.velderex.model.event.UpdateChildDocumentsEvent
import com.velderex.model.manager.MessageManager
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.ui.views.child.ParentInfoView
import com.velderex.util.helpers.getDp
import com.velderex.util.helpers.click

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_child_info.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ru.terrakok.cicerone.Router

class ChildInfoFragment : BaseMvpFragment() {

    @Inject lateinit var messageManager: MessageManager
    @Inject lateinit var router: Router

    /**
     * Re-reads the bundle on each call and throws when the child is absent, so the fragment must
     * be made through newInstance.
     */
    val child: RealTourChild get() = arguments?.getParcelable(CHILD_INFO_ARG) ?: throw IllegalArgumentException()
    val productId: String get() = arguments?.getString(PRODUCT_ID_ARG) ?: throw IllegalArgumentException()
    /**
     * Bundle.getLong returns 0 for a missing key, so this only throws when the whole arguments
     * bundle is null.
     */
    val placeId: Long get() = arguments?.getLong(PLACE_ID_ARG) ?: throw IllegalArgumentException()

    companion object {

        const val TAG: String = "ChildInfoFragment"
        const val CHILD_INFO_ARG = "child data arg"
        const val PRODUCT_ID_ARG: String = "product id arg"
        const val PLACE_ID_ARG: String = "place id arg"

        // Packs the child, product id and place id under the three keys the getters above read.
        fun newInstance(child: RealTourChild, productId: String, placeId: Long): ChildInfoFragment =
            ChildInfoFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(CHILD_INFO_ARG, child)
                    putString(PRODUCT_ID_ARG, productId)
                    putLong(PLACE_ID_ARG, placeId)
                }
            }

    }

    init {
        App.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the fragment receives document updates
        // even while its view is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_child_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = child
        vChildInfo.setup(data.firstname, data.lastname, data.middlename, data.birthday)
        fillParents(data.parents)
        // The child is read again at click time rather than captured from data, so it reflects any
        // documents update applied since the view was built.
        btChatButton.click(this) {
            router.navigateTo(Screens.DialogFragmentScreen(messageManager.addDialogWithParent(
                child.fullName, child.orderId.toString())))
        }
        btDocumentsButton.click(this) {
            // Passes the current child, product id and place id on to the documents screen.
            router.navigateTo(Screens.Activity.TourChildDocumentsFragmentScreen(child, productId, placeId))
        }
    }

    /**
     * Delivered on the main thread so the arguments bundle is changed on the same thread that
     * reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChildDocsUpdatedEvent(event: UpdateChildDocumentsEvent) {
        // Events for other children are ignored.
        if (child.id == event.childId) {
            child.docs = event.childDocuments
            // Stores the changed child back under the same key, so later reads of child carry the
            // new docs.
            arguments?.putParcelable(CHILD_INFO_ARG, child)
        }
    }

    private fun fillParents(parents: List<Parent>) {
        // Skipped entirely when the fragment has no context, leaving the container as it was.
        context?.let { context ->
            vParentContainer.removeAllViewsInLayout()
            // Each parent adds four views: space, info view, space, separator. For example, two
            // parents give eight children, titled with suffixes 1 and 2, because the index is
            // shifted by one.
            parents.forEachIndexed { i, parent ->
                vParentContainer.addView(getSpaceView())
                val v = ParentInfoView(context)
                v.updateTitle(getString(R.string.parent_data) + " " + (i + 1))
                v.setup(parent)
                vParentContainer.addView(v)
                vParentContainer.addView(getSpaceView())
                vParentContainer.addView(getSeparatorView())
            }
        }
    }

    /**
     * Vertical gap 22 dp tall, used above and below each parent block.
     */
    private fun getSpaceView() = Space(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            22.getDp())
    }

    /**
     * Full-width 1 dp grey line closing each parent block.
     */
    private fun getSeparatorView() = View(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            1.getDp())
        setBackgroundColor(Color.parseColor("#CCCCCC"))
    }

    /**
     * The toolbar title is the child's full name, and the built toolbar is added into the supplied
     * app bar.
     */
    override fun setupToolbar(appBar: AppBarLayout): Toolbar =
        provideSimpleToolbar(child.fullName, appBar, true).also {
            appBar.addView(it)
        }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
