package unnamed

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingComponent
import com.calbevel.ink.metro.R

/**
 * Binding of fragment_metering, the meter bar at the foot of an article: the count badge with the
 * articles left, the meter's message around it, the subscribe button and the log-in offer. The
 * layout binds no variables.
 */
class FragmentMeteringBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {

    val meteringContainerLayout: ConstraintLayout = root.findViewById(R.id.meteringContainerLayout)
    val meteringCountBadge: View = root.findViewById(R.id.metering_count_badge)
    val meteringCountText: TextView = root.findViewById(R.id.metering_count_text)
    val meteringTitleText: TextView = root.findViewById(R.id.metering_title_text)
    val meteringSubtitleText: TextView = root.findViewById(R.id.metering_subtitle_text)
    val meteringPaywallButton: Button = root.findViewById(R.id.metering_paywall_button)
    val meteringLoginGroup: Group = root.findViewById(R.id.meteringLoginGroup)
    val meteringLoginLabel: TextView = root.findViewById(R.id.metering_login_label)
    val meteringLoginText: TextView = root.findViewById(R.id.metering_login_text)
}
