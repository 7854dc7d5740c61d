/*
 * Builds and holds the app's dependency graph as a tree of nested containers. A root container
 * owns the shared repositories, the two databases and the HTTP stack. Child containers cover
 * retained activity state, activities, fragments, views, services and ViewModels. Each child is
 * made by a builder that its parent hands out, and it keeps references to its ancestors so its
 * providers can reach their bindings. Objects are made on demand by switch-based providers keyed
 * by integer ids: root objects are cached after first use, while ViewModels are built fresh on
 * each request. The root builder must receive an application context module before build, and
 * every binding that needs a Context reads it from that module.
 */
package com.elmezo.papaya;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.elmezo.papaya.data.dao.ArticleDao;
import com.elmezo.papaya.data.dao.CommunityDao;
import com.elmezo.papaya.data.dao.HistoryDao;
import com.elmezo.papaya.data.dao.MeetingDao;
import com.elmezo.papaya.data.dao.PhotosDao;
import com.elmezo.papaya.data.dao.ProfileDao;
import com.elmezo.papaya.data.dao.ProviderDao;
import com.elmezo.papaya.data.dao.RemoteDao;
import com.elmezo.papaya.data.dao.ReportDao;
import com.elmezo.papaya.data.dao.SurveyResponseDao;
import com.elmezo.papaya.data.dao.SymptomDao;
import com.elmezo.papaya.data.dao.TreatmentDao;
import com.elmezo.papaya.data.dao.TrialDao;
import com.elmezo.papaya.data.dao.TriggerDao;
import com.elmezo.papaya.data.database.LocalSurveys;
import com.elmezo.papaya.data.database.PapayaDatabase;
import com.elmezo.papaya.data.database.StaticContentDatabase;
import com.elmezo.papaya.data.network.ApiService;
import com.elmezo.papaya.data_source.LocalDataSource;
import com.elmezo.papaya.di.AppModule_ProvidesLocalDataSourceFactory;
import com.elmezo.papaya.di.AppModule_ProvidesLocalStorageRepositoryFactory;
import com.elmezo.papaya.di.ContentDatabaseModule_ProvideArticleDaoFactory;
import com.elmezo.papaya.di.ContentDatabaseModule_ProvideCommunityDaoFactory;
import com.elmezo.papaya.di.ContentDatabaseModule_ProvideMeetingDaoFactory;
import com.elmezo.papaya.di.ContentDatabaseModule_ProvideProviderDaoFactory;
import com.elmezo.papaya.di.ContentDatabaseModule_ProvideStaticContentDatabaseFactory;
import com.elmezo.papaya.di.ContentDatabaseModule_ProvideTrialDaoFactory;
import com.elmezo.papaya.di.NetworkModule_ProvideConverterFactoryFactory;
import com.elmezo.papaya.di.NetworkModule_ProvideHttpClientFactory;
import com.elmezo.papaya.di.NetworkModule_ProvideRetrofitFactory;
import com.elmezo.papaya.di.NetworkModule_ProvideServiceFactory;
import com.elmezo.papaya.di.PapayaDatabaseModule_ProvideHistoryDaoFactory;
import com.elmezo.papaya.di.PapayaDatabaseModule_ProvidePapayaDatabaseFactory;
import com.elmezo.papaya.di.PapayaDatabaseModule_ProvidePhotosDaoFactory;
import com.elmezo.papaya.di.PapayaDatabaseModule_ProvideProfileDaoFactory;
import com.elmezo.papaya.di.PapayaDatabaseModule_ProvideRemoteDaoFactory;
import com.elmezo.papaya.di.PapayaDatabaseModule_ProvideReportDaoFactory;
import com.elmezo.papaya.di.PapayaDatabaseModule_ProvideSurveyDaoFactory;
import com.elmezo.papaya.di.PapayaDatabaseModule_ProvideSymptomDaoFactory;
import com.elmezo.papaya.di.PapayaDatabaseModule_ProvideTreatmentDaoFactory;
import com.elmezo.papaya.di.PapayaDatabaseModule_ProvideTriggerDaoFactory;
import com.elmezo.papaya.repository.AnalyticsRepository;
import com.elmezo.papaya.repository.ApiRepository;
import com.elmezo.papaya.repository.DeleterRepository;
import com.elmezo.papaya.repository.HistoryRepository;
import com.elmezo.papaya.repository.JournalRepository;
import com.elmezo.papaya.repository.LocalRepository;
import com.elmezo.papaya.repository.NewsRepository;
import com.elmezo.papaya.repository.NotificationsRepository;
import com.elmezo.papaya.repository.ProfileRepository;
import com.elmezo.papaya.repository.ReportsRepository;
import com.elmezo.papaya.repository.ResourcesRepository;
import com.elmezo.papaya.repository.SurveysRepository;
import com.elmezo.papaya.ui.intro.IntroViewModel;
import com.elmezo.papaya.ui.intro.IntroViewModel_HiltModules;
import com.elmezo.papaya.ui.journal.JournalViewModel;
import com.elmezo.papaya.ui.journal.JournalViewModel_HiltModules;
import com.elmezo.papaya.ui.journal.bodyPartPhotos.BodyPartPhotosDetailViewModel;
import com.elmezo.papaya.ui.journal.bodyPartPhotos.BodyPartPhotosDetailViewModel_HiltModules;
import com.elmezo.papaya.ui.journal.photosDetail.PhotosDetailViewModel;
import com.elmezo.papaya.ui.journal.photosDetail.PhotosDetailViewModel_HiltModules;
import com.elmezo.papaya.ui.journal.reminder.JournalReminderFlowViewModel;
import com.elmezo.papaya.ui.journal.reminder.JournalReminderFlowViewModel_HiltModules;
import com.elmezo.papaya.ui.journal.symptomDetail.SymptomDetailViewModel;
import com.elmezo.papaya.ui.journal.symptomDetail.SymptomDetailViewModel_HiltModules;
import com.elmezo.papaya.ui.journal.treatmentDetail.TreatmentDetailViewModel;
import com.elmezo.papaya.ui.journal.treatmentDetail.TreatmentDetailViewModel_HiltModules;
import com.elmezo.papaya.ui.journal.triggerDetail.TriggerDetailViewModel;
import com.elmezo.papaya.ui.journal.triggerDetail.TriggerDetailViewModel_HiltModules;
import com.elmezo.papaya.ui.main.MainActivity;
import com.elmezo.papaya.ui.main.MainViewModel;
import com.elmezo.papaya.ui.main.MainViewModel_HiltModules;
import com.elmezo.papaya.ui.multi_selection.MultiSelectionViewModel;
import com.elmezo.papaya.ui.multi_selection.MultiSelectionViewModel_HiltModules;
import com.elmezo.papaya.ui.news.NewsViewModel;
import com.elmezo.papaya.ui.news.NewsViewModel_HiltModules;
import com.elmezo.papaya.ui.news.details.NewsDetailsViewModel;
import com.elmezo.papaya.ui.news.details.NewsDetailsViewModel_HiltModules;
import com.elmezo.papaya.ui.onboarding.OnboardingViewModel;
import com.elmezo.papaya.ui.onboarding.OnboardingViewModel_HiltModules;
import com.elmezo.papaya.ui.profile.ProfileViewModel;
import com.elmezo.papaya.ui.profile.ProfileViewModel_HiltModules;
import com.elmezo.papaya.ui.profile.edit.EditProfileViewModel;
import com.elmezo.papaya.ui.profile.edit.EditProfileViewModel_HiltModules;
import com.elmezo.papaya.ui.reports.ReportListViewModel;
import com.elmezo.papaya.ui.reports.ReportListViewModel_HiltModules;
import com.elmezo.papaya.ui.reports.create.NewReportViewModel;
import com.elmezo.papaya.ui.reports.create.NewReportViewModel_HiltModules;
import com.elmezo.papaya.ui.reports.details.ReportDetailsViewModel;
import com.elmezo.papaya.ui.reports.details.ReportDetailsViewModel_HiltModules;
import com.elmezo.papaya.ui.reports.details.bodymap.ReportPhotosBodyMapViewModel;
import com.elmezo.papaya.ui.reports.details.bodymap.ReportPhotosBodyMapViewModel_HiltModules;
import com.elmezo.papaya.ui.reports.details.bodymap.photos.ReportPhotosDetailsViewModel;
import com.elmezo.papaya.ui.reports.details.bodymap.photos.ReportPhotosDetailsViewModel_HiltModules;
import com.elmezo.papaya.ui.resources.ResourcesViewModel;
import com.elmezo.papaya.ui.resources.ResourcesViewModel_HiltModules;
import com.elmezo.papaya.ui.selection_with_search.SelectionWithSearchViewModel;
import com.elmezo.papaya.ui.selection_with_search.SelectionWithSearchViewModel_HiltModules;
import com.elmezo.papaya.ui.settings.SettingsViewModel;
import com.elmezo.papaya.ui.settings.SettingsViewModel_HiltModules;
import com.elmezo.papaya.ui.settings.analytics.AnalyticsLogsViewModel;
import com.elmezo.papaya.ui.settings.analytics.AnalyticsLogsViewModel_HiltModules;
import com.elmezo.papaya.ui.splash.SplashViewModel;
import com.elmezo.papaya.ui.splash.SplashViewModel_HiltModules;
import com.elmezo.papaya.ui.surveys.SurveysViewModel;
import com.elmezo.papaya.ui.surveys.SurveysViewModel_HiltModules;
import com.elmezo.papaya.ui.surveys.details.SurveyDetailsViewModel;
import com.elmezo.papaya.ui.surveys.details.SurveyDetailsViewModel_HiltModules;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Entry point to the graph. Callers get a Builder, give it the context module and receive the root
 * container. The private constructor means this outer class is never instantiated; it only groups
 * the nested builder and container types.
 */
