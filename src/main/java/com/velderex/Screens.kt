/*
 * Defines the app's navigation destinations as small screen classes that each extend BaseAppScreen
 * and capture the data their target needs in constructor properties. Three classes (auth, tour
 * detail and news detail) override getActivityIntent and build an Intent for an Activity. All the
 * others override getFragment and pass their captured values to the target fragment's newInstance
 * factory. The values stay on the screen object until the override is called. Because each
 * override has an expression body, every call runs the factory again and returns a new fragment or
 * Intent rather than a cached one.
 */
package com.velderex

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.velderex.model.data.EnglishTestData
import com.velderex.model.data.ReservationData
import com.velderex.model.data.doctor.Disease
import com.velderex.model.data.doctor.DoctorVisit
import com.velderex.model.data.news.News
import com.velderex.model.data.product.Product
import com.velderex.model.data.profile.RealTourChild
import com.velderex.model.data.tour.CatalogTour
import com.velderex.model.data.tour.OrderedTour
import com.velderex.model.navigators.BaseAppScreen
import com.velderex.model.network.data.EnglishTestResult
import com.velderex.ui.activity.auth.AuthActivity
import com.velderex.ui.activity.news.NewsDetailedActivity
import com.velderex.ui.activity.tour.TourDetailedActivity
import com.velderex.ui.fragment.account.AccountFragment
import com.velderex.ui.fragment.account.DataUpdatedFragment
import com.velderex.ui.fragment.account.EditProfileFragment
import com.velderex.ui.fragment.account.child.ChildDocumentsFragment
import com.velderex.ui.fragment.account.child.ChildInfoFragment
import com.velderex.ui.fragment.account.child.manage.CreateChildFragment
import com.velderex.ui.fragment.account.child.manage.EditChildFragment
import com.velderex.ui.fragment.account.child.manage.EditChildLoginDataFragment
import com.velderex.ui.fragment.auth.InputCodeFragment
import com.velderex.ui.fragment.auth.LoginFragment
import com.velderex.ui.fragment.certificate.CertificateFragment
import com.velderex.ui.fragment.chat.ContactTourLeaderFragment
import com.velderex.ui.fragment.chat.detailed.DialogFragment
import com.velderex.ui.fragment.chat.list.DialogListFragment
import com.velderex.ui.fragment.club.SelectClubsFragment
import com.velderex.ui.fragment.contacts.ContactsFragment
import com.velderex.ui.fragment.disease.create.CreateDiseaseFragment
import com.velderex.ui.fragment.disease.create.CreateVisitFragment
import com.velderex.ui.fragment.disease.detailed.DiseaseDetailedFragment
import com.velderex.ui.fragment.disease.detailed.VisitDetailedFragment
import com.velderex.ui.fragment.disease.list.DiseaseArchiveJournalFragment
import com.velderex.ui.fragment.disease.list.DiseaseJournalFragment
import com.velderex.ui.fragment.english.EnglishTestFragment
import com.velderex.ui.fragment.english.EnglishTestInfoFragment
import com.velderex.ui.fragment.english.EnglishTestResultFragment
import com.velderex.ui.fragment.group.ChildListFragment
import com.velderex.ui.fragment.group.GroupListFragment
import com.velderex.ui.fragment.group.GroupPreferencesFragment
import com.velderex.ui.fragment.invoice.InvoiceFragment
import com.velderex.ui.fragment.news.NewsDetailedFragment
import com.velderex.ui.fragment.news.NewsListFragment
import com.velderex.ui.fragment.news.post.PostUpdatedFragment
import com.velderex.ui.fragment.news.post.create.AddPostFragment
import com.velderex.ui.fragment.news.post.edit.EditPostFragment
import com.velderex.ui.fragment.pay.PayCardFragment
import com.velderex.ui.fragment.reservation.ConfirmReservationFragment
import com.velderex.ui.fragment.reservation.ReservationFragment
import com.velderex.ui.fragment.reservation.ReservationSuccessFragment
import com.velderex.ui.fragment.store.ProductCartFragment
import com.velderex.ui.fragment.store.ProductDetailedFragment
import com.velderex.ui.fragment.store.ProductListFragment
import com.velderex.ui.fragment.store.ProductsOrderedFragment
import com.velderex.ui.fragment.tour.CatalogTourFragment
import com.velderex.ui.fragment.tour.OrderedTourFragment
import com.velderex.ui.fragment.tour.TourListFragment

