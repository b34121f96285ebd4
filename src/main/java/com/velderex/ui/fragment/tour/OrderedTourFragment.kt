/*
 * Shows the details of one ordered tour that is passed in through the fragment arguments: its
 * image, title, important description, the matching place, a status button and a list of tour
 * activities. Tapping an activity opens the screen for that activity. onCreate reads the tour,
 * copies the user's status from preferences and logs an analytics event. onViewCreated then fills
 * every view through bindView. Between onStart and onStop the fragment listens on the EventBus for
 * ActivityFinishedEvent, marks the matching activity as sent in the shared tour object and
 * rebuilds the activity rows. The tour object is changed in place by the event handler and by
 * fillPlaceView, so later redraws show those changes.
 */
package com.velderex.ui.fragment.tour

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.velderex.R
import com.velderex.Screens
import com.velderex.model.data.tour.Activity
import com.velderex.model.data.tour.OrderedTour
import com.velderex.model.event.ActivityFinishedEvent
import com.velderex.model.interactor.menu.MenuInteractor
import com.velderex.model.manager.InjectionManager
import com.velderex.model.manager.MessageManager
import com.velderex.model.preference.UserPreferences
import com.velderex.ui.adapter.tour.TourAdapter
import com.velderex.ui.fragment.BaseMvpFragment
import com.velderex.ui.views.tour.TourActivityView
import com.velderex.util.helpers.getDp
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.showWarningToast

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ru.terrakok.cicerone.Router

class OrderedTourFragment: BaseMvpFragment() {
    
    companion object {
        const val TAG = "CatalogTourFragment"
        
        const val TOUR_ARG = "tour arg"
        
        /**
         * Stores the tour as a Serializable under TOUR_ARG, the same key onCreate reads back. The
         * fragment must be created through this factory, because onCreate casts the argument to a
         * non-null OrderedTour.
         */
        fun newInstance(orderedTour: OrderedTour): OrderedTourFragment {
            val args = Bundle()
            args.putSerializable(TOUR_ARG, orderedTour)
            
            val fragment = OrderedTourFragment()
            fragment.arguments = args
            
            return fragment
        }
    }//--------------------------------------------------------------------------------------------

    /**
     * Set once in onCreate and read by every later method. Its activity and description fields are
     * changed in place after binding.
     */
    private lateinit var tour: OrderedTour

    /**
     * userStatus and isLeader are copied from the locally stored user in onCreate.
     */
    private var userStatus = 0

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var menuInteractor: MenuInteractor

    @Inject
    lateinit var messageManager: MessageManager

    @Inject
    lateinit var userPreferences: UserPreferences

    private var isLeader: Boolean = false