public final class DaggerElmezoHealthApp_HiltComponents_SingletonC {
  private DaggerElmezoHealthApp_HiltComponents_SingletonC() {
  }

  /**
   * Each call returns a fresh Builder, so separate calls can produce separate, independent graphs
   * with their own caches.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single required input of the root container and refuses to build without it.
   */
  public static final class Builder {
    /**
     * Stays null until the setter is called; build checks this field before creating anything.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * checkNotNull rejects a null argument here, at the setter, rather than letting it surface
     * later at build time. Calling the setter again replaces the module stored earlier.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Fails with an exception if no module was set. Each successful call creates a new
     * SingletonCImpl with its own empty caches, so building twice yields two copies of every
     * app-wide object, including both databases and the HTTP client.
     */
    public ElmezoHealthApp_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Handed out by the root's retainedComponentBuilder. It carries the root reference and collects
   * the SavedStateHandleHolder, which must be supplied before build.
   */
  private static final class ActivityRetainedCBuilder implements ElmezoHealthApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Null is rejected immediately; a later call overwrites the stored holder.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ElmezoHealthApp_HiltComponents.ActivityRetainedC build() {
      // Building without a holder throws, so the retained container is never created
      // half-configured.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Handed out by a retained container. It carries the root and retained references down and needs
   * only the Activity itself before build.
   */
  private static final class ActivityCBuilder implements ElmezoHealthApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ElmezoHealthApp_HiltComponents.ActivityC build() {
      // A missing activity makes build throw instead of producing a container with no activity.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Handed out by an activity container. It threads the root, retained and activity references
   * into the fragment container and requires the Fragment before build.
   */
  private static final class FragmentCBuilder implements ElmezoHealthApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public ElmezoHealthApp_HiltComponents.FragmentC build() {
      // Building without a fragment throws; the three parent references are fixed when the builder
      // is constructed and cannot be changed.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Reachable only from FragmentCImpl, so any view container made here sits under a specific
   * fragment as well as its activity.
   */
  private static final class ViewWithFragmentCBuilder implements ElmezoHealthApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Null views are rejected at the setter; the value is checked again at build.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ElmezoHealthApp_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // Passes all four ancestors so the view container can reach bindings at every level above
      // it.
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Handed out directly by an activity container for views that are not tied to a fragment, so it
   * carries three ancestors instead of four.
   */
  private static final class ViewCBuilder implements ElmezoHealthApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ElmezoHealthApp_HiltComponents.ViewC build() {
      // Building without a view throws.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Collects the two per-ViewModel inputs. Its parents are the root and the retained container but
   * not the activity, so ViewModels built through it cannot reach activity-level objects and
   * depend only on the longer-lived scopes.
   */
  private static final class ViewModelCBuilder implements ElmezoHealthApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // The handle is later read by the two ViewModels that take a SavedStateHandle; null is
      // rejected here.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * Both inputs are required. The two setters may be called in either order, but leaving out
     * either one makes build throw.
     */
    @Override
    public ElmezoHealthApp_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Handed out by the root; a service container sits directly under the root with no activity or
   * retained parent.
   */
  private static final class ServiceCBuilder implements ElmezoHealthApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ElmezoHealthApp_HiltComponents.ServiceC build() {
      // Building without a service throws.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Leaf container for views inside fragments. It stores references to all four ancestors and adds
   * no bindings or child builders of its own.
   */
  private static final class ViewWithFragmentCImpl extends ElmezoHealthApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Container for one fragment. It keeps its three ancestors and serves as the parent for
   * fragment-scoped view containers.
   */
  private static final class FragmentCImpl extends ElmezoHealthApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Set by field initialization, which runs before the constructor body, so the reference is
     * ready for any builder the container later creates.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the activity, so ViewModels requested from a fragment are resolved with the
     * same key set and the same ViewModel builder wiring as those requested from its activity.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Each call returns a new builder bound to this fragment and its ancestors.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Container for a view attached directly to an activity. It holds three ancestors and defines no
   * bindings.
   */
  private static final class ViewCImpl extends ElmezoHealthApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Hub for the UI layer. It supplies the ViewModel factory, the set of ViewModel classes this
   * graph can build, and builders for fragment, view and ViewModel containers, all of which
   * inherit its root and retained references.
   */
  private static final class ActivityCImpl extends ElmezoHealthApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * The body is empty, so calling this sets no fields on the activity.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    /**
     * Combines the current key set with a new ViewModelCBuilder on each call. The keys tell the
     * factory which ViewModel classes this graph handles, and the builder lets it create a
     * ViewModel container with its own SavedStateHandle for each ViewModel it builds.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Builds a new map on each call with 27 entries, one per ViewModel, each value taken from that
     * ViewModel's KeyModule. Keys are fully qualified class-name strings, and LazyClassKeyMap
     * answers lookups by Class through those names, so the ViewModel classes need not be loaded
     * just to build the map. Guava's builder throws on a duplicate key, and the expected size is
     * only a capacity hint. The key set must stay in step with getHiltViewModelMap: a class listed
     * here with no provider there cannot be created.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(27).put(LazyClassKeyProvider.com_elmezo_papaya_ui_settings_analytics_AnalyticsLogsViewModel, AnalyticsLogsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_journal_bodyPartPhotos_BodyPartPhotosDetailViewModel, BodyPartPhotosDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_profile_edit_EditProfileViewModel, EditProfileViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_intro_IntroViewModel, IntroViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_journal_reminder_JournalReminderFlowViewModel, JournalReminderFlowViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_journal_JournalViewModel, JournalViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_main_MainViewModel, MainViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_multi_selection_MultiSelectionViewModel, MultiSelectionViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_reports_create_NewReportViewModel, NewReportViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_news_details_NewsDetailsViewModel, NewsDetailsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_news_NewsViewModel, NewsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_onboarding_OnboardingViewModel, OnboardingViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_journal_photosDetail_PhotosDetailViewModel, PhotosDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_profile_ProfileViewModel, ProfileViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_reports_details_ReportDetailsViewModel, ReportDetailsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_reports_ReportListViewModel, ReportListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_reports_details_bodymap_ReportPhotosBodyMapViewModel, ReportPhotosBodyMapViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_reports_details_bodymap_photos_ReportPhotosDetailsViewModel, ReportPhotosDetailsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_resources_ResourcesViewModel, ResourcesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_selection_with_search_SelectionWithSearchViewModel, SelectionWithSearchViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_settings_SettingsViewModel, SettingsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_splash_SplashViewModel, SplashViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_surveys_details_SurveyDetailsViewModel, SurveyDetailsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_surveys_SurveysViewModel, SurveysViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_journal_symptomDetail_SymptomDetailViewModel, SymptomDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_journal_treatmentDetail_TreatmentDetailViewModel, TreatmentDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_elmezo_papaya_ui_journal_triggerDetail_TriggerDetailViewModel, TriggerDetailViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * Returns a new builder on each call, bound to the root and retained containers only.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragments get this activity as their parent, so the activity-level factory in
      // getHiltInternalFactoryFactory stays reachable from them.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // View containers made here carry this activity and its ancestors but no fragment.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Holds the class names used as keys in getViewModelKeys. Each string must equal the
     * ViewModel's Class.getName(), for example "com.elmezo.papaya.ui.intro.IntroViewModel" for
     * IntroViewModel. If a ViewModel is renamed or moved to another package without updating this
     * name, lookups for that class simply miss. The same names appear in the holder inside
     * ViewModelCImpl, which must be updated with it.
     */
    private static final class LazyClassKeyProvider {
      static String com_elmezo_papaya_ui_intro_IntroViewModel = "com.elmezo.papaya.ui.intro.IntroViewModel";