object Screens {
    /**
     * Overrides only getActivityIntent, so this destination is reached by starting AuthActivity
     * with an explicit Intent. It carries no extras because the screen holds no data.
     */
    class AuthActivityScreen: BaseAppScreen() {

        override fun getActivityIntent(context: Context) = Intent(context, AuthActivity::class.java)

    }

    class LoginFragmentScreen: BaseAppScreen() {
        override fun getFragment() = LoginFragment.newInstance()
    }

    /**
     * login and accountType are public vals, so code holding the screen can read them back. They
     * are passed to InputCodeFragment in the same order they are declared.
     */
    class InputCodeFragmentScreen(val login: String, val accountType: Int): BaseAppScreen() {
        override fun getFragment() = InputCodeFragment.newInstance(login, accountType)
    }

    /**
     * Building the Intent is left to TourDetailedActivity.getIntent, so the way the CatalogTour is
     * packed into extras is decided there and not here.
     */
    class TourDetailedActivityScreen(private val tour: CatalogTour): BaseAppScreen() {
        override fun getActivityIntent(context: Context) = TourDetailedActivity.getIntent(context, tour)
    }

    class TourListFragmentScreen: BaseAppScreen() {
        override fun getFragment() = TourListFragment.newInstance()
    }

    class CatalogTourFragmentScreen(private val catalogTour: CatalogTour): BaseAppScreen() {
        override fun getFragment() = CatalogTourFragment.newInstance(catalogTour)
    }

    class OrderTourFragmentScreen(private val orderTour: OrderedTour): BaseAppScreen() {
        override fun getFragment() = OrderedTourFragment.newInstance(orderTour)
    }

    /**
     * filterPreset is nullable but has no default, so every caller must pass a value or an
     * explicit null. AddPostFragmentScreen below defaults the same kind of value to null.
     */
    class NewsListFragmentScreen(private val filterPreset: String?): BaseAppScreen() {
        override fun getFragment() = NewsListFragment.newInstance(filterPreset)
    }

    /**
     * The default null lets callers write AddPostFragmentScreen() when no preset applies.
     */
    class AddPostFragmentScreen(private val filterPreset: String? = null): BaseAppScreen() {
        override fun getFragment() = AddPostFragment.newInstance(filterPreset)
    }

    class EditPostFragmentScreen(private val news: News): BaseAppScreen() {
        override fun getFragment() = EditPostFragment.newInstance(news)
    }

    /**
     * Shares PostUpdatedFragment with PostUpdatedFragmentScreen. Only the boolean differs: false
     * here after creating a post, true after editing one.
     */
    class PostCreatedFragmentScreen: BaseAppScreen() {
        override fun getFragment() = PostUpdatedFragment.newInstance(false)
    }

    /**
     * Passes true to the same factory that PostCreatedFragmentScreen calls with false.
     */
    class PostUpdatedFragmentScreen: BaseAppScreen() {
        override fun getFragment() = PostUpdatedFragment.newInstance(true)
    }

    /**
     * Opens a News item as its own Activity, with the Intent built by
     * NewsDetailedActivity.getIntent.
     */
    class NewsDetailedActivityScreen(private val news: News): BaseAppScreen() {
        override fun getActivityIntent(context: Context) = NewsDetailedActivity.getIntent(context, news)
    }

    /**
     * Shows the same News type as a fragment inside the current container instead of starting a
     * new Activity.
     */
    class NewsDetailedFragmentScreen(private val news: News): BaseAppScreen() {
        override fun getFragment() = NewsDetailedFragment.newInstance(news)
    }

    class ReservationFragmentScreen: BaseAppScreen() {
        override fun getFragment() = ReservationFragment.newInstance()
    }

    class ConfirmReservationFragmentScreen(private val reservationData: ReservationData): BaseAppScreen() {
        override fun getFragment() = ConfirmReservationFragment.newInstance(reservationData)
    }

    class ReservationSuccessFragmentScreen: BaseAppScreen() {
        override fun getFragment() = ReservationSuccessFragment.newInstance()
    }

