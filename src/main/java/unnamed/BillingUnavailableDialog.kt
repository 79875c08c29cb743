package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.calbevel.ink.metro.R

class BillingUnavailableDialog : DialogFragment() {

    private fun openMarketListing(dialog: DialogInterface) {
        context?.openUrl("market://details")
    }

    /**
     * Assumes the host is an AppCompatActivity; a null or other activity fails the cast.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = activity.let {
        val activity: AppCompatActivity = it as AppCompatActivity
        val title = getString(R.string.billing_unavailable_error_title)
        val message = getString(R.string.billing_unavailable_error)
        val positiveButtonTitle = getString(R.string.open)
        // The positive button opens the store listing; the negative button only closes the dialog.
        val positiveButtonCallback = ::openMarketListing
        val negativeButtonTitle = getString(R.string.cancel)

        return@let (activity.createAlertDialog(title, message,
            positiveButtonTitle, positiveButtonCallback, negativeButtonTitle, {}) )
    }
}