      static String com_elmezo_papaya_ui_journal_JournalViewModel = "com.elmezo.papaya.ui.journal.JournalViewModel";

      static String com_elmezo_papaya_ui_surveys_SurveysViewModel = "com.elmezo.papaya.ui.surveys.SurveysViewModel";

      static String com_elmezo_papaya_ui_settings_analytics_AnalyticsLogsViewModel = "com.elmezo.papaya.ui.settings.analytics.AnalyticsLogsViewModel";

      static String com_elmezo_papaya_ui_journal_symptomDetail_SymptomDetailViewModel = "com.elmezo.papaya.ui.journal.symptomDetail.SymptomDetailViewModel";

      static String com_elmezo_papaya_ui_profile_ProfileViewModel = "com.elmezo.papaya.ui.profile.ProfileViewModel";

      static String com_elmezo_papaya_ui_news_details_NewsDetailsViewModel = "com.elmezo.papaya.ui.news.details.NewsDetailsViewModel";

      static String com_elmezo_papaya_ui_reports_details_bodymap_ReportPhotosBodyMapViewModel = "com.elmezo.papaya.ui.reports.details.bodymap.ReportPhotosBodyMapViewModel";

      static String com_elmezo_papaya_ui_reports_details_ReportDetailsViewModel = "com.elmezo.papaya.ui.reports.details.ReportDetailsViewModel";

      static String com_elmezo_papaya_ui_reports_details_bodymap_photos_ReportPhotosDetailsViewModel = "com.elmezo.papaya.ui.reports.details.bodymap.photos.ReportPhotosDetailsViewModel";

      static String com_elmezo_papaya_ui_surveys_details_SurveyDetailsViewModel = "com.elmezo.papaya.ui.surveys.details.SurveyDetailsViewModel";

      static String com_elmezo_papaya_ui_splash_SplashViewModel = "com.elmezo.papaya.ui.splash.SplashViewModel";

      static String com_elmezo_papaya_ui_journal_bodyPartPhotos_BodyPartPhotosDetailViewModel = "com.elmezo.papaya.ui.journal.bodyPartPhotos.BodyPartPhotosDetailViewModel";

      static String com_elmezo_papaya_ui_settings_SettingsViewModel = "com.elmezo.papaya.ui.settings.SettingsViewModel";

      static String com_elmezo_papaya_ui_journal_photosDetail_PhotosDetailViewModel = "com.elmezo.papaya.ui.journal.photosDetail.PhotosDetailViewModel";

      static String com_elmezo_papaya_ui_main_MainViewModel = "com.elmezo.papaya.ui.main.MainViewModel";

      static String com_elmezo_papaya_ui_multi_selection_MultiSelectionViewModel = "com.elmezo.papaya.ui.multi_selection.MultiSelectionViewModel";

      static String com_elmezo_papaya_ui_profile_edit_EditProfileViewModel = "com.elmezo.papaya.ui.profile.edit.EditProfileViewModel";

      static String com_elmezo_papaya_ui_reports_ReportListViewModel = "com.elmezo.papaya.ui.reports.ReportListViewModel";

      static String com_elmezo_papaya_ui_journal_reminder_JournalReminderFlowViewModel = "com.elmezo.papaya.ui.journal.reminder.JournalReminderFlowViewModel";

      static String com_elmezo_papaya_ui_journal_triggerDetail_TriggerDetailViewModel = "com.elmezo.papaya.ui.journal.triggerDetail.TriggerDetailViewModel";

      static String com_elmezo_papaya_ui_resources_ResourcesViewModel = "com.elmezo.papaya.ui.resources.ResourcesViewModel";

      static String com_elmezo_papaya_ui_news_NewsViewModel = "com.elmezo.papaya.ui.news.NewsViewModel";

      static String com_elmezo_papaya_ui_journal_treatmentDetail_TreatmentDetailViewModel = "com.elmezo.papaya.ui.journal.treatmentDetail.TreatmentDetailViewModel";

      static String com_elmezo_papaya_ui_reports_create_NewReportViewModel = "com.elmezo.papaya.ui.reports.create.NewReportViewModel";

      static String com_elmezo_papaya_ui_onboarding_OnboardingViewModel = "com.elmezo.papaya.ui.onboarding.OnboardingViewModel";

      static String com_elmezo_papaya_ui_selection_with_search_SelectionWithSearchViewModel = "com.elmezo.papaya.ui.selection_with_search.SelectionWithSearchViewModel";

      IntroViewModel introViewModelInstance;

      JournalViewModel journalViewModelInstance;

      BodyPartPhotosDetailViewModel bodyPartPhotosDetailViewModelInstance;

      PhotosDetailViewModel photosDetailViewModelInstance;

      JournalReminderFlowViewModel journalReminderFlowViewModelInstance;

      SymptomDetailViewModel symptomDetailViewModelInstance;

      TreatmentDetailViewModel treatmentDetailViewModelInstance;

      TriggerDetailViewModel triggerDetailViewModelInstance;

      MainViewModel mainViewModelInstance;

      MultiSelectionViewModel multiSelectionViewModelInstance;

      NewsViewModel newsViewModelInstance;

      NewsDetailsViewModel newsDetailsViewModelInstance;

      OnboardingViewModel onboardingViewModelInstance;

      ProfileViewModel profileViewModelInstance;

      EditProfileViewModel editProfileViewModelInstance;

      ReportListViewModel reportListViewModelInstance;

      NewReportViewModel newReportViewModelInstance;

      ReportDetailsViewModel reportDetailsViewModelInstance;

      ReportPhotosBodyMapViewModel reportPhotosBodyMapViewModelInstance;

      ReportPhotosDetailsViewModel reportPhotosDetailsViewModelInstance;