    /**
     * Despite its name, every class in this nested object overrides getFragment and none override
     * getActivityIntent. Callers reach them as Screens.Activity.<Name>.
     */
    object Activity {
        class CertificateFragmentScreen(private val orderId: Long): BaseAppScreen() {
            override fun getFragment() = CertificateFragment.newInstance(orderId)
        }

        /**
         * orderId is an Int here, while the other order-based screens in this object take Long.
         * paymentUrl is private but orderId is public.
         */
        class PayCardFragmentScreen(private val paymentUrl: String, val orderId: Int): BaseAppScreen() {
            override fun getFragment() = PayCardFragment.newInstance(paymentUrl, orderId)
        }

        class InvoiceFragmentScreen(private val invoiceUrl: String): BaseAppScreen() {
            override fun getFragment() = InvoiceFragment.newInstance(invoiceUrl)
        }


        /**
         * selectedClubIds is handed to the fragment as given, and an empty list is passed through
         * unchanged.
         */
        class SelectClubsFragmentScreen(private val orderId: Long, private val selectedClubIds: List<Long>): BaseAppScreen() {
            override fun getFragment() = SelectClubsFragment.newInstance(orderId, selectedClubIds)
        }

        /**
         * Takes the parent orderId plus a list of childOrderIds and forwards both in the same
         * order to GroupPreferencesFragment.
         */
        class GroupPreferencesFragmentScreen(private val orderId: Long, private val childOrderIds: List<Long>): BaseAppScreen() {
            override fun getFragment() = GroupPreferencesFragment.newInstance(orderId, childOrderIds)
        }

        /**
         * placeId is an Int for the group and child list screens, but the child detail and
         * documents screens below take it as a Long.
         */
        class TourGroupListFragmentScreen(val productId: String, val placeId: Int): BaseAppScreen() {
            override fun getFragment() = GroupListFragment.newInstance(productId, placeId)
        }

        /**
         * groupId is stored as a Long but ChildListFragment receives it as an Int. Kotlin's toInt
         * keeps only the low 32 bits, so 5 stays 5 while 4294967301 (2^32 + 5) also becomes 5.
         */
        class TourChildListFragmentScreen(val productId: String, val placeId: Int, val groupId: Long): BaseAppScreen() {
            override fun getFragment() = ChildListFragment.newInstance(productId, placeId, groupId.toInt())
        }

        /**
         * Passes the whole RealTourChild object together with the tour identifiers to
         * ChildInfoFragment. ChildDocumentsFragment below takes exactly the same three arguments.
         */
        class TourChildDetailedFragmentScreen(val child: RealTourChild, val productId: String, val placeId: Long): BaseAppScreen() {
            override fun getFragment() = ChildInfoFragment.newInstance(child, productId, placeId)
        }

        class TourChildDocumentsFragmentScreen(val child: RealTourChild, val productId: String, val placeId: Long): BaseAppScreen() {
            override fun getFragment() = ChildDocumentsFragment.newInstance(child, productId, placeId)
        }

    }

    class AccountFragmentScreen: BaseAppScreen() {
        override fun getFragment() = AccountFragment.newInstance()
    }

    class EditProfileFragmentScreen: BaseAppScreen() {
        override fun getFragment() = EditProfileFragment.newInstance()
    }

    class CreateChildFragmentScreen: BaseAppScreen() {
        override fun getFragment() = CreateChildFragment.newInstance()
    }

    /**
     * childLoginData is a nullable ArrayList with no default. A null value is forwarded as null to
     * EditChildLoginDataFragment.
     */
    class EditChildLoginDataFragmentScreen(private val childLoginData: ArrayList<String>?): BaseAppScreen() {
        override fun getFragment() = EditChildLoginDataFragment.newInstance(childLoginData)
    }

    /**
     * Only the child's id is captured here, so this screen carries no child data of its own.
     */
    class EditChildFragmentScreen(private val childId: Long): BaseAppScreen() {
        override fun getFragment() = EditChildFragment.newInstance(childId)
    }

    class EnglishTestInfoFragmentScreen(private val orderId: Long): BaseAppScreen() {
        override fun getFragment() = EnglishTestInfoFragment.newInstance(orderId)
    }

