package unnamed

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.calbevel.ink.metro.R
import com.google.android.material.tabs.TabLayout
import uicomponents.common.ui.views.LockableViewPager

/**
 * Binding of activity_paywall_premium: the toolbar with its close button, the package tabs and
 * pager, the subscription warning bar and the progress layout. The layout binds no variables.
 */
class PaywallActivityBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {

    val toolbarBinding: ToolbarBinding = ToolbarBinding.bind(root.findViewById(R.id.paywallToolbar))
    val paywallTabLayout: TabLayout = root.findViewById(R.id.paywallTabLayout)
    val paywallPager: LockableViewPager = root.findViewById(R.id.paywallPager)
    val paywallInfoContainer: View = root.findViewById(R.id.paywallInfoContainer)
    val warningBackgroundView: View = root.findViewById(R.id.warningBackgroundView)
    val subscriptionGradientBar: View = root.findViewById(R.id.subscriptionGradientBar)
    val subscriptionWarningText: TextView = root.findViewById(R.id.subscriptionWarningText)
    val progressLayout: ProgressLayoutBinding = ProgressLayoutBinding(root.findViewById(R.id.paywallProgressLayout))

    class ProgressLayoutBinding(val root: View) {
        val commonProgressBar: ProgressBar = root.findViewById(R.id.commonProgressBar)
    }
}
