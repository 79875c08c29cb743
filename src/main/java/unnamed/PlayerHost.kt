package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import au.com.obvelix.pubapps.core.utils.app.Activatable
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry

/*
 * What the player sheet (PlayerFragment) asks of the screens that host it and of its entry.
 */

/** A fragment that shows its screens as child fragments; the top one is its last hosted child. */
interface ChildFragmentHost

/** Whether the fragment is added and not hidden. */
fun Fragment.isHosted(): Boolean = isAdded && !isHidden

/** The view that the fragment shows, while it has one. */
fun Fragment.hostView(): View? = view?.takeIf { isHosted() }

/** An activity that can be brought back to the front is brought there again. */
fun FragmentActivity.activate() {
    if (this is Activatable) {
        startActivity(Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
    }
}

/** Whether the activity is going away for good (finishing), not just being recreated. */
fun Activity.isClosing(): Boolean = isFinishing && !isChangingConfigurations

/** The id of the program that the entry belongs to. */
fun MediaEntry.programId(): String? = MediaEntryUtils.getProgramId(this)

/** The name of the program (the station) that the entry belongs to. */
fun MediaEntry.station(): String? = MediaEntryUtils.getProgramTitle(this)
