package unnamed

import android.view.View
import android.widget.Button
import com.calbevel.ink.metro.R

/**
 * Binding of fragment_reset_password_confirm: the message that the mail is on its way and the button that
 * closes the screen.
 */
class ResetPasswordConfirmBinding(val root: View) {
    val confirmButton: Button = root.findViewById(R.id.confirmButton)

    companion object {
        fun bind(view: View) = ResetPasswordConfirmBinding(view)
    }
}
