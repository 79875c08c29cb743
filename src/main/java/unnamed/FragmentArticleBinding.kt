package unnamed

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.calbevel.ink.metro.R

/**
 * Binding of fragment_article: the article's element list, its progress bar, the error view with
 * its retry button, and the container of the metering fragment. The layout binds no variables.
 */
class FragmentArticleBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {

    val articleContainer: FrameLayout = root.findViewById(R.id.articleContainer)
    val articleRecyclerView: RecyclerView = root.findViewById(R.id.articleRecyclerView)
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)
    val errorView: ErrorViewBinding = ErrorViewBinding(root.findViewById(R.id.errorView))
    val meteringFragmentContainer: FrameLayout = root.findViewById(R.id.meteringFragmentContainer)

    class ErrorViewBinding(val root: View) {
        val errorMessage: TextView = root.findViewById(R.id.errorMessage)
        val retryButton: Button = root.findViewById(R.id.retryButton)
    }
}
