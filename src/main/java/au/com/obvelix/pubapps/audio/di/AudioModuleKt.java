package au.com.obvelix.pubapps.audio.di;

import android.content.Context;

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

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import unnamed.BeanDefinition;
import unnamed.DefinitionIndexer;
import unnamed.FactoryInstanceFactory;
import unnamed.IdMapper;
import unnamed.Intrinsics;
import unnamed.Kind;
import unnamed.Module;
import unnamed.ModuleDsl;
import unnamed.ParametersHolder;
import unnamed.PlayerViewModel;
import unnamed.PreferencesFactory;
import unnamed.ProgramDetailViewModel;
import unnamed.ProgramPlayerViewModel;
import unnamed.ProgramViewModel;
import unnamed.QueueViewModel;
import unnamed.Qualifier;
import unnamed.Qualifiers;
import unnamed.ReflectionFactory;
import unnamed.Scope;
import unnamed.ScopeExt;
import unnamed.SingleInstanceFactory;
import unnamed.StringRes2;
import unnamed.Unit2;

public abstract class AudioModuleKt {
   private static final IdMapper provideCoreHelper(Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      return new IdMapper(ScopeExt.androidContext($this$single));
   }

   private static final PlayerVisibility providePlayerVisibility(Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      // PlayerVisibility is derived from the shared MediaPlayer singleton, so both observe the
      // same player; creating a second MediaPlayer here would split their state.
      return PlayerVisibility.Companion.create((MediaPlayer)$this$single.get(ReflectionFactory.getOrCreateKotlinClass(MediaPlayer.class), null, null));
   }

   private static final ProgramsDataSource provideProgramsDataSource(AudioBridge.Contract contract, Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      // The sections source stands in for the programs source when the contract asks for it
      return contract.isDebugMode() ? (ProgramsDataSource)$this$single.get(ReflectionFactory.getOrCreateKotlinClass(SectionsDataSource.class), null, null) : ProgramsDataSource.Companion.create(ScopeExt.androidContext($this$single));
   }

   private static final SectionsDataSource provideSectionsDataSource(Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      return SectionsDataSource.Companion.create(ScopeExt.androidContext($this$single));
   }

