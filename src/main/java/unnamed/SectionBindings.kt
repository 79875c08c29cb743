package unnamed

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/** The error panel of the section screens (layout_section_error): its title, message and retry button. */
class SectionErrorBinding(val root: View) {
    val titleText: TextView = root.findViewById(R.id.title_text)
    val messageText: TextView = root.findViewById(R.id.message_text)
    val errorText: TextView get() = messageText
    val retryButton: Button = root.findViewById(R.id.retry_button)
}

/** Binding of activity_section: the toolbar with the section's title, its sub-sections' tabs and pages. */
class ActivitySectionBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {
    val coordinatorLayout: View = root
    val toolbarContainer: View = root.findViewById(R.id.toolbar_container)
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val titleText: TextView = root.findViewById(R.id.title_text)
    val propertyLink: View = root.findViewById(R.id.property_link)
    val sectionTabLayout: TabLayout = root.findViewById(R.id.section_tab_layout)
    val sectionViewPager: ViewPager = root.findViewById(R.id.section_view_pager)
    val sectionLoadingLayout: View = root.findViewById(R.id.section_loading_layout)
    val sectionProgressBar: ProgressBar = root.findViewById(R.id.section_progress_bar)
    val errorLayout = SectionErrorBinding(root.findViewById(R.id.error_layout))
}

/** Binding of fragment_sections: a sub-section's list of stories, its progress bar and error panel. */
class FragmentSectionsBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {
    val sectionContainer: View = root
    val progressBar: ProgressBar = root.findViewById(R.id.progress_bar)
    val errorLayout = SectionErrorBinding(root.findViewById(R.id.error_layout))
}
