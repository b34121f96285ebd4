/*
 * Answers three kinds of class-keyed lookup from maps built once in the static initializer:
 * presenter class to view state provider, view class to its list of presenter binders, and
 * strategy class to a shared strategy instance. The initializer runs the first time the class is
 * used and creates every provider, binder and strategy at once. Nothing afterwards writes to the
 * maps, so the three public methods are plain reads, and the stored objects are shared by every
 * caller. Each lookup compares Class objects exactly, so a class with no entry of its own, even
 * one extending a listed class, gets null. A new presenter or view is found only after its entry
 * is added here.
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Moxy looks up view states, presenter binders and strategies only through this class, which its
 * annotation processor would otherwise generate: every presenter maps to its view state provider,
 * every activity or fragment with presenters to its binders (a class without binders of its own
 * is served by the nearest superclass that has them).
 */
public final class MoxyReflector {

    /**
     * Values are typed Object and are cast to ViewStateProvider only when getViewState reads them.
     * A value of any other type would therefore fail there with ClassCastException, not when the
     * map is filled.
     */
    private static final Map<Class<?>, Object> sViewStateProviders;
    /**
     * Each value is a one-element list from Arrays.asList, so its size is fixed: adding or
     * removing a binder through it throws UnsupportedOperationException. Every caller receives
     * this same list instance, not a copy.
     */
    private static final Map<Class<?>, List<Object>> sPresenterBinders;
    /**
     * Holds one instance per strategy class, created at load. Every getStrategy call for that
     * class returns the same object, so any state it holds is shared by all its users.
     */
    private static final Map<Class<?>, Object> sStrategies;

