package unnamed

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

object AlertDialogFactory {
    /** A dialog with a title, a message and one button, which runs [onPositiveClicked]. */
    fun create(
        context: Context,
        title: String,
        message: String,
        positiveButtonText: String,
        onPositiveClicked: (DialogInterface) -> Unit
    ): AlertDialog =
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonText) { dialog, _ -> onPositiveClicked(dialog) }
            .setCancelable(false)
            .create()
}
