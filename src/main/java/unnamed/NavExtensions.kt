package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

/**
 * The navigation controller of the graph that holds the view, or null outside any graph.
 */
fun getNavController(view: View): NavController? =
    runCatching { Navigation.findNavController(view) }.getOrNull()

fun View.findNavController(): NavController? = getNavController(this)

/**
 * The navigation host among the fragment's children, or null when it hosts none.
 */
fun Fragment.findNavHostFragment(): NavHostFragment? =
    childFragmentManager.fragments.firstOrNull { it is NavHostFragment } as? NavHostFragment
