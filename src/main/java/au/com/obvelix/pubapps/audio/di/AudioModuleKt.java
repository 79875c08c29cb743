/*
 * Builds the Koin dependency module for the audio feature from a contract supplied by the host.
 * createAudioModule hands declareAudioModule to the module DSL, which registers fifteen singletons
 * (delegates, data sources, the media player, the preferences store, the podcasts repository and
 * helpers) and five view model factories, each keyed by its class alone in the root scope. Every
 * definition calls one of the private provide methods, and those methods pull their own
 * dependencies back out of the same scope by type only when first asked for, so the order of
 * declarations does not matter. Contract values are read at that moment, and three of them fall
 * back to a default built here when the contract returns null.
 */
package au.com.obvelix.pubapps.audio.di;

import android.content.Context;

import au.com.obvelix.pubapps.audio.R;
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics;
import au.com.obvelix.pubapps.audio.delegate.FeatureFlag;
import au.com.obvelix.pubapps.audio.delegate.PaywallDelegate;
import au.com.obvelix.pubapps.audio.delegate.Subscription;
import au.com.obvelix.pubapps.audio.delegate.UrlDelegate;
import au.com.obvelix.pubapps.audio.delegate.internal.ResDelegate;
import au.com.obvelix.pubapps.audio.player.viewmodel.PlayerVisibility;
import au.com.obvelix.pubapps.audio.podcasts.sections.SectionsDataSource;
import au.com.obvelix.pubapps.core.persistence.preferences.Preferences;
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig;
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer;
import au.com.obvelix.pubapps.podcasts.PodcastsRepository;
import au.com.obvelix.pubapps.podcasts.datasource.PodcastsDataSource;
import au.com.obvelix.pubapps.podcasts.datasource.ProgramsDataSource;
import au.com.obvelix.pubapps.podcasts.datasource.local.LocalPodcastsDataSource;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;
import org.koin.dsl.ModuleDSLKt;

import unnamed.IdMapper;
import unnamed.PlayerViewModel;
import unnamed.EpisodeViewModel;
import unnamed.ProgramPlayerViewModel;
import unnamed.PodcastsViewModel;
import unnamed.QueueViewModel;
import unnamed.SharedPreferencesStore;

public abstract class AudioModuleKt {
   /**
    * Builds the IdMapper from the application context. androidContext only works once the Koin
    * application has been given an Android context, and the same holds for every provider below
    * that calls it. As a singleton, one IdMapper is created on first lookup and then shared; here
    * its only consumer is PodcastsViewModel.
    */
   private static final IdMapper provideCoreHelper(Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      return new IdMapper(ModuleExtKt.androidContext($this$single));
   }

   /**
    * Wraps the MediaPlayer singleton, so the visibility object tracks the same player instance
    * that every view model in this module receives. PlayerViewModel is the only view model here
    * that asks for it.
    */
   private static final PlayerVisibility providePlayerVisibility(Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      return PlayerVisibility.Factory.create((MediaPlayer)$this$single.get(Reflection.getOrCreateKotlinClass(MediaPlayer.class), null, null));
   }

   /**
    * In debug mode this returns the SectionsDataSource singleton itself, so a ProgramsDataSource
    * lookup and a SectionsDataSource lookup yield one shared object, and the cast succeeds only if
    * that object also implements ProgramsDataSource. isDebugMode is read once, at the first
    * lookup; the singleton caches the chosen source, so a later change in the contract has no
    * effect. For example, true on first lookup keeps the sections source for the life of the
    * container even if the flag later returns false.
    */
   private static final ProgramsDataSource provideProgramsDataSource(AudioBridge.Contract contract, Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      // The sections source stands in for the programs source when the contract asks for it
      return contract.isDebugMode() ? (ProgramsDataSource)$this$single.get(Reflection.getOrCreateKotlinClass(SectionsDataSource.class), null, null) : ProgramsDataSource.Factory.create(ModuleExtKt.androidContext($this$single));
   }

   /**
    * Creates the sections source from the application context. This singleton may also serve as
    * the programs source and, through it, as part of the repository. PodcastsViewModel receives it
    * directly as well.
    */
   private static final SectionsDataSource provideSectionsDataSource(Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      return SectionsDataSource.Factory.create(ModuleExtKt.androidContext($this$single));
   }