      ResourcesViewModel resourcesViewModelInstance;

      SelectionWithSearchViewModel selectionWithSearchViewModelInstance;

      SettingsViewModel settingsViewModelInstance;

      AnalyticsLogsViewModel analyticsLogsViewModelInstance;

      SplashViewModel splashViewModelInstance;

      SurveysViewModel surveysViewModelInstance;

      SurveyDetailsViewModel surveyDetailsViewModelInstance;
    }
  }

  /**
   * Container made for a ViewModel request. It keeps the handle it was given and owns 27
   * providers, one per ViewModel class, which are exposed through getHiltViewModelMap. The
   * ViewModels draw their repositories from the root container.
   */
  private static final class ViewModelCImpl extends ElmezoHealthApp_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Kept so that cases 16 and 17 of the provider switch can pass it to the ViewModels that need
     * saved state or navigation arguments.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * Initialized before the constructor body runs, so initialize can already pass it to every
     * SwitchingProvider.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * These provider fields are plain SwitchingProviders with no caching wrapper, so every get
     * builds a new ViewModel. Keeping one instance per screen is left to the platform's ViewModel
     * store.
     */
    private Provider<AnalyticsLogsViewModel> analyticsLogsViewModelProvider;

    private Provider<BodyPartPhotosDetailViewModel> bodyPartPhotosDetailViewModelProvider;

    private Provider<EditProfileViewModel> editProfileViewModelProvider;

    private Provider<IntroViewModel> introViewModelProvider;

    private Provider<JournalReminderFlowViewModel> journalReminderFlowViewModelProvider;

    private Provider<JournalViewModel> journalViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<MultiSelectionViewModel> multiSelectionViewModelProvider;

    private Provider<NewReportViewModel> newReportViewModelProvider;

    private Provider<NewsDetailsViewModel> newsDetailsViewModelProvider;

    private Provider<NewsViewModel> newsViewModelProvider;

    private Provider<OnboardingViewModel> onboardingViewModelProvider;

    private Provider<PhotosDetailViewModel> photosDetailViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<ReportDetailsViewModel> reportDetailsViewModelProvider;

    private Provider<ReportListViewModel> reportListViewModelProvider;

    private Provider<ReportPhotosBodyMapViewModel> reportPhotosBodyMapViewModelProvider;

    private Provider<ReportPhotosDetailsViewModel> reportPhotosDetailsViewModelProvider;

    private Provider<ResourcesViewModel> resourcesViewModelProvider;

    private Provider<SelectionWithSearchViewModel> selectionWithSearchViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<SplashViewModel> splashViewModelProvider;

    private Provider<SurveyDetailsViewModel> surveyDetailsViewModelProvider;

    private Provider<SurveysViewModel> surveysViewModelProvider;

    private Provider<SymptomDetailViewModel> symptomDetailViewModelProvider;

    private Provider<TreatmentDetailViewModel> treatmentDetailViewModelProvider;

    private Provider<TriggerDetailViewModel> triggerDetailViewModelProvider;

    /**
     * The parent references and the handle are stored before initialize runs. The providers read
     * these fields only when get is called, but they must be set by then.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Creates one provider per ViewModel with ids 0 to 26, assigned in alphabetical order of the
     * class names. Each id must match its case in SwitchingProvider.get; otherwise the field
     * returns a different type and the caller fails with a ClassCastException. For example,
     * settingsViewModelProvider carries id 20, and case 20 builds a SettingsViewModel from five
     * root repositories.
     */
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.analyticsLogsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.bodyPartPhotosDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.editProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.introViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.journalReminderFlowViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.journalViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.multiSelectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.newReportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.newsDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.newsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.onboardingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.photosDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.reportDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.reportListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.reportPhotosBodyMapViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.reportPhotosDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.resourcesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.selectionWithSearchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.splashViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.surveyDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.surveysViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.symptomDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.treatmentDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.triggerDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
    }

