package unnamed

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.calbevel.ink.metro.R

/**
 * Binding of login_toolbar: the sign-in screens' toolbar with its title and its close and try-again-later actions.
 */
class LoginToolbarBinding(val root: Toolbar) {
    val loginToolbarTitle: TextView = root.findViewById(R.id.loginToolbarTitle)
    val loginToolbarCloseButton: TextView = root.findViewById(R.id.loginToolbarCloseButton)
    val loginToolbarTryAgainLaterText: TextView = root.findViewById(R.id.loginToolbarTryAgainLaterText)

    companion object {
        fun bind(view: View) = LoginToolbarBinding(view as Toolbar)
    }
}
