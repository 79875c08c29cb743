package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.calbevel.ink.metro.R

/** Tells that the store's billing service cannot be reached, so no purchase can start. */
class BillingUnavailableDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.billing_unavailable_error_title)
            .setMessage(R.string.billing_unavailable_error)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