    class EnglishTestFragmentScreen(private val englishTestData: EnglishTestData): BaseAppScreen() {
        override fun getFragment() = EnglishTestFragment.newInstance(englishTestData)
    }

    /**
     * Carries both the EnglishTestResult and the orderId, because the result fragment's factory
     * needs both values.
     */
    class EnglishTestResultFragmentScreen(private val englishTestResult: EnglishTestResult, private val orderId: Long): BaseAppScreen() {
        override fun getFragment() = EnglishTestResultFragment.newInstance(englishTestResult, orderId)
    }

    class ContactsFragmentScreen: BaseAppScreen() {
        override fun getFragment() = ContactsFragment.newInstance()
    }

    class ContactTourLeaderFragmentScreen: BaseAppScreen() {
        override fun getFragment() = ContactTourLeaderFragment.newInstance()
    }

    class ProductListFragmentScreen: BaseAppScreen() {
        override fun getFragment() = ProductListFragment.newInstance()
    }

    /**
     * productKey may be null while product may not. Both are forwarded as given to
     * ProductDetailedFragment.
     */
    class ProductDetailedFragmentScreen(private val product: Product, private val productKey: String?): BaseAppScreen() {
        override fun getFragment() = ProductDetailedFragment.newInstance(product, productKey)
    }

    class ProductCartFragmentScreen: BaseAppScreen() {
        override fun getFragment() = ProductCartFragment.newInstance()
    }

    class ProductsOrderedFragmentScreen: BaseAppScreen() {
        override fun getFragment() = ProductsOrderedFragment.newInstance()
    }

    /**
     * dialogPreset defaults to null, so DialogListFragmentScreen() opens the list with no preset.
     */
    class DialogListFragmentScreen(private val dialogPreset: String? = null): BaseAppScreen() {
        override fun getFragment() = DialogListFragment.newInstance(dialogPreset)
    }

    /**
     * dialogId is a non-null String, so a DialogFragmentScreen cannot be built without an id.
     */
    class DialogFragmentScreen(private val dialogId: String): BaseAppScreen() {
        override fun getFragment() = DialogFragment.newInstance(dialogId)
    }

    /**
     * title and message are caller-supplied text shown by DataUpdatedFragment. This lets one
     * confirmation screen serve different updates.
     */
    class DataUpdatedFragmentScreen(private val title: String, private val message: String) : BaseAppScreen() {
        override fun getFragment() = DataUpdatedFragment.newInstance(title, message)
    }

    /**
     * The active journal, the archive journal and disease creation all take the same productId and
     * placeId pair, which is passed as-is to their fragments.
     */
    class DiseaseJournalFragmentScreen(val productId: String, val placeId: Int): BaseAppScreen() {
        override fun getFragment() = DiseaseJournalFragment.newInstance(productId, placeId)
    }

    /**
     * Uses the same productId and placeId arguments as DiseaseJournalFragmentScreen but opens
     * DiseaseArchiveJournalFragment.
     */
    class DiseaseArchiveJournalFragmentScreen(val productId: String, val placeId: Int):  BaseAppScreen(){
        override fun getFragment() = DiseaseArchiveJournalFragment.newInstance(productId, placeId)
    }

    class CreateDiseaseFragmentScreen(val productId: String, val placeId: Int): BaseAppScreen() {
        override fun getFragment() = CreateDiseaseFragment.newInstance(productId, placeId)
    }

    /**
     * Takes only firstVisitId as an Int. Unlike the disease screens above, it does not take
     * productId or placeId.
     */
    class CreateVisitFragmentScreen(val firstVisitId: Int): BaseAppScreen() {
        override fun getFragment() = CreateVisitFragment.newInstance(firstVisitId)
    }

    /**
     * Passes the whole Disease object to the fragment rather than an id.
     */
    class DiseaseDetailedFragmentScreen(val disease: Disease): BaseAppScreen() {
        override fun getFragment() = DiseaseDetailedFragment.newInstance(disease)
    }

    /**
     * Passes the whole DoctorVisit object to VisitDetailedFragment, just as the disease detail
     * screen does with Disease.
     */
    class VisitDetailedFragmentScreen(val visit: DoctorVisit): BaseAppScreen() {
        override fun getFragment() = VisitDetailedFragment.newInstance(visit)
    }
}