    /**
     * Builds a new class-to-provider map on each call from the 27 provider fields, with the same
     * keys as getViewModelKeys. The raw cast lets each typed provider be stored under the map's
     * Provider<ViewModel> value type. Lookups by Class go through the class-name strings, as in
     * the key map.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(27).put(LazyClassKeyProvider.com_elmezo_papaya_ui_settings_analytics_AnalyticsLogsViewModel, (Provider) analyticsLogsViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_journal_bodyPartPhotos_BodyPartPhotosDetailViewModel, (Provider) bodyPartPhotosDetailViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_profile_edit_EditProfileViewModel, (Provider) editProfileViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_intro_IntroViewModel, (Provider) introViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_journal_reminder_JournalReminderFlowViewModel, (Provider) journalReminderFlowViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_journal_JournalViewModel, (Provider) journalViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_main_MainViewModel, (Provider) mainViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_multi_selection_MultiSelectionViewModel, (Provider) multiSelectionViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_reports_create_NewReportViewModel, (Provider) newReportViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_news_details_NewsDetailsViewModel, (Provider) newsDetailsViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_news_NewsViewModel, (Provider) newsViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_onboarding_OnboardingViewModel, (Provider) onboardingViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_journal_photosDetail_PhotosDetailViewModel, (Provider) photosDetailViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_profile_ProfileViewModel, (Provider) profileViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_reports_details_ReportDetailsViewModel, (Provider) reportDetailsViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_reports_ReportListViewModel, (Provider) reportListViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_reports_details_bodymap_ReportPhotosBodyMapViewModel, (Provider) reportPhotosBodyMapViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_reports_details_bodymap_photos_ReportPhotosDetailsViewModel, (Provider) reportPhotosDetailsViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_resources_ResourcesViewModel, (Provider) resourcesViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_selection_with_search_SelectionWithSearchViewModel, (Provider) selectionWithSearchViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_settings_SettingsViewModel, (Provider) settingsViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_splash_SplashViewModel, (Provider) splashViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_surveys_details_SurveyDetailsViewModel, (Provider) surveyDetailsViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_surveys_SurveysViewModel, (Provider) surveysViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_journal_symptomDetail_SymptomDetailViewModel, (Provider) symptomDetailViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_journal_treatmentDetail_TreatmentDetailViewModel, (Provider) treatmentDetailViewModelProvider).put(LazyClassKeyProvider.com_elmezo_papaya_ui_journal_triggerDetail_TriggerDetailViewModel, (Provider) triggerDetailViewModelProvider).build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // The map is empty, so no ViewModel here is created through an assisted factory with runtime
      // arguments; all of them come from the providers in getHiltViewModelMap.
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * A single provider class serves all 27 ViewModels and picks what to build by its fixed id. It
     * holds the root for repositories and the ViewModel container for the SavedStateHandle. The
     * retained reference is carried along with them.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case calls a constructor directly, so each get returns a new ViewModel. Its
        // repository arguments come from the root's cached providers, so two ViewModels of any
        // kind share the same repository instances.
        switch (id) {
          case 0: // com.elmezo.papaya.ui.settings.analytics.AnalyticsLogsViewModel 
          // Needs only the analytics repository. The first call anywhere in the app also creates
          // the shared local data source it depends on.
          return (T) new AnalyticsLogsViewModel(singletonCImpl.analyticsRepositoryProvider.get());

          case 1: // com.elmezo.papaya.ui.journal.bodyPartPhotos.BodyPartPhotosDetailViewModel 
          return (T) new BodyPartPhotosDetailViewModel(singletonCImpl.journalRepositoryProvider.get());

          case 2: // com.elmezo.papaya.ui.profile.edit.EditProfileViewModel 
          // Receives the application Context from the root module, not the activity, so the
          // ViewModel never holds an activity reference through this argument.
          return (T) new EditProfileViewModel(singletonCImpl.apiRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.profileRepositoryProvider.get());

          case 3: // com.elmezo.papaya.ui.intro.IntroViewModel 
          // Four root repositories. If none of them has been requested yet, this call opens the
          // local database and builds the HTTP stack through the API repository.
          return (T) new IntroViewModel(singletonCImpl.analyticsRepositoryProvider.get(), singletonCImpl.apiRepositoryProvider.get(), singletonCImpl.journalRepositoryProvider.get(), singletonCImpl.profileRepositoryProvider.get());

          case 4: // com.elmezo.papaya.ui.journal.reminder.JournalReminderFlowViewModel 
          return (T) new JournalReminderFlowViewModel(singletonCImpl.analyticsRepositoryProvider.get(), singletonCImpl.journalRepositoryProvider.get(), singletonCImpl.notificationsRepositoryProvider.get());

          case 5: // com.elmezo.papaya.ui.journal.JournalViewModel 
          // Shares the same journal and profile repository instances that the other journal
          // screens receive.
          return (T) new JournalViewModel(singletonCImpl.journalRepositoryProvider.get(), singletonCImpl.profileRepositoryProvider.get());

          case 6: // com.elmezo.papaya.ui.main.MainViewModel 
          // Takes seven root repositories, the most of any case. On a cold graph,
          // journalRepositoryProvider.get alone runs root case 2, which creates the local data
          // source (id 1), opens PapayaDatabase (id 3) and fetches five DAOs from it.
          return (T) new MainViewModel(singletonCImpl.analyticsRepositoryProvider.get(), singletonCImpl.historyRepositoryProvider.get(), singletonCImpl.journalRepositoryProvider.get(), singletonCImpl.providesLocalStorageRepositoryProvider.get(), singletonCImpl.notificationsRepositoryProvider.get(), singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.surveysRepositoryProvider.get());

          case 7: // com.elmezo.papaya.ui.multi_selection.MultiSelectionViewModel 
          // Gets only the local storage repository, which comes from a module function rather than
          // a direct constructor.
          return (T) new MultiSelectionViewModel(singletonCImpl.providesLocalStorageRepositoryProvider.get());

          case 8: // com.elmezo.papaya.ui.reports.create.NewReportViewModel 
          // Combines analytics, local storage and reports repositories; the reports repository
          // draws its six DAOs from the same database as the journal.
          return (T) new NewReportViewModel(singletonCImpl.analyticsRepositoryProvider.get(), singletonCImpl.providesLocalStorageRepositoryProvider.get(), singletonCImpl.reportsRepositoryProvider.get());

          case 9: // com.elmezo.papaya.ui.news.details.NewsDetailsViewModel 
          // Needs only the news repository, whose first creation opens the static content
          // database.
          return (T) new NewsDetailsViewModel(singletonCImpl.newsRepositoryProvider.get());

          case 10: // com.elmezo.papaya.ui.news.NewsViewModel 
          return (T) new NewsViewModel(singletonCImpl.analyticsRepositoryProvider.get(), singletonCImpl.historyRepositoryProvider.get(), singletonCImpl.newsRepositoryProvider.get(), singletonCImpl.profileRepositoryProvider.get());

          case 11: // com.elmezo.papaya.ui.onboarding.OnboardingViewModel 
          // Six arguments, including the application Context from the module; it shares every
          // repository instance with the other screens.
          return (T) new OnboardingViewModel(singletonCImpl.analyticsRepositoryProvider.get(), singletonCImpl.apiRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.journalRepositoryProvider.get(), singletonCImpl.providesLocalStorageRepositoryProvider.get(), singletonCImpl.profileRepositoryProvider.get());

          case 12: // com.elmezo.papaya.ui.journal.photosDetail.PhotosDetailViewModel 
          return (T) new PhotosDetailViewModel(singletonCImpl.analyticsRepositoryProvider.get(), singletonCImpl.apiRepositoryProvider.get(), singletonCImpl.journalRepositoryProvider.get());

          case 13: // com.elmezo.papaya.ui.profile.ProfileViewModel 
          // Includes the deleter repository, whose DAOs come from the same PapayaDatabase instance
          // that the journal, profile and reports repositories use.
          return (T) new ProfileViewModel(singletonCImpl.analyticsRepositoryProvider.get(), singletonCImpl.deleterRepositoryProvider.get(), singletonCImpl.journalRepositoryProvider.get(), singletonCImpl.providesLocalStorageRepositoryProvider.get(), singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.reportsRepositoryProvider.get());

          case 14: // com.elmezo.papaya.ui.reports.details.ReportDetailsViewModel 
          return (T) new ReportDetailsViewModel(singletonCImpl.analyticsRepositoryProvider.get(), singletonCImpl.providesLocalStorageRepositoryProvider.get(), singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.reportsRepositoryProvider.get());

          case 15: // com.elmezo.papaya.ui.reports.ReportListViewModel 
          // Two repositories only; both are app-wide singletons.
          return (T) new ReportListViewModel(singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.reportsRepositoryProvider.get());

          case 16: // com.elmezo.papaya.ui.reports.details.bodymap.ReportPhotosBodyMapViewModel 
          // Cases 16 and 17 are the only ones that read the container's SavedStateHandle; each
          // receives the handle given to the builder of this container.
          return (T) new ReportPhotosBodyMapViewModel(viewModelCImpl.savedStateHandle);

          case 17: // com.elmezo.papaya.ui.reports.details.bodymap.photos.ReportPhotosDetailsViewModel 
          // Takes the same container handle as case 16 and no repositories.
          return (T) new ReportPhotosDetailsViewModel(viewModelCImpl.savedStateHandle);

          case 18: // com.elmezo.papaya.ui.resources.ResourcesViewModel 
          // The resources repository it receives reads only the static content database.
          return (T) new ResourcesViewModel(singletonCImpl.analyticsRepositoryProvider.get(), singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.resourcesRepositoryProvider.get());

          case 19: // com.elmezo.papaya.ui.selection_with_search.SelectionWithSearchViewModel 
          // Same single argument as case 7.
          return (T) new SelectionWithSearchViewModel(singletonCImpl.providesLocalStorageRepositoryProvider.get());

          case 20: // com.elmezo.papaya.ui.settings.SettingsViewModel 
          // Five repositories; it shares the local storage repository with the selection and
          // detail screens.
          return (T) new SettingsViewModel(singletonCImpl.analyticsRepositoryProvider.get(), singletonCImpl.apiRepositoryProvider.get(), singletonCImpl.journalRepositoryProvider.get(), singletonCImpl.providesLocalStorageRepositoryProvider.get(), singletonCImpl.profileRepositoryProvider.get());

          case 21: // com.elmezo.papaya.ui.splash.SplashViewModel 
          // Needs the API and profile repositories, so the first call can build the whole HTTP
          // stack.
          return (T) new SplashViewModel(singletonCImpl.apiRepositoryProvider.get(), singletonCImpl.profileRepositoryProvider.get());

          case 22: // com.elmezo.papaya.ui.surveys.details.SurveyDetailsViewModel 
          // Combines the API, local storage and surveys repositories.
          return (T) new SurveyDetailsViewModel(singletonCImpl.apiRepositoryProvider.get(), singletonCImpl.providesLocalStorageRepositoryProvider.get(), singletonCImpl.surveysRepositoryProvider.get());

          case 23: // com.elmezo.papaya.ui.surveys.SurveysViewModel 
          // Shares the surveys repository instance with case 22.
          return (T) new SurveysViewModel(singletonCImpl.analyticsRepositoryProvider.get(), singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.surveysRepositoryProvider.get());

          case 24: // com.elmezo.papaya.ui.journal.symptomDetail.SymptomDetailViewModel 
          // Cases 24 and 26 take the same four repositories in the same order.
          return (T) new SymptomDetailViewModel(singletonCImpl.analyticsRepositoryProvider.get(), singletonCImpl.apiRepositoryProvider.get(), singletonCImpl.journalRepositoryProvider.get(), singletonCImpl.providesLocalStorageRepositoryProvider.get());

          case 25: // com.elmezo.papaya.ui.journal.treatmentDetail.TreatmentDetailViewModel 
          // Like case 24, but with the application Context inserted as the third argument.
          return (T) new TreatmentDetailViewModel(singletonCImpl.analyticsRepositoryProvider.get(), singletonCImpl.apiRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.journalRepositoryProvider.get(), singletonCImpl.providesLocalStorageRepositoryProvider.get());

          case 26: // com.elmezo.papaya.ui.journal.triggerDetail.TriggerDetailViewModel 
          return (T) new TriggerDetailViewModel(singletonCImpl.analyticsRepositoryProvider.get(), singletonCImpl.apiRepositoryProvider.get(), singletonCImpl.journalRepositoryProvider.get(), singletonCImpl.providesLocalStorageRepositoryProvider.get());

          // Reached only if a provider was built with an id outside 0 to 26. Adding a ViewModel
          // means adding a case here together with a matching id in initialize.
          default: throw new AssertionError(id);
        }
      }
    }

    /**
     * Key names for getViewModelHiltViewModelMap's lookups, used only by getHiltViewModelMap. It
     * lists the same 27 names as the activity-level holder in a different order, and the two sets
     * must stay identical so every key in the activity's key set has a provider here.
     */
    private static final class LazyClassKeyProvider {
      static String com_elmezo_papaya_ui_intro_IntroViewModel = "com.elmezo.papaya.ui.intro.IntroViewModel";

