package unnamed

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout

/**
 * Binding of activity_webview: the toolbar (included toolbar_webview) over the container of the
 * web page's fragment. The layout binds no variables.
 */
class ActivityWebviewBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {

    val toolbarLayout: ToolbarWebviewBinding = ToolbarWebviewBinding(root.findViewById(R.id.toolbarLayout))
}

/** Binding of toolbar_webview: the app bar and its toolbar. */
class ToolbarWebviewBinding(private val root: AppBarLayout) : ViewBinding {

    val toolbar: Toolbar = root.findViewById(R.id.toolbar)

    override fun getRoot(): AppBarLayout = root
}
