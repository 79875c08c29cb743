/*
 * Drives a subscription paywall screen through Rx streams that the UI subscribes to: packages, tab
 * layout, loading flag, entitlement, purchase status and subscription errors. Package cards are
 * built from four sources: app config, a backend package payload chosen by the current store
 * purchase, Google Play product and SKU details, and purchase history. Promotional pricing and
 * store-localised prices are then applied to each card. Side effects in the streams and the public
 * setters write shared mutable fields such as tabSpec, subscriptionPackageItems and
 * currentStoreSubscription, which are later read for model building and page-view analytics.
 * Property initialisers and init blocks run top to bottom, so the subjects and streams exist
 * before the second init block starts the long-lived subscriptions held in disposables.
 */
package com.calbevel.ink.metro.module.paywall.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4
import kotlinx.coroutines.rx2.asObservable
import uicomponents.core.utils.Optional
import uicomponents.model.Entitlement
import uicomponents.model.Payload
import uicomponents.model.auth.LoggedOut
import uicomponents.model.paywall.Package
import uicomponents.model.paywall.PackageHeadlineData
import uicomponents.model.paywall.Pricing
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.PurchaseStatus
import uicomponents.model.paywall.SubscriptionErrorInfo
import uicomponents.model.paywall.SubscriptionPackageItemModel
import uicomponents.model.paywall.SubscriptionPackagesPayload
import unnamed.AccessStatus
import unnamed.Analytics
import unnamed.AnalyticsProperties
import unnamed.AppSchedulers
import unnamed.BehaviorSubjectRelay
import unnamed.ConfigRepository
import unnamed.EntitlementInteractor
import unnamed.EventSubject
import unnamed.FeatureFlagManager
import unnamed.FlowBus
import unnamed.Logger
import unnamed.MetroErrorUtil
import unnamed.PaywallAnalytics
import unnamed.PurchaseValidator
import unnamed.R
import unnamed.RxBilling
import unnamed.SessionManager
import unnamed.SubscriptionChannel
import unnamed.SubscriptionRepository
import unnamed.completableOf
import unnamed.formatCustomReferrer
import unnamed.isPurchasable
import java.util.concurrent.TimeUnit

/**
 * Reads the requested entitlement from the saved state and hands the analytics from
 * paywallAnalytics and the error utility to the base view model.
 */