      static String com_elmezo_papaya_ui_journal_JournalViewModel = "com.elmezo.papaya.ui.journal.JournalViewModel";

      static String com_elmezo_papaya_ui_journal_bodyPartPhotos_BodyPartPhotosDetailViewModel = "com.elmezo.papaya.ui.journal.bodyPartPhotos.BodyPartPhotosDetailViewModel";

      static String com_elmezo_papaya_ui_journal_photosDetail_PhotosDetailViewModel = "com.elmezo.papaya.ui.journal.photosDetail.PhotosDetailViewModel";

      static String com_elmezo_papaya_ui_journal_reminder_JournalReminderFlowViewModel = "com.elmezo.papaya.ui.journal.reminder.JournalReminderFlowViewModel";

      static String com_elmezo_papaya_ui_journal_symptomDetail_SymptomDetailViewModel = "com.elmezo.papaya.ui.journal.symptomDetail.SymptomDetailViewModel";

      static String com_elmezo_papaya_ui_journal_treatmentDetail_TreatmentDetailViewModel = "com.elmezo.papaya.ui.journal.treatmentDetail.TreatmentDetailViewModel";

      static String com_elmezo_papaya_ui_journal_triggerDetail_TriggerDetailViewModel = "com.elmezo.papaya.ui.journal.triggerDetail.TriggerDetailViewModel";

      static String com_elmezo_papaya_ui_main_MainViewModel = "com.elmezo.papaya.ui.main.MainViewModel";

      static String com_elmezo_papaya_ui_multi_selection_MultiSelectionViewModel = "com.elmezo.papaya.ui.multi_selection.MultiSelectionViewModel";

      static String com_elmezo_papaya_ui_news_NewsViewModel = "com.elmezo.papaya.ui.news.NewsViewModel";

      static String com_elmezo_papaya_ui_news_details_NewsDetailsViewModel = "com.elmezo.papaya.ui.news.details.NewsDetailsViewModel";

      static String com_elmezo_papaya_ui_onboarding_OnboardingViewModel = "com.elmezo.papaya.ui.onboarding.OnboardingViewModel";

      static String com_elmezo_papaya_ui_profile_ProfileViewModel = "com.elmezo.papaya.ui.profile.ProfileViewModel";

      static String com_elmezo_papaya_ui_profile_edit_EditProfileViewModel = "com.elmezo.papaya.ui.profile.edit.EditProfileViewModel";

      static String com_elmezo_papaya_ui_reports_ReportListViewModel = "com.elmezo.papaya.ui.reports.ReportListViewModel";

      static String com_elmezo_papaya_ui_reports_create_NewReportViewModel = "com.elmezo.papaya.ui.reports.create.NewReportViewModel";

      static String com_elmezo_papaya_ui_reports_details_ReportDetailsViewModel = "com.elmezo.papaya.ui.reports.details.ReportDetailsViewModel";

      static String com_elmezo_papaya_ui_reports_details_bodymap_ReportPhotosBodyMapViewModel = "com.elmezo.papaya.ui.reports.details.bodymap.ReportPhotosBodyMapViewModel";

      static String com_elmezo_papaya_ui_reports_details_bodymap_photos_ReportPhotosDetailsViewModel = "com.elmezo.papaya.ui.reports.details.bodymap.photos.ReportPhotosDetailsViewModel";

      static String com_elmezo_papaya_ui_resources_ResourcesViewModel = "com.elmezo.papaya.ui.resources.ResourcesViewModel";

      static String com_elmezo_papaya_ui_selection_with_search_SelectionWithSearchViewModel = "com.elmezo.papaya.ui.selection_with_search.SelectionWithSearchViewModel";

      static String com_elmezo_papaya_ui_settings_SettingsViewModel = "com.elmezo.papaya.ui.settings.SettingsViewModel";

      static String com_elmezo_papaya_ui_settings_analytics_AnalyticsLogsViewModel = "com.elmezo.papaya.ui.settings.analytics.AnalyticsLogsViewModel";

      static String com_elmezo_papaya_ui_splash_SplashViewModel = "com.elmezo.papaya.ui.splash.SplashViewModel";

      static String com_elmezo_papaya_ui_surveys_SurveysViewModel = "com.elmezo.papaya.ui.surveys.SurveysViewModel";

      static String com_elmezo_papaya_ui_surveys_details_SurveyDetailsViewModel = "com.elmezo.papaya.ui.surveys.details.SurveyDetailsViewModel";

      IntroViewModel introViewModelInstance;

      JournalViewModel journalViewModelInstance;

      BodyPartPhotosDetailViewModel bodyPartPhotosDetailViewModelInstance;

      PhotosDetailViewModel photosDetailViewModelInstance;

      JournalReminderFlowViewModel journalReminderFlowViewModelInstance;

      SymptomDetailViewModel symptomDetailViewModelInstance;

      TreatmentDetailViewModel treatmentDetailViewModelInstance;

      TriggerDetailViewModel triggerDetailViewModelInstance;

      MainViewModel mainViewModelInstance;

      MultiSelectionViewModel multiSelectionViewModelInstance;

      NewsViewModel newsViewModelInstance;

      NewsDetailsViewModel newsDetailsViewModelInstance;

      OnboardingViewModel onboardingViewModelInstance;

      ProfileViewModel profileViewModelInstance;

      EditProfileViewModel editProfileViewModelInstance;

      ReportListViewModel reportListViewModelInstance;

      NewReportViewModel newReportViewModelInstance;

      ReportDetailsViewModel reportDetailsViewModelInstance;

      ReportPhotosBodyMapViewModel reportPhotosBodyMapViewModelInstance;

      ReportPhotosDetailsViewModel reportPhotosDetailsViewModelInstance;

      ResourcesViewModel resourcesViewModelInstance;

      SelectionWithSearchViewModel selectionWithSearchViewModelInstance;

      SettingsViewModel settingsViewModelInstance;

      AnalyticsLogsViewModel analyticsLogsViewModelInstance;

      SplashViewModel splashViewModelInstance;

