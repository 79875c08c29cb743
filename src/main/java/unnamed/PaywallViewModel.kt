/*
 * Builds the paywall's subscription package list and exposes it, along with purchase, loading,
 * error and tab state, as flows for the UI. The init block tracks the requested entitlement,
 * starts the session, selection and purchase-validation observers, then launches the account-hold
 * check, package loading and error observation as separate coroutines. loadPackages either returns
 * the single web-upgrade item, or refreshes entitlements and caches the package response in
 * subscriptionPackagesState. It then fetches config, packages, store prices and purchase history
 * concurrently and merges them in buildPackageItems. If that throws, loadPackagesFallback rebuilds
 * the list from config and the cached packages without any store data, so it relies on
 * loadPurchaseInfo having set the cache first. The resulting list feeds packageItems, which
 * currentSelectedPackage indexes with tabSpec.selectedIndex when sending the debounced page-view
 * analytics.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetailsParams
import com.jalvivo.rxbilling.client.RxBilling
import dagger.hilt.android.lifecycle.HiltViewModel
import io.github.wax911.library.model.body.GraphContainer
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import uicomponents.analytics.PaywallAnalytics
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.interactor.BasePurchaseValidationInteractor
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.repository.BaseSubscriptionRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.core.utils.Optional
import uicomponents.model.Entitlement
import uicomponents.model.Payload
import uicomponents.model.auth.LoggedOut
import uicomponents.model.paywall.PackageHeadlineData
import uicomponents.model.paywall.PackageSubHeadlineData
import uicomponents.model.paywall.Pricing
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.PurchaseStatus
import uicomponents.model.paywall.SubscriptionErrorInfo
import uicomponents.model.paywall.SubscriptionPackageItemModel
import uicomponents.model.paywall.SubscriptionPackagesPayload

/**
 * Orchestrates paywall data loading, purchase lifecycle, and analytics tracking.
 *
 * Combines the app configuration from [configRepository], the subscription packages from
 * [subscriptionRepository], the entitlement state from [entitlementInteractor] and the store
 * details from [rxBilling] into the [SubscriptionPackageItemModel] list consumed by the paywall UI.
 */
