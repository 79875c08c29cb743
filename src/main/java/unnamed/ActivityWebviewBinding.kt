package unnamed

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout

/**
 * Binding of activity_webview: the toolbar (included toolbar_webview) over the container of the
 * web page's fragment. The layout binds no variables.
 */
class ActivityWebviewBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

    val toolbarLayout: ToolbarWebviewBinding = ToolbarWebviewBinding(root.findViewById(R.id.toolbarLayout))

    init {
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false
}

/** Binding of toolbar_webview: the app bar and its toolbar. */
class ToolbarWebviewBinding(private val root: AppBarLayout) : ViewBinding {

    val toolbar: Toolbar = root.findViewById(R.id.toolbar)

    override fun getRoot(): AppBarLayout = root
}