      SurveysViewModel surveysViewModelInstance;

      SurveyDetailsViewModel surveyDetailsViewModelInstance;
    }
  }

  /**
   * Container for a service. It keeps only the root reference and exposes no bindings or injection
   * methods of its own.
   */
  private static final class ServiceCImpl extends ElmezoHealthApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * Root container that owns every app-wide object. Each object sits behind a DoubleCheck-wrapped
   * provider, so it is created lazily on first request, at most once even under concurrent access,
   * and then cached. DAOs are not cached here; the accessor methods fetch them from the cached
   * database on each call.
   */
  private static final class SingletonCImpl extends ElmezoHealthApp_HiltComponents.SingletonC {
    /**
     * Source of the application Context for every binding that needs one, read on each use through
     * ApplicationContextModule_ProvideContextFactory.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Lets initialize and the builder methods pass the container itself to providers and child
     * builders.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Each provider field below is assigned once in initialize and then only read; the value it
     * returns is built on the first get.
     */
    private Provider<LocalDataSource> providesLocalDataSourceProvider;

    private Provider<AnalyticsRepository> analyticsRepositoryProvider;

    /**
     * The single PapayaDatabase shared by every accessor built on PapayaDatabaseModule, so all
     * those DAOs work against one database instance.
     */
    private Provider<PapayaDatabase> providePapayaDatabaseProvider;

    private Provider<JournalRepository> journalRepositoryProvider;

    private Provider<OkHttpClient> provideHttpClientProvider;

    private Provider<GsonConverterFactory> provideConverterFactoryProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<ApiService> provideServiceProvider;

    private Provider<LocalSurveys> localSurveysProvider;

    private Provider<ApiRepository> apiRepositoryProvider;

    private Provider<ProfileRepository> profileRepositoryProvider;

    private Provider<NotificationsRepository> notificationsRepositoryProvider;

    /**
     * Backs the article, meeting, trial, community and provider DAOs. It is opened only when a
     * repository that needs one of those DAOs is first created.
     */
    private Provider<StaticContentDatabase> provideStaticContentDatabaseProvider;

    private Provider<HistoryRepository> historyRepositoryProvider;

    private Provider<LocalRepository> providesLocalStorageRepositoryProvider;

    private Provider<SurveysRepository> surveysRepositoryProvider;

    private Provider<ReportsRepository> reportsRepositoryProvider;

    private Provider<NewsRepository> newsRepositoryProvider;

    private Provider<DeleterRepository> deleterRepositoryProvider;

    private Provider<ResourcesRepository> resourcesRepositoryProvider;

    /**
     * The module is stored before initialize, because the providers read it when they first build
     * a Context-dependent object.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Each call asks the module for a DAO from the cached database, so the database is opened once
     * while DAOs may be requested many times. For example, the journal, API, reports and deleter
     * repositories each call this method, and all their photo DAOs come from the same
     * PapayaDatabase.
     */
    private PhotosDao photosDao() {
      return PapayaDatabaseModule_ProvidePhotosDaoFactory.providePhotosDao(providePapayaDatabaseProvider.get());
    }

    private RemoteDao remoteDao() {
      return PapayaDatabaseModule_ProvideRemoteDaoFactory.provideRemoteDao(providePapayaDatabaseProvider.get());
    }

    private SymptomDao symptomDao() {
      return PapayaDatabaseModule_ProvideSymptomDaoFactory.provideSymptomDao(providePapayaDatabaseProvider.get());
    }

    private TreatmentDao treatmentDao() {
      return PapayaDatabaseModule_ProvideTreatmentDaoFactory.provideTreatmentDao(providePapayaDatabaseProvider.get());
    }

    private TriggerDao triggerDao() {
      return PapayaDatabaseModule_ProvideTriggerDaoFactory.provideTriggerDao(providePapayaDatabaseProvider.get());
    }

    private ProfileDao profileDao() {
      return PapayaDatabaseModule_ProvideProfileDaoFactory.provideProfileDao(providePapayaDatabaseProvider.get());
    }

    private SurveyResponseDao surveyResponseDao() {
      return PapayaDatabaseModule_ProvideSurveyDaoFactory.provideSurveyDao(providePapayaDatabaseProvider.get());
    }

    /**
     * Static content DAOs follow the same pattern against provideStaticContentDatabaseProvider, so
     * the first of these calls opens that database.
     */
    private ArticleDao articleDao() {
      return ContentDatabaseModule_ProvideArticleDaoFactory.provideArticleDao(provideStaticContentDatabaseProvider.get());
    }

    /**
     * Unlike the other history-related reads, this DAO comes from PapayaDatabase, so any
     * repository that needs it opens the local database as well.
     */
    private HistoryDao historyDao() {
      return PapayaDatabaseModule_ProvideHistoryDaoFactory.provideHistoryDao(providePapayaDatabaseProvider.get());
    }

    private MeetingDao meetingDao() {
      return ContentDatabaseModule_ProvideMeetingDaoFactory.provideMeetingDao(provideStaticContentDatabaseProvider.get());
    }

    private TrialDao trialDao() {
      return ContentDatabaseModule_ProvideTrialDaoFactory.provideTrialDao(provideStaticContentDatabaseProvider.get());
    }

    private ReportDao reportDao() {
      return PapayaDatabaseModule_ProvideReportDaoFactory.provideReportDao(providePapayaDatabaseProvider.get());
    }

    private CommunityDao communityDao() {
      return ContentDatabaseModule_ProvideCommunityDaoFactory.provideCommunityDao(provideStaticContentDatabaseProvider.get());
    }

    private ProviderDao providerDao() {
      return ContentDatabaseModule_ProvideProviderDaoFactory.provideProviderDao(provideStaticContentDatabaseProvider.get());
    }

