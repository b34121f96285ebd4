/*
 * Builds and holds the app's object graph and hands dependencies to application code. Code asks
 * for objects through the accessor methods or passes an object to an inject method, and the
 * matching private helper fills its fields one at a time. Values come from three kinds of sources:
 * providers wrapped in DoubleCheck, which build a value once and then keep returning it; private
 * get methods and userPrefs(), which build a new object on every call; and the Auth, Menu and
 * Reservation sub-graphs, which add one cached interactor each and read everything else from the
 * enclosing instance. The graph is assembled once by Builder.build() and the constructor, and
 * initialize wires the providers in dependency order.
 */
package com.velderex.di;

import android.content.Context;

import com.google.gson.Gson;
import com.velderex.App;
import com.velderex.App_MembersInjector;
import com.velderex.di.module.ApiModule;
import com.velderex.di.module.ApiModule_ProvideChatApiFactory;
import com.velderex.di.module.ApiModule_ProvideDoctorApiFactory;
import com.velderex.di.module.ApiModule_ProvideNewsApiFactory;
import com.velderex.di.module.ApiModule_ProvideStoreApiFactory;
import com.velderex.di.module.ApiModule_ProvideTourApiFactory;
import com.velderex.di.module.ApiModule_ProvideUserApiFactory;
import com.velderex.di.module.AppModule;
import com.velderex.di.module.AppModule_ProvideContextFactory;
import com.velderex.di.module.AppModule_ProvideNewsInteractorFactory;
import com.velderex.di.module.AuthModule;
import com.velderex.di.module.AuthModule_ProvideAuthInteractorFactory;
import com.velderex.di.module.CiceroneModule;
import com.velderex.di.module.CiceroneModule_ProvideNavigatorHolderFactory;
import com.velderex.di.module.CiceroneModule_ProvideRouterFactory;
import com.velderex.di.module.MenuModule;
import com.velderex.di.module.MenuModule_ProvideMenuInteractorFactory;
import com.velderex.di.module.MessagingModule;
import com.velderex.di.module.MessagingModule_ProvideMessageManagerFactory;
import com.velderex.di.module.ReservationModule;
import com.velderex.di.module.ReservationModule_ProvideReservationInteractorFactory;
import com.velderex.di.module.RetrofitModule;
import com.velderex.di.module.RetrofitModule_ProvideConverterFactoryFactory;
import com.velderex.di.module.RetrofitModule_ProvideGsonFactory;
import com.velderex.di.module.RetrofitModule_ProvideOkHttpClientFactory;
import com.velderex.di.module.RetrofitModule_ProvideRetrofitBuilderFactory;
import com.velderex.di.module.RetrofitModule_ProvideRetrofitFactory;
import com.velderex.di.module.StoreModule;
import com.velderex.di.module.StoreModule_ProvideStoreInteractorFactory;
import com.velderex.gcm.MyFirebaseMessagingService;
import com.velderex.gcm.MyFirebaseMessagingService_MembersInjector;
import com.velderex.model.interactor.auth.AuthInteractor;
import com.velderex.model.interactor.menu.MenuInteractor;
import com.velderex.model.interactor.news.NewsInteractor;
import com.velderex.model.interactor.reservation.ReservationInteractor;
import com.velderex.model.interactor.store.StoreInteractor;
import com.velderex.model.manager.MessageManager;
import com.velderex.model.network.BaseRepository;
import com.velderex.model.network.BaseRepository_ApiUtilityWrapper_MembersInjector;
import com.velderex.model.network.chat.ChatApi;
import com.velderex.model.network.chat.ChatRepository;
import com.velderex.model.network.chat.ChatRepository_Factory;
import com.velderex.model.network.doctor.DoctorApi;
import com.velderex.model.network.doctor.DoctorRepository;
import com.velderex.model.network.news.NewsApi;
import com.velderex.model.network.news.NewsRepository;
import com.velderex.model.network.store.StoreApi;
import com.velderex.model.network.store.StoreRepository;
import com.velderex.model.network.tour.TourApi;
import com.velderex.model.network.tour.TourRepository;
import com.velderex.model.network.user.UserApi;
import com.velderex.model.network.user.UserRepository;
import com.velderex.model.preference.UserPreferences;
import com.velderex.model.preference.UserPreferences_Factory;
import com.velderex.presentation.presenter.SimplePresenter;
import com.velderex.presentation.presenter.SimplePresenter_MembersInjector;
import com.velderex.presentation.presenter.account.AccountPresenter;
import com.velderex.presentation.presenter.account.AccountPresenter_MembersInjector;
import com.velderex.presentation.presenter.account.CreateChildPresenter;
import com.velderex.presentation.presenter.account.CreateChildPresenter_MembersInjector;
import com.velderex.presentation.presenter.account.EditChildPresenter;
import com.velderex.presentation.presenter.account.EditChildPresenter_MembersInjector;
import com.velderex.presentation.presenter.account.EditProfilePresenter;
import com.velderex.presentation.presenter.account.EditProfilePresenter_MembersInjector;
import com.velderex.presentation.presenter.auth.AuthPresenter;
import com.velderex.presentation.presenter.auth.AuthPresenter_MembersInjector;
import com.velderex.presentation.presenter.auth.InputCodePresenter;
import com.velderex.presentation.presenter.auth.InputCodePresenter_MembersInjector;
import com.velderex.presentation.presenter.auth.LoginPresenter;
import com.velderex.presentation.presenter.auth.LoginPresenter_MembersInjector;
import com.velderex.presentation.presenter.certificate.CertificatePresenter;
import com.velderex.presentation.presenter.certificate.CertificatePresenter_MembersInjector;
import com.velderex.presentation.presenter.chat.DialogListPresenter;
import com.velderex.presentation.presenter.chat.DialogListPresenter_MembersInjector;
import com.velderex.presentation.presenter.chat.DialogPresenter;
import com.velderex.presentation.presenter.chat.DialogPresenter_MembersInjector;
import com.velderex.presentation.presenter.club.SelectClubsPresenter;
import com.velderex.presentation.presenter.club.SelectClubsPresenter_MembersInjector;
import com.velderex.presentation.presenter.contacts.ContactsPresenter;
import com.velderex.presentation.presenter.contacts.ContactsPresenter_MembersInjector;
import com.velderex.presentation.presenter.disease.create.CreateDiseasePresenter;
import com.velderex.presentation.presenter.disease.create.CreateDiseasePresenter_MembersInjector;
import com.velderex.presentation.presenter.disease.create.CreateVisitPresenter;
import com.velderex.presentation.presenter.disease.create.CreateVisitPresenter_MembersInjector;
import com.velderex.presentation.presenter.disease.detailed.DiseaseDetailedPresenter;
import com.velderex.presentation.presenter.disease.detailed.DiseaseDetailedPresenter_MembersInjector;
import com.velderex.presentation.presenter.disease.list.DiseaseJournalPresenter;
import com.velderex.presentation.presenter.disease.list.DiseaseJournalPresenter_MembersInjector;
import com.velderex.presentation.presenter.english.EnglishTestInfoPresenter;
import com.velderex.presentation.presenter.english.EnglishTestInfoPresenter_MembersInjector;
import com.velderex.presentation.presenter.english.EnglishTestPresenter;
import com.velderex.presentation.presenter.english.EnglishTestPresenter_MembersInjector;
import com.velderex.presentation.presenter.english.EnglishTestResultPresenter;
import com.velderex.presentation.presenter.english.EnglishTestResultPresenter_MembersInjector;
import com.velderex.presentation.presenter.group.ChildListPresenter;
import com.velderex.presentation.presenter.group.ChildListPresenter_MembersInjector;
import com.velderex.presentation.presenter.group.GroupListPresenter;
import com.velderex.presentation.presenter.group.GroupListPresenter_MembersInjector;
import com.velderex.presentation.presenter.group.GroupPreferencesPresenter;
import com.velderex.presentation.presenter.group.GroupPreferencesPresenter_MembersInjector;
import com.velderex.presentation.presenter.menu.MenuPresenter;
import com.velderex.presentation.presenter.menu.MenuPresenter_MembersInjector;
import com.velderex.presentation.presenter.news.AddPostPresenter;
import com.velderex.presentation.presenter.news.AddPostPresenter_MembersInjector;
import com.velderex.presentation.presenter.news.EditPostPresenter;
import com.velderex.presentation.presenter.news.EditPostPresenter_MembersInjector;
import com.velderex.presentation.presenter.news.NewsDetailedPresenter;
import com.velderex.presentation.presenter.news.NewsDetailedPresenter_MembersInjector;
import com.velderex.presentation.presenter.news.NewsListPresenter;
import com.velderex.presentation.presenter.news.NewsListPresenter_MembersInjector;
import com.velderex.presentation.presenter.reservation.ConfirmReservationPresenter;
import com.velderex.presentation.presenter.reservation.ConfirmReservationPresenter_MembersInjector;
import com.velderex.presentation.presenter.reservation.ReservationPresenter;
import com.velderex.presentation.presenter.reservation.ReservationPresenter_MembersInjector;
import com.velderex.presentation.presenter.splash.SplashPresenter;
import com.velderex.presentation.presenter.splash.SplashPresenter_MembersInjector;
import com.velderex.presentation.presenter.store.ProductCartPresenter;
import com.velderex.presentation.presenter.store.ProductCartPresenter_MembersInjector;
import com.velderex.presentation.presenter.store.ProductDetailedPresenter;
import com.velderex.presentation.presenter.store.ProductDetailedPresenter_MembersInjector;
import com.velderex.presentation.presenter.store.ProductListPresenter;
import com.velderex.presentation.presenter.store.ProductListPresenter_MembersInjector;
import com.velderex.presentation.presenter.tour.TourDetailedPresenter;
import com.velderex.presentation.presenter.tour.TourDetailedPresenter_MembersInjector;
import com.velderex.presentation.presenter.tour.TourListPresenter;
import com.velderex.presentation.presenter.tour.TourListPresenter_MembersInjector;
import com.velderex.ui.activity.base.BaseMvpFragmentActivity;
import com.velderex.ui.activity.base.BaseMvpFragmentActivity_NavigatorHolderWrapper_MembersInjector;
import com.velderex.ui.activity.media.ImageViewActivity;
import com.velderex.ui.fragment.account.EditProfileFragment;
import com.velderex.ui.fragment.account.child.ChildDocumentsFragment;
import com.velderex.ui.fragment.account.child.ChildDocumentsFragment_MembersInjector;
import com.velderex.ui.fragment.account.child.ChildInfoFragment;
import com.velderex.ui.fragment.account.child.ChildInfoFragment_MembersInjector;
import com.velderex.ui.fragment.account.child.manage.EditChildLoginDataFragment;
import com.velderex.ui.fragment.account.child.manage.EditChildLoginDataFragment_MembersInjector;
import com.velderex.ui.fragment.certificate.CertificateFragment;
import com.velderex.ui.fragment.chat.ContactTourLeaderFragment;
import com.velderex.ui.fragment.chat.ContactTourLeaderFragment_MembersInjector;
import com.velderex.ui.fragment.reservation.ReservationFragment;
import com.velderex.ui.fragment.reservation.ReservationFragment_MembersInjector;
import com.velderex.ui.fragment.store.ProductsOrderedFragment;
import com.velderex.ui.fragment.store.ProductsOrderedFragment_MembersInjector;
import com.velderex.ui.fragment.tour.OrderedTourFragment;
import com.velderex.ui.fragment.tour.OrderedTourFragment_MembersInjector;
import com.velderex.util.provider.ErrorProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

