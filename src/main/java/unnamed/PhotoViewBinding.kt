package unnamed

import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import com.calbevel.ink.metro.R

/**
 * Binding of activity_photoview: the photo's toolbar with its close button. The layout binds no
 * variables.
 */
class PhotoViewBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {

    val toolbar: PhotoViewToolbarBinding = PhotoViewToolbarBinding(root.findViewById(R.id.photoViewToolbar))

    class PhotoViewToolbarBinding(val root: Toolbar) {
        val photoViewToolbarClose: ImageButton = root.findViewById(R.id.photoViewToolbarClose)
    }
}
