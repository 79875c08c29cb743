package unnamed

import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.calbevel.ink.metro.R

/**
 * Binding of activity_photoview: the photo's toolbar with its close button. The layout binds no
 * variables.
 */
class PhotoViewBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

    val toolbar: PhotoViewToolbarBinding = PhotoViewToolbarBinding(root.findViewById(R.id.photoViewToolbar))

    class PhotoViewToolbarBinding(val root: Toolbar) {
        val photoViewToolbarClose: ImageButton = root.findViewById(R.id.photoViewToolbarClose)
    }

    init {
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false
}