   private static final ProgramViewModel provideAudioViewModel(Scope $this$viewModel, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
      Intrinsics.checkNotNullParameter(it, "it");
      return new ProgramViewModel((MediaPlayer)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(MediaPlayer.class), null, null), (Subscription)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(Subscription.class), null, null), (FeatureFlag)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(FeatureFlag.class), null, null), (PodcastsRepository)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(PodcastsRepository.class), null, null), (ResDelegate)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(ResDelegate.class), null, null), (AudioAnalytics)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(AudioAnalytics.class), null, null), (IdMapper)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(IdMapper.class), null, null), (SectionsDataSource)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(SectionsDataSource.class), null, null), (PaywallDelegate)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(PaywallDelegate.class), null, null), null, 512, null);
   }

   private static final ProgramPlayerViewModel provideMiniPlayerViewModel(Scope $this$viewModel, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
      Intrinsics.checkNotNullParameter(it, "it");
      return new ProgramPlayerViewModel((MediaPlayer)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(MediaPlayer.class), null, null), (PodcastsRepository)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(PodcastsRepository.class), null, null), (ResDelegate)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(ResDelegate.class), null, null), (AudioAnalytics)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(AudioAnalytics.class), null, null), (Subscription)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(Subscription.class), null, null), (PaywallDelegate)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(PaywallDelegate.class), null, null));
   }

   private static final QueueViewModel provideQueueViewModel(Scope $this$viewModel, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
      Intrinsics.checkNotNullParameter(it, "it");
      return new QueueViewModel((MediaPlayer)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(MediaPlayer.class), null, null), (PodcastsRepository)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(PodcastsRepository.class), null, null), (ResDelegate)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(ResDelegate.class), null, null), (AudioAnalytics)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(AudioAnalytics.class), null, null), (PaywallDelegate)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(PaywallDelegate.class), null, null));
   }

   private static final PlayerViewModel provideEpisodeViewModel(Scope $this$viewModel, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
      Intrinsics.checkNotNullParameter(it, "it");
      return new PlayerViewModel((MediaPlayer)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(MediaPlayer.class), null, null), (PlayerVisibility)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(PlayerVisibility.class), null, null), (AudioAnalytics)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(AudioAnalytics.class), null, null), (ResDelegate)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(ResDelegate.class), null, null), (Subscription)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(Subscription.class), null, null), (PodcastsRepository)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(PodcastsRepository.class), null, null), (PaywallDelegate)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(PaywallDelegate.class), null, null));
   }

   private static final ProgramDetailViewModel provideProgramViewModel(Scope $this$viewModel, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
      Intrinsics.checkNotNullParameter(it, "it");
      return new ProgramDetailViewModel((MediaPlayer)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(MediaPlayer.class), null, null), (PaywallDelegate)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(PaywallDelegate.class), null, null), (PodcastsRepository)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(PodcastsRepository.class), null, null), (AudioAnalytics)$this$viewModel.get(ReflectionFactory.getOrCreateKotlinClass(AudioAnalytics.class), null, null));
   }

   private static final PaywallDelegate providePaywallDelegate(AudioBridge.Contract contract, Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      PaywallDelegate delegate = contract.getPaywallDelegate();
      // A paywall delegate supplied by the host app always wins. The built-in one is created from
      // the Android context only when the contract returns null, and the result is cached by the
      // singleton definition, so the contract is read once per container.
      return delegate == null ? PaywallDelegate.Companion.create(ScopeExt.androidContext($this$single)) : delegate;
   }

   private static final Subscription provideSubscription(AudioBridge.Contract contract, Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      Subscription subscription = contract.getSubscription();
      // The fallback Subscription reads the Preferences singleton, so that definition must stay
      // registered in this module or in another loaded module. Otherwise resolution fails the
      // first time Subscription is requested without a host-supplied one.
      return subscription == null ? Subscription.Companion.create((Preferences)$this$single.get(ReflectionFactory.getOrCreateKotlinClass(Preferences.class), null, null)) : subscription;
   }

   private static final FeatureFlag provideFeatureFlag(AudioBridge.Contract contract, Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      FeatureFlag flag = contract.getFeatureFlag();
      // When the host supplies no flag, flags come from a RemoteConfig created here with true. It
      // is not shared with any other RemoteConfig, because it is not resolved from the container.
      return flag == null ? FeatureFlag.Companion.create(RemoteConfig.Companion.create(true)) : flag;
   }

   private static final MediaPlayer provideMediaPlayer(Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      // There is one player per container, since this is registered as a singleton; all view
      // models below share it.
      return new MediaPlayer(ScopeExt.androidContext($this$single));
   }

   private static final PodcastsDataSource providePodcastsDataSource(AudioBridge.Contract contract, Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      // The endpoint is read from the contract once, when this singleton is first created. A later
      // change to the contract's endpoint URLs does not reach the already created data source.
      return PodcastsDataSource.Companion.create(ScopeExt.androidContext($this$single), contract.getEndpointUrls().getPodcastsEndpoint());
   }

   private static final LocalPodcastsDataSource provideLocalPodcastsDataSource(Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      return LocalPodcastsDataSource.Companion.create(ScopeExt.androidContext($this$single));
   }

   private static final Preferences providePreferences(Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      PreferencesFactory factory = PreferencesFactory.INSTANCE;
      Context context = ScopeExt.androidContext($this$single);
      String name = ScopeExt.androidContext($this$single).getString(StringRes2.podcasts);
      // getString is a platform call whose result Kotlin treats as platform-typed, so this check
      // turns a null into an immediate failure instead of passing null on to PreferencesFactory.
      Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
      // The preferences store is named by the podcasts string resource, so renaming that resource
      // moves to a different store and leaves earlier saved values behind. The mask 8 leaves the
      // fourth argument at its default, and false is passed explicitly as the third.
      return PreferencesFactory.create$default(factory, context, name, false, null, 8, null);
   }

   private static final PodcastsRepository providePodcastsRepository(Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      // This repository pulls four other singletons, and the container resolves them in argument
      // order on first use. Because ProgramsDataSource may itself resolve SectionsDataSource, the
      // first repository lookup can create up to five singletons.
      return PodcastsRepository.Companion.create(ScopeExt.androidContext($this$single), (LocalPodcastsDataSource)$this$single.get(ReflectionFactory.getOrCreateKotlinClass(LocalPodcastsDataSource.class), null, null), (PodcastsDataSource)$this$single.get(ReflectionFactory.getOrCreateKotlinClass(PodcastsDataSource.class), null, null), (ProgramsDataSource)$this$single.get(ReflectionFactory.getOrCreateKotlinClass(ProgramsDataSource.class), null, null), (Preferences)$this$single.get(ReflectionFactory.getOrCreateKotlinClass(Preferences.class), null, null));
   }

   public static final Module createAudioModule(AudioBridge.Contract contract) {
      Intrinsics.checkNotNullParameter(contract, "contract");
      // The leading false and the mask 1 pass the default for the first module parameter, so the
      // module is built with isEager() false unless that default changes. With isEager() false,
      // none of the registerEager calls below run, and every singleton is created lazily on its
      // first lookup.
      return ModuleDsl.module$default(false, module -> declareAudioModule(contract, module), 1, null);
   }

   private static final Unit2 declareAudioModule(AudioBridge.Contract contract, Module $this$module) {
      Intrinsics.checkNotNullParameter($this$module, "$this$module");
      // Singletons
      Function2<Scope, ParametersHolder, AudioAnalytics> analyticsDefinition = (scope, params) -> provideAnalytics(contract, scope, params);
      Qualifiers.Root qualifiers = Qualifiers.ROOT;
      Qualifier analyticsQualifier = qualifiers.create();
      Kind singleton = Kind.Singleton;
      // An empty secondary-type list means each definition is found only by its exact declared
      // class and not through any supertype. That is why the debug branch for programs looks up
      // SectionsDataSource explicitly by its own class.
      List analyticsTypes = CollectionsKt.emptyList();
      BeanDefinition analyticsBean = new BeanDefinition(analyticsQualifier, ReflectionFactory.getOrCreateKotlinClass(AudioAnalytics.class), null, analyticsDefinition, singleton, analyticsTypes);
      SingleInstanceFactory analyticsFactory = new SingleInstanceFactory(analyticsBean);
      $this$module.declare(analyticsFactory);
      if ($this$module.isEager()) {
         $this$module.registerEager(analyticsFactory);
      }

      new DefinitionIndexer($this$module, analyticsFactory);
      Function2<Scope, ParametersHolder, UrlDelegate> urlDefinition = (scope, params) -> provideUrlDelegate(contract, scope, params);
      Qualifier urlQualifier = qualifiers.create();
      List urlTypes = CollectionsKt.emptyList();
      BeanDefinition urlBean = new BeanDefinition(urlQualifier, ReflectionFactory.getOrCreateKotlinClass(UrlDelegate.class), null, urlDefinition, singleton, urlTypes);
      SingleInstanceFactory urlFactory = new SingleInstanceFactory(urlBean);
      $this$module.declare(urlFactory);
      if ($this$module.isEager()) {
         $this$module.registerEager(urlFactory);
      }

      new DefinitionIndexer($this$module, urlFactory);
      Function2<Scope, ParametersHolder, PaywallDelegate> paywallDefinition = (scope, params) -> providePaywallDelegate(contract, scope, params);
      Qualifier paywallQualifier = qualifiers.create();
      List paywallTypes = CollectionsKt.emptyList();
      BeanDefinition paywallBean = new BeanDefinition(paywallQualifier, ReflectionFactory.getOrCreateKotlinClass(PaywallDelegate.class), null, paywallDefinition, singleton, paywallTypes);
      SingleInstanceFactory paywallFactory = new SingleInstanceFactory(paywallBean);
      $this$module.declare(paywallFactory);
      if ($this$module.isEager()) {
         $this$module.registerEager(paywallFactory);
      }

      new DefinitionIndexer($this$module, paywallFactory);
      Function2<Scope, ParametersHolder, Subscription> subscriptionDefinition = (scope, params) -> provideSubscription(contract, scope, params);
      Qualifier subscriptionQualifier = qualifiers.create();
      List subscriptionTypes = CollectionsKt.emptyList();
      BeanDefinition subscriptionBean = new BeanDefinition(subscriptionQualifier, ReflectionFactory.getOrCreateKotlinClass(Subscription.class), null, subscriptionDefinition, singleton, subscriptionTypes);
      SingleInstanceFactory subscriptionFactory = new SingleInstanceFactory(subscriptionBean);
      $this$module.declare(subscriptionFactory);
      if ($this$module.isEager()) {
         $this$module.registerEager(subscriptionFactory);
      }

      new DefinitionIndexer($this$module, subscriptionFactory);
      Function2<Scope, ParametersHolder, FeatureFlag> featureFlagDefinition = (scope, params) -> provideFeatureFlag(contract, scope, params);
      Qualifier featureFlagQualifier = qualifiers.create();
      List featureFlagTypes = CollectionsKt.emptyList();
      BeanDefinition featureFlagBean = new BeanDefinition(featureFlagQualifier, ReflectionFactory.getOrCreateKotlinClass(FeatureFlag.class), null, featureFlagDefinition, singleton, featureFlagTypes);
      SingleInstanceFactory featureFlagFactory = new SingleInstanceFactory(featureFlagBean);
      $this$module.declare(featureFlagFactory);
      if ($this$module.isEager()) {
         $this$module.registerEager(featureFlagFactory);
      }

      new DefinitionIndexer($this$module, featureFlagFactory);
      Function2<Scope, ParametersHolder, MediaPlayer> mediaPlayerDefinition = (scope, params) -> provideMediaPlayer(scope, params);
      Qualifier mediaPlayerQualifier = qualifiers.create();
      List mediaPlayerTypes = CollectionsKt.emptyList();
      BeanDefinition mediaPlayerBean = new BeanDefinition(mediaPlayerQualifier, ReflectionFactory.getOrCreateKotlinClass(MediaPlayer.class), null, mediaPlayerDefinition, singleton, mediaPlayerTypes);
      SingleInstanceFactory mediaPlayerFactory = new SingleInstanceFactory(mediaPlayerBean);
      $this$module.declare(mediaPlayerFactory);
      if ($this$module.isEager()) {
         $this$module.registerEager(mediaPlayerFactory);
      }

      new DefinitionIndexer($this$module, mediaPlayerFactory);
      Function2<Scope, ParametersHolder, PodcastsDataSource> podcastsDefinition = (scope, params) -> providePodcastsDataSource(contract, scope, params);
      Qualifier podcastsQualifier = qualifiers.create();
      List podcastsTypes = CollectionsKt.emptyList();
      BeanDefinition podcastsBean = new BeanDefinition(podcastsQualifier, ReflectionFactory.getOrCreateKotlinClass(PodcastsDataSource.class), null, podcastsDefinition, singleton, podcastsTypes);
      SingleInstanceFactory podcastsFactory = new SingleInstanceFactory(podcastsBean);
      $this$module.declare(podcastsFactory);
      if ($this$module.isEager()) {
         $this$module.registerEager(podcastsFactory);
      }

      new DefinitionIndexer($this$module, podcastsFactory);
      Function2<Scope, ParametersHolder, LocalPodcastsDataSource> localPodcastsDefinition = (scope, params) -> provideLocalPodcastsDataSource(scope, params);
      Qualifier localPodcastsQualifier = qualifiers.create();
      List localPodcastsTypes = CollectionsKt.emptyList();
      BeanDefinition localPodcastsBean = new BeanDefinition(localPodcastsQualifier, ReflectionFactory.getOrCreateKotlinClass(LocalPodcastsDataSource.class), null, localPodcastsDefinition, singleton, localPodcastsTypes);
      SingleInstanceFactory localPodcastsFactory = new SingleInstanceFactory(localPodcastsBean);
      $this$module.declare(localPodcastsFactory);
      if ($this$module.isEager()) {
         $this$module.registerEager(localPodcastsFactory);
      }

      new DefinitionIndexer($this$module, localPodcastsFactory);
      Function2<Scope, ParametersHolder, Preferences> preferencesDefinition = (scope, params) -> providePreferences(scope, params);
      Qualifier preferencesQualifier = qualifiers.create();
      List preferencesTypes = CollectionsKt.emptyList();
      BeanDefinition preferencesBean = new BeanDefinition(preferencesQualifier, ReflectionFactory.getOrCreateKotlinClass(Preferences.class), null, preferencesDefinition, singleton, preferencesTypes);
      SingleInstanceFactory preferencesFactory = new SingleInstanceFactory(preferencesBean);
      $this$module.declare(preferencesFactory);
      if ($this$module.isEager()) {
         $this$module.registerEager(preferencesFactory);
      }

      new DefinitionIndexer($this$module, preferencesFactory);
      Function2<Scope, ParametersHolder, PodcastsRepository> repositoryDefinition = (scope, params) -> providePodcastsRepository(scope, params);
      Qualifier repositoryQualifier = qualifiers.create();
      List repositoryTypes = CollectionsKt.emptyList();
      BeanDefinition repositoryBean = new BeanDefinition(repositoryQualifier, ReflectionFactory.getOrCreateKotlinClass(PodcastsRepository.class), null, repositoryDefinition, singleton, repositoryTypes);
      SingleInstanceFactory repositoryFactory = new SingleInstanceFactory(repositoryBean);
      $this$module.declare(repositoryFactory);
      if ($this$module.isEager()) {
         $this$module.registerEager(repositoryFactory);
      }

      new DefinitionIndexer($this$module, repositoryFactory);
      Function2<Scope, ParametersHolder, ResDelegate> resDefinition = (scope, params) -> provideResDelegate(scope, params);
      Qualifier resQualifier = qualifiers.create();
      List resTypes = CollectionsKt.emptyList();
      BeanDefinition resBean = new BeanDefinition(resQualifier, ReflectionFactory.getOrCreateKotlinClass(ResDelegate.class), null, resDefinition, singleton, resTypes);
      SingleInstanceFactory resFactory = new SingleInstanceFactory(resBean);
      $this$module.declare(resFactory);
      if ($this$module.isEager()) {
         $this$module.registerEager(resFactory);
      }

      new DefinitionIndexer($this$module, resFactory);
      Function2<Scope, ParametersHolder, IdMapper> idMapperDefinition = (scope, params) -> provideCoreHelper(scope, params);
      Qualifier idMapperQualifier = qualifiers.create();
      List idMapperTypes = CollectionsKt.emptyList();
      BeanDefinition idMapperBean = new BeanDefinition(idMapperQualifier, ReflectionFactory.getOrCreateKotlinClass(IdMapper.class), null, idMapperDefinition, singleton, idMapperTypes);
      SingleInstanceFactory idMapperFactory = new SingleInstanceFactory(idMapperBean);
      $this$module.declare(idMapperFactory);
      if ($this$module.isEager()) {
         $this$module.registerEager(idMapperFactory);
      }

      new DefinitionIndexer($this$module, idMapperFactory);
      Function2<Scope, ParametersHolder, PlayerVisibility> visibilityDefinition = (scope, params) -> providePlayerVisibility(scope, params);
      Qualifier visibilityQualifier = qualifiers.create();
      List visibilityTypes = CollectionsKt.emptyList();
      BeanDefinition visibilityBean = new BeanDefinition(visibilityQualifier, ReflectionFactory.getOrCreateKotlinClass(PlayerVisibility.class), null, visibilityDefinition, singleton, visibilityTypes);
      SingleInstanceFactory visibilityFactory = new SingleInstanceFactory(visibilityBean);
      $this$module.declare(visibilityFactory);
      if ($this$module.isEager()) {
         $this$module.registerEager(visibilityFactory);
      }

      new DefinitionIndexer($this$module, visibilityFactory);
      Function2<Scope, ParametersHolder, ProgramsDataSource> programsDefinition = (scope, params) -> provideProgramsDataSource(contract, scope, params);
      Qualifier programsQualifier = qualifiers.create();
      List programsTypes = CollectionsKt.emptyList();
      BeanDefinition programsBean = new BeanDefinition(programsQualifier, ReflectionFactory.getOrCreateKotlinClass(ProgramsDataSource.class), null, programsDefinition, singleton, programsTypes);
      SingleInstanceFactory programsFactory = new SingleInstanceFactory(programsBean);
      $this$module.declare(programsFactory);
      if ($this$module.isEager()) {
         $this$module.registerEager(programsFactory);
      }

      new DefinitionIndexer($this$module, programsFactory);
      Function2<Scope, ParametersHolder, SectionsDataSource> sectionsDefinition = (scope, params) -> provideSectionsDataSource(scope, params);
      Qualifier sectionsQualifier = qualifiers.create();
      List sectionsTypes = CollectionsKt.emptyList();
      BeanDefinition sectionsBean = new BeanDefinition(sectionsQualifier, ReflectionFactory.getOrCreateKotlinClass(SectionsDataSource.class), null, sectionsDefinition, singleton, sectionsTypes);
      SingleInstanceFactory sectionsFactory = new SingleInstanceFactory(sectionsBean);
      $this$module.declare(sectionsFactory);
      if ($this$module.isEager()) {
         $this$module.registerEager(sectionsFactory);
      }

      new DefinitionIndexer($this$module, sectionsFactory);
      // View models get a new instance on every request
      Function2<Scope, ParametersHolder, ProgramViewModel> audioViewModelDefinition = (scope, params) -> provideAudioViewModel(scope, params);
      Qualifier audioViewModelQualifier = qualifiers.create();
      Kind factory = Kind.Factory;
      List audioViewModelTypes = CollectionsKt.emptyList();
      BeanDefinition audioViewModelBean = new BeanDefinition(audioViewModelQualifier, ReflectionFactory.getOrCreateKotlinClass(ProgramViewModel.class), null, audioViewModelDefinition, factory, audioViewModelTypes);
      FactoryInstanceFactory audioViewModelFactory = new FactoryInstanceFactory(audioViewModelBean);
      $this$module.declare(audioViewModelFactory);
      new DefinitionIndexer($this$module, audioViewModelFactory);
      Function2<Scope, ParametersHolder, ProgramPlayerViewModel> miniPlayerDefinition = (scope, params) -> provideMiniPlayerViewModel(scope, params);
      Qualifier miniPlayerQualifier = qualifiers.create();
      List miniPlayerTypes = CollectionsKt.emptyList();
      BeanDefinition miniPlayerBean = new BeanDefinition(miniPlayerQualifier, ReflectionFactory.getOrCreateKotlinClass(ProgramPlayerViewModel.class), null, miniPlayerDefinition, factory, miniPlayerTypes);
      FactoryInstanceFactory miniPlayerFactory = new FactoryInstanceFactory(miniPlayerBean);
      $this$module.declare(miniPlayerFactory);
      new DefinitionIndexer($this$module, miniPlayerFactory);
      Function2<Scope, ParametersHolder, QueueViewModel> queueDefinition = (scope, params) -> provideQueueViewModel(scope, params);
      Qualifier queueQualifier = qualifiers.create();
      List queueTypes = CollectionsKt.emptyList();
      BeanDefinition queueBean = new BeanDefinition(queueQualifier, ReflectionFactory.getOrCreateKotlinClass(QueueViewModel.class), null, queueDefinition, factory, queueTypes);
      FactoryInstanceFactory queueFactory = new FactoryInstanceFactory(queueBean);
      $this$module.declare(queueFactory);
      new DefinitionIndexer($this$module, queueFactory);
      Function2<Scope, ParametersHolder, PlayerViewModel> episodeDefinition = (scope, params) -> provideEpisodeViewModel(scope, params);
      Qualifier episodeQualifier = qualifiers.create();
      List episodeTypes = CollectionsKt.emptyList();
      BeanDefinition episodeBean = new BeanDefinition(episodeQualifier, ReflectionFactory.getOrCreateKotlinClass(PlayerViewModel.class), null, episodeDefinition, factory, episodeTypes);
      FactoryInstanceFactory episodeFactory = new FactoryInstanceFactory(episodeBean);
      $this$module.declare(episodeFactory);
      new DefinitionIndexer($this$module, episodeFactory);
      Function2<Scope, ParametersHolder, ProgramDetailViewModel> programDefinition = (scope, params) -> provideProgramViewModel(scope, params);
      Qualifier programQualifier = qualifiers.create();
      List programTypes = CollectionsKt.emptyList();
      BeanDefinition programBean = new BeanDefinition(programQualifier, ReflectionFactory.getOrCreateKotlinClass(ProgramDetailViewModel.class), null, programDefinition, factory, programTypes);
      FactoryInstanceFactory programFactory = new FactoryInstanceFactory(programBean);
      $this$module.declare(programFactory);
      new DefinitionIndexer($this$module, programFactory);
      // The return value is the unit marker expected by the module builder lambda; the
      // declarations above are the only effect.
      return Unit2.INSTANCE;
   }

   private static final AudioAnalytics provideAnalytics(AudioBridge.Contract contract, Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      // The contract's value is returned as is, with no fallback, unlike paywall, subscription and
      // flags. A null analytics object from the host is therefore stored as this singleton's value
      // and handed to every view model that asks for it.
      return contract.getAnalytics();
   }

   private static final UrlDelegate provideUrlDelegate(AudioBridge.Contract contract, Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      // Like analytics, the URL delegate has no built-in fallback; whatever the contract returns
      // is cached for the life of the container.
      return contract.getUrlDelegate();
   }

   private static final ResDelegate provideResDelegate(Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      return ResDelegate.Companion.create(ScopeExt.androidContext($this$single));
   }
}
