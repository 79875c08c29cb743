/*
 * Builds a plain dialog whose only content is an indeterminate progress spinner.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** A dialog that only shows that something is loading. */
public class LoadingDialog extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        ProgressBar progress = new ProgressBar(requireContext());
        progress.setIndeterminate(true);
        dialog.setContentView(progress);
        // Touches outside do not dismiss it, but the back key still can, because only outside
        // touches are turned off.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
