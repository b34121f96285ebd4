/*
 * Declares the root Dagger graph: it joins six modules into one singleton-scoped component,
 * exposes a few bindings directly and hands out builders for three scoped subcomponents. It also
 * fills the @Inject members of the app, a messaging service, presenters, activities and fragments
 * passed to its inject methods. Those objects are created outside Dagger, so their fields stay
 * empty until the matching inject method is called on them. Every subcomponent built from this
 * component sees all of its bindings.
 */
package com.velderex.di

import android.content.Context

import com.velderex.App
import com.velderex.di.module.ApiModule
import com.velderex.di.module.AppModule
import com.velderex.di.module.CiceroneModule
import com.velderex.di.module.MessagingModule
import com.velderex.di.module.RetrofitModule
import com.velderex.di.module.StoreModule
import com.velderex.gcm.MyFirebaseMessagingService
import com.velderex.model.network.BaseRepository
import com.velderex.model.preference.UserPreferences
import com.velderex.presentation.presenter.SimplePresenter
import com.velderex.presentation.presenter.account.AccountPresenter
import com.velderex.presentation.presenter.account.CreateChildPresenter
import com.velderex.presentation.presenter.account.EditChildPresenter
import com.velderex.presentation.presenter.account.EditProfilePresenter
import com.velderex.presentation.presenter.certificate.CertificatePresenter
import com.velderex.presentation.presenter.chat.DialogListPresenter
import com.velderex.presentation.presenter.chat.DialogPresenter
import com.velderex.presentation.presenter.club.SelectClubsPresenter
import com.velderex.presentation.presenter.contacts.ContactsPresenter
import com.velderex.presentation.presenter.disease.create.CreateDiseasePresenter
import com.velderex.presentation.presenter.disease.create.CreateVisitPresenter
import com.velderex.presentation.presenter.disease.detailed.DiseaseDetailedPresenter
import com.velderex.presentation.presenter.disease.list.DiseaseJournalPresenter
import com.velderex.presentation.presenter.english.EnglishTestInfoPresenter
import com.velderex.presentation.presenter.english.EnglishTestPresenter
import com.velderex.presentation.presenter.english.EnglishTestResultPresenter
import com.velderex.presentation.presenter.group.ChildListPresenter
import com.velderex.presentation.presenter.group.GroupListPresenter
import com.velderex.presentation.presenter.group.GroupPreferencesPresenter
import com.velderex.presentation.presenter.news.AddPostPresenter
import com.velderex.presentation.presenter.news.EditPostPresenter
import com.velderex.presentation.presenter.news.NewsDetailedPresenter
import com.velderex.presentation.presenter.splash.SplashPresenter
import com.velderex.presentation.presenter.store.ProductCartPresenter
import com.velderex.presentation.presenter.store.ProductDetailedPresenter
import com.velderex.presentation.presenter.store.ProductListPresenter
import com.velderex.presentation.presenter.tour.TourDetailedPresenter
import com.velderex.presentation.presenter.tour.TourListPresenter
import com.velderex.ui.activity.base.BaseMvpFragmentActivity
import com.velderex.ui.activity.media.ImageViewActivity
import com.velderex.ui.fragment.account.EditProfileFragment
import com.velderex.ui.fragment.account.child.ChildDocumentsFragment
import com.velderex.ui.fragment.account.child.ChildInfoFragment
import com.velderex.ui.fragment.account.child.manage.EditChildLoginDataFragment
import com.velderex.ui.fragment.certificate.CertificateFragment
import com.velderex.ui.fragment.store.ProductsOrderedFragment

import dagger.Component

import javax.inject.Singleton

import ru.terrakok.cicerone.Router

@Singleton
@Component(modules = [
    AppModule::class,
    RetrofitModule::class,
    ApiModule::class,
    CiceroneModule::class,
    StoreModule::class,
    MessagingModule::class])
interface AppComponent {
    /**
     * Provision methods let code holding the component fetch these bindings directly; context()
     * returns the same Context that was given to AppModule, because that binding is a singleton.
     */
    fun context(): Context

    /**
     * Comes from CiceroneModule and is paired with the NavigatorHolder from the same Cicerone, so
     * commands sent here reach whichever navigator is set on that holder.
     */
    fun router(): Router

    fun userPrefs(): UserPreferences

    /**
     * Each call returns a fresh builder, and each built AuthComponent gets its own AuthScope cache
     * while still reading parent bindings such as Router and the network APIs.
     */
    fun authComponentBuilder(): AuthComponent.Builder

    fun menuComponentBuilder(): MenuComponent.Builder

    fun reservationComponentBuilder(): ReservationComponent.Builder

    fun inject(app: App)

    fun inject(messagingService: MyFirebaseMessagingService)

    fun inject(apiUtilityWrapper: BaseRepository.ApiUtilityWrapper)

    /**
     * Presenters injected here can receive only root-graph bindings, not the scoped interactors
     * from AuthModule, MenuModule or ReservationModule, which a parent component cannot see.
     */
    fun inject(simplePresenter: SimplePresenter)

    fun inject(accountPresenter: AccountPresenter)

    fun inject(createChildPresenter: CreateChildPresenter)

    fun inject(editChildPresenter: EditChildPresenter)

    fun inject(editProfilePresenter: EditProfilePresenter)

    fun inject(certificatePresenter: CertificatePresenter)

    fun inject(dialogListPresenter: DialogListPresenter)

    fun inject(dialogPresenter: DialogPresenter)

    fun inject(selectClubsPresenter: SelectClubsPresenter)

    fun inject(contactsPresenter: ContactsPresenter)

    fun inject(presenter: CreateDiseasePresenter)

    fun inject(presenter: CreateVisitPresenter)

    fun inject(presenter: DiseaseDetailedPresenter)

    fun inject(presenter: DiseaseJournalPresenter)

    fun inject(englishTestInfoPresenter: EnglishTestInfoPresenter)

    fun inject(englishTestPresenter: EnglishTestPresenter)

    fun inject(englishTestResultPresenter: EnglishTestResultPresenter)

    fun inject(presenter: ChildListPresenter)

    fun inject(presenter: GroupListPresenter)

    fun inject(groupPreferencesPresenter: GroupPreferencesPresenter)

    fun inject(addPostPresenter: AddPostPresenter)

    fun inject(editPostPresenter: EditPostPresenter)

    fun inject(newsDetailedPresenter: NewsDetailedPresenter)

    fun inject(splashPresenter: SplashPresenter)

    fun inject(productCartPresenter: ProductCartPresenter)

    fun inject(productDetailedPresenter: ProductDetailedPresenter)

    fun inject(productListPresenter: ProductListPresenter)

    fun inject(tourDetailedPresenter: TourDetailedPresenter)

    fun inject(tourListPresenter: TourListPresenter)

    fun inject(navigatorHolderWrapper: BaseMvpFragmentActivity.NavigatorHolderWrapper)

    fun inject(baseMvpFragmentActivity: BaseMvpFragmentActivity)

    fun inject(imageViewActivity: ImageViewActivity)

    fun inject(editProfileFragment: EditProfileFragment)

    fun inject(childDocumentsFragment: ChildDocumentsFragment)

    fun inject(childInfoFragment: ChildInfoFragment)

    fun inject(editChildLoginDataFragment: EditChildLoginDataFragment)

    fun inject(certificateFragment: CertificateFragment)

    /**
     * Fragments injected here share the same singleton instances, such as Router, with every
     * presenter injected through this component.
     */
    fun inject(productsOrderedFragment: ProductsOrderedFragment)
}