@HiltViewModel
class PaywallViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    internal val configRepository: BaseConfigRepository,
    private val subscriptionRepository: BaseSubscriptionRepository,
    internal val rxBilling: RxBilling,
    internal val entitlementInteractor: BaseEntitlementInteractor,
    private val featureFlagManager: FeatureFlagManager,
    private val flowBus: EventBus,
    internal val purchaseValidator: BasePurchaseValidationInteractor,
    internal val paywallAnalytics: PaywallAnalytics,
    private val sessionManager: BaseSessionManager,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel(paywallAnalytics.analytics, metroErrorUtil) {

    /**
     * Tab bar state: an index into the package list, whether the tabs show, and an optional header
     * text. createTabSpec builds it, selectTab copies it, and busEvents passes on instances that
     * arrive on the event bus.
     */
    data class TabSpec(
        val selectedIndex: Int,
        val isTabBarVisible: Boolean,
        val subscriptionWarningText: String? = null,
        val animateTransition: Boolean = false
    )

    companion object

    /**
     * Read once from the saved-state key and wrapped so that its value may be null. Headlines,
     * badges, tab selection, headers and analytics page names all branch on it.
     */
    internal val requestedEntitlement = Optional<Entitlement?>(savedStateHandle.get<Entitlement>("extra.requested.entitlement"))

    /**
     * Built lazily on first access, so the feature-flag price is read once and later flag changes
     * are not picked up. Its title "web upgrade" is the value that buildAnalyticsPageName matches
     * to choose the page-name suffix.
     */
    val webUpgradeItem: SubscriptionPackageItemModel by lazy {
        val header = metroErrorUtil.getString(R.string.paywall_web_upgrade_header).orEmpty()
        val packageName = metroErrorUtil.getString(R.string.paywall_web_upgrade_package_name).orEmpty()
        val headline = metroErrorUtil.getString(R.string.paywall_web_upgrade_headline).orEmpty()
        val price = featureFlagManager.getFeatureValue("paywall_web_upgrade_price")
        val privacyUrl = metroErrorUtil.getString(R.string.paywall_web_upgrade_privacy_url).orEmpty()
        // String.format puts the app name into the template's format specifier. If the template
        // has no specifier, the app name is simply dropped.
        val nonSubscriberText = String.format(
            metroErrorUtil.getString(R.string.paywall_web_upgrade_non_subscriber_text).orEmpty(),
            metroErrorUtil.getString(R.string.app_name).orEmpty()
        )
        val conditionsUrl = metroErrorUtil.getString(R.string.paywall_web_upgrade_conditions_url).orEmpty()
        SubscriptionPackageItemModel(
            packageName,
            header,
            "",
            headline = headline,
            skuId = "",
            promotionValid = false,
            promotionCode = null,
            promotionText = "",
            struckPriceText = "",
            actualPriceText = price.orEmpty(),
            nonSubscriberText = nonSubscriberText,
            terms = "",
            privacyUrl = privacyUrl,
            conditionsUrl = conditionsUrl,
            title = "web upgrade",
            ctaText = ""
        )
    }

    /**
     * Null until a purchase status is written. It is exposed read-only through
     * getPurchaseInfoFlow.
     */
    internal val purchaseInfoMutable = MutableStateFlow<PurchaseStatus?>(null)
    private val purchaseInfoFlow = purchaseInfoMutable.asStateFlow()

    private val subscriptionErrorMutable = MutableStateFlow<SubscriptionErrorInfo?>(null)
    private val subscriptionErrorFlow = subscriptionErrorMutable.asStateFlow()

    internal val loadingMutable = MutableStateFlow(false)
    private val loadingFlow = loadingMutable.asStateFlow()

    internal val packageSelectionMutable = MutableStateFlow<SubscriptionPackageItemModel?>(null)
    /**
     * Every non-null selection replaces packageItems with a one-element list. After that,
     * currentSelectedPackage finds a package only when selectedIndex is 0. The onEach sits
     * upstream of stateIn with WhileSubscribed, so the replacement runs only while something
     * collects this flow, for example through uiEvents.
     */
    private val pricingState = packageSelectionMutable
        .onEach { model -> if (model != null) packageItems = listOf(model) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Starts as EMPTY. loadPurchaseInfo replaces it before packages are built, so resolveCtaText
     * and the page-name logic see the refreshed value.
     */
    internal var currentPurchaseInfo = PurchaseInfo.EMPTY

    /**
     * Holds the last package response. buildSkuList reads it synchronously, and
     * loadPackagesFallback suspends until it becomes non-null.
     */
    internal val subscriptionPackagesState = MutableStateFlow<GraphContainer<SubscriptionPackagesPayload>?>(null)

    /**
     * Null until assigned. While it is null, selectTab leaves it null and currentSelectedPackage
     * returns null. resolveTabSpec falls back to createTabSpec without storing the result.
     */
    internal var tabSpec: TabSpec? = null
    internal var packageItems: List<SubscriptionPackageItemModel> = emptyList()

    /**
     * A cold flow, so each collector starts its own subscription-status observation. A WEB status
     * for a web-upgrade user selects webUpgradeItem, which through pricingState narrows
     * packageItems. transformLatest cancels the previous transformation whenever a new status
     * arrives.
     */
    private val tabFlow = entitlementInteractor.observeSubscriptionStatus(null)
        .onEach { status ->
            if (status == EntitlementSnapshot.WEB && isWebUpgradeUser()) {
                // Setting the same instance again does not re-emit, because StateFlow ignores
                // equal values.
                packageSelectionMutable.value = webUpgradeItem
            }
        }
        .transformLatest(EntitlementFlow(this))

    private val packageItemsMutable = MutableStateFlow<List<SubscriptionPackageItemModel>?>(null)
    private val packageItemsFlow = packageItemsMutable.asStateFlow()

    /**
     * Because StateFlow ignores equal values, this moves from null to Unit at most once.
     */
    internal val errorSignal = MutableStateFlow<Unit?>(null)
    private val errorFlow = errorSignal.asStateFlow()

    /**
     * Merges the package list, tab specs from the bus and the selected pricing into one event
     * stream. Each event clears the loading flag. A replay of 1 lets a late collector receive the
     * latest event, and WhileSubscribed stops the upstream when no one collects.
     */
    private val uiEvents = merge(
        MapToItemsFlow(NonEmptyListFlow(packageItemsFlow.filterNotNull()), this),
        busEvents(),
        WrapModelFlow(pricingState.filterNotNull(), this)
    )
        .onEach { loadingMutable.value = false }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    /**
     * Its initial Unit value gives the debounced collector in observePackageSelection its first
     * page-view trigger.
     */
    internal val selectedPackageState = MutableStateFlow(Unit)
    internal var universalLink: String? = null
    private var loggedIn: Boolean? = null
    private var suppressPackages = false

    /**
     * The observers are registered before loading starts. Each loader runs in its own coroutine,
     * so a slow or suspended step, such as the fallback waiting for cached packages, does not
     * block the others.
     */
    init {
        paywallAnalytics.trackEntitlement(requestedEntitlement)
        observeSessionStatus()
        observePackageSelection()

        viewModelScope.launch { purchaseValidator.revalidatePurchase(null) }
        observePurchaseValidation()

        viewModelScope.launch { checkAccountHold() }
        viewModelScope.launch { loadPackages() }
        viewModelScope.launch { observeErrors() }
    }

    private fun observePackageSelection() {
        // The debounce sends a page view only for the last trigger within 500 ms. The title is
        // empty when there is no tab spec or the selected index is beyond packageItems.
        selectedPackageState.debounce(500).onEach {
            val packageTitle = currentSelectedPackage()?.title ?: ""
            trackPageView(packageTitle, tabSpec?.isTabBarVisible == true, currentPurchaseInfo, universalLink)
        }.launchIn(viewModelScope)
    }

    /**
     * Validation and status observation run in separate coroutines. Placed before collect, catch
     * handles errors from the status flow only, not those thrown inside the collector. Null
     * statuses are dropped.
     */
    private fun observePurchaseValidation() {
        viewModelScope.launch {
            purchaseValidator.validatePurchase(null)
        }
        viewModelScope.launch {
            purchaseValidator
                .purchaseStatus(null)
                .filterNotNull()
                .catch(PurchaseErrorHandler(this@PaywallViewModel))
                .collect(PurchaseStatusCollector(this@PaywallViewModel))
        }
    }

    private fun observeSessionStatus() {
        // Any status other than LoggedOut counts as logged in, which shouldShowLinking reads.
        sessionManager.sessionStatusChange()
            .onEach { status -> setLoggedIn(status != LoggedOut) }
            .launchIn(viewModelScope)
    }

    /**
     * Exits early when no purchase is stored. Only a HOLD status publishes the account-hold error,
     * and every other status is only logged. Exceptions are logged and swallowed, so a failure
     * here does not affect the other coroutines launched from init.
     */
    internal fun checkAccountHold() {
        try {
            val info = subscriptionRepository.readLatestPurchaseInfo()
            if (info.isEmpty()) {
                return
            }
            val title = metroErrorUtil.getString(R.string.play_store_subscription_title).orEmpty()
            val message = metroErrorUtil.getString(R.string.account_hold_message).orEmpty()
            val errorInfo = SubscriptionErrorInfo(title, message, info.skuId)
            when (val state = subscriptionRepository.getPurchaseStatus()) {
                PurchaseStatus.HOLD -> {
                    subscriptionErrorMutable.value = errorInfo
                }
                else -> Logger.d("$state is not handled")
            }
        } catch (t: Exception) {
            Logger.e(t)
        }
    }

    /**
     * The four requests run concurrently inside coroutineScope. If any of them throws, the
     * siblings are cancelled and the exception propagates to loadPackages, which then uses the
     * fallback. The price maps are handed to CollectPricesCoroutine and read only after all four
     * awaits have returned.
     */
    private suspend fun loadPackagesAsync(): List<SubscriptionPackageItemModel> =
        coroutineScope {
            val originalPrices = mutableMapOf<String, String>()
            val introductoryPrices = mutableMapOf<String, String>()

            val appConfigDeferred = async(block = FetchConfigCoroutine(this@PaywallViewModel))
            val apiResponseDeferred = async(block = AwaitFirstNonNullCoroutine(this@PaywallViewModel))
            val productDetailsDeferred = async(
                block = CollectPricesCoroutine(this@PaywallViewModel, originalPrices, introductoryPrices)
            )
            val purchaseHistoryDeferred = async(block = QuerySubsCoroutine(this@PaywallViewModel))

            buildPackageItems(
                appConfigDeferred.await() as GraphContainer<Payload>,
                apiResponseDeferred.await() as GraphContainer<SubscriptionPackagesPayload>,
                productDetailsDeferred.await() as List<ProductDetails>,
                purchaseHistoryDeferred.await() as List<PurchaseHistoryRecord>,
                originalPrices,
                introductoryPrices
            )
        }

    /**
     * Runs one SKU-details query and one product-details query per ProductQuery. For each SKU
     * result, the callback receives the original price, the introductory price and the SKU. A
     * failing query is logged and skipped, so the returned list holds details only from queries
     * that succeeded.
     */
    internal suspend fun queryProductDetails(
        onPriceExtracted: (String, String, String) -> Unit
    ): List<ProductDetails> {
        val skuList = buildSkuList()
        val productDetailsList = ArrayList<ProductDetails>()

        for (query in skuList) {
            try {
                val skuParams = SkuDetailsParams.newBuilder()
                    .setSkusList(query.skuIds)
                    .setType("subs")
                    .build()
                val skuDetailsList = rxBilling.querySkuDetails(skuParams)
                skuDetailsList.forEachIndexed { index, details ->
                    // Falls back to the store's sku when the requested id list is shorter than the response
                    val sku = query.skuIds.getOrNull(index) ?: details.sku
                    onPriceExtracted(details.originalPrice, details.introductoryPrice, sku)
                    Logger.d("RxBilling: $details")
                }
                val productParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(query.products)
                    .build()
                productDetailsList.addAll(rxBilling.queryProductDetails(productParams))
            } catch (t: Exception) {
                Logger.e(t)
            }
        }
        return productDetailsList
    }

    /**
     * Creates one item per package, showing the regular backend price text with any dollar amount
     * swapped for the store's original price. The item is then upgraded to promotional pricing
     * only when it qualifies. For example, with struck "$14.99" and original price "£12.99", the
     * struck text becomes "£12.99". With discount "$4.99" and introductory price "£3.99", the
     * displayed price becomes "£3.99".
     */
    internal fun buildPackageItems(
        appConfig: GraphContainer<Payload>,
        apiResponse: GraphContainer<SubscriptionPackagesPayload>,
        productDetailsList: List<ProductDetails>,
        purchaseHistoryRecord: List<PurchaseHistoryRecord>,
        originalPrices: Map<String, String>,
        introductoryPrices: Map<String, String>
    ): List<SubscriptionPackageItemModel> {
        val subscriptionPackages = apiResponse.data?.subscriptionPackagesByChannel?.packages

        val items = subscriptionPackages?.map { pkg ->
            val legal = appConfig.data?.mobileAppConfig?.config?.legal
            val pricing = pkg.pricing.monthly
            val skuId = pkg.id
            // A package counts as purchased when the first product of any history record equals
            // its id.
            val isPurchased = purchaseHistoryRecord.any { it.products[0] == skuId }
            val originalPrice = originalPrices[skuId]
            val introductoryPrice = introductoryPrices[skuId]
            val termsLink = legal?.conditions?.url as String
            val privacyLink = legal!!.privacy.url

            var item = SubscriptionPackageItemModel(
                pkg.name.long,
                resolvePackageBadge(pkg),
                headline = resolveHeadline(pkg.headline?.regular),
                subHeadline = resolveSubHeadline(pkg.subHeadline?.regular),
                skuId = skuId,
                promotionValid = false,
                promotionCode = pkg.pricing.monthly.promotion?.code,
                promotionText = "",
                struckPriceText = "",
                actualPriceText = pricing.regular.messages.price.text.replacePriceMatch(originalPrice),
                nonSubscriberText = pkg.features.nonSubscriber.text.joinToString("\n"),
                terms = pkg.terms.text.joinToString("\n").replacePriceMatch(originalPrice),
                privacyUrl = privacyLink,
                conditionsUrl = termsLink,
                title = pkg.name.short,
                ctaText = resolveCtaText()
            )

            // Promotion needs three things: no prior purchase, store details with at least one
            // offer, and both promotion text and struck price present. Otherwise the regular-price
            // item is kept.
            if (!isPurchased && hasProductDetails(skuId, productDetailsList)) {
                if (resolvePromotionText(pricing).isNotEmpty() && resolveStruckPrice(pricing).isNotEmpty()) {
                    val promotionText = resolvePromotionText(pricing)
                    val struckPrice = resolveStruckPrice(pricing).replacePriceMatch(originalPrice)
                    val discountPrice = resolveDiscountPrice(pricing).replacePriceMatch(introductoryPrice)
                    item = item.copy(
                        headline = resolveHeadline(pkg.headline?.promotion, item.headline),
                        promotionValid = true,
                        promotionText = promotionText,
                        struckPriceText = struckPrice,
                        actualPriceText = discountPrice
                    )
                }
            }
            item
        }
        return items as List<SubscriptionPackageItemModel>
    }

    /**
     * Web-upgrade users skip all network work and get the single web item. Any exception switches
     * to the fallback. A null result is still published to the flow, but packageItems keeps its
     * previous list.
     */
    internal suspend fun loadPackages() {
        val items = try {
            if (isWebUpgradeUser()) {
                loadingMutable.value = false
                listOf(webUpgradeItem)
            } else {
                loadingMutable.value = true
                loadPurchaseInfo()
            }
        } catch (t: Exception) {
            Logger.e(t)
            loadPackagesFallback()
        }
        packageItemsMutable.value = items
        if (items != null) {
            packageItems = items
        }
    }

    /**
     * With empty store data, hasProductDetails is always false, so no promotions appear and prices
     * keep the backend's dollar text. Any failure is logged and yields null.
     */
    internal suspend fun loadPackagesFallback(): List<SubscriptionPackageItemModel>? {
        return try {
            val appConfig = configRepository.indexPageLink(null)
            // Suspends until subscriptionPackagesState has a value. That happens only after
            // loadPurchaseInfo has fetched packages.
            val apiResponse = subscriptionPackagesState.filterNotNull().first()
            buildPackageItems(
                appConfig,
                apiResponse,
                emptyList(),
                emptyList(),
                emptyMap(),
                emptyMap()
            )
        } catch (t: Exception) {
            Logger.e(t)
            null
        }
    }

    /**
     * The order matters here. currentPurchaseInfo is set before building so resolveCtaText uses
     * it, and the package cache is set before loadPackagesAsync so buildSkuList can find SKUs.
     */
    internal suspend fun loadPurchaseInfo(): List<SubscriptionPackageItemModel> {
        val purchaseInfo = entitlementInteractor.refreshEntitlements(null)
        currentPurchaseInfo = purchaseInfo
        val apiResponse = purchaseInfo.fetchSubscriptionPackages()
        subscriptionPackagesState.value = apiResponse
        return loadPackagesAsync()
    }

    /**
     * Puts every cached package into a single ProductQuery, so the result has at most one entry.
     * It is empty when nothing is cached or there are no packages.
     */
    private fun buildSkuList(): List<ProductQuery> {
        val apiResponse = subscriptionPackagesState.value ?: return emptyList()
        val skuIds = ArrayList<String>()
        val products = apiResponse.data?.subscriptionPackagesByChannel?.packages?.map { pkg ->
            skuIds.add(pkg.id)
            QueryProductDetailsParams.Product.newBuilder()
                .setProductType("subs")
                .setProductId(pkg.id)
                .build()
        }
        return products
            ?.takeIf { it.isNotEmpty() }
            ?.let { listOf(ProductQuery(it, skuIds)) }
            ?: emptyList()
    }

    /**
     * True only when the store returned this product and it has at least one subscription offer.
     */
    private fun hasProductDetails(skuId: String, productDetailsList: List<ProductDetails>): Boolean {
        return productDetailsList.firstOrNull { it.productId == skuId }
            ?.let { !it.subscriptionOfferDetails.isNullOrEmpty() } ?: false
    }

    /**
     * Suppressed packages get no badge. Otherwise the badge is the paywall header text, shown only
     * when the requested feature is available and the entitlement is not subscriber-only.
     */
    private fun resolvePackageBadge(singlePackage: uicomponents.model.paywall.Package): String? {
        if (suppressPackages) return null
        return if (entitlementInteractor.isFeatureAvailable(requestedEntitlement) &&
            requestedEntitlement.value != Entitlement.METRO_SUBSCRIBER_ONLY
        ) {
            singlePackage.header.paywall.text.joinToString("\n")
        } else {
            null
        }
    }

    private fun isSingleSubscribedPackage(
        singlePackage: uicomponents.model.paywall.Package,
        packages: List<uicomponents.model.paywall.Package>
    ): Boolean {
        return packages.size > 1 &&
            singlePackage == packages.last() &&
            (requestedEntitlement.value?.let { entitlementInteractor.isEntitledTo(it) } ?: false) &&
            entitlementInteractor.isFeatureAvailable(requestedEntitlement)
    }

    /**
     * Subscribed users see the upgrade label, and everyone else sees the subscribe label.
     */
    private fun resolveCtaText(): String {
        return if (entitlementInteractor.isSubscribed(currentPurchaseInfo)) {
            metroErrorUtil.getString(R.string.upgrade_to_premium).orEmpty()
        } else {
            metroErrorUtil.getString(R.string.d_subscribe).orEmpty()
        }
    }

    /**
     * Uses the paywall variant when the requested feature is available and the subscribe variant
     * otherwise. Lines are joined with newlines, and a missing variant falls back to the default.
     */
    private fun resolveSubHeadline(subHeadlineData: PackageSubHeadlineData?, defaultSubHeadline: String? = ""): String {
        val subHeadline = if (entitlementInteractor.isFeatureAvailable(requestedEntitlement)) {
            subHeadlineData?.paywall
        } else {
            subHeadlineData?.subscribe
        }
        return subHeadline?.text?.joinToString("\n") ?: defaultSubHeadline ?: ""
    }

    /**
     * For subscriber-only requests, this prefers the subscriberOnly text, then the paywall text,
     * and returns null when neither exists, ignoring the default. Other requests choose paywall or
     * subscribe text and fall back to the default, then to "".
     */
    fun resolveHeadline(headlineData: PackageHeadlineData?, defaultHeadline: String? = ""): String? {
        if (requestedEntitlement.value == Entitlement.METRO_SUBSCRIBER_ONLY) {
            return headlineData?.subscriberOnly?.text?.joinToString("\n")
                ?: headlineData?.paywall?.text?.joinToString("\n")
        }
        val headline = if (entitlementInteractor.isFeatureAvailable(requestedEntitlement)) {
            headlineData?.paywall?.text?.joinToString("\n")
        } else {
            headlineData?.subscribe?.text?.joinToString("\n")
        }
        return headline ?: defaultHeadline ?: ""
    }

    /**
     * All three checks must hold. A missing requested entitlement is checked as UNKNOWN.
     */
    internal fun isWebUpgradeUser(): Boolean {
        return entitlementInteractor.hasSubscription() &&
            !entitlementInteractor.isEligibleForTrial() &&
            entitlementInteractor.isEntitledTo(requestedEntitlement.value ?: Entitlement.UNKNOWN)
    }

    /**
     * Subscribed users get the upgrade packages for their current SKU, and others get the regular
     * package list.
     */
    private suspend fun PurchaseInfo.fetchSubscriptionPackages(): GraphContainer<SubscriptionPackagesPayload> {
        return if (entitlementInteractor.isSubscribed(this)) {
            subscriptionRepository.upgradeSubscription(skuId, null)
        } else {
            subscriptionRepository.fetchPurchaseInfo(null)
        }
    }

    /**
     * Without discount messages, the regular price text is shown.
     */
    private fun resolveDiscountPrice(pricing: Pricing): String {
        return pricing.discount?.messages?.price?.text ?: pricing.regular.messages.price.text
    }

    private fun resolveStruckPrice(pricing: Pricing): String {
        return pricing.discount?.messages?.struckPrice?.text ?: ""
    }

    private fun resolvePromotionText(pricing: Pricing): String = pricing.promotion?.text?.joinToString("\n") ?: ""

    // Replaces every dollar amount in the text with the store's local price, when one is known
    private fun String.replacePriceMatch(localPrice: String?): String {
        val price = localPrice?.takeIf { it.isNotEmpty() } ?: return this
        // Matches an optional "A", a dollar sign, digits and optionally two decimals, such as
        // "A$9.99" or "$10". Every match becomes the local price, so "A$9.99/mo" with "£7.49"
        // yields "£7.49/mo".
        val regex = Regex("(A?\\$\\d+(\\.\\d{2})?)")
        return regex.replace(this) { price }
    }

    /**
     * Passes on only TabSpec events from the bus.
     */
    private fun busEvents() = flowBus.events().filterIsInstance<TabSpec>()

    fun getPurchaseInfoFlow(): StateFlow<PurchaseStatus?> {
        return purchaseInfoFlow
    }

    fun getSubscriptionErrorFlow(): StateFlow<SubscriptionErrorInfo?> {
        return subscriptionErrorFlow
    }

    fun getPackageItemsFlow(): StateFlow<List<SubscriptionPackageItemModel>?> {
        return packageItemsFlow
    }

    fun getUiEventsFlow() = uiEvents

    fun getErrorFlow(): StateFlow<Unit?> {
        return errorFlow
    }

    fun getPricingFlow(): StateFlow<SubscriptionPackageItemModel?> {
        return pricingState
    }

    fun getLoadingFlow(): StateFlow<Boolean> {
        return loadingFlow
    }

    /**
     * transformLatest restarts the downstream work for each new non-null list. An error is logged
     * and raises errorSignal. After catch, the flow completes and observation stops.
     */
    internal suspend fun observeErrors() {
        packageItemsFlow
            .filterNotNull()
            .transformLatest(ForwardFlowCollector(this))
            .catch {
                Logger.e(it)
                errorSignal.value = Unit
            }
            .collect()
    }

    /**
     * Resets the universal link to null through the default argument, which also affects the
     * referrer on the next page view.
     */
    fun selectTab(position: Int) {
        tabSpec = tabSpec?.copy(selectedIndex = position, animateTransition = false)
        setUniversalLink()
    }

    fun isAccountLinkingEnabled(): Boolean {
        return featureFlagManager.isFeatureEnabled("is_android_account_linking_enabled")
    }

    fun getTabFlow() = tabFlow

    fun setLoggedIn(loggedIn: Boolean?) {
        this.loggedIn = loggedIn
    }

    fun setSuppressPackages(suppress: Boolean) {
        this.suppressPackages = suppress
    }

    /**
     * A null login state counts as not logged in, so linking shows whenever the flag is on.
     */
    fun shouldShowLinking(): Boolean {
        return isAccountLinkingEnabled() && loggedIn != true
    }

    fun setUniversalLink(universalLink: String? = null) {
        this.universalLink = universalLink
        viewModelScope.launch { selectedPackageState.emit(Unit) }
    }

    /**
     * Examples: one package gives index 0 with no tabs. Three packages with the requested
     * entitlement already held give index 2 with hidden tabs. Without that entitlement, or with
     * none requested, the result is index 0 with visible tabs.
     */
    internal fun createTabSpec(packages: List<SubscriptionPackageItemModel>): TabSpec {
        return if (packages.size == 1) {
            TabSpec(0, false, resolveHeader(packages))
        } else if (requestedEntitlement.value != null) {
            if (entitlementInteractor.isEntitledTo(requestedEntitlement.value ?: Entitlement.UNKNOWN)) {
                TabSpec(packages.lastIndex, false, resolveHeader(packages))
            } else {
                TabSpec(0, true, resolveHeader(packages))
            }
        } else {
            TabSpec(0, true, resolveHeader(packages))
        }
    }

    internal fun resolveTabSpec(packages: List<SubscriptionPackageItemModel>): TabSpec {
        return tabSpec ?: createTabSpec(packages)
    }

    /**
     * Returns null when no entitlement was requested. Otherwise it uses the last package's header
     * if already entitled, and the first package's header if not.
     */
    private fun resolveHeader(packages: List<SubscriptionPackageItemModel>): String? {
        return requestedEntitlement.value?.let { entitlement ->
            if (entitlementInteractor.isEntitledTo(entitlement)) {
                packages.lastOrNull()?.header
            } else {
                packages.firstOrNull()?.header
            }
        }
    }

    /**
     * The referrer dimension is added only for a non-blank link. The section category is always
     * "subscription".
     */
    fun trackPageView(
        packageTitle: String,
        hasTabs: Boolean,
        currentStoreSubscription: PurchaseInfo,
        universalLink: String?
    ) {
        val pageName = buildAnalyticsPageName(currentStoreSubscription, packageTitle, hasTabs)
        val dimensions = hashMapOf<Analytics.PageDimension, Any?>(Analytics.PageDimension.SECTION_PRIMARY_CATEGORY to "subscription")
        universalLink
            ?.takeUnless { it.isBlank() }
            ?.let { dimensions[Analytics.PageDimension.PAGE_CUSTOM_REFERRER] = it }
        analytics.sendView(pageName, dimensions)
    }

    /**
     * For example, with the feature available, the user not subscribed, tabs shown and title
     * "Digital", the name is "paywall - Digital option". The web item always yields "<base> - web
     * upgrade".
     */
    private fun buildAnalyticsPageName(
        currentStoreSubscription: PurchaseInfo,
        packageTitle: String,
        hasTabs: Boolean
    ): String {
        val base = if (entitlementInteractor.isFeatureAvailable(requestedEntitlement)) "paywall" else "subscribe"
        val suffix = when {
            packageTitle == "web upgrade" -> packageTitle
            entitlementInteractor.isSubscribed(currentStoreSubscription) -> "upgrade"
            hasTabs -> "$packageTitle option"
            else -> "$packageTitle only"
        }
        return "$base - $suffix"
    }

    /**
     * Returns null when there is no tab spec or the selected index is beyond packageItems.
     */
    internal fun currentSelectedPackage(): SubscriptionPackageItemModel? {
        return tabSpec?.let { spec -> packageItems.getOrNull(spec.selectedIndex) }
    }

    /**
     * A successful purchase is recorded as the paywall closing.
     */
    fun onPurchaseSuccess() {
        paywallAnalytics.trackPaywallClosed()
    }

    /**
     * A failed purchase is recorded as the paywall being shown again.
     */
    fun onPurchaseFailure() {
        paywallAnalytics.trackPaywallShown()
    }
}
