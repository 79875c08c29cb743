package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** The app's Compose theme for content placed in its view screens. */
@Composable
fun InkTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