   /**
    * Builds a PodcastsViewModel from nine dependencies, each resolved by class with no qualifier
    * and no parameters. All nine are singletons declared in this module, so every new view model
    * from this factory shares the same player, repository, delegates and sections source. The
    * ParametersHolder is checked but not used, so parameters passed at lookup are ignored.
    */
   private static final PodcastsViewModel provideAudioViewModel(Scope $this$viewModel, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
      Intrinsics.checkNotNullParameter(it, "it");
      return new PodcastsViewModel((MediaPlayer)$this$viewModel.get(Reflection.getOrCreateKotlinClass(MediaPlayer.class), null, null), (Subscription)$this$viewModel.get(Reflection.getOrCreateKotlinClass(Subscription.class), null, null), (FeatureFlag)$this$viewModel.get(Reflection.getOrCreateKotlinClass(FeatureFlag.class), null, null), (PodcastsRepository)$this$viewModel.get(Reflection.getOrCreateKotlinClass(PodcastsRepository.class), null, null), (ResDelegate)$this$viewModel.get(Reflection.getOrCreateKotlinClass(ResDelegate.class), null, null), (AudioAnalytics)$this$viewModel.get(Reflection.getOrCreateKotlinClass(AudioAnalytics.class), null, null), (IdMapper)$this$viewModel.get(Reflection.getOrCreateKotlinClass(IdMapper.class), null, null), (SectionsDataSource)$this$viewModel.get(Reflection.getOrCreateKotlinClass(SectionsDataSource.class), null, null), (PaywallDelegate)$this$viewModel.get(Reflection.getOrCreateKotlinClass(PaywallDelegate.class), null, null));
   }

   /**
    * Builds a ProgramPlayerViewModel from six singletons. The constructor is positional, so the
    * resolved values must stay in this order: player, repository, resources, analytics,
    * subscription, paywall. Swapping two of them still compiles only if their types happen to
    * match, so a reorder in the constructor needs the same reorder here.
    */
   private static final ProgramPlayerViewModel provideMiniPlayerViewModel(Scope $this$viewModel, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
      Intrinsics.checkNotNullParameter(it, "it");
      return new ProgramPlayerViewModel((MediaPlayer)$this$viewModel.get(Reflection.getOrCreateKotlinClass(MediaPlayer.class), null, null), (PodcastsRepository)$this$viewModel.get(Reflection.getOrCreateKotlinClass(PodcastsRepository.class), null, null), (ResDelegate)$this$viewModel.get(Reflection.getOrCreateKotlinClass(ResDelegate.class), null, null), (AudioAnalytics)$this$viewModel.get(Reflection.getOrCreateKotlinClass(AudioAnalytics.class), null, null), (Subscription)$this$viewModel.get(Reflection.getOrCreateKotlinClass(Subscription.class), null, null), (PaywallDelegate)$this$viewModel.get(Reflection.getOrCreateKotlinClass(PaywallDelegate.class), null, null));
   }

   /**
    * Builds a QueueViewModel from five singletons. Unlike the podcasts and program player view
    * models, it takes no Subscription, so creating it does not force the subscription, or the
    * preferences store behind its default, into existence.
    */
   private static final QueueViewModel provideQueueViewModel(Scope $this$viewModel, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
      Intrinsics.checkNotNullParameter(it, "it");
      return new QueueViewModel((MediaPlayer)$this$viewModel.get(Reflection.getOrCreateKotlinClass(MediaPlayer.class), null, null), (PodcastsRepository)$this$viewModel.get(Reflection.getOrCreateKotlinClass(PodcastsRepository.class), null, null), (ResDelegate)$this$viewModel.get(Reflection.getOrCreateKotlinClass(ResDelegate.class), null, null), (AudioAnalytics)$this$viewModel.get(Reflection.getOrCreateKotlinClass(AudioAnalytics.class), null, null), (PaywallDelegate)$this$viewModel.get(Reflection.getOrCreateKotlinClass(PaywallDelegate.class), null, null));
   }

   /**
    * Builds a PlayerViewModel. It is the only view model in this module that takes
    * PlayerVisibility, so the first request for it also creates that singleton. The rest of its
    * arguments are the shared player, analytics, resources, subscription, repository and paywall
    * singletons, in that constructor order.
    */
   private static final PlayerViewModel provideEpisodeViewModel(Scope $this$viewModel, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
      Intrinsics.checkNotNullParameter(it, "it");
      return new PlayerViewModel((MediaPlayer)$this$viewModel.get(Reflection.getOrCreateKotlinClass(MediaPlayer.class), null, null), (PlayerVisibility)$this$viewModel.get(Reflection.getOrCreateKotlinClass(PlayerVisibility.class), null, null), (AudioAnalytics)$this$viewModel.get(Reflection.getOrCreateKotlinClass(AudioAnalytics.class), null, null), (ResDelegate)$this$viewModel.get(Reflection.getOrCreateKotlinClass(ResDelegate.class), null, null), (Subscription)$this$viewModel.get(Reflection.getOrCreateKotlinClass(Subscription.class), null, null), (PodcastsRepository)$this$viewModel.get(Reflection.getOrCreateKotlinClass(PodcastsRepository.class), null, null), (PaywallDelegate)$this$viewModel.get(Reflection.getOrCreateKotlinClass(PaywallDelegate.class), null, null));
   }