    static {
        // Every provider below is constructed here, during class initialization. The first call to
        // any method of this class therefore creates all thirty-five of them, not only the one
        // asked for.
        sViewStateProviders = new HashMap<>();
        // Each entry keys a presenter class to a new instance of the class with the same name plus
        // the $$ViewStateProvider suffix. getViewState returns whatever the provider stored under
        // a key produces, so a mismatched pair would give one presenter another presenter's view
        // state.
        sViewStateProviders.put(com.velderex.presentation.presenter.account.AccountPresenter.class, new com.velderex.presentation.presenter.account.AccountPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.account.CreateChildPresenter.class, new com.velderex.presentation.presenter.account.CreateChildPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.account.EditChildPresenter.class, new com.velderex.presentation.presenter.account.EditChildPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.account.EditProfilePresenter.class, new com.velderex.presentation.presenter.account.EditProfilePresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.auth.AuthPresenter.class, new com.velderex.presentation.presenter.auth.AuthPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.auth.InputCodePresenter.class, new com.velderex.presentation.presenter.auth.InputCodePresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.auth.LoginPresenter.class, new com.velderex.presentation.presenter.auth.LoginPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.certificate.CertificatePresenter.class, new com.velderex.presentation.presenter.certificate.CertificatePresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.chat.DialogListPresenter.class, new com.velderex.presentation.presenter.chat.DialogListPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.chat.DialogPresenter.class, new com.velderex.presentation.presenter.chat.DialogPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.club.SelectClubsPresenter.class, new com.velderex.presentation.presenter.club.SelectClubsPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.contacts.ContactsPresenter.class, new com.velderex.presentation.presenter.contacts.ContactsPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.disease.create.CreateDiseasePresenter.class, new com.velderex.presentation.presenter.disease.create.CreateDiseasePresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.disease.create.CreateVisitPresenter.class, new com.velderex.presentation.presenter.disease.create.CreateVisitPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.disease.detailed.DiseaseDetailedPresenter.class, new com.velderex.presentation.presenter.disease.detailed.DiseaseDetailedPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.disease.list.DiseaseJournalPresenter.class, new com.velderex.presentation.presenter.disease.list.DiseaseJournalPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.english.EnglishTestInfoPresenter.class, new com.velderex.presentation.presenter.english.EnglishTestInfoPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.english.EnglishTestPresenter.class, new com.velderex.presentation.presenter.english.EnglishTestPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.english.EnglishTestResultPresenter.class, new com.velderex.presentation.presenter.english.EnglishTestResultPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.group.ChildListPresenter.class, new com.velderex.presentation.presenter.group.ChildListPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.group.GroupListPresenter.class, new com.velderex.presentation.presenter.group.GroupListPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.group.GroupPreferencesPresenter.class, new com.velderex.presentation.presenter.group.GroupPreferencesPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.menu.MenuPresenter.class, new com.velderex.presentation.presenter.menu.MenuPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.news.AddPostPresenter.class, new com.velderex.presentation.presenter.news.AddPostPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.news.EditPostPresenter.class, new com.velderex.presentation.presenter.news.EditPostPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.news.NewsDetailedPresenter.class, new com.velderex.presentation.presenter.news.NewsDetailedPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.news.NewsListPresenter.class, new com.velderex.presentation.presenter.news.NewsListPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.reservation.ConfirmReservationPresenter.class, new com.velderex.presentation.presenter.reservation.ConfirmReservationPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.reservation.ReservationPresenter.class, new com.velderex.presentation.presenter.reservation.ReservationPresenter$$ViewStateProvider());
        // For example, getViewState(SplashPresenter.class) finds the provider created on this line
        // and returns what its getViewState() returns.
        sViewStateProviders.put(com.velderex.presentation.presenter.splash.SplashPresenter.class, new com.velderex.presentation.presenter.splash.SplashPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.store.ProductCartPresenter.class, new com.velderex.presentation.presenter.store.ProductCartPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.store.ProductDetailedPresenter.class, new com.velderex.presentation.presenter.store.ProductDetailedPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.store.ProductListPresenter.class, new com.velderex.presentation.presenter.store.ProductListPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.velderex.presentation.presenter.tour.TourDetailedPresenter.class, new com.velderex.presentation.presenter.tour.TourDetailedPresenter$$ViewStateProvider());
        // The table ends here with thirty-five presenters. A presenter class that is not listed
        // makes getViewState return null.
        sViewStateProviders.put(com.velderex.presentation.presenter.tour.TourListPresenter.class, new com.velderex.presentation.presenter.tour.TourListPresenter$$ViewStateProvider());

        // Thirty-seven entries follow, each keyed by a class from the ui activity or fragment
        // packages. Each holds exactly one binder created for that class.
        sPresenterBinders = new HashMap<>();
        // For example, getPresenterBinders(AuthActivity.class) returns a one-element list holding
        // the binder made on this line. A second call returns the same list and the same binder.
        sPresenterBinders.put(com.velderex.ui.activity.auth.AuthActivity.class, Arrays.<Object>asList(new com.velderex.ui.activity.auth.AuthActivity$$PresentersBinder()));
        // This entry is reached only with BaseMvpRootActivity.class itself. A call with another
        // class, even one extending it, uses that class's own entry or gets null.
        sPresenterBinders.put(com.velderex.ui.activity.base.BaseMvpRootActivity.class, Arrays.<Object>asList(new com.velderex.ui.activity.base.BaseMvpRootActivity$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.activity.menu.MenuActivity.class, Arrays.<Object>asList(new com.velderex.ui.activity.menu.MenuActivity$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.activity.news.NewsDetailedActivity.class, Arrays.<Object>asList(new com.velderex.ui.activity.news.NewsDetailedActivity$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.activity.reservation.ReservationActivity.class, Arrays.<Object>asList(new com.velderex.ui.activity.reservation.ReservationActivity$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.activity.splash.SplashActivity.class, Arrays.<Object>asList(new com.velderex.ui.activity.splash.SplashActivity$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.activity.tour.TourDetailedActivity.class, Arrays.<Object>asList(new com.velderex.ui.activity.tour.TourDetailedActivity$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.account.AccountFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.account.AccountFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.account.EditProfileFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.account.EditProfileFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.account.child.manage.CreateChildFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.account.child.manage.CreateChildFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.account.child.manage.EditChildFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.account.child.manage.EditChildFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.auth.InputCodeFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.auth.InputCodeFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.auth.LoginFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.auth.LoginFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.certificate.CertificateFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.certificate.CertificateFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.chat.detailed.DialogFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.chat.detailed.DialogFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.chat.list.DialogListFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.chat.list.DialogListFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.club.SelectClubsFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.club.SelectClubsFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.contacts.ContactsFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.contacts.ContactsFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.disease.create.CreateDiseaseFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.disease.create.CreateDiseaseFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.disease.create.CreateVisitFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.disease.create.CreateVisitFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.disease.detailed.DiseaseDetailedFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.disease.detailed.DiseaseDetailedFragment$$PresentersBinder()));
        // DiseaseArchiveJournalFragment and DiseaseJournalFragment each have a separate entry, so
        // each gets its own binder, although the presenter table above has no presenter named for
        // the archive.
        sPresenterBinders.put(com.velderex.ui.fragment.disease.list.DiseaseArchiveJournalFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.disease.list.DiseaseArchiveJournalFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.disease.list.DiseaseJournalFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.disease.list.DiseaseJournalFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.english.EnglishTestFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.english.EnglishTestFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.english.EnglishTestInfoFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.english.EnglishTestInfoFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.english.EnglishTestResultFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.english.EnglishTestResultFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.group.ChildListFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.group.ChildListFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.group.GroupListFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.group.GroupListFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.group.GroupPreferencesFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.group.GroupPreferencesFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.news.NewsListFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.news.NewsListFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.news.post.create.AddPostFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.news.post.create.AddPostFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.news.post.edit.EditPostFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.news.post.edit.EditPostFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.reservation.ConfirmReservationFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.reservation.ConfirmReservationFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.store.ProductCartFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.store.ProductCartFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.store.ProductDetailedFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.store.ProductDetailedFragment$$PresentersBinder()));
        sPresenterBinders.put(com.velderex.ui.fragment.store.ProductListFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.store.ProductListFragment$$PresentersBinder()));
        // As with the providers, each binder is made once here and stays in the static map while
        // the class is loaded. One binder object serves every lookup of its class.
        sPresenterBinders.put(com.velderex.ui.fragment.tour.TourListFragment.class, Arrays.<Object>asList(new com.velderex.ui.fragment.tour.TourListFragment$$PresentersBinder()));

        // Five entries follow, each keyed by the class of the instance it holds, so
        // getStrategy(X.class) returns an X.
        sStrategies = new HashMap<>();
        sStrategies.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
        sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
        sStrategies.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
        sStrategies.put(SingleStateStrategy.class, new SingleStateStrategy());
        // getStrategy(SkipStrategy.class) returns the instance made on this line. A strategy class
        // that is defined elsewhere but not put here gets null.
        sStrategies.put(SkipStrategy.class, new SkipStrategy());
    }

    /**
     * A new view state for the presenter, or null for a presenter without one.
     */
    public static Object getViewState(Class<?> presenterClass) {
        // The cast runs before the null check. A missing key yields null, and casting null
        // succeeds, so the branch below is reached without an exception.
        ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
        // Reached for a class outside the thirty-five keys, and for a null argument, since HashMap
        // allows looking up a null key and none is stored here.
        if (viewStateProvider == null) {
            // Null here means this presenter has no view state; nothing is created on demand.
            return null;
        }
        // One provider object, created at load, serves every call for this presenter class, and
        // this method returns its result unchanged.
        return viewStateProvider.getViewState();
    }

    /**
     * Looks up exactly the given class, with no walk up its superclasses. An unlisted class or a
     * null argument gives null.
     */
    public static List<Object> getPresenterBinders(Class<?> delegated) {
        // The stored list itself is returned, so every caller asking for a class shares one
        // fixed-size list.
        return sPresenterBinders.get(delegated);
    }

    /**
     * Returns the single instance stored for this strategy class, or null for an unlisted class or
     * a null argument. No instance is created on demand.
     */
    public static Object getStrategy(Class<?> strategyClass) {
        return sStrategies.get(strategyClass);
    }
}