    init {
        InjectionManager.menuComponent.inject(this)
    }//--------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // If the arguments or the tour entry are missing, the cast to the non-null OrderedTour
        // throws.
        tour = arguments?.getSerializable(TOUR_ARG) as OrderedTour
        val user = userPreferences.getUserLocalBlocking()
        userStatus = user.userStatus
        isLeader = user.isLeader
        // Firebase
        Firebase.analytics.logEvent("view_item", bundleOf(
            "content" to "Ordered Tour Detailed",
            "content_type" to "Ordered Tour",
            "item_id" to tour.productId.toString()
        ))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ordered_tour, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindView()
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits delivery to the started state.
        // Because the subscriber is sticky, the latest ActivityFinishedEvent posted while the
        // fragment was stopped is delivered as soon as it registers again. The view already exists
        // by onStart, so fillActivities can use requireView.
        EventBus.getDefault().register(this)
    }

    /**
     * Runs on the main thread. For example, an event with orderId 42 for a tour with orderId 42
     * and activityType equal to the invoice type marks the invoice activity as sent. single
     * requires exactly one activity of that type. The event's specific replaces the stored one
     * only when it is non-null. Finally the rows are rebuilt so the activity shows the green tick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onActivityFinishedEvent(event: ActivityFinishedEvent) {
        if (event.orderId == tour.orderId) {
            tour.activities.single {
                it.type.toLong() == event.activityType
            }.apply {
                this.isSend = true
                event.specific?.let {
                    this.specific = it
                }
            }
            fillActivities()
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The toolbar is titled with titleFirst and is added to the app bar here, before it is
     * returned.
     */
    override fun setupToolbar(appBar: AppBarLayout): Toolbar {
        val toolbar = provideSimpleToolbar(tour.titleFirst, appBar, true)
        appBar.addView(toolbar)
        return toolbar
    }//--------------------------------------------------------------------------------------------

    /**
     * The activity types here must match the ones used for icons in fillActivities; an unknown
     * type is ignored on click.
     */
    private fun onActivityClick(activity: Activity) {
        // The card payment and invoice branches look the activity up again by type in
        // tour.activities instead of using the clicked one. They navigate only when that activity
        // has specific data; otherwise the tap does nothing. Types not listed here fall through
        // without any action.
        when (activity.type) {
            // English test
            Activity.TYPE_ENGLISH_TEST -> {
                // isInNewActivity is set to true for the English test, group list, child list and
                // disease journal screens only.
                router.navigateTo(Screens.EnglishTestInfoFragmentScreen(tour.orderId).also {
                    it.isInNewActivity = true
                })
            }
            // Bank card payment
            Activity.TYPE_PAY_WITH_CARD -> {
                // The payment screen gets the specific URL and the orderId converted to Int.
                getActivityByType(tour.activities, Activity.TYPE_PAY_WITH_CARD.toLong())?.specific?.let { specific ->
                    router.navigateTo(Screens.Activity.PayCardFragmentScreen(specific.url, tour.orderId.toInt()))
                }
            }
            // Invoice
            Activity.TYPE_INVOICE -> {
                getActivityByType(tour.activities, Activity.TYPE_INVOICE.toLong())?.specific?.let { specific ->
                    router.navigateTo(Screens.Activity.InvoiceFragmentScreen(specific.url))
                }
            }
            // Picking clubs
            Activity.TYPE_SELECT_CLUB -> {
                // Passes the ids of the clubs in specific, or an empty list when specific or its
                // club list is null.
                router.navigateTo(Screens.Activity.SelectClubsFragmentScreen(
                    tour.orderId, activity.specific?.clubs?.map { it.clubId } ?: emptyList()))
            }
            // Group preferences
            Activity.TYPE_GROUP_PREFERENCES -> {
                // Passes the stored group ids, or an empty ArrayList when specific or groupIds is
                // null.
                router.navigateTo(Screens.Activity.GroupPreferencesFragmentScreen(
                    tour.orderId, activity.specific?.groupIds ?: arrayListOf()))
            }
            // Chat with the tour head
            Activity.TYPE_CONTACT_LEADER -> {
                // The dialog screen is built from the value returned by addDialogWithLeader for
                // the tour head's name and id.
                router.navigateTo(Screens.DialogFragmentScreen(
                    messageManager.addDialogWithLeader(tour.head.name, tour.head.id)))
            }
            // Certificate
            Activity.TYPE_CERTIFICATE -> {
                router.navigateTo(Screens.Activity.CertificateFragmentScreen(tour.orderId))
            }
            // Groups of the tour
            Activity.TYPE_GROUP_LIST -> {
                router.navigateTo(Screens.Activity.TourGroupListFragmentScreen(tour.productId, tour.placeId.toInt()).also {
                    it.isInNewActivity = true
                })
            }
            // Own group
            Activity.TYPE_CHILD_LIST -> {
                // Only a positive groupId opens the child list. Zero or a negative value shows a
                // warning toast instead.
                if (tour.groupId > 0) {
                    router.navigateTo(Screens.Activity.TourChildListFragmentScreen(tour.productId, tour.placeId.toInt(),
                        tour.groupId).also {
                        it.isInNewActivity = true
                    })
                } else {
                    showWarningToast(R.string.no_group_id_associated)
                }
            }
            // Disease journal
            Activity.TYPE_DISEASE_JOURNAL -> {
                router.navigateTo(Screens.DiseaseJournalFragmentScreen(tour.productId, tour.placeId.toInt())
                    .also {
                        it.isInNewActivity = true
                    })
            }
        }
    }//--------------------------------------------------------------------------------------------

    /**
     * Returns null only when the list itself is null. Otherwise single throws if no activity, or
     * more than one activity, has the type. Types are compared as Long, matching how the event
     * handler compares them.
     */
    private fun getActivityByType(activities: List<Activity>?, type: Long): Activity? {
        activities ?: return null
        return activities.single { it.type.toLong() == type }
    }//--------------------------------------------------------------------------------------------

    /**
     * fillPlaceView must run before the description text is set, because it may replace an empty
     * importantDescription with the stub string that is then shown below.
     */
    private fun bindView() {
        loadTourImage()
        fillPlaceView()
        fillActivities()
        styleOrderedButton()

        requireView().findViewById<TextView>(R.id.tvTourTitle).text = tour.titleFirst
        requireView().findViewById<TextView>(R.id.tvTourInfo).text = tour.importantDescription
    }//--------------------------------------------------------------------------------------------

    private fun loadTourImage() {
        // Skips loading when the fragment is not attached to a context.
        val context = context ?: return 
        
        // A non-empty URL is loaded with Glide, fit-centered, with the placeholder while loading
        // and a fade-in transition. Otherwise the placeholder is set directly.
        if (tour.imagePreviewUrl.isNotEmpty()) {
            Glide
                .with(context)
                .load(tour.imagePreviewUrl)
                .apply(RequestOptions().fitCenter().placeholder(R.drawable.image_placeholder))
                .transition(GenericTransitionOptions.with(R.anim.fade_in_glide))
                .into(requireView().findViewById<ImageView>(R.id.ivTourImage))
        } else {
            requireView().findViewById<ImageView>(R.id.ivTourImage).setImageResource(R.drawable.image_placeholder)
        }
    }//--------------------------------------------------------------------------------------------

    private fun fillPlaceView() {
        // Old place rows are cleared first. removeAllViewsInLayout does not request a layout pass
        // itself, so requestLayout is called after the new rows are added.
        requireView().findViewById<LinearLayout>(R.id.vPlaceContainer).removeAllViewsInLayout()
        // Of all the tour's places, only those whose placeId equals the tour's placeId get a row.
        // A null place list adds nothing.
        tour.places?.filter{ it.placeId == tour.placeId }?.forEach { place ->
            requireView().findViewById<LinearLayout>(R.id.vPlaceContainer).addView(
                TourAdapter.TourViewHolder.createViewForPlace(requireView().findViewById(R.id.vPlaceContainer), place)
            )
        }
        requireView().findViewById<LinearLayout>(R.id.vPlaceContainer).requestLayout()

        // The stub is written back into the tour, so every later read of importantDescription sees
        // it.
        if (tour.importantDescription.isNullOrEmpty()) {
            tour.importantDescription = getString(R.string.important_description_stub)
        }
    }//--------------------------------------------------------------------------------------------

    /**
     * The user is read again from preferences rather than taken from the values kept in onCreate.
     */
    private fun styleOrderedButton() {
        val user = userPreferences.getUserLocalBlocking()
        val statusString = tour.getStatusString(requireView().findViewById<Button>(R.id.btOrderedTourStatus).context, user)
        // A null status string hides the button completely. Any other value shows the button with
        // that text.
        if (statusString == null) {
            requireView().findViewById<Button>(R.id.btOrderedTourStatus).visibility = View.GONE
        } else {
            requireView().findViewById<Button>(R.id.btOrderedTourStatus).visibility = View.VISIBLE
            // A positive status gets green text and a green border. Every other status uses the
            // accent color with an orange border.
            if (tour.isPositiveStatus(user)) {
                requireView().findViewById<Button>(R.id.btOrderedTourStatus).setTextColor(Color.parseColor("#94C023"))
                requireView().findViewById<Button>(R.id.btOrderedTourStatus).setBackgroundResource(R.drawable.green_rounded_border_rect)
            } else {
                requireView().findViewById<Button>(R.id.btOrderedTourStatus).setTextColor(
                    ContextCompat.getColor(requireView().findViewById<Button>(R.id.btOrderedTourStatus).context, R.color.colorAccent))
                requireView().findViewById<Button>(R.id.btOrderedTourStatus).setBackgroundResource(R.drawable.orange_rounded_border_rect)
            }

            requireView().findViewById<Button>(R.id.btOrderedTourStatus).text = statusString
        }
    }//--------------------------------------------------------------------------------------------

    private fun fillActivities() {
        // Clearing is needed because this method runs again after each finished-activity event;
        // without it, rows would pile up.
        requireView().findViewById<LinearLayout>(R.id.vActivitiesBlock).removeAllViewsInLayout()
        // Each visible activity adds a row followed by a separator, so the last row is also
        // followed by one. return@forEach skips only the current hidden activity. A null activity
        // list leaves the block empty.
        tour.activities?.forEach {
            // Check activity for visibility state
            if (!it.isVisible) return@forEach
            
            // The three group and child types share one icon. An unknown type falls back to the
            // certificate icon.
            val iconDrawable: Int = when (it.type) {
                Activity.TYPE_CERTIFICATE -> R.drawable.ic_certificate
                Activity.TYPE_INVOICE -> R.drawable.ic_invoice
                Activity.TYPE_ENGLISH_TEST -> R.drawable.ic_eng_test
                Activity.TYPE_CONTACT_LEADER -> R.drawable.ic_messages
                Activity.TYPE_PAY_WITH_CARD -> R.drawable.ic_credit_card
                Activity.TYPE_DISEASE_JOURNAL -> R.drawable.ic_disease
                Activity.TYPE_CHILD_LIST, Activity.TYPE_GROUP_LIST, Activity.TYPE_GROUP_PREFERENCES
                -> R.drawable.ic_child
                Activity.TYPE_SELECT_CLUB -> R.drawable.ic_like
                else -> R.drawable.ic_certificate
            }

            requireView().findViewById<LinearLayout>(R.id.vActivitiesBlock).addView(
                createTourActivity(it, iconDrawable)
            )
            requireView().findViewById<LinearLayout>(R.id.vActivitiesBlock).addView(createSeparator())
        }
    }//--------------------------------------------------------------------------------------------

    private fun createSeparator(): View {
        val result = View(context)
        result.setBackgroundColor(Color.parseColor("#CCCCCC"))
        // A full-width line whose height is getDp(1).
        result.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDp(1))
        return result
    }//--------------------------------------------------------------------------------------------

    private fun createTourActivity(activity: Activity, icon: Int): View {
        // Throws IllegalStateException when the fragment has no context.
        val context = context ?: throw IllegalStateException()
        
        val result = TourActivityView(context)

        // A row is enabled when sending is allowed or the activity is already sent, but the arrow
        // appears only when sending is allowed. So a sent activity that no longer allows sending
        // is enabled without an arrow.
        result.isEnabled = activity.isSendAllowed || activity.isSend

        result.setActivityName(activity.title)
        result.setArrowVisibility(activity.isSendAllowed)

        result.setOnClickListener {
            onActivityClick(activity)
        }

        // A sent activity shows a green tick, a green name and an icon tinted to the name color.
        // Otherwise the row shows its type icon, the option text color and a gray tint.
        if (activity.isSend) {
            result.setActivityIcon(R.drawable.ic_tick_green)
            result.setActivityNameColor(Color.parseColor("#94C023"))
            result.activityIconImageView.setColorFilter(result.activityNameColor, PorterDuff.Mode.SRC_IN)
        } else {
            result.setActivityIcon(icon)
            result.setActivityNameColor(ContextCompat.getColor(context, R.color.tour_option_text_color))

            val tintColor = Color.parseColor("#757575")
            result.activityIconImageView.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        }

        return result
    }//--------------------------------------------------------------------------------------------
}