   /**
    * Builds an EpisodeViewModel from five singletons. Its argument order (player, paywall,
    * repository, analytics, resources) differs from the other view models, so each position has to
    * be checked against this constructor rather than copied from the others.
    */
   private static final EpisodeViewModel provideProgramViewModel(Scope $this$viewModel, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
      Intrinsics.checkNotNullParameter(it, "it");
      return new EpisodeViewModel((MediaPlayer)$this$viewModel.get(Reflection.getOrCreateKotlinClass(MediaPlayer.class), null, null), (PaywallDelegate)$this$viewModel.get(Reflection.getOrCreateKotlinClass(PaywallDelegate.class), null, null), (PodcastsRepository)$this$viewModel.get(Reflection.getOrCreateKotlinClass(PodcastsRepository.class), null, null), (AudioAnalytics)$this$viewModel.get(Reflection.getOrCreateKotlinClass(AudioAnalytics.class), null, null), (ResDelegate)$this$viewModel.get(Reflection.getOrCreateKotlinClass(ResDelegate.class), null, null));
   }

   /**
    * Uses the contract's paywall delegate when it supplies one and otherwise builds a default from
    * the application context. For example, a null from getPaywallDelegate yields the default; a
    * non-null delegate is returned unchanged. Either way, the singleton caches the result, so the
    * contract is asked only once.
    */
   private static final PaywallDelegate providePaywallDelegate(AudioBridge.Contract contract, Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      PaywallDelegate delegate = contract.getPaywallDelegate();
      // The default is built only in the null branch, so a host-supplied delegate never triggers
      // creation of the default.
      return delegate == null ? PaywallDelegate.Companion.invoke(ModuleExtKt.androidContext($this$single)) : delegate;
   }

   /**
    * Uses the contract's subscription when present. Otherwise it builds a default on top of the
    * Preferences singleton. The preferences lookup sits inside the null branch, so when the host
    * supplies a subscription the preferences store is not created on its account.
    */
   private static final Subscription provideSubscription(AudioBridge.Contract contract, Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      Subscription subscription = contract.getSubscription();
      return subscription == null ? Subscription.Companion.invoke((Preferences)$this$single.get(Reflection.getOrCreateKotlinClass(Preferences.class), null, null)) : subscription;
   }

   /**
    * Uses the contract's feature flag when present, or else a default backed by a RemoteConfig
    * from RemoteConfig.Factory.create. As with the other fallbacks, the choice is made once, at
    * the first lookup, and then cached.
    */
   private static final FeatureFlag provideFeatureFlag(AudioBridge.Contract contract, Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      FeatureFlag flag = contract.getFeatureFlag();
      return flag == null ? FeatureFlag.Companion.invoke(RemoteConfig.Factory.create(true)) : flag;
   }

   /**
    * Creates the single MediaPlayer for the container. All five view models and PlayerVisibility
    * resolve this one instance, so playback state is shared across every screen that uses them.
    */
   private static final MediaPlayer provideMediaPlayer(Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      return new MediaPlayer(ModuleExtKt.androidContext($this$single));
   }

   /**
    * Creates the remote podcasts source from the application context and the endpoint taken from
    * the contract's endpoint URLs. The endpoint is read once, at the first lookup, so later
    * changes to it in the contract do not reach this singleton.
    */
   private static final PodcastsDataSource providePodcastsDataSource(AudioBridge.Contract contract, Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      return PodcastsDataSource.Factory.create(ModuleExtKt.androidContext($this$single), contract.getEndpointUrls().getEndpoint());
   }

   /**
    * Creates the local podcasts source from the application context; it reaches the view models
    * only through the repository.
    */
   private static final LocalPodcastsDataSource provideLocalPodcastsDataSource(Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      return LocalPodcastsDataSource.Factory.create(ModuleExtKt.androidContext($this$single));
   }