    /**
     * Wraps one SwitchingProvider per binding in DoubleCheck. The order of the assignments does
     * not matter, because a provider reads its sibling fields only inside get, and nothing calls
     * get before the constructor returns. What matters is that each id matches its switch case.
     * For example, analytics is assigned second but carries id 0.
     */
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // The local data source has id 1 and is shared by the analytics, journal, notifications and
      // local storage bindings.
      this.providesLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<LocalDataSource>(singletonCImpl, 1));
      this.analyticsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsRepository>(singletonCImpl, 0));
      this.providePapayaDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<PapayaDatabase>(singletonCImpl, 3));
      this.journalRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<JournalRepository>(singletonCImpl, 2));
      // Ids 7 and 8 are the HTTP client and the JSON converter, 6 is Retrofit built from those
      // two, and 5 is the API service built from Retrofit. Each is cached once made.
      this.provideHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 7));
      this.provideConverterFactoryProvider = DoubleCheck.provider(new SwitchingProvider<GsonConverterFactory>(singletonCImpl, 8));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 6));
      this.provideServiceProvider = DoubleCheck.provider(new SwitchingProvider<ApiService>(singletonCImpl, 5));
      this.localSurveysProvider = DoubleCheck.provider(new SwitchingProvider<LocalSurveys>(singletonCImpl, 9));
      // Id 4 needs the API service, the local surveys and seven DAOs, so its first get creates the
      // whole network chain and opens PapayaDatabase.
      this.apiRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ApiRepository>(singletonCImpl, 4));
      this.profileRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ProfileRepository>(singletonCImpl, 10));
      this.notificationsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<NotificationsRepository>(singletonCImpl, 11));
      this.provideStaticContentDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<StaticContentDatabase>(singletonCImpl, 13));
      this.historyRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<HistoryRepository>(singletonCImpl, 12));
      // The local storage repository has id 14 and is the only repository here obtained through
      // AppModule.
      this.providesLocalStorageRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LocalRepository>(singletonCImpl, 14));
      this.surveysRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SurveysRepository>(singletonCImpl, 15));
      this.reportsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ReportsRepository>(singletonCImpl, 16));
      this.newsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<NewsRepository>(singletonCImpl, 17));
      this.deleterRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DeleterRepository>(singletonCImpl, 18));
      this.resourcesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ResourcesRepository>(singletonCImpl, 19));
    }

    /**
     * The body is empty, so calling this sets no fields on the application object.
     */
    @Override
    public void injectElmezoHealthApp(ElmezoHealthApp elmezoHealthApp) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Contributes no values to this set, so no flag is supplied for the fragment context
      // behaviour it controls.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Returns a new builder on each call; each retained container built from it gets its own
      // cached lifecycle.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Service containers get only the root reference.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * One provider class covers all 20 root bindings and picks what to build by id. Because each
     * field wraps its instance in DoubleCheck, the switch runs at most once per id for the life of
     * this root container.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.elmezo.papaya.repository.AnalyticsRepository 
          // On the first analytics request, this case asks for the local data source. DoubleCheck
          // then runs case 1 once, and later callers of either provider get the cached objects.
          return (T) new AnalyticsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesLocalDataSourceProvider.get());

          case 1: // com.elmezo.papaya.data_source.LocalDataSource 
          // Created through AppModule from the application Context alone; this case depends on no
          // other binding.
          return (T) AppModule_ProvidesLocalDataSourceFactory.providesLocalDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.elmezo.papaya.repository.JournalRepository 
          // Takes five DAOs, all obtained through PapayaDatabase. The first of those DAO calls
          // runs case 3 and opens the database, and the other four reuse it.
          return (T) new JournalRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesLocalDataSourceProvider.get(), singletonCImpl.photosDao(), singletonCImpl.remoteDao(), singletonCImpl.symptomDao(), singletonCImpl.treatmentDao(), singletonCImpl.triggerDao());

          case 3: // com.elmezo.papaya.data.database.PapayaDatabase 
          // Opened from the application Context only, and cached by DoubleCheck so the same
          // instance is used for the life of the container.
          return (T) PapayaDatabaseModule_ProvidePapayaDatabaseFactory.providePapayaDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 4: // com.elmezo.papaya.repository.ApiRepository 
          // Ten arguments. The API service pulls in cases 5, 6, 7 and 8 in turn, local surveys
          // runs case 9, and seven DAOs come from the shared database.
          return (T) new ApiRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideServiceProvider.get(), singletonCImpl.localSurveysProvider.get(), singletonCImpl.profileDao(), singletonCImpl.photosDao(), singletonCImpl.remoteDao(), singletonCImpl.surveyResponseDao(), singletonCImpl.symptomDao(), singletonCImpl.treatmentDao(), singletonCImpl.triggerDao());

          case 5: // com.elmezo.papaya.data.network.ApiService 
          // Depends only on Retrofit, so asking for the service is what first triggers Retrofit,
          // client and converter creation.
          return (T) NetworkModule_ProvideServiceFactory.provideService(singletonCImpl.provideRetrofitProvider.get());

          case 6: // retrofit2.Retrofit 
          // Combines the cached HTTP client and converter; both are created on the first Retrofit
          // request if they do not exist yet.
          return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.provideHttpClientProvider.get(), singletonCImpl.provideConverterFactoryProvider.get());

          case 7: // okhttp3.OkHttpClient 
          // Takes no arguments; the client's configuration is decided entirely inside
          // NetworkModule.
          return (T) NetworkModule_ProvideHttpClientFactory.provideHttpClient();

          case 8: // retrofit2.converter.gson.GsonConverterFactory 
          return (T) NetworkModule_ProvideConverterFactoryFactory.provideConverterFactory();

          case 9: // com.elmezo.papaya.data.database.LocalSurveys 
          // Built from the application Context and shared by the API and surveys repositories.
          return (T) new LocalSurveys(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 10: // com.elmezo.papaya.repository.ProfileRepository 
          // Needs only the profile DAO, but the first call still opens PapayaDatabase through
          // profileDao().
          return (T) new ProfileRepository(singletonCImpl.profileDao());

          case 11: // com.elmezo.papaya.repository.NotificationsRepository 
          return (T) new NotificationsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesLocalDataSourceProvider.get());

          case 12: // com.elmezo.papaya.repository.HistoryRepository 
          // Reads from both databases: three DAOs from the static content database and the history
          // DAO from PapayaDatabase. Its first creation therefore opens both of them.
          return (T) new HistoryRepository(singletonCImpl.articleDao(), singletonCImpl.historyDao(), singletonCImpl.meetingDao(), singletonCImpl.trialDao());

          case 13: // com.elmezo.papaya.data.database.StaticContentDatabase 
          return (T) ContentDatabaseModule_ProvideStaticContentDatabaseFactory.provideStaticContentDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 14: // com.elmezo.papaya.repository.LocalRepository 
          // Created through AppModule from the Context and the shared local data source, so it
          // sees the same stored values as the analytics, journal and notifications repositories.
          return (T) AppModule_ProvidesLocalStorageRepositoryFactory.providesLocalStorageRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesLocalDataSourceProvider.get());

          case 15: // com.elmezo.papaya.repository.SurveysRepository 
          // Mixes the cached local surveys object with four DAOs from PapayaDatabase.
          return (T) new SurveysRepository(singletonCImpl.historyDao(), singletonCImpl.localSurveysProvider.get(), singletonCImpl.profileDao(), singletonCImpl.remoteDao(), singletonCImpl.surveyResponseDao());

          case 16: // com.elmezo.papaya.repository.ReportsRepository 
          // Takes six DAOs, all from PapayaDatabase; none of them comes from the static content
          // database.
          return (T) new ReportsRepository(singletonCImpl.photosDao(), singletonCImpl.reportDao(), singletonCImpl.surveyResponseDao(), singletonCImpl.symptomDao(), singletonCImpl.treatmentDao(), singletonCImpl.triggerDao());

          case 17: // com.elmezo.papaya.repository.NewsRepository 
          // Uses only static content DAOs; PapayaDatabase is not opened by this binding.
          return (T) new NewsRepository(singletonCImpl.articleDao(), singletonCImpl.meetingDao(), singletonCImpl.trialDao());

          case 18: // com.elmezo.papaya.repository.DeleterRepository 
          // Receives eight DAOs, all from the same PapayaDatabase that the journal, API, profile,
          // surveys and reports repositories use.
          return (T) new DeleterRepository(singletonCImpl.historyDao(), singletonCImpl.photosDao(), singletonCImpl.profileDao(), singletonCImpl.remoteDao(), singletonCImpl.surveyResponseDao(), singletonCImpl.symptomDao(), singletonCImpl.treatmentDao(), singletonCImpl.triggerDao());

          case 19: // com.elmezo.papaya.repository.ResourcesRepository 
          // Built from two static content DAOs only.
          return (T) new ResourcesRepository(singletonCImpl.communityDao(), singletonCImpl.providerDao());

          // Reached only for an id outside 0 to 19. A new root binding needs a new field, an
          // initialize line and a case here with the same id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Container for the retained activity scope, one per builder call. It caches a single lifecycle
   * object and is the parent of activity containers, which pass it on to ViewModel builders.
   */
  private static final class ActivityRetainedCImpl extends ElmezoHealthApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // Runs after the root reference is set, so the lifecycle provider created here can carry
      // both parents.
      initialize(savedStateHandleHolderParam);

    }

    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck makes the lifecycle object unique within this retained container. A different
      // retained container gets its own.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the same cached lifecycle on every call for this container, creating it on the
      // first call.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Switch-based provider for the retained scope; it currently has a single binding.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Created through the Hilt lifecycle module with no arguments; caching comes from the
          // DoubleCheck wrapper in initialize.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 means a provider was created with an id this switch does not
          // handle.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
