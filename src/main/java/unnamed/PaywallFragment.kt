/*
 * Shows one subscription package offer and starts the store purchase when the user taps its
 * call-to-action. A tap calls the view model's subscribe, the result comes back through
 * purchaseInfo, and startPurchaseFlow hands the billing parameters to rxBilling. The connection
 * manager is paused just before the billing flow launches and unpaused in onResume. Views and
 * collectors are wired in onActivityCreated, once the binding exists. Billing failures become
 * either a dialog or a logged toast.
 */
package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calbevel.ink.metro.base.ui.BaseFragment
import com.calbevel.ink.metro.common.ui.WebViewActivity
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import com.jalvivo.rxbilling.client.RxBilling
import com.jalvivo.rxbilling.exception.BillingException
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.paywall.SubscriptionPackageItemModel

@AndroidEntryPoint(BaseFragment::class)
class PaywallFragment : Hilt_PaywallFragment<FragmentPaywallBinding>(R.layout.fragment_paywall) {
    @Inject
    lateinit var billingConnectionManager: BillingConnectionManager

    /**
     * Filled only by the injected setter below, so reading rxBilling before injection throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _rxBilling: RxBilling

    protected val rxBilling: RxBilling
        get() = _rxBilling

    private val viewModel by viewModels<PaywallViewModel2>()

    /**
     * Dagger calls this during injection, which is the only place _rxBilling is assigned.
     */
    @Inject
    fun setRxBilling(rxBilling: RxBilling) {
        _rxBilling = rxBilling
    }

    /**
     * Copies each text of the package into its view. Both links open their URL in WebViewActivity
     * under a localized title. The call-to-action only asks the view model to subscribe; the
     * purchase itself starts when purchaseInfo emits.
     */
    private fun bindPackageItem(packageItemModel: SubscriptionPackageItemModel) {
        binding?.apply {
            ViewUtils.setText(subscriptionPackageName, packageItemModel.name)
            ViewUtils.setText(promotionText, packageItemModel.promotionText)
            ViewUtils.setText(actualPriceText, packageItemModel.actualPriceText)
            ViewUtils.setText(nonSubscriberText, packageItemModel.nonSubscriberText)
            ViewUtils.setText(termsText, packageItemModel.terms)
            ViewUtils.setText(subscriptionPackageText, packageItemModel.headline)
            // The struck price view is made visible on every bind, whatever its text.
            struckPriceText.apply {
                ViewUtils.setText(this, packageItemModel.struckPriceText)
                ViewUtils.show(this)
            }

            privacyPolicyLink.setOnClickListener {
                WebViewActivity.start(
                    caller = requireContext(),
                    urlString = packageItemModel.privacyUrl,
                    title = getString(R.string.settings_title_privacy_policy),
                )
            }

            conditionsLink.setOnClickListener {
                WebViewActivity.start(
                    caller = requireContext(),
                    urlString = packageItemModel.conditionsUrl,
                    title = getString(R.string.settings_title_conditions),
                )
            }

            ctaButton.apply { ViewUtils.setText(this, packageItemModel.ctaText) }.setOnClickListener {
                viewModel.subscribe()
            }
        }
    }

    /**
     * Success data is cast to SubscribeEvent inside the try, so a wrong type ends as a
     * ClassCastException shown by showBillingError. Loading does nothing, and with no attached
     * activity a Success is dropped.
     */
    private suspend fun startPurchaseFlow(result: DataResult<*>) {
        when (result) {
            is DataResult.Success<*> -> {
                activity?.let { activity ->
                    billingConnectionManager.setPaused(true)
                    try {
                        rxBilling.launchBillingFlow(
                            activity,
                            (result.data as PaywallViewModel2.SubscribeEvent).billingFlowParams,
                        )
                    } catch (e: Throwable) {
                        showBillingError(e)
                    }
                }
            }

            is DataResult.Error -> {
                showBillingError(result.throwable)
            }

            is DataResult.Loading -> {}
        }
    }

    /**
     * BillingUnavailableException gets a dialog tagged "billingunavailable". Any other throwable
     * is reported to Logger and shown as a toast, both using the same launch-error string.
     */
    private fun showBillingError(throwable: Throwable) {
        if (throwable is BillingException.BillingUnavailableException) {
            BillingUnavailableDialog().show(
                requireNotNull(fragmentManager),
                "billingunavailable"
            )
        } else {
            Logger.report(throwable, getString(R.string.paywall_billing_launch_error))
            requireContext().showToast(
                getString(
                    R.string.paywall_billing_launch_error
                )
            )
        }
    }

    private fun launchStateCollectors() {
        lifecycleScope.launch {
            // Collects while the fragment is at least CREATED, so purchase results are still
            // handled while the billing UI hides the fragment. filterNotNull skips null values of
            // purchaseInfo.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.purchaseInfo
                    .filterNotNull()
                    .onEach { result ->
                        startPurchaseFlow(result)
                    }.launchIn(this)
            }
        }

        lifecycleScope.launch {
            // The three child collectors run only while RESUMED; they are cancelled on pause and
            // started again on each resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // The login button's enabled state follows canSubscribe.
                    viewModel.canSubscribe().collect { canSubscribe ->
                        binding?.loginButton?.let { button ->
                            ViewUtils.setEnabled(
                                view = button,
                                isEnabled = canSubscribe,
                            )
                        }
                    }
                }
                launch {
                    viewModel.hasOtherOptions.collect { hasOtherOptions ->
                        binding?.otherOptionsText?.let { view ->
                            ViewUtils.setEnabled(
                                view = view,
                                isEnabled = hasOtherOptions,
                            )
                        }
                    }
                }
                launch {
                    // Each subscribe event scrolls back to the top, whatever its payload.
                    viewModel.subscribeEvents.collect {
                        binding?.scrollView?.scrollTo(0, 0)
                    }
                }
            }
        }
    }

    private fun setupViews() {
        binding?.apply {
            // Starts LoginActivity before calling onClose, and only when an activity is attached.
            loginButton.setOnClickListener {
                activity?.let { activity ->
                    LoginActivity.start(caller = activity)
                    viewModel.onClose()
                }
            }

            otherOptionsText.setOnClickListener {
                viewModel.onPaywallOpened()
            }
        }
        // Binds from viewModel.subscriptionPackage, not from the fragment arguments.
        bindPackageItem(viewModel.subscriptionPackage)
    }

    /**
     * Runs after the view exists, so binding-based setup and the collectors see a non-null
     * binding.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
        launchStateCollectors()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Clears the pause set before the billing flow started, including on the first resume.
        billingConnectionManager.setPaused(false)
    }

    companion object {
        /**
         * Stores the package under "paywall.package" in the arguments bundle.
         */
        fun newInstance(packageItemModel: SubscriptionPackageItemModel) =
            PaywallFragment().apply {
                arguments = bundleOf("paywall.package" to packageItemModel)
            }
    }
}