   /**
    * Fulfils the Preferences type with a SharedPreferencesStore. Lookups must ask for Preferences,
    * since only that class is indexed. The same store feeds both the repository and the default
    * Subscription.
    */
   private static final Preferences providePreferences(Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      Context context = ModuleExtKt.androidContext($this$single);
      String name = ModuleExtKt.androidContext($this$single).getString(R.string.podcasts);
      // getString is a platform call whose result Kotlin treats as platform-typed, so this check
      // turns a null into an immediate failure instead of passing null on to the store.
      Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
      // The preferences store is named by the podcasts string resource, so renaming that resource
      // moves to a different store and leaves earlier saved values behind.
      return new SharedPreferencesStore(context, name);
   }

   /**
    * Combines the local, remote and programs sources with the preferences store into one
    * repository. Creating it creates all four singletons if they do not exist yet. In debug mode
    * the programs source handed in here is the sections source.
    */
   private static final PodcastsRepository providePodcastsRepository(Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      return PodcastsRepository.Factory.create(ModuleExtKt.androidContext($this$single), (LocalPodcastsDataSource)$this$single.get(Reflection.getOrCreateKotlinClass(LocalPodcastsDataSource.class), null, null), (PodcastsDataSource)$this$single.get(Reflection.getOrCreateKotlinClass(PodcastsDataSource.class), null, null), (ProgramsDataSource)$this$single.get(Reflection.getOrCreateKotlinClass(ProgramsDataSource.class), null, null), (Preferences)$this$single.get(Reflection.getOrCreateKotlinClass(Preferences.class), null, null));
   }

   /**
    * Entry point for the host: the returned module must be loaded into a Koin application that has
    * an Android context before any of its types can be resolved. The null check on contract makes
    * a null contract fail here, at module creation, rather than later when a provider first runs.
    * The contract is captured by the definition lambdas and stays referenced for as long as the
    * module is.
    */
   public static final Module createAudioModule(AudioBridge.Contract contract) {
      Intrinsics.checkNotNullParameter(contract, "contract");
      // The leading false is the module's createdAtStart, so get_createdAtStart() is false and
      // none of the prepareForCreationAtStart calls below run: every singleton is created lazily
      // on its first lookup.
      return ModuleDSLKt.module(false, module -> declareAudioModule(contract, module));
   }

