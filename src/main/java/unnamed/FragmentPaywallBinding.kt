/*
 * Looks up each view of the paywall layout by id once, when the binding is constructed, and keeps
 * it in a field; StaticViewBinding receives the component and the root.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.calbevel.ink.metro.R

/**
 * Binding of fragment_paywall, one subscription package: its texts and prices, the subscribe and
 * log-in buttons, the other-options text and the legal links. The layout binds no variables.
 */
class FragmentPaywallBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {

    /**
     * Every lookup runs in the constructor, so the fields are ready as soon as the binding exists.
     */
    val scrollView: ScrollView = root.findViewById(R.id.scrollView)
    val subscriptionPackageName: TextView = root.findViewById(R.id.subscriptionPackageName)
    val subscriptionPackageText: TextView = root.findViewById(R.id.subscriptionPackageText)
    val promotionText: TextView = root.findViewById(R.id.promotionText)
    val struckPriceText: TextView = root.findViewById(R.id.struckPriceText)
    val actualPriceText: TextView = root.findViewById(R.id.actualPriceText)
    val nonSubscriberText: TextView = root.findViewById(R.id.nonSubscriberText)
    val ctaButton: Button = root.findViewById(R.id.ctaButton)
    val loginButton: Button = root.findViewById(R.id.loginButton)
    val otherOptionsText: TextView = root.findViewById(R.id.otherOptionsText)
    val termsText: TextView = root.findViewById(R.id.termsText)
    /**
     * The privacy-policy and conditions links are plain TextViews; the binding only exposes them
     * and leaves any click handling to its users.
     */
    val privacyPolicyLink: TextView = root.findViewById(R.id.privacyPolicyLink)
    val conditionsLink: TextView = root.findViewById(R.id.conditionsLink)
}
