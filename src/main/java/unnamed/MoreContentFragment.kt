package unnamed

import androidx.fragment.app.Fragment

/**
 * The browse page's further content, below its sections and menu. No file of the app says what it
 * shows, so it shows nothing.
 */
class MoreContentFragment : Fragment()