   /**
    * Runs as the body of the module. Each definition is built the same way: a lambda that calls a
    * provide method, a BeanDefinition in the root scope with no name qualifier and an empty list
    * of secondary types, an instance factory, and indexing under its primary class. Because the
    * secondary types are empty, a type is found only by its exact declared class; for example,
    * asking for SharedPreferencesStore finds nothing, while asking for Preferences returns the
    * store. The contract is passed only to the providers that read it.
    */
   private static final Unit declareAudioModule(AudioBridge.Contract contract, Module $this$module) {
      Intrinsics.checkNotNullParameter($this$module, "$this$module");
      // Singletons
      Function2<Scope, ParametersHolder, AudioAnalytics> analyticsDefinition = (scope, params) -> provideAnalytics(contract, scope, params);
      // One companion reference serves every definition below, so all twenty definitions share the
      // root scope qualifier.
      ScopeRegistry.Companion qualifiers = ScopeRegistry.Companion;
      Qualifier analyticsQualifier = qualifiers.getRootScopeQualifier();
      // This Kind is reused for all fifteen singleton definitions; the view model factories switch
      // to Kind.Factory further down.
      Kind singleton = Kind.Singleton;
      // The empty list means AudioAnalytics is registered under no extra supertypes, a pattern
      // repeated for every definition.
      List analyticsTypes = CollectionsKt.emptyList();
      BeanDefinition analyticsBean = new BeanDefinition(analyticsQualifier, Reflection.getOrCreateKotlinClass(AudioAnalytics.class), null, analyticsDefinition, singleton, analyticsTypes);
      // The single-instance factory runs the definition lambda on the first lookup and returns
      // that same instance afterwards, which is why contract values are read only once.
      SingleInstanceFactory analyticsFactory = new SingleInstanceFactory(analyticsBean);
      // Indexing stores the factory under its class and root qualifier. A second definition for
      // the same class in this module would collide with this key.
      $this$module.indexPrimaryType(analyticsFactory);
      if ($this$module.get_createdAtStart()) {
         $this$module.prepareForCreationAtStart(analyticsFactory);
      }

      // The KoinDefinition built here is discarded, since the factory has already been indexed on
      // the line above.
      new KoinDefinition($this$module, analyticsFactory);
      // The URL delegate comes straight from the contract with no default, unlike the paywall,
      // subscription and feature flag providers that follow.
      Function2<Scope, ParametersHolder, UrlDelegate> urlDefinition = (scope, params) -> provideUrlDelegate(contract, scope, params);
      Qualifier urlQualifier = qualifiers.getRootScopeQualifier();
      List urlTypes = CollectionsKt.emptyList();
      BeanDefinition urlBean = new BeanDefinition(urlQualifier, Reflection.getOrCreateKotlinClass(UrlDelegate.class), null, urlDefinition, singleton, urlTypes);
      SingleInstanceFactory urlFactory = new SingleInstanceFactory(urlBean);
      $this$module.indexPrimaryType(urlFactory);
      if ($this$module.get_createdAtStart()) {
         $this$module.prepareForCreationAtStart(urlFactory);
      }

      new KoinDefinition($this$module, urlFactory);
      // The paywall delegate is declared after its consumers' dependencies, but that is harmless
      // because nothing is resolved until the first lookup.
      Function2<Scope, ParametersHolder, PaywallDelegate> paywallDefinition = (scope, params) -> providePaywallDelegate(contract, scope, params);
      Qualifier paywallQualifier = qualifiers.getRootScopeQualifier();
      List paywallTypes = CollectionsKt.emptyList();
      BeanDefinition paywallBean = new BeanDefinition(paywallQualifier, Reflection.getOrCreateKotlinClass(PaywallDelegate.class), null, paywallDefinition, singleton, paywallTypes);
      SingleInstanceFactory paywallFactory = new SingleInstanceFactory(paywallBean);
      $this$module.indexPrimaryType(paywallFactory);
      if ($this$module.get_createdAtStart()) {
         $this$module.prepareForCreationAtStart(paywallFactory);
      }

      new KoinDefinition($this$module, paywallFactory);
      // The subscription's default depends on the Preferences singleton, which is declared further
      // down; lazy resolution makes that order acceptable.
      Function2<Scope, ParametersHolder, Subscription> subscriptionDefinition = (scope, params) -> provideSubscription(contract, scope, params);
      Qualifier subscriptionQualifier = qualifiers.getRootScopeQualifier();
      List subscriptionTypes = CollectionsKt.emptyList();
      BeanDefinition subscriptionBean = new BeanDefinition(subscriptionQualifier, Reflection.getOrCreateKotlinClass(Subscription.class), null, subscriptionDefinition, singleton, subscriptionTypes);
      SingleInstanceFactory subscriptionFactory = new SingleInstanceFactory(subscriptionBean);
      $this$module.indexPrimaryType(subscriptionFactory);
      if ($this$module.get_createdAtStart()) {
         $this$module.prepareForCreationAtStart(subscriptionFactory);
      }

      new KoinDefinition($this$module, subscriptionFactory);
      // The feature flag definition is used only by PodcastsViewModel among the view models
      // declared here.
      Function2<Scope, ParametersHolder, FeatureFlag> featureFlagDefinition = (scope, params) -> provideFeatureFlag(contract, scope, params);
      Qualifier featureFlagQualifier = qualifiers.getRootScopeQualifier();
      List featureFlagTypes = CollectionsKt.emptyList();
      BeanDefinition featureFlagBean = new BeanDefinition(featureFlagQualifier, Reflection.getOrCreateKotlinClass(FeatureFlag.class), null, featureFlagDefinition, singleton, featureFlagTypes);
      SingleInstanceFactory featureFlagFactory = new SingleInstanceFactory(featureFlagBean);
      $this$module.indexPrimaryType(featureFlagFactory);
      if ($this$module.get_createdAtStart()) {
         $this$module.prepareForCreationAtStart(featureFlagFactory);
      }

      new KoinDefinition($this$module, featureFlagFactory);
      // The media player provider ignores the contract and needs only the Android context.
      Function2<Scope, ParametersHolder, MediaPlayer> mediaPlayerDefinition = (scope, params) -> provideMediaPlayer(scope, params);
      Qualifier mediaPlayerQualifier = qualifiers.getRootScopeQualifier();
      List mediaPlayerTypes = CollectionsKt.emptyList();
      BeanDefinition mediaPlayerBean = new BeanDefinition(mediaPlayerQualifier, Reflection.getOrCreateKotlinClass(MediaPlayer.class), null, mediaPlayerDefinition, singleton, mediaPlayerTypes);
      SingleInstanceFactory mediaPlayerFactory = new SingleInstanceFactory(mediaPlayerBean);
      $this$module.indexPrimaryType(mediaPlayerFactory);
      if ($this$module.get_createdAtStart()) {
         $this$module.prepareForCreationAtStart(mediaPlayerFactory);
      }

      new KoinDefinition($this$module, mediaPlayerFactory);
      // The remote podcasts source is the only data source that reads the contract, via its
      // endpoint URLs.
      Function2<Scope, ParametersHolder, PodcastsDataSource> podcastsDefinition = (scope, params) -> providePodcastsDataSource(contract, scope, params);
      Qualifier podcastsQualifier = qualifiers.getRootScopeQualifier();
      List podcastsTypes = CollectionsKt.emptyList();
      BeanDefinition podcastsBean = new BeanDefinition(podcastsQualifier, Reflection.getOrCreateKotlinClass(PodcastsDataSource.class), null, podcastsDefinition, singleton, podcastsTypes);
      SingleInstanceFactory podcastsFactory = new SingleInstanceFactory(podcastsBean);
      $this$module.indexPrimaryType(podcastsFactory);
      if ($this$module.get_createdAtStart()) {
         $this$module.prepareForCreationAtStart(podcastsFactory);
      }

      new KoinDefinition($this$module, podcastsFactory);
      // The local podcasts source takes no contract value; its sole consumer in this module is the
      // repository.
      Function2<Scope, ParametersHolder, LocalPodcastsDataSource> localPodcastsDefinition = (scope, params) -> provideLocalPodcastsDataSource(scope, params);
      Qualifier localPodcastsQualifier = qualifiers.getRootScopeQualifier();
      List localPodcastsTypes = CollectionsKt.emptyList();
      BeanDefinition localPodcastsBean = new BeanDefinition(localPodcastsQualifier, Reflection.getOrCreateKotlinClass(LocalPodcastsDataSource.class), null, localPodcastsDefinition, singleton, localPodcastsTypes);
      SingleInstanceFactory localPodcastsFactory = new SingleInstanceFactory(localPodcastsBean);
      $this$module.indexPrimaryType(localPodcastsFactory);
      if ($this$module.get_createdAtStart()) {
         $this$module.prepareForCreationAtStart(localPodcastsFactory);
      }

      new KoinDefinition($this$module, localPodcastsFactory);
      // Preferences is indexed by the interface type, even though the provider builds a
      // SharedPreferencesStore.
      Function2<Scope, ParametersHolder, Preferences> preferencesDefinition = (scope, params) -> providePreferences(scope, params);
      Qualifier preferencesQualifier = qualifiers.getRootScopeQualifier();
      List preferencesTypes = CollectionsKt.emptyList();
      BeanDefinition preferencesBean = new BeanDefinition(preferencesQualifier, Reflection.getOrCreateKotlinClass(Preferences.class), null, preferencesDefinition, singleton, preferencesTypes);
      SingleInstanceFactory preferencesFactory = new SingleInstanceFactory(preferencesBean);
      $this$module.indexPrimaryType(preferencesFactory);
      if ($this$module.get_createdAtStart()) {
         $this$module.prepareForCreationAtStart(preferencesFactory);
      }

      new KoinDefinition($this$module, preferencesFactory);
      // The repository depends on four singletons declared above it, but it would resolve just as
      // well if they were declared after, since lookups happen only at creation.
      Function2<Scope, ParametersHolder, PodcastsRepository> repositoryDefinition = (scope, params) -> providePodcastsRepository(scope, params);
      Qualifier repositoryQualifier = qualifiers.getRootScopeQualifier();
      List repositoryTypes = CollectionsKt.emptyList();
      BeanDefinition repositoryBean = new BeanDefinition(repositoryQualifier, Reflection.getOrCreateKotlinClass(PodcastsRepository.class), null, repositoryDefinition, singleton, repositoryTypes);
      SingleInstanceFactory repositoryFactory = new SingleInstanceFactory(repositoryBean);
      $this$module.indexPrimaryType(repositoryFactory);
      if ($this$module.get_createdAtStart()) {
         $this$module.prepareForCreationAtStart(repositoryFactory);
      }

      new KoinDefinition($this$module, repositoryFactory);
      // ResDelegate is a singleton built from the application context and is passed to every view
      // model in this module.
      Function2<Scope, ParametersHolder, ResDelegate> resDefinition = (scope, params) -> provideResDelegate(scope, params);
      Qualifier resQualifier = qualifiers.getRootScopeQualifier();
      List resTypes = CollectionsKt.emptyList();
      BeanDefinition resBean = new BeanDefinition(resQualifier, Reflection.getOrCreateKotlinClass(ResDelegate.class), null, resDefinition, singleton, resTypes);
      SingleInstanceFactory resFactory = new SingleInstanceFactory(resBean);
      $this$module.indexPrimaryType(resFactory);
      if ($this$module.get_createdAtStart()) {
         $this$module.prepareForCreationAtStart(resFactory);
      }

      new KoinDefinition($this$module, resFactory);
      Function2<Scope, ParametersHolder, IdMapper> idMapperDefinition = (scope, params) -> provideCoreHelper(scope, params);
      Qualifier idMapperQualifier = qualifiers.getRootScopeQualifier();
      List idMapperTypes = CollectionsKt.emptyList();
      BeanDefinition idMapperBean = new BeanDefinition(idMapperQualifier, Reflection.getOrCreateKotlinClass(IdMapper.class), null, idMapperDefinition, singleton, idMapperTypes);
      SingleInstanceFactory idMapperFactory = new SingleInstanceFactory(idMapperBean);
      $this$module.indexPrimaryType(idMapperFactory);
      if ($this$module.get_createdAtStart()) {
         $this$module.prepareForCreationAtStart(idMapperFactory);
      }

      new KoinDefinition($this$module, idMapperFactory);
      // PlayerVisibility resolves the MediaPlayer singleton when it is first created, so both end
      // up holding the same player.
      Function2<Scope, ParametersHolder, PlayerVisibility> visibilityDefinition = (scope, params) -> providePlayerVisibility(scope, params);
      Qualifier visibilityQualifier = qualifiers.getRootScopeQualifier();
      List visibilityTypes = CollectionsKt.emptyList();
      BeanDefinition visibilityBean = new BeanDefinition(visibilityQualifier, Reflection.getOrCreateKotlinClass(PlayerVisibility.class), null, visibilityDefinition, singleton, visibilityTypes);
      SingleInstanceFactory visibilityFactory = new SingleInstanceFactory(visibilityBean);
      $this$module.indexPrimaryType(visibilityFactory);
      if ($this$module.get_createdAtStart()) {
         $this$module.prepareForCreationAtStart(visibilityFactory);
      }

      new KoinDefinition($this$module, visibilityFactory);
      // The programs definition is declared before the sections definition it may return in debug
      // mode; this still works because the lookup happens inside the lambda, not at declaration.
      Function2<Scope, ParametersHolder, ProgramsDataSource> programsDefinition = (scope, params) -> provideProgramsDataSource(contract, scope, params);
      Qualifier programsQualifier = qualifiers.getRootScopeQualifier();
      List programsTypes = CollectionsKt.emptyList();
      BeanDefinition programsBean = new BeanDefinition(programsQualifier, Reflection.getOrCreateKotlinClass(ProgramsDataSource.class), null, programsDefinition, singleton, programsTypes);
      SingleInstanceFactory programsFactory = new SingleInstanceFactory(programsBean);
      $this$module.indexPrimaryType(programsFactory);
      if ($this$module.get_createdAtStart()) {
         $this$module.prepareForCreationAtStart(programsFactory);
      }

      new KoinDefinition($this$module, programsFactory);
      // Sections is indexed under its own class even when it also serves as the programs source,
      // so the two lookups reach one cached instance.
      Function2<Scope, ParametersHolder, SectionsDataSource> sectionsDefinition = (scope, params) -> provideSectionsDataSource(scope, params);
      Qualifier sectionsQualifier = qualifiers.getRootScopeQualifier();
      List sectionsTypes = CollectionsKt.emptyList();
      BeanDefinition sectionsBean = new BeanDefinition(sectionsQualifier, Reflection.getOrCreateKotlinClass(SectionsDataSource.class), null, sectionsDefinition, singleton, sectionsTypes);
      SingleInstanceFactory sectionsFactory = new SingleInstanceFactory(sectionsBean);
      $this$module.indexPrimaryType(sectionsFactory);
      if ($this$module.get_createdAtStart()) {
         $this$module.prepareForCreationAtStart(sectionsFactory);
      }

      new KoinDefinition($this$module, sectionsFactory);
      // View models get a new instance on every request
      Function2<Scope, ParametersHolder, PodcastsViewModel> audioViewModelDefinition = (scope, params) -> provideAudioViewModel(scope, params);
      Qualifier audioViewModelQualifier = qualifiers.getRootScopeQualifier();
      // Kind.Factory makes Koin call the lambda on every lookup. The view model blocks skip the
      // createdAtStart check because only singletons can be created at start.
      Kind factory = Kind.Factory;
      List audioViewModelTypes = CollectionsKt.emptyList();
      BeanDefinition audioViewModelBean = new BeanDefinition(audioViewModelQualifier, Reflection.getOrCreateKotlinClass(PodcastsViewModel.class), null, audioViewModelDefinition, factory, audioViewModelTypes);
      // FactoryInstanceFactory keeps no instance, so two lookups of PodcastsViewModel yield two
      // objects that share the same singleton dependencies.
      FactoryInstanceFactory audioViewModelFactory = new FactoryInstanceFactory(audioViewModelBean);
      $this$module.indexPrimaryType(audioViewModelFactory);
      new KoinDefinition($this$module, audioViewModelFactory);
      // The ProgramPlayerViewModel definition follows the same factory pattern, using the
      // Kind.Factory value set above.
      Function2<Scope, ParametersHolder, ProgramPlayerViewModel> miniPlayerDefinition = (scope, params) -> provideMiniPlayerViewModel(scope, params);
      Qualifier miniPlayerQualifier = qualifiers.getRootScopeQualifier();
      List miniPlayerTypes = CollectionsKt.emptyList();
      BeanDefinition miniPlayerBean = new BeanDefinition(miniPlayerQualifier, Reflection.getOrCreateKotlinClass(ProgramPlayerViewModel.class), null, miniPlayerDefinition, factory, miniPlayerTypes);
      FactoryInstanceFactory miniPlayerFactory = new FactoryInstanceFactory(miniPlayerBean);
      $this$module.indexPrimaryType(miniPlayerFactory);
      new KoinDefinition($this$module, miniPlayerFactory);
      Function2<Scope, ParametersHolder, QueueViewModel> queueDefinition = (scope, params) -> provideQueueViewModel(scope, params);
      Qualifier queueQualifier = qualifiers.getRootScopeQualifier();
      List queueTypes = CollectionsKt.emptyList();
      BeanDefinition queueBean = new BeanDefinition(queueQualifier, Reflection.getOrCreateKotlinClass(QueueViewModel.class), null, queueDefinition, factory, queueTypes);
      FactoryInstanceFactory queueFactory = new FactoryInstanceFactory(queueBean);
      $this$module.indexPrimaryType(queueFactory);
      new KoinDefinition($this$module, queueFactory);
      // This definition registers PlayerViewModel, though its provider method is named for
      // episodes.
      Function2<Scope, ParametersHolder, PlayerViewModel> episodeDefinition = (scope, params) -> provideEpisodeViewModel(scope, params);
      Qualifier episodeQualifier = qualifiers.getRootScopeQualifier();
      List episodeTypes = CollectionsKt.emptyList();
      BeanDefinition episodeBean = new BeanDefinition(episodeQualifier, Reflection.getOrCreateKotlinClass(PlayerViewModel.class), null, episodeDefinition, factory, episodeTypes);
      FactoryInstanceFactory episodeFactory = new FactoryInstanceFactory(episodeBean);
      $this$module.indexPrimaryType(episodeFactory);
      new KoinDefinition($this$module, episodeFactory);
      // This definition registers EpisodeViewModel, though its provider method is named for
      // programs.
      Function2<Scope, ParametersHolder, EpisodeViewModel> programDefinition = (scope, params) -> provideProgramViewModel(scope, params);
      Qualifier programQualifier = qualifiers.getRootScopeQualifier();
      List programTypes = CollectionsKt.emptyList();
      BeanDefinition programBean = new BeanDefinition(programQualifier, Reflection.getOrCreateKotlinClass(EpisodeViewModel.class), null, programDefinition, factory, programTypes);
      FactoryInstanceFactory programFactory = new FactoryInstanceFactory(programBean);
      $this$module.indexPrimaryType(programFactory);
      new KoinDefinition($this$module, programFactory);
      // Returning Unit satisfies the Kotlin function type that the module DSL expects from its
      // body.
      return Unit.INSTANCE;
   }

   /**
    * Returns the contract's analytics unchanged, with no default; whatever the contract returns on
    * the first lookup is cached for the life of the container.
    */
   private static final AudioAnalytics provideAnalytics(AudioBridge.Contract contract, Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      return contract.getAnalytics();
   }

   /**
    * Returns the contract's URL delegate unchanged. No view model declared here asks for it, so it
    * is created only when other code looks up UrlDelegate.
    */
   private static final UrlDelegate provideUrlDelegate(AudioBridge.Contract contract, Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      return contract.getUrlDelegate();
   }

   /**
    * Builds the resources delegate from the application context; it has no contract override.
    */
   private static final ResDelegate provideResDelegate(Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      return ResDelegate.Companion.invoke(ModuleExtKt.androidContext($this$single));
   }
}
