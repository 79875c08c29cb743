package unnamed

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import uicomponents.model.paywall.SubscriptionPackageItemModel

/**
 * The paywall's pager: one PaywallFragment page a subscription package, titled with the package's
 * short name on its tab.
 */
class SubscriptionPagerAdapter(
    fragmentManager: FragmentManager,
    private var packages: List<SubscriptionPackageItemModel>,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    fun setPackages(packages: List<SubscriptionPackageItemModel>) {
        this.packages = packages
        notifyDataSetChanged()
    }

    override fun getCount(): Int = packages.size

    override fun getItem(position: Int) = PaywallFragment.newInstance(packages[position])

    override fun getPageTitle(position: Int): CharSequence = packages[position].title
}