/**
 * Root of the object graph. The provider fields below are assigned only inside initialize, so they
 * are non-null once the constructor returns, and every public method depends on that. Cached
 * providers give one instance per DaggerAppComponent; building a second component through another
 * Builder gives a separate Router, OkHttpClient, MessageManager and so on.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Kept after construction because the getXxxApi methods call ApiModule's provide methods on
   * every request. The other modules are used only inside initialize, where their factories
   * capture them, so they need no field.
   */
  private final ApiModule apiModule;

  /**
   * Cached, so each repository, ErrorProvider and UserPreferences built by this class receives the
   * same Context returned by AppModule the first time.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Cached. Every presenter, fragment and sub-graph that takes a Router gets this one instance, so
   * all navigation goes through one object.
   */
  private Provider<Router> provideRouterProvider;

  /**
   * Cached Gson, read by both the converter factory and the MessageManager factory, so both use
   * the same instance.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() builds a new UserPreferences from the cached
   * Context. The OkHttpClient factory is its only reader in initialize, and because that client is
   * cached, get() runs once there.
   */
  private Provider<UserPreferences> userPreferencesProvider;

  /**
   * Cached. It feeds the Retrofit builder and the MessageManager, so both receive the same client.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Cached converter factory built from the shared Gson and passed into the Retrofit builder.
   */
  private Provider<Converter.Factory> provideConverterFactoryProvider;

  /**
   * Cached Retrofit.Builder made from the converter factory and the OkHttpClient; the Retrofit
   * provider below reads it once.
   */
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  /**
   * Cached Retrofit. The first get() builds the whole chain: the builder asks for the converter
   * factory, which asks for Gson, then for the OkHttpClient, which asks for a new UserPreferences
   * and the Context. Later calls return the stored Retrofit, so every Api object shares it.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Not cached. Its only reader is chatRepositoryProvider, so in practice it is asked once, while
   * MessageManager is being built.
   */
  private Provider<ChatApi> provideChatApiProvider;

  /**
   * Not cached. It is read only by the MessageManager factory, so only the MessageManager holds
   * this ChatRepository. Presenters get theirs from getChatRepository().
   */
  private Provider<ChatRepository> chatRepositoryProvider;

  /**
   * Cached. App, several fragments and presenters, and the Menu sub-graph all receive this same
   * MessageManager.
   */
  private Provider<MessageManager> provideMessageManagerProvider;

  /**
   * Cached at the root, so AddPostPresenter, EditPostPresenter and NewsListPresenter in the Menu
   * sub-graph share one NewsInteractor.
   */
  private Provider<NewsInteractor> provideNewsInteractorProvider;

  /**
   * Cached. ProductListPresenter, ProductDetailedPresenter and ProductCartPresenter all get this
   * same StoreInteractor.
   */
  private Provider<StoreInteractor> provideStoreInteractorProvider;

  /**
   * Cached, so every NavigatorHolderWrapper injected by this component receives the same
   * NavigatorHolder.
   */
  private Provider<NavigatorHolder> provideNavigatorHolderProvider;

  /**
   * Private: only Builder.build() calls it, and by then each module is non-null, either passed in
   * or created as a default. AppModule has no default and is checked before this point.
   */
  private DaggerAppComponent(
      AppModule appModuleParam,
      RetrofitModule retrofitModuleParam,
      ApiModule apiModuleParam,
      CiceroneModule ciceroneModuleParam,
      StoreModule storeModuleParam,
      MessagingModule messagingModuleParam) {
    // The field is set before initialize runs, but initialize reads only its parameters, so this
    // order is not required.
    this.apiModule = apiModuleParam;
    initialize(
        appModuleParam,
        retrofitModuleParam,
        apiModuleParam,
        ciceroneModuleParam,
        storeModuleParam,
        messagingModuleParam);
  }

  /**
   * Returns a new, empty Builder on every call. Nothing is shared between builders, so each
   * builder creates an independent graph.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Calls ApiModule's provide method directly with the cached Retrofit and stores nothing, so
   * ApiModule is asked again on every call.
   */
  private UserApi getUserApi() {
    return ApiModule_ProvideUserApiFactory.provideUserApi(apiModule, provideRetrofitProvider.get());
  }

  /**
   * A new UserRepository on each call. Every target that takes one gets its own instance, paired
   * with the shared Context and a UserApi requested anew.
   */
  private UserRepository getUserRepository() {
    return new UserRepository(getUserApi(), provideContextProvider.get());
  }

  /**
   * Same pattern as getUserApi: ApiModule is asked on every call, using the shared Retrofit.
   */
  private NewsApi getNewsApi() {
    return ApiModule_ProvideNewsApiFactory.provideNewsApi(apiModule, provideRetrofitProvider.get());
  }

  /**
   * A new NewsRepository per call. NewsListPresenter in the Menu sub-graph calls this as well, so
   * it gets its own instance too.
   */
  private NewsRepository getNewsRepository() {
    return new NewsRepository(getNewsApi(), provideContextProvider.get());
  }

  /**
   * ApiModule is asked for a TourApi on each call, using the shared Retrofit.
   */
  private TourApi getTourApi() {
    return ApiModule_ProvideTourApiFactory.provideTourApi(apiModule, provideRetrofitProvider.get());
  }

  /**
   * A new TourRepository per call. It is the most widely injected repository, used by account,
   * group, English test, disease, certificate and reservation targets.
   */
  private TourRepository getTourRepository() {
    return new TourRepository(getTourApi(), provideContextProvider.get());
  }

  /**
   * A new ErrorProvider per call, built only from the cached Context. Nothing else is shared
   * between two injected ErrorProviders.
   */
  private ErrorProvider getErrorProvider() {
    return new ErrorProvider(provideContextProvider.get());
  }

  /**
   * ApiModule is asked for a StoreApi on each call, using the shared Retrofit.
   */
  private StoreApi getStoreApi() {
    return ApiModule_ProvideStoreApiFactory.provideStoreApi(apiModule, provideRetrofitProvider.get());
  }

  /**
   * A new StoreRepository per call, while the StoreInteractor injected next to it stays shared.
   */
  private StoreRepository getStoreRepository() {
    return new StoreRepository(getStoreApi(), provideContextProvider.get());
  }

  /**
   * Builds a ChatApi directly on each call. This path is separate from provideChatApiProvider,
   * which feeds only the MessageManager's repository.
   */
  private ChatApi getChatApi() {
    return ApiModule_ProvideChatApiFactory.provideChatApi(apiModule, provideRetrofitProvider.get());
  }

  /**
   * Builds a ChatRepository the same way ChatRepository_Factory does, but it is called for each
   * injection. DialogListPresenter and DialogPresenter therefore each get their own
   * ChatRepository, not the one inside MessageManager.
   */
  private ChatRepository getChatRepository() {
    return new ChatRepository(getChatApi(), provideContextProvider.get());
  }

  /**
   * ApiModule is asked for a DoctorApi on each call, using the shared Retrofit.
   */
  private DoctorApi getDoctorApi() {
    return ApiModule_ProvideDoctorApiFactory.provideDoctorApi(apiModule, provideRetrofitProvider.get());
  }

  /**
   * A new DoctorRepository per call, used by the disease journal, detail, create-disease and
   * create-visit presenters.
   */
  private DoctorRepository getDoctorRepository() {
    return new DoctorRepository(getDoctorApi(), provideContextProvider.get());
  }

  /**
   * Wires every provider field. Factories store the Provider references they are given when
   * created, so a provider must be assigned before any later line that passes it on. Moving a line
   * above the provider it reads would hand a null into a factory, and the failure would only show
   * at the first get(). Nothing is built here; values are created on first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final AppModule appModuleParam,
      final RetrofitModule retrofitModuleParam,
      final ApiModule apiModuleParam,
      final CiceroneModule ciceroneModuleParam,
      final StoreModule storeModuleParam,
      final MessagingModule messagingModuleParam) {
    // First, because the UserPreferences, OkHttpClient, StoreInteractor, ChatRepository and
    // MessageManager factories below all take the Context provider.
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    // Router depends on nothing else in this graph, so its place in the order does not matter.
    this.provideRouterProvider =
        DoubleCheck.provider(CiceroneModule_ProvideRouterFactory.create(ciceroneModuleParam));
    // Must come before the converter factory and MessageManager lines, which both read it.
    this.provideGsonProvider =
        DoubleCheck.provider(RetrofitModule_ProvideGsonFactory.create(retrofitModuleParam));
    // Left unscoped on purpose of the code as written: each get() returns a new object. It must be
    // assigned before the OkHttpClient line, which captures it.
    this.userPreferencesProvider =
        UserPreferences_Factory.create(provideContextProvider);
    // Needs userPreferencesProvider and provideContextProvider already assigned. It is cached, so
    // the client and the UserPreferences it took are built once.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(RetrofitModule_ProvideOkHttpClientFactory.create(retrofitModuleParam, userPreferencesProvider, provideContextProvider));
    // Reads the Gson provider assigned above.
    this.provideConverterFactoryProvider =
        DoubleCheck.provider(RetrofitModule_ProvideConverterFactoryFactory.create(retrofitModuleParam, provideGsonProvider));
    // Needs both the converter factory and the OkHttpClient provider, so it must follow the two
    // lines above it.
    this.provideRetrofitBuilderProvider =
        DoubleCheck.provider(RetrofitModule_ProvideRetrofitBuilderFactory.create(retrofitModuleParam, provideConverterFactoryProvider, provideOkHttpClientProvider));
    // Last step of the network chain. Every ApiModule call in this class reads this provider.
    this.provideRetrofitProvider =
        DoubleCheck.provider(RetrofitModule_ProvideRetrofitFactory.create(retrofitModuleParam, provideRetrofitBuilderProvider));
    // Unscoped. It needs provideRetrofitProvider, so it must come after the Retrofit line.
    this.provideChatApiProvider =
        ApiModule_ProvideChatApiFactory.create(apiModuleParam, provideRetrofitProvider);
    // Unscoped. It combines the ChatApi provider above with the Context provider.
    this.chatRepositoryProvider =
        ChatRepository_Factory.create(provideChatApiProvider, provideContextProvider);
    // Needs Gson, OkHttpClient, Context and the chat repository provider, which are all assigned
    // above. Because it is cached, building it triggers one ChatRepository and one ChatApi.
    this.provideMessageManagerProvider =
        DoubleCheck.provider(MessagingModule_ProvideMessageManagerFactory.create(messagingModuleParam, provideGsonProvider, provideOkHttpClientProvider, provideContextProvider, chatRepositoryProvider));
    // Takes only AppModule, so it reads no other provider and could sit anywhere in this method.
    this.provideNewsInteractorProvider =
        DoubleCheck.provider(AppModule_ProvideNewsInteractorFactory.create(appModuleParam));
    // Takes StoreModule and the Context provider, which is already assigned.
    this.provideStoreInteractorProvider =
        DoubleCheck.provider(StoreModule_ProvideStoreInteractorFactory.create(storeModuleParam, provideContextProvider));
    // Comes from CiceroneModule like the Router, but through a separate cached provider.
    this.provideNavigatorHolderProvider =
        DoubleCheck.provider(CiceroneModule_ProvideNavigatorHolderFactory.create(ciceroneModuleParam));
  }

  /**
   * Returns the cached Context: the same object on every call.
   */
  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  /**
   * Builds a new UserPreferences directly instead of through userPreferencesProvider, with the
   * same effect: one new instance per call. Every injection helper that fills a preferences field
   * calls this, so no two targets share a UserPreferences object.
   */
  @Override
  public UserPreferences userPrefs() {
    return new UserPreferences(provideContextProvider.get());
  }

  /**
   * Returns the shared cached Router.
   */
  @Override
  public Router router() {
    return provideRouterProvider.get();
  }

  /**
   * A new builder on each call. Because the builder and the component it produces are inner
   * classes, they read this component's providers and get methods directly, with no copying.
   */
  @Override
  public AuthComponent.Builder authComponentBuilder() {
    return new AuthComponentBuilder();
  }

  /**
   * A new MenuComponent builder on each call. See authComponentBuilder for how sub-graphs reach
   * the root providers.
   */
  @Override
  public MenuComponent.Builder menuComponentBuilder() {
    return new MenuComponentBuilder();
  }

  /**
   * A new ReservationComponent builder on each call, with the same rules as the other two
   * sub-graph builders.
   */
  @Override
  public ReservationComponent.Builder reservationComponentBuilder() {
    return new ReservationComponentBuilder();
  }

  /**
   * Every public inject method only forwards to its private helper and discards the returned
   * instance. The helpers assign fields one by one, so if one provider throws, the fields set
   * before it stay set.
   */
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  /**
   * Forwards to the helper, which fills only the UserPreferences field.
   */
  @Override
  public void inject(ProductsOrderedFragment fragment) {
    injectProductsOrderedFragment(fragment);
  }

  /**
   * Forwards to the helper, which gives the fragment the shared MessageManager and Router.
   */
  @Override
  public void inject(ChildInfoFragment fragment) {
    injectChildInfoFragment(fragment);
  }

  /**
   * Forwards to the helper, which sets a Router, a new TourRepository and a new ErrorProvider.
   */
  @Override
  public void inject(ChildDocumentsFragment fragment) {
    injectChildDocumentsFragment(fragment);
  }

  @Override
  public void inject(EditChildPresenter presenter) {
    injectEditChildPresenter(presenter);
  }

  @Override
  public void inject(EditChildLoginDataFragment fragment) {
    injectEditChildLoginDataFragment(fragment);
  }

  @Override
  public void inject(EditProfilePresenter presenter) {
    injectEditProfilePresenter(presenter);
  }

  @Override
  public void inject(CreateChildPresenter presenter) {
    injectCreateChildPresenter(presenter);
  }

  @Override
  public void inject(CertificatePresenter presenter) {
    injectCertificatePresenter(presenter);
  }

  @Override
  public void inject(SelectClubsPresenter presenter) {
    injectSelectClubsPresenter(presenter);
  }

  @Override
  public void inject(AccountPresenter presenter) {
    injectAccountPresenter(presenter);
  }

  @Override
  public void inject(GroupPreferencesPresenter presenter) {
    injectGroupPreferencesPresenter(presenter);
  }

  @Override
  public void inject(ContactsPresenter presenter) {
    injectContactsPresenter(presenter);
  }

  @Override
  public void inject(TourDetailedPresenter presenter) {
    injectTourDetailedPresenter(presenter);
  }

  @Override
  public void inject(SplashPresenter presenter) {
    injectSplashPresenter(presenter);
  }

  @Override
  public void inject(AddPostPresenter presenter) {
    injectAddPostPresenter(presenter);
  }

  @Override
  public void inject(EditPostPresenter presenter) {
    injectEditPostPresenter(presenter);
  }

  @Override
  public void inject(NewsDetailedPresenter presenter) {
    injectNewsDetailedPresenter(presenter);
  }

  @Override
  public void inject(ProductListPresenter presenter) {
    injectProductListPresenter(presenter);
  }

  @Override
  public void inject(ProductDetailedPresenter presenter) {
    injectProductDetailedPresenter(presenter);
  }

  @Override
  public void inject(ProductCartPresenter presenter) {
    injectProductCartPresenter(presenter);
  }

  @Override
  public void inject(EnglishTestInfoPresenter presenter) {
    injectEnglishTestInfoPresenter(presenter);
  }

  @Override
  public void inject(EnglishTestPresenter presenter) {
    injectEnglishTestPresenter(presenter);
  }

  @Override
  public void inject(EnglishTestResultPresenter presenter) {
    injectEnglishTestResultPresenter(presenter);
  }

  @Override
  public void inject(TourListPresenter presenter) {
    injectTourListPresenter(presenter);
  }

  @Override
  public void inject(SimplePresenter presenter) {
    injectSimplePresenter(presenter);
  }

  @Override
  public void inject(DialogListPresenter presenter) {
    injectDialogListPresenter(presenter);
  }

  @Override
  public void inject(DialogPresenter presenter) {
    injectDialogPresenter(presenter);
  }

  @Override
  public void inject(DiseaseJournalPresenter presenter) {
    injectDiseaseJournalPresenter(presenter);
  }

  @Override
  public void inject(DiseaseDetailedPresenter presenter) {
    injectDiseaseDetailedPresenter(presenter);
  }

  @Override
  public void inject(CreateDiseasePresenter presenter) {
    injectCreateDiseasePresenter(presenter);
  }

  @Override
  public void inject(CreateVisitPresenter presenter) {
    injectCreateVisitPresenter(presenter);
  }

  @Override
  public void inject(GroupListPresenter presenter) {
    injectGroupListPresenter(presenter);
  }

  @Override
  public void inject(ChildListPresenter presenter) {
    injectChildListPresenter(presenter);
  }

  @Override
  public void inject(MyFirebaseMessagingService service) {
    injectMyFirebaseMessagingService(service);
  }

  @Override
  public void inject(BaseRepository.ApiUtilityWrapper utilityWrapper) {
    injectApiUtilityWrapper(utilityWrapper);
  }

  @Override
  public void inject(BaseMvpFragmentActivity.NavigatorHolderWrapper wrapper) {
    injectNavigatorHolderWrapper(wrapper);
  }

  // These targets have no injectable members.
  @Override
  public void inject(BaseMvpFragmentActivity activity) {
  }

  @Override
  public void inject(ImageViewActivity activity) {
  }

  @Override
  public void inject(EditProfileFragment fragment) {
  }

  @Override
  public void inject(CertificateFragment fragment) {
  }

  /**
   * Usually the first call that asks for the MessageManager. That first get() builds Gson, the
   * Context, a UserPreferences, the OkHttpClient, a ChatApi and a ChatRepository. Retrofit is
   * built only if one of those steps asks for it, or at the first ApiModule call.
   */
  private App injectApp(App instance) {
    // Later targets that take a MessageManager, such as ChildInfoFragment and MenuPresenter,
    // receive this same instance.
    App_MembersInjector.injectMessageManager(instance, provideMessageManagerProvider.get());
    return instance;
  }

  private ProductsOrderedFragment injectProductsOrderedFragment(ProductsOrderedFragment instance) {
    // userPrefs() gives this fragment its own UserPreferences object.
    ProductsOrderedFragment_MembersInjector.injectUserPreferences(instance, userPrefs());
    return instance;
  }

  private ChildInfoFragment injectChildInfoFragment(ChildInfoFragment instance) {
    // Both values come from cached providers, so the fragment holds the same MessageManager and
    // Router as every other target.
    ChildInfoFragment_MembersInjector.injectMessageManager(instance, provideMessageManagerProvider.get());
    ChildInfoFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  private ChildDocumentsFragment injectChildDocumentsFragment(ChildDocumentsFragment instance) {
    // Router is shared, while the TourRepository and ErrorProvider on the next lines are new
    // objects for this fragment only.
    ChildDocumentsFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    ChildDocumentsFragment_MembersInjector.injectTourRepository(instance, getTourRepository());
    ChildDocumentsFragment_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    return instance;
  }

  /**
   * The account presenters EditChild, EditProfile and CreateChild take the same four members: a
   * shared Router plus new UserPreferences, UserRepository and ErrorProvider.
   */
  private EditChildPresenter injectEditChildPresenter(EditChildPresenter instance) {
    EditChildPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    EditChildPresenter_MembersInjector.injectUserPreferences(instance, userPrefs());
    EditChildPresenter_MembersInjector.injectUserRepository(instance, getUserRepository());
    EditChildPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    return instance;
  }

  private EditChildLoginDataFragment injectEditChildLoginDataFragment(
      EditChildLoginDataFragment instance) {
    // Fills one field; the fragment gets no Router or repository from here.
    EditChildLoginDataFragment_MembersInjector.injectUserPreferences(instance, userPrefs());
    return instance;
  }

  /**
   * Same four members as EditChildPresenter, each new except the Router.
   */
  private EditProfilePresenter injectEditProfilePresenter(EditProfilePresenter instance) {
    EditProfilePresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    EditProfilePresenter_MembersInjector.injectUserPreferences(instance, userPrefs());
    EditProfilePresenter_MembersInjector.injectUserRepository(instance, getUserRepository());
    EditProfilePresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    return instance;
  }

  /**
   * Same four members again. Each call to getUserRepository() also asks ApiModule for a new
   * UserApi.
   */
  private CreateChildPresenter injectCreateChildPresenter(CreateChildPresenter instance) {
    CreateChildPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    CreateChildPresenter_MembersInjector.injectUserPreferences(instance, userPrefs());
    CreateChildPresenter_MembersInjector.injectUserRepository(instance, getUserRepository());
    CreateChildPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    return instance;
  }

  /**
   * Fields are assigned in a different order than in the other helpers. Each assignment is
   * independent, so the order only matters if one of the calls throws.
   */
  private CertificatePresenter injectCertificatePresenter(CertificatePresenter instance) {
    CertificatePresenter_MembersInjector.injectUserPreferences(instance, userPrefs());
    CertificatePresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    CertificatePresenter_MembersInjector.injectTourRepository(instance, getTourRepository());
    CertificatePresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  /**
   * No UserPreferences; only the ErrorProvider, TourRepository and Router.
   */
  private SelectClubsPresenter injectSelectClubsPresenter(SelectClubsPresenter instance) {
    SelectClubsPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    SelectClubsPresenter_MembersInjector.injectTourRepository(instance, getTourRepository());
    SelectClubsPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  /**
   * No ErrorProvider here, unlike most presenters that take a UserRepository.
   */
  private AccountPresenter injectAccountPresenter(AccountPresenter instance) {
    AccountPresenter_MembersInjector.injectUserPreferences(instance, userPrefs());
    AccountPresenter_MembersInjector.injectUserRepository(instance, getUserRepository());
    AccountPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  /**
   * The only helper that injects the Context itself. Since it is cached, this is the same Context
   * the repositories hold.
   */
  private GroupPreferencesPresenter injectGroupPreferencesPresenter(
      GroupPreferencesPresenter instance) {
    GroupPreferencesPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    GroupPreferencesPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    GroupPreferencesPresenter_MembersInjector.injectTourRepository(instance, getTourRepository());
    GroupPreferencesPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  /**
   * No Router: this presenter receives only a UserRepository and an ErrorProvider.
   */
  private ContactsPresenter injectContactsPresenter(ContactsPresenter instance) {
    ContactsPresenter_MembersInjector.injectUserRepository(instance, getUserRepository());
    ContactsPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    return instance;
  }

  /**
   * A new TourRepository and ErrorProvider, and the shared Router.
   */
  private TourDetailedPresenter injectTourDetailedPresenter(TourDetailedPresenter instance) {
    TourDetailedPresenter_MembersInjector.injectTourRepository(instance, getTourRepository());
    TourDetailedPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    TourDetailedPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  /**
   * Takes a UserRepository and UserPreferences only, with no Router or ErrorProvider.
   */
  private SplashPresenter injectSplashPresenter(SplashPresenter instance) {
    SplashPresenter_MembersInjector.injectUserPreferences(instance, userPrefs());
    SplashPresenter_MembersInjector.injectUserRepository(instance, getUserRepository());
    return instance;
  }

  /**
   * A single injection here builds two repositories, each with its own Api object requested from
   * ApiModule: a NewsRepository and a UserRepository. It also builds one UserPreferences and one
   * ErrorProvider. The NewsInteractor and Router are cached and shared.
   */
  private AddPostPresenter injectAddPostPresenter(AddPostPresenter instance) {
    AddPostPresenter_MembersInjector.injectNewsRepository(instance, getNewsRepository());
    AddPostPresenter_MembersInjector.injectUserRepository(instance, getUserRepository());
    AddPostPresenter_MembersInjector.injectUserPreferences(instance, userPrefs());
    AddPostPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    // The same NewsInteractor instance that EditPostPresenter and NewsListPresenter receive.
    AddPostPresenter_MembersInjector.injectNewsInteractor(instance, provideNewsInteractorProvider.get());
    AddPostPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  /**
   * Unlike AddPostPresenter, there is no UserRepository or UserPreferences.
   */
  private EditPostPresenter injectEditPostPresenter(EditPostPresenter instance) {
    EditPostPresenter_MembersInjector.injectNewsRepository(instance, getNewsRepository());
    EditPostPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    EditPostPresenter_MembersInjector.injectNewsInteractor(instance, provideNewsInteractorProvider.get());
    EditPostPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  /**
   * A new NewsRepository and ErrorProvider per injection, plus the shared Router.
   */
  private NewsDetailedPresenter injectNewsDetailedPresenter(NewsDetailedPresenter instance) {
    NewsDetailedPresenter_MembersInjector.injectNewsRepository(instance, getNewsRepository());
    NewsDetailedPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    NewsDetailedPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  /**
   * The largest root-level helper, with six members. Only StoreInteractor and Router are shared;
   * the repositories, ErrorProvider and UserPreferences are new for this presenter.
   */
  private ProductListPresenter injectProductListPresenter(ProductListPresenter instance) {
    ProductListPresenter_MembersInjector.injectStoreInteractor(instance, provideStoreInteractorProvider.get());
    ProductListPresenter_MembersInjector.injectStoreRepository(instance, getStoreRepository());
    ProductListPresenter_MembersInjector.injectUserRepository(instance, getUserRepository());
    ProductListPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    ProductListPresenter_MembersInjector.injectUserPreferences(instance, userPrefs());
    ProductListPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  private ProductDetailedPresenter injectProductDetailedPresenter(
      ProductDetailedPresenter instance) {
    // Only the shared StoreInteractor and Router. This presenter builds no repository.
    ProductDetailedPresenter_MembersInjector.injectStoreInteractor(instance, provideStoreInteractorProvider.get());
    ProductDetailedPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  /**
   * A new StoreRepository and ErrorProvider, alongside the StoreInteractor shared with the other
   * store presenters.
   */
  private ProductCartPresenter injectProductCartPresenter(ProductCartPresenter instance) {
    ProductCartPresenter_MembersInjector.injectStoreRepository(instance, getStoreRepository());
    ProductCartPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    ProductCartPresenter_MembersInjector.injectStoreInteractor(instance, provideStoreInteractorProvider.get());
    ProductCartPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  /**
   * The three English test presenters each take an ErrorProvider, a TourRepository and the Router,
   * but each gets its own repository object.
   */
  private EnglishTestInfoPresenter injectEnglishTestInfoPresenter(EnglishTestInfoPresenter instance) {
    EnglishTestInfoPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    EnglishTestInfoPresenter_MembersInjector.injectTourRepository(instance, getTourRepository());
    EnglishTestInfoPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  /**
   * Same three members as EnglishTestInfoPresenter, in a different order.
   */
  private EnglishTestPresenter injectEnglishTestPresenter(EnglishTestPresenter instance) {
    EnglishTestPresenter_MembersInjector.injectTourRepository(instance, getTourRepository());
    EnglishTestPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    EnglishTestPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  /**
   * Same three members again.
   */
  private EnglishTestResultPresenter injectEnglishTestResultPresenter(
      EnglishTestResultPresenter instance) {
    EnglishTestResultPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    EnglishTestResultPresenter_MembersInjector.injectTourRepository(instance, getTourRepository());
    EnglishTestResultPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  /**
   * Adds UserPreferences to the usual tour members.
   */
  private TourListPresenter injectTourListPresenter(TourListPresenter instance) {
    TourListPresenter_MembersInjector.injectTourRepository(instance, getTourRepository());
    TourListPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    TourListPresenter_MembersInjector.injectUserPreferences(instance, userPrefs());
    TourListPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  /**
   * Only a Router is injected.
   */
  private SimplePresenter injectSimplePresenter(SimplePresenter instance) {
    SimplePresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  /**
   * Gets both the shared MessageManager and a ChatRepository of its own from getChatRepository(),
   * so it holds two different ChatRepository paths.
   */
  private DialogListPresenter injectDialogListPresenter(DialogListPresenter instance) {
    DialogListPresenter_MembersInjector.injectMessageManager(instance, provideMessageManagerProvider.get());
    DialogListPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    DialogListPresenter_MembersInjector.injectUserPreferences(instance, userPrefs());
    DialogListPresenter_MembersInjector.injectUserRepository(instance, getUserRepository());
    DialogListPresenter_MembersInjector.injectChatRepository(instance, getChatRepository());
    DialogListPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    return instance;
  }

  private DialogPresenter injectDialogPresenter(DialogPresenter instance) {
    DialogPresenter_MembersInjector.injectMessageManager(instance, provideMessageManagerProvider.get());
    // The chatRepository field receives a new ChatRepository. This is a different instance from
    // the one held by the shared MessageManager.
    DialogPresenter_MembersInjector.injectChatRepository(instance, getChatRepository());
    DialogPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  /**
   * Doctor-based presenters each build a new DoctorRepository. DiseaseJournal also takes
   * UserPreferences.
   */
  private DiseaseJournalPresenter injectDiseaseJournalPresenter(DiseaseJournalPresenter instance) {
    DiseaseJournalPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    DiseaseJournalPresenter_MembersInjector.injectDoctorRepository(instance, getDoctorRepository());
    DiseaseJournalPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    DiseaseJournalPresenter_MembersInjector.injectUserPreferences(instance, userPrefs());
    return instance;
  }

  /**
   * Same members as DiseaseJournalPresenter, plus the shared MessageManager.
   */
  private DiseaseDetailedPresenter injectDiseaseDetailedPresenter(
      DiseaseDetailedPresenter instance) {
    DiseaseDetailedPresenter_MembersInjector.injectMessageManager(instance, provideMessageManagerProvider.get());
    DiseaseDetailedPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    DiseaseDetailedPresenter_MembersInjector.injectDoctorRepository(instance, getDoctorRepository());
    DiseaseDetailedPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    DiseaseDetailedPresenter_MembersInjector.injectUserPreferences(instance, userPrefs());
    return instance;
  }

  /**
   * Takes two repositories, tour and doctor, each new, so ApiModule is asked for two Api objects
   * here.
   */
  private CreateDiseasePresenter injectCreateDiseasePresenter(CreateDiseasePresenter instance) {
    CreateDiseasePresenter_MembersInjector.injectTourRepository(instance, getTourRepository());
    CreateDiseasePresenter_MembersInjector.injectDoctorRepository(instance, getDoctorRepository());
    CreateDiseasePresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    CreateDiseasePresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    return instance;
  }

  /**
   * A new DoctorRepository and ErrorProvider, plus the shared Router.
   */
  private CreateVisitPresenter injectCreateVisitPresenter(CreateVisitPresenter instance) {
    CreateVisitPresenter_MembersInjector.injectDoctorRepository(instance, getDoctorRepository());
    CreateVisitPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    CreateVisitPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    return instance;
  }

  /**
   * Same members as TourListPresenter, assigned in a different order.
   */
  private GroupListPresenter injectGroupListPresenter(GroupListPresenter instance) {
    GroupListPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    GroupListPresenter_MembersInjector.injectTourRepository(instance, getTourRepository());
    GroupListPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    GroupListPresenter_MembersInjector.injectUserPreferences(instance, userPrefs());
    return instance;
  }

  /**
   * Like GroupListPresenter, but without UserPreferences.
   */
  private ChildListPresenter injectChildListPresenter(ChildListPresenter instance) {
    ChildListPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    ChildListPresenter_MembersInjector.injectTourRepository(instance, getTourRepository());
    ChildListPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
    return instance;
  }

  /**
   * Gets a new UserPreferences and UserRepository, with no Router, MessageManager or
   * ErrorProvider.
   */
  private MyFirebaseMessagingService injectMyFirebaseMessagingService(
      MyFirebaseMessagingService instance) {
    MyFirebaseMessagingService_MembersInjector.injectUserPreferences(instance, userPrefs());
    MyFirebaseMessagingService_MembersInjector.injectUserRepository(instance, getUserRepository());
    return instance;
  }

  /**
   * Gets a new UserPreferences and the shared Router. The Router is the same object presenters
   * use, so anything done on it here acts on that one Router.
   */
  private BaseRepository.ApiUtilityWrapper injectApiUtilityWrapper(
      BaseRepository.ApiUtilityWrapper instance) {
    BaseRepository_ApiUtilityWrapper_MembersInjector.injectUserPreferences(instance, userPrefs());
    BaseRepository_ApiUtilityWrapper_MembersInjector.injectRouter(instance, provideRouterProvider.get());
    return instance;
  }

  /**
   * The cached NavigatorHolder, so every wrapper injected by this component holds the same holder.
   */
  private BaseMvpFragmentActivity.NavigatorHolderWrapper injectNavigatorHolderWrapper(
      BaseMvpFragmentActivity.NavigatorHolderWrapper instance) {
    BaseMvpFragmentActivity_NavigatorHolderWrapper_MembersInjector.injectNavigatorHolder(instance, provideNavigatorHolderProvider.get());
    return instance;
  }

  /**
   * Sub-graph for the auth screens. As an inner class it reads the root's providers and get
   * methods. It adds only the AuthInteractor, which is cached per instance of this class.
   */
  private final class AuthComponentImpl implements AuthComponent {
    /**
     * Belongs to this instance. Two AuthComponents built from separate builder calls hold
     * different AuthInteractors.
     */
    private Provider<AuthInteractor> provideAuthInteractorProvider;

    /**
     * Only the constructor calls initialize, so the provider is set before any inject method can
     * run.
     */
    private AuthComponentImpl(AuthModule authModuleParam) {
      initialize(authModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AuthModule authModuleParam) {
      // DoubleCheck keeps the first AuthInteractor, so AuthPresenter, LoginPresenter and
      // InputCodePresenter injected through this same instance share it.
      this.provideAuthInteractorProvider =
          DoubleCheck.provider(AuthModule_ProvideAuthInteractorFactory.create(authModuleParam));
    }

    @Override
    public void inject(AuthPresenter presenter) {
      injectAuthPresenter(presenter);
    }

    @Override
    public void inject(LoginPresenter presenter) {
      injectLoginPresenter(presenter);
    }

    @Override
    public void inject(InputCodePresenter presenter) {
      injectInputCodePresenter(presenter);
    }

    /**
     * Mixes the sub-graph's AuthInteractor with root values: the shared Router plus new
     * UserPreferences and UserRepository.
     */
    private AuthPresenter injectAuthPresenter(AuthPresenter instance) {
      AuthPresenter_MembersInjector.injectAuthInteractor(instance, provideAuthInteractorProvider.get());
      AuthPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      AuthPresenter_MembersInjector.injectUserPreferences(instance, userPrefs());
      AuthPresenter_MembersInjector.injectUserRepository(instance, getUserRepository());
      return instance;
    }

    /**
     * No Router is injected, unlike the other two auth presenters.
     */
    private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
      LoginPresenter_MembersInjector.injectUserRepository(instance, getUserRepository());
      LoginPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
      LoginPresenter_MembersInjector.injectAuthInteractor(instance, provideAuthInteractorProvider.get());
      return instance;
    }

    /**
     * Takes all five members available to auth presenters: the interactor, the Router,
     * preferences, a repository and an ErrorProvider.
     */
    private InputCodePresenter injectInputCodePresenter(InputCodePresenter instance) {
      InputCodePresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
      InputCodePresenter_MembersInjector.injectUserPreferences(instance, userPrefs());
      InputCodePresenter_MembersInjector.injectUserRepository(instance, getUserRepository());
      InputCodePresenter_MembersInjector.injectAuthInteractor(instance, provideAuthInteractorProvider.get());
      InputCodePresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      return instance;
    }
  }

  /**
   * Sub-graph for the menu screens. It caches one MenuInteractor per instance and reads everything
   * else, including the NewsInteractor and MessageManager, from the root.
   */
  private final class MenuComponentImpl implements MenuComponent {
    /**
     * Cached per MenuComponent instance, so the four menu targets share it only when injected
     * through the same instance.
     */
    private Provider<MenuInteractor> provideMenuInteractorProvider;

    private MenuComponentImpl(MenuModule menuModuleParam) {
      initialize(menuModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MenuModule menuModuleParam) {
      // Built lazily on the first get(), from the MenuModule supplied by the builder or created
      // there by default.
      this.provideMenuInteractorProvider =
          DoubleCheck.provider(MenuModule_ProvideMenuInteractorFactory.create(menuModuleParam));
    }

    @Override
    public void inject(MenuPresenter presenter) {
      injectMenuPresenter(presenter);
    }

    @Override
    public void inject(NewsListPresenter presenter) {
      injectNewsListPresenter(presenter);
    }

    @Override
    public void inject(ContactTourLeaderFragment fragment) {
      injectContactTourLeaderFragment(fragment);
    }

    @Override
    public void inject(OrderedTourFragment fragment) {
      injectOrderedTourFragment(fragment);
    }

    /**
     * Combines the sub-graph's MenuInteractor with the root's shared Router and MessageManager and
     * a new UserRepository and UserPreferences.
     */
    private MenuPresenter injectMenuPresenter(MenuPresenter instance) {
      MenuPresenter_MembersInjector.injectMenuInteractor(instance, provideMenuInteractorProvider.get());
      MenuPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      MenuPresenter_MembersInjector.injectUserRepository(instance, getUserRepository());
      MenuPresenter_MembersInjector.injectMessageManager(instance, provideMessageManagerProvider.get());
      MenuPresenter_MembersInjector.injectUserPreferences(instance, userPrefs());
      return instance;
    }

    /**
     * Draws from both levels: the MenuInteractor comes from this sub-graph, while the
     * NewsInteractor is the root's cached instance shared with AddPostPresenter and
     * EditPostPresenter.
     */
    private NewsListPresenter injectNewsListPresenter(NewsListPresenter instance) {
      NewsListPresenter_MembersInjector.injectNewsRepository(instance, getNewsRepository());
      NewsListPresenter_MembersInjector.injectUserRepository(instance, getUserRepository());
      NewsListPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
      NewsListPresenter_MembersInjector.injectUserPreferences(instance, userPrefs());
      NewsListPresenter_MembersInjector.injectMenuInteractor(instance, provideMenuInteractorProvider.get());
      NewsListPresenter_MembersInjector.injectNewsInteractor(instance, provideNewsInteractorProvider.get());
      NewsListPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      return instance;
    }

    /**
     * Gets a new UserRepository and ErrorProvider plus the sub-graph's MenuInteractor. No Router
     * is injected.
     */
    private ContactTourLeaderFragment injectContactTourLeaderFragment(
        ContactTourLeaderFragment instance) {
      ContactTourLeaderFragment_MembersInjector.injectUserRepository(instance, getUserRepository());
      ContactTourLeaderFragment_MembersInjector.injectErrorProvider(instance, getErrorProvider());
      ContactTourLeaderFragment_MembersInjector.injectMenuInteractor(instance, provideMenuInteractorProvider.get());
      return instance;
    }

    /**
     * Gets the shared MessageManager and Router from the root alongside the sub-graph's
     * MenuInteractor.
     */
    private OrderedTourFragment injectOrderedTourFragment(OrderedTourFragment instance) {
      OrderedTourFragment_MembersInjector.injectUserPreferences(instance, userPrefs());
      OrderedTourFragment_MembersInjector.injectMenuInteractor(instance, provideMenuInteractorProvider.get());
      OrderedTourFragment_MembersInjector.injectMessageManager(instance, provideMessageManagerProvider.get());
      OrderedTourFragment_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      return instance;
    }
  }

  /**
   * Sub-graph for the reservation screens. It caches one ReservationInteractor per instance and
   * takes the Router, preferences and tour repository from the root.
   */
  private final class ReservationComponentImpl implements ReservationComponent {
    /**
     * Shared by ReservationPresenter, ReservationFragment and ConfirmReservationPresenter only
     * when all three are injected through the same ReservationComponent instance.
     */
    private Provider<ReservationInteractor> provideReservationInteractorProvider;

    private ReservationComponentImpl(ReservationModule reservationModuleParam) {
      initialize(reservationModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ReservationModule reservationModuleParam) {
      // Built on the first get(); later calls on this instance return the same interactor.
      this.provideReservationInteractorProvider =
          DoubleCheck.provider(ReservationModule_ProvideReservationInteractorFactory.create(reservationModuleParam));
    }

    @Override
    public void inject(ReservationPresenter presenter) {
      injectReservationPresenter(presenter);
    }

    @Override
    public void inject(ReservationFragment fragment) {
      injectReservationFragment(fragment);
    }

    @Override
    public void inject(ConfirmReservationPresenter presenter) {
      injectConfirmReservationPresenter(presenter);
    }

    /**
     * Only the interactor and the shared Router are injected.
     */
    private ReservationPresenter injectReservationPresenter(ReservationPresenter instance) {
      ReservationPresenter_MembersInjector.injectReservationInteractor(instance, provideReservationInteractorProvider.get());
      ReservationPresenter_MembersInjector.injectRouter(instance, provideRouterProvider.get());
      return instance;
    }

    /**
     * No Router here; the fragment gets its own UserPreferences and the sub-graph's interactor.
     */
    private ReservationFragment injectReservationFragment(ReservationFragment instance) {
      ReservationFragment_MembersInjector.injectUserPreferences(instance, userPrefs());
      ReservationFragment_MembersInjector.injectReservationInteractor(instance, provideReservationInteractorProvider.get());
      return instance;
    }

    /**
     * Gets a new TourRepository, ErrorProvider and UserPreferences from the root, and the
     * sub-graph's cached interactor.
     */
    private ConfirmReservationPresenter injectConfirmReservationPresenter(
        ConfirmReservationPresenter instance) {
      ConfirmReservationPresenter_MembersInjector.injectUserPreferences(instance, userPrefs());
      ConfirmReservationPresenter_MembersInjector.injectErrorProvider(instance, getErrorProvider());
      ConfirmReservationPresenter_MembersInjector.injectTourRepository(instance, getTourRepository());
      ConfirmReservationPresenter_MembersInjector.injectReservationInteractor(instance, provideReservationInteractorProvider.get());
      return instance;
    }
  }

  /**
   * Optional module setter plus build(). Passing null to the setter throws immediately instead of
   * falling back to the default.
   */
  private final class AuthComponentBuilder implements AuthComponent.Builder {
    private AuthModule authModule;

    @Override
    public AuthComponentBuilder authModule(AuthModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }

    @Override
    public AuthComponent build() {
      // No module was set, so a default AuthModule is created and remembered on this builder.
      if (authModule == null) {
        this.authModule = new AuthModule();
      }
      // Each build() creates a new AuthComponentImpl, so calling it twice gives two components
      // with separate AuthInteractors, even though the module is the same.
      return new AuthComponentImpl(authModule);
    }
  }

  /**
   * Same contract as the auth builder: setting a null module throws, leaving it unset falls back
   * to a default.
   */
  private final class MenuComponentBuilder implements MenuComponent.Builder {
    private MenuModule menuModule;

    @Override
    public MenuComponentBuilder menuModule(MenuModule menuModule) {
      this.menuModule = Preconditions.checkNotNull(menuModule);
      return this;
    }

    @Override
    public MenuComponent build() {
      // A default MenuModule is created only when none was set.
      if (menuModule == null) {
        this.menuModule = new MenuModule();
      }
      // A new MenuComponentImpl on each call, with its own cached MenuInteractor.
      return new MenuComponentImpl(menuModule);
    }
  }

  /**
   * Same contract as the other sub-graph builders.
   */
  private final class ReservationComponentBuilder implements ReservationComponent.Builder {
    private ReservationModule reservationModule;

    @Override
    public ReservationComponentBuilder reservationModule(ReservationModule reservationModule) {
      this.reservationModule = Preconditions.checkNotNull(reservationModule);
      return this;
    }

    @Override
    public ReservationComponent build() {
      // A default ReservationModule is created only when none was set.
      if (reservationModule == null) {
        this.reservationModule = new ReservationModule();
      }
      // A new ReservationComponentImpl on each call, with its own cached ReservationInteractor.
      return new ReservationComponentImpl(reservationModule);
    }
  }

  /**
   * Collects modules for the root component. Each setter rejects null and can be called again to
   * replace an earlier value. Only appModule must be supplied; build() creates the rest with
   * no-argument constructors.
   */
  public static final class Builder {
    private AppModule appModule;

    private RetrofitModule retrofitModule;

    private ApiModule apiModule;

    private CiceroneModule ciceroneModule;

    private StoreModule storeModule;

    private MessagingModule messagingModule;

    /**
     * Private, so builder() is the only way to get a Builder.
     */
    private Builder() {
    }

    /**
     * The one module build() cannot create itself. It supplies the Context and the NewsInteractor.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Optional. Without it, build() uses a new RetrofitModule.
     */
    public Builder retrofitModule(RetrofitModule retrofitModule) {
      this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
      return this;
    }

    /**
     * Optional. The module ends up in the component's apiModule field, which the per-call Api
     * getters use.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Optional. One CiceroneModule supplies both the Router and the NavigatorHolder.
     */
    public Builder ciceroneModule(CiceroneModule ciceroneModule) {
      this.ciceroneModule = Preconditions.checkNotNull(ciceroneModule);
      return this;
    }

    /**
     * Optional. It supplies the StoreInteractor factory.
     */
    public Builder storeModule(StoreModule storeModule) {
      this.storeModule = Preconditions.checkNotNull(storeModule);
      return this;
    }

    /**
     * Optional. It supplies the MessageManager factory.
     */
    public Builder messagingModule(MessagingModule messagingModule) {
      this.messagingModule = Preconditions.checkNotNull(messagingModule);
      return this;
    }

    /**
     * Can be called more than once. Defaults created on the first call stay in the fields, but
     * each call still returns a new component with its own cached providers.
     */
    public AppComponent build() {
      // Fails here if appModule was never set, before any default module is created.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Each missing optional module gets a new default instance, stored so the component receives
      // non-null modules only.
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (ciceroneModule == null) {
        this.ciceroneModule = new CiceroneModule();
      }
      if (storeModule == null) {
        this.storeModule = new StoreModule();
      }
      if (messagingModule == null) {
        this.messagingModule = new MessagingModule();
      }
      // Module order must match the constructor's parameter order, which then feeds initialize.
      return new DaggerAppComponent(appModule, retrofitModule, apiModule, ciceroneModule, storeModule, messagingModule);
    }
  }
}