class PremiumPaywallViewModel(
    savedStateHandle: SavedStateHandle,
    private val configRepository: ConfigRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val rxBilling: RxBilling,
    private val entitlementInteractor: EntitlementInteractor,
    internal val featureFlagManager: FeatureFlagManager,
    private val flowBus: FlowBus,
    private val purchaseValidator: PurchaseValidator,
    private val paywallAnalytics: PaywallAnalytics,
    private val sessionManager: SessionManager,
    metroErrorUtil: MetroErrorUtil,
) : BaseViewModel(paywallAnalytics.analytics, metroErrorUtil) {

    /**
     * Last emitted or adjusted tab layout. It stays null until tabSpecStream emits, and while it
     * is null findSelectedPackage returns null and getOrCreateTabSpec builds a fresh spec.
     */
    private var tabSpec: TabSpec? = null
    /**
     * Set by setCustomReferrer and read only when the debounced page view fires.
     */
    private var customReferrer: String? = null
    /**
     * Null means the session state is unknown; shouldShowAccountLinking treats null the same as
     * logged out.
     */
    private var loggedIn: Boolean? = null
    /**
     * Read by getSubscriberHeader while the combiner runs, so it only affects packages built after
     * it is set.
     */
    private var headerHidden = false

    /**
     * The value is null when the saved state has no entry under this key. Headline, header, tab,
     * highlight and skip-store logic all branch on it.
     */
    private val requestedEntitlement: Optional<Entitlement> =
        Optional(savedStateHandle.get<Entitlement>("extra.requested.entitlement"))

    init {
        // Runs before any stream below is built, so paywall analytics knows the requested
        // entitlement before any tracking call.
        paywallAnalytics.setRequestedEntitlement(requestedEntitlement)
    }

    /**
     * Built on first access by WebUpgradePackageProvider with this view model. It is used when the
     * store check is skipped or a web channel is reported.
     */
    val defaultPackage: SubscriptionPackageItemModel by lazy(WebUpgradePackageProvider(metroErrorUtil, this))

    private val purchaseStatusSubject = BehaviorSubjectRelay.create<PurchaseStatus>()
    /**
     * hide() exposes the relay read-only, so only this class can push statuses.
     */
    private val purchaseStatusStream: Observable<PurchaseStatus> = purchaseStatusSubject.hide()

    private val subscriptionErrorSubject = BehaviorSubjectRelay
      .create<SubscriptionErrorInfo>()
    private val subscriptionErrorStream: Observable<SubscriptionErrorInfo> = subscriptionErrorSubject.hide()

    private val loadingSubject = BehaviorSubjectRelay.create<Boolean>()
    /**
     * distinctUntilChanged drops the repeated false values that tabSpecStream pushes on every tab
     * spec.
     */
    private val loadingStream: Observable<Boolean> = loadingSubject.hide().distinctUntilChanged()

    /**
     * cache() shares one backend request between the two subscriptions loadPackages makes: one
     * direct, and one through productDetailsStream. doOnSuccess records the store purchase before
     * packages load, so the subscribe button text built in the combiner sees it.
     */
    private val storePurchaseStream: Observable<GraphContainer<SubscriptionPackagesPayload>> =
        entitlementInteractor.getStorePurchase()
          .observeOn(AppSchedulers.background())
          .doOnSuccess { purchaseInfo -> currentStoreSubscription = purchaseInfo }
          .loadSubscriptionPackages()
          .toObservable()
          .cache()

    private var currentStoreSubscription: PurchaseInfo = PurchaseInfo.EMPTY
    /**
     * Indexed by tabSpec.selectedIndex in findSelectedPackage. A successful package load replaces
     * it, and so does a manual package selection.
     */
    private var subscriptionPackageItems: List<SubscriptionPackageItemModel> = emptyList()

    private val entitlementStream: Observable<Boolean> = entitlementInteractor.getSubscriptionChannel()
      .doOnNext { channel ->
          if (channel == SubscriptionChannel.WEB && shouldSkipStoreCheck()) {
              // A web channel while the store check is skipped forces the default package as the
              // only selection. Through packageSelectionStream this yields a single-package tab
              // spec.
              packageSelectionSubject.onNext(defaultPackage)
          }
      }
      .flatMap {
          // A specific requested entitlement other than METRO_ARTICLE and METRO_SUBSCRIBER_ONLY
          // gives one true or false from a one-shot check against AccessStatus.OK. Every other
          // case follows isEntitled as a stream.
          when {
              requestedEntitlement.value != null &&
              requestedEntitlement.value != Entitlement.METRO_ARTICLE &&
              requestedEntitlement.value != Entitlement.METRO_SUBSCRIBER_ONLY -> {
                  Observable.just(
                    entitlementInteractor.checkEntitlement(requestedEntitlement) == AccessStatus.OK,
                  )
              }
              else -> entitlementInteractor.isEntitled()
          }
      }

    /**
     * Referenced from entitlementStream's lambda, which only runs on subscription after
     * construction has set this field.
     */
    private val packageSelectionSubject = BehaviorSubjectRelay.create<SubscriptionPackageItemModel>()
    /**
     * With one remembered package, findSelectedPackage finds it at index 0, matching
     * createTabSpec, which gives a single package index 0 and hides the tab bar.
     */
    private val packageSelectionStream: Observable<SubscriptionPackageItemModel> =
        packageSelectionSubject.hide().doOnNext {
            // Keep the selected package as the only known package
            subscriptionPackageItems = listOf(it)
        }

    /**
     * Turns the inputs into one card per backend package, in payload order. The Pair holds product
     * details first and SKU details second.
     */
    private val packagesCombiner: Function4<GraphContainer<Payload>, GraphContainer<SubscriptionPackagesPayload>,
        Pair<List<ProductDetails>, List<SkuDetails>>, List<PurchaseHistoryRecord>, List<SubscriptionPackageItemModel>> =
        Function4 { appConfig, apiResponse, productDetailsList, purchaseHistoryRecord ->
            val packages = apiResponse.data?.subscriptionPackagesByChannel?.packages
            packages?.map { singlePackage ->
                val legal = appConfig.data?.mobileAppConfig?.config?.legal
                val monthly = singlePackage.pricing.monthly
                val skuId = singlePackage.skuId
                // True when any purchase history record's b()[0] equals this package's skuId; such
                // packages never get the promotion.
                val hasPurchase = purchaseHistoryRecord.any { it.b()[0] == skuId }
                // Both prices come from the SKU details entry whose d() equals skuId. With no
                // match they are null, and applyLocalPrice leaves the configured text unchanged.
                val googleBasePrice = productDetailsList.second.firstOrNull { it.d() == skuId }?.b()
                val googleTrialPrice = productDetailsList.second.firstOrNull {
                    it.d() == skuId
                }?.a()
                val conditionsUrl = legal?.conditions?.url as String
                val privacyUrl = legal.privacy.url

                // The base card is non-promotional, with empty promotion and struck texts; the
                // regular monthly price and the terms are localised with the base price.
                val item = SubscriptionPackageItemModel(
                  title = singlePackage.name.long,
                  header = getSubscriberHeader(singlePackage),
                  headline = resolveHeadlineWithDefault(singlePackage.headline?.regular),
                  skuId = skuId,
                  isPromotional = false,
                  promotionCode = monthly.promotion?.code,
                  promotionText = "",
                  struckPriceText = "",
                  priceText = monthly.regular.messages.price.text.applyLocalPrice(googleBasePrice),
                  featuresText = singlePackage.features.nonSubscriber.text.joinToString("\n"),
                  termsText = singlePackage.terms.text.joinToString("\n").applyLocalPrice(googleBasePrice),
                  privacyUrl = privacyUrl,
                  conditionsUrl = conditionsUrl,
                  shortTitle = singlePackage.name.short,
                  isHighlighted = isHighlightedPackage(singlePackage, packages),
                  subscribeButtonText = getSubscribeButtonText(),
                )

                // apply discounts only to products with discounted messaging and dollar value
                when {
                    // All four conditions must hold: no earlier purchase, a purchasable product
                    // details entry, non-empty promotion text, and non-empty struck price after
                    // localisation. A package with promotion text but no discount struck price
                    // therefore stays regular.
                    !hasPurchase &&
                    testPackageAvailable(skuId, productDetailsList.first) &&
                    getUpgradeText(monthly).isNotEmpty() &&
                    getStruckPriceText(monthly).applyLocalPrice(googleBasePrice).isNotEmpty(),
                    -> {
                        // The promotional headline falls back to the regular one. The price shows
                        // the discount text, or the regular text when no discount exists,
                        // localised with the trial price rather than the base price.
                        item.copy(
                          // override the headline with the promo messaging
                          headline = resolveHeadlineWithDefault(
                            singlePackage.headline?.promotion,
                            item.headline,
                          ),
                          isPromotional = true,
                          promotionText = getUpgradeText(monthly),
                          struckPriceText = getStruckPriceText(monthly).applyLocalPrice(googleBasePrice),
                          priceText = resolvePriceText(monthly).applyLocalPrice(googleTrialPrice),
                        )
                    }
                    else -> item
                }
            } as List<SubscriptionPackageItemModel>
        }

    /**
     * Chosen once at construction. When the store check is skipped, only the default package is
     * offered and loading is cleared at once. Otherwise the billing load sets loading on subscribe
     * and is cached, so getPackagesSingle and tabSpecStream share one load.
     */
    private val packagesSingle: Single<List<SubscriptionPackageItemModel>> = when {
        shouldSkipStoreCheck() -> {
            Single.just(listOf(defaultPackage))
              .doOnSubscribe { loadingSubject.onNext(false) }
        }
        else -> loadPackages()
          .doOnSubscribe { loadingSubject.onNext(true) }
          .cache()
    }.doOnSuccess { packages ->
        subscriptionPackageItems = packages
    }

    /**
     * The first spec comes from the loaded packages; an empty list completes without one.
     * concatWith subscribes to flow bus specs and selection specs only after that completes. Every
     * spec is stored in tabSpec and clears the loading flag.
     */
    private val tabSpecStream: Observable<TabSpec> = packagesSingle
      .filter { it.isNotEmpty() }
      .map(TabConfigurationResolver(this))
      .toObservable()
      .concatWith(
        Observable.merge(
          observeFlowBusTabSpecs(),
          packageSelectionStream.map { selectedPackage ->
              createTabSpec(listOf(selectedPackage))
          },
        ),
      )
      .storeTabSpec()
      .doOnNext { loadingSubject.onNext(false) }

    /**
     * Each event asks for a page view, which subscribeToRefreshes debounces.
     */
    private val refreshSubject = EventSubject.create<Unit>()

    /**
     * Must stay below every subject and stream, since these subscriptions use refreshSubject, the
     * status subjects and disposables as soon as they start.
     */
    init {
        subscribeToSessionStatus()
        subscribeToPurchases()
        subscribeToRefreshes()
        checkAccountHold()
    }

    /**
     * Builds the billing-backed package list. If either store query fails, productDetailsStream
     * falls back to two empty lists, so cards still build with configured prices and no promotion.
     */
    private fun loadPackages(): Single<List<SubscriptionPackageItemModel>> {
        val productDetailsStream = storePurchaseStream
          .map { response ->
              val skuIds = response.data?.subscriptionPackagesByChannel?.packages.orEmpty().map { it.skuId }
              // The same SKU ids feed both the product details query and the older SKU details
              // query.
              Pair(
                skuIds.map {
                    QueryProductDetailsParams.Product.newBuilder()
                      .setProductId(it)
                      .setProductType(BillingClient.SkuType.SUBS)
                      .build()
                },
                skuIds,
              )
          }
          .flatMap { response ->
              val productDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(response.first)
                .build()
              val productDetails = rxBilling.queryProductDetails(productDetailsParams).toObservable()
              val skuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(response.second)
                .setType(BillingClient.SkuType.SUBS)
                .build()
              val skuDetails = rxBilling.querySkuDetails(skuDetailsParams).toObservable()
              // Emits only after both queries have produced a list.
              Observable.combineLatest(
                productDetails,
                skuDetails,
                BiFunction { productDetailsList: List<ProductDetails>, skuDetailsList: List<SkuDetails> ->
                    Pair(productDetailsList, skuDetailsList)
                },
              )
          }
          .onErrorReturn { Pair(emptyList(), emptyList()) }

        // Each source comes from a Single, so combineLatest emits once and singleOrError yields
        // that one list. Any other error, such as from config or history, is handed to
        // BillingExceptionHandler with this view model.
        return Observable.combineLatest(
          configRepository.getAppConfig().toObservable(),
          storePurchaseStream,
          productDetailsStream,
          rxBilling.queryPurchaseHistory(BillingClient.SkuType.SUBS).toObservable(),
          packagesCombiner,
        )
          .singleOrError()
          .onErrorResumeNext(BillingExceptionHandler(this))
    }

    /**
     * Uses the same combiner with empty billing data. No price is localised, no purchase is found,
     * and testPackageAvailable is always false, so no card is promotional.
     */
    internal fun createFallbackPackages(throwable: Throwable): Single<List<SubscriptionPackageItemModel>> {
        return Observable.combineLatest(
          configRepository.getAppConfig().toObservable(),
          storePurchaseStream,
          Observable.just(Pair(emptyList<ProductDetails>(), emptyList<SkuDetails>())),
          Observable.just(emptyList<PurchaseHistoryRecord>()),
          packagesCombiner,
        ).singleOrError()
    }

    /**
     * A store purchase that can be upgraded loads upgrade packages keyed by its skuId; any other
     * purchase loads the standard package list.
     */
    private fun Single<PurchaseInfo>.loadSubscriptionPackages(): Single<GraphContainer<SubscriptionPackagesPayload>> =
        flatMap { purchaseInfo ->
            if (entitlementInteractor.canUpgrade(purchaseInfo)) {
                subscriptionRepository.getUpgradePackages(purchaseInfo.skuId)
            } else {
                subscriptionRepository.getPackages()
            }
        }

    /**
     * Flow bus events pass through PurchaseFilterFlow, become an Rx observable, and are cast to
     * TabSpec.
     */
    private fun observeFlowBusTabSpecs(): Observable<TabSpec> {
        val flow = flowBus.events()
        return PurchaseFilterFlow(flow).asObservable()
          .map { event -> event as TabSpec }
    }

    private fun Observable<TabSpec>.storeTabSpec(): Observable<TabSpec> = doOnNext {
        tabSpec = it
    }

    /**
     * The default argument clears the referrer. Every call schedules a page view.
     */
    fun setCustomReferrer(customReferrer: String? = null) {
        this.customReferrer = customReferrer
        refreshSubject.onNext(Unit)
    }

    /**
     * Sends a page view named by buildPageName. A blank or null referrer is left out of the
     * attributes, and any other value is passed through formatCustomReferrer.
     */
    fun trackPageView(
      packageTitle: String,
      isTabBarVisible: Boolean,
      currentStoreSubscription: PurchaseInfo,
      customReferrer: String?,
    ) {
        val pageName = buildPageName(
          currentStoreSubscription = currentStoreSubscription,
          packageTitle = packageTitle,
          hasTabs = isTabBarVisible,
        )
        val analytics = analytics
        val attributes = AnalyticsProperties.create("subscription")
        customReferrer
          ?.takeIf { it.isNotBlank() }
          ?.let { formatCustomReferrer(it) }
          ?.let {
              attributes.put(Analytics.Key.PAGE_CUSTOM_REFERRER, it)
          }
        analytics.trackPageView(pageName, attributes)
    }

    private fun buildPageName(
      currentStoreSubscription: PurchaseInfo,
      packageTitle: String,
      hasTabs: Boolean,
    ): String {
        // Example: a paywall request, title "Premium", tabs shown and no upgrade possible gives
        // "paywall - Premium option". The title "web upgrade" is always used as the suffix as it
        // stands.
        val baseName = if (entitlementInteractor.isPaywallRequest(requestedEntitlement)) "paywall" else "subscribe"
        val suffix = when {
            packageTitle == "web upgrade" -> packageTitle
            entitlementInteractor.canUpgrade(currentStoreSubscription) -> "upgrade"
            hasTabs -> "$packageTitle option"
            else -> "$packageTitle only"
        }
        return "$baseName - $suffix"
    }

    /**
     * Keeps the stored spec without animation. The referrer-less setCustomReferrer call clears any
     * custom referrer and triggers a page view for the new tab.
     */
    fun selectTabIndex(index: Int) {
        tabSpec = tabSpec?.copy(selectedIndex = index, animateTransition = false)
        setCustomReferrer()
    }

    fun getSubscriptionErrorStream(): Observable<SubscriptionErrorInfo> = subscriptionErrorStream

    fun getPurchaseStatusStream(): Observable<PurchaseStatus> = purchaseStatusStream

    fun getLoadingStream(): Observable<Boolean> = loadingStream

    fun getEntitlementStream(): Observable<Boolean> = entitlementStream

    fun getPackagesSingle(): Single<List<SubscriptionPackageItemModel>> = packagesSingle

    fun getTabSpecStream(): Observable<TabSpec> = tabSpecStream

    fun getPackageSelectionStream(): Observable<SubscriptionPackageItemModel> = packageSelectionStream

    fun isAccountLinkingEnabled(): Boolean = featureFlagManager.isEnabled("is_android_account_linking_enabled")

    /**
     * Hidden once the user is known to be logged in; both false and null show it when the flag is
     * on.
     */
    fun shouldShowAccountLinking(): Boolean {
        return isAccountLinkingEnabled() && loggedIn != true
    }

    fun trackPaywallShown() {
        paywallAnalytics.trackPaywallShown()
    }

    fun trackPaywallDismissed() {
        paywallAnalytics.trackPaywallDismissed()
    }

    fun cancelValidation() {
        // Keeps the cancel subscription so it is disposed with the view model.
        disposables.add(purchaseValidator.cancel())
    }

    fun setLoggedIn(loggedIn: Boolean?) {
        this.loggedIn = loggedIn
    }

    fun setHeaderHidden(headerHidden: Boolean) {
        this.headerHidden = headerHidden
    }

    private fun subscribeToSessionStatus() {
        // Any status other than LoggedOut counts as logged in.
        disposables.add(
          sessionManager.sessionStatusChange.subscribe { status ->
              setLoggedIn(status != LoggedOut)
          },
        )
    }

    private fun subscribeToPurchases() {
        // Validated purchases are tracked against the package at the selected tab index, together
        // with the first product details entry. Nothing is tracked without a selection, and errors
        // are ignored.
        disposables.add(
          purchaseValidator.getValidatedPurchases()
            .subscribeOn(AppSchedulers.background())
            .subscribe(
              { (validatedPurchase, productDetailsList) ->
                  findSelectedPackage()?.let {
                      paywallAnalytics.trackPurchase(
                        it,
                        currentStoreSubscription,
                        validatedPurchase,
                        productDetailsList.firstOrNull(),
                      )
                  }
              },
              { },
            ),
        )

        // Status errors are mapped to FAILED on the status relay.
        disposables.add(
          purchaseValidator.getPurchaseStatus()
            .subscribeOn(AppSchedulers.background())
            .subscribe({
                PurchaseStatusForwarder(purchaseStatusSubject)
            }, {
                purchaseStatusSubject.onNext(PurchaseStatus.FAILED)
            }),
        )
    }

    private fun subscribeToRefreshes() {
        // A 500 ms debounce collapses bursts of calls into one page view. Fields are read when it
        // fires, so a selectTabIndex followed by setCustomReferrer within the window gives one
        // view with the latest tab and referrer.
        disposables.add(
          refreshSubject
            .debounce(PAYWALL_REFRESH_DELAY_MS, TimeUnit.MILLISECONDS)
            .subscribe {
                trackPageView(
                  findSelectedPackage()?.title ?: "",
                  tabSpec?.isTabBarVisible == true,
                  currentStoreSubscription,
                  customReferrer,
                )
            },
        )
    }

    private fun checkAccountHold() {
        // Check for any on-hold subscriptions
        disposables.add(
          completableOf {
              val currentSubscription = subscriptionRepository.getCurrentSubscription()
              if (currentSubscription.isEmpty()) {
                  return@completableOf
              }
              val subscriptionErrorInfo = SubscriptionErrorInfo(
                context.getString(R.string.play_store_subscription_title),
                context.getString(R.string.account_hold_message),
                currentSubscription.skuId,
              )
              when (val status = subscriptionRepository.getPurchaseStatus()) {
                  PurchaseStatus.HOLD -> {
                      // update UI to reflect service was discontinued after hold period
                      subscriptionErrorSubject.onNext(subscriptionErrorInfo)
                  }
                  else -> {
                      Logger.log("$status is not handled")
                  }
              }
          }.subscribeOn(AppSchedulers.background())
            .subscribe(
              { },
              { },
            ),
        )
    }

    /**
     * The paywall header appears only when it is not hidden, the request is a paywall request, and
     * the entitlement is not subscriber-only.
     */
    private fun getSubscriberHeader(singlePackage: Package): String? =
        if (!headerHidden && entitlementInteractor.isPaywallRequest(requestedEntitlement) &&
            requestedEntitlement.value != Entitlement.METRO_SUBSCRIBER_ONLY) {
            singlePackage.header.paywall.text.joinToString("\n")
        } else {
            null
        }

    /**
     * An empty string stands for no promotion, which the promotional condition checks.
     */
    private fun getUpgradeText(pricing: Pricing) = pricing.promotion?.text?.joinToString("\n") ?: ""

    private fun testPackageAvailable(skuId: String, productDetailsList: List<ProductDetails>): Boolean {
        // False when no product details entry matches the skuId or the entry is not purchasable.
        return productDetailsList.firstOrNull { it.d() == skuId }?.isPurchasable() ?: false
    }

    private fun getStruckPriceText(pricing: Pricing) = pricing.discount?.messages?.struckPrice?.text ?: ""

    /**
     * The discount price text wins over the regular price text when present.
     */
    private fun resolvePriceText(pricing: Pricing) = pricing.discount?.messages?.price?.text
      ?: pricing.regular.messages.price.text

    /**
     * Reads currentStoreSubscription, which storePurchaseStream sets before the combiner runs.
     */
    private fun getSubscribeButtonText() = if (entitlementInteractor.canUpgrade(currentStoreSubscription)) {
        context.getString(
          R.string.upgrade_to_premium,
        )
    } else {
        context.getString(
          R.string.subscribe,
        )
    }

    /**
     * For subscriber-only requests it returns subscriber-only text, then paywall text, and may
     * return null with no default applied. Otherwise it picks paywall or subscribe text by request
     * type, then the default, then "". The promotional card passes its regular headline as the
     * default, so a missing promotion headline keeps it.
     */
    fun resolveHeadlineWithDefault(
      headlineData: PackageHeadlineData?,
      defaultHeadline: String? = "",
    ): String? = when (requestedEntitlement.value) {
        Entitlement.METRO_SUBSCRIBER_ONLY ->
            headlineData?.subscriberOnly?.text?.joinToString("\n")
              ?: headlineData?.paywall?.text?.joinToString("\n")
        else ->
            when {
                entitlementInteractor.isPaywallRequest(requestedEntitlement) ->
                    headlineData?.paywall?.text?.joinToString("\n")
                else -> headlineData?.subscribe?.text?.joinToString("\n")
            } ?: (defaultHeadline ?: "")
    }

    /**
     * Prefers the stored spec, so a tab chosen earlier survives being resolved again.
     */
    internal fun getOrCreateTabSpec(packages: List<SubscriptionPackageItemModel>): TabSpec = tabSpec ?: createTabSpec(
      packages,
    )

    private fun findSelectedPackage(): SubscriptionPackageItemModel? {
        // Null when there is no spec or the index falls outside the known packages.
        return tabSpec?.let { subscriptionPackageItems.getOrNull(it.selectedIndex) }
    }

    private fun createTabSpec(packages: List<SubscriptionPackageItemModel>): TabSpec {
        // Example: one package gives index 0 with no tab bar. Three packages with a subscriber
        // entitlement give index 2 with no tab bar. Any other case gives index 0 with tabs.
        val (selectedIndex, isTabBarVisible) = when {
            packages.size == 1 -> 0 to false
            requestedEntitlement.value != null -> {
                if (entitlementInteractor.isSubscriberEntitlement(requestedEntitlement.value ?: Entitlement.UNKNOWN)) {
                    packages.lastIndex to false
                } else {
                    0 to true
                }
            }
            else -> 0 to true
        }
        return TabSpec(
          selectedIndex,
          isTabBarVisible,
          resolveHeader(packages),
        )
    }

    /**
     * The header is taken from the last package for subscriber entitlements and from the first
     * otherwise. With no requested entitlement, or an empty list, the result is null.
     */
    private fun resolveHeader(packages: List<SubscriptionPackageItemModel>): String? =
        requestedEntitlement.value?.let { entitlement ->
            if (entitlementInteractor.isSubscriberEntitlement(entitlement)) {
                packages.lastOrNull()
            } else {
                packages.firstOrNull()
            }?.header
        }

    /**
     * Only the last of two or more packages is highlighted, and only when a subscriber entitlement
     * was requested through a paywall request.
     */
    private fun isHighlightedPackage(
      singlePackage: Package,
      packages: List<Package>,
    ) = packages.size > 1 && singlePackage == packages.last() &&
      (requestedEntitlement.value?.let { entitlementInteractor.isSubscriberEntitlement(it) } ?: false) &&
      entitlementInteractor.isPaywallRequest(requestedEntitlement)

    /**
     * The store is skipped only when the user holds a web entitlement but no store entitlement and
     * the requested entitlement is a subscriber one; a null request is checked as UNKNOWN.
     */
    private fun shouldSkipStoreCheck() = entitlementInteractor.hasWebEntitlement() &&
                                         !entitlementInteractor.hasStoreEntitlement() &&
                                         entitlementInteractor.isSubscriberEntitlement(
                                           requestedEntitlement.value ?: Entitlement.UNKNOWN,
                                         )

    // Replaces the configured dollar price with the store's localised price, when one is known
    private fun String.applyLocalPrice(localPrice: String?): String =
        localPrice
          ?.takeIf { it.isNotEmpty() }
          ?.let { Regex("(A?\\\$\\d+(\\.\\d{2})?)").replace(this, StaticTextSelector(it)) }
          ?: this

    /**
     * selectedIndex indexes the package list, and subscriptionWarningText carries the header
     * chosen by resolveHeader.
     */
    data class TabSpec(
      val selectedIndex: Int,
      val isTabBarVisible: Boolean,
      val subscriptionWarningText: String? = null,
      val animateTransition: Boolean = false,
    )

    companion object
}

/**
 * Debounce window for page-view refreshes, in milliseconds.
 */
private const val PAYWALL_REFRESH_DELAY_MS = 500L
