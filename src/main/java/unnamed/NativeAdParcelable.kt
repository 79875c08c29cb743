package unnamed

import android.os.Parcelable

/**
 * A native ad that the app hands to a stories widget for the viewer's ad pages. The ad network that fills
 * such ads is not part of this program (see README: stand-ins); the viewer only passes them on.
 */
interface NativeAdParcelable : Parcelable
