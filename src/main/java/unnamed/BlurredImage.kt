/*
 * Shows an image from a URL blurred, dimmed by `alpha` and drawn over a background colour. On API
 * 31 and above, Coil's AsyncImage loads it and Compose's blur modifier does the blurring. Below
 * that, BlurredBitmapImage loads the image through Coil itself and caps it at the screen size. It
 * blurs it off the main thread with blurBitmap's RenderScript intrinsic and keeps the result in
 * Compose state. On that path nothing is drawn until the blur is done, and a failed load leaves it
 * empty.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import au.com.obvelix.pubapps.compose.theme.NineTheme
import coil.compose.AsyncImage
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The RenderScript path clamps the radius to 25 px, so on old devices this default blurs far less:
 * at density 2, 200 dp is 400 px, which becomes 25.
 */
private val DefaultBlurRadius: Dp = 200.dp

/**
 * Loads the image, blurs the bitmap itself and displays the blurred bitmap.
 * Used below API 31, where the blur modifier is not applied.
 */
@Composable
private fun BlurredBitmapImage(
    imageUrl: String,
    blurRadius: Dp,
    modifier: Modifier,
    contentScale: ContentScale,
) {
    val context = LocalContext.current
    // Held across recompositions; setting it from the effect recomposes this function so the Image
    // appears.
    var bitmap by remember { mutableStateOf<Bitmap?>(null) }

    // Keyed on imageUrl only, so a new URL cancels a running load or blur and starts over.
    LaunchedEffect(imageUrl) {
        val imageLoader = context.imageLoader
        // A software bitmap is needed so its pixels can be copied and read by RenderScript.
        val request = ImageRequest.Builder(context)
            .data(imageUrl)
            .allowHardware(false) // Disable hardware bitmaps.
            .build()

        // Suspends until the request ends; an error result skips everything below and the bitmap
        // stays null.
        val result = imageLoader.execute(request)

        if (result is SuccessResult) {
            val screenWidth = context.resources.displayMetrics.widthPixels
            val screenHeight = context.resources.displayMetrics.heightPixels

            // Each side is capped on its own, so the aspect ratio can change: a 4000x1000 image on
            // a 1080x2340 screen becomes 1080x1000.
            val sourceBitmap = result.drawable.toBitmap(
                width = minOf(result.drawable.intrinsicWidth, screenWidth),
                height = minOf(result.drawable.intrinsicHeight, screenHeight)
            )
            // The blur runs on Dispatchers.Default; the state is set after the coroutine resumes
            // in the effect's context.
            bitmap = withContext(Dispatchers.Default) {
                (sourceBitmap.blurBitmap(context = context.applicationContext, radius = blurRadius))
            }

            // The source is only needed as blur input, so it is recycled once the blurred copy
            // exists, unless it is the drawable's own bitmap, which the loader still holds.
            if (sourceBitmap !== (result.drawable as? BitmapDrawable)?.bitmap) {
                sourceBitmap.recycle()
            }
        }
    }

    // Emits nothing until a blurred bitmap exists.
    bitmap?.let { resolvedBitmap ->
        Image(
            modifier = modifier,
            bitmap = resolvedBitmap.asImageBitmap(),
            contentDescription = null,
            contentScale = contentScale
        )
    }
}

@Composable
fun BlurredImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = NineTheme.colorScheme.background,
    blurRadius: Dp = DefaultBlurRadius,
    contentScale: ContentScale = ContentScale.Crop,
    alpha: Float = 0.5f
) {
    // The blur modifier is only applied from API 31 on
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = modifier
                .background(backgroundColor)
                .blur(radius = blurRadius)
                .alpha(alpha),
            contentScale = contentScale
        )
    } else {
        // Below API 31 only the background and alpha go on the modifier, because the blur is baked
        // into the bitmap.
        BlurredBitmapImage(
            modifier = modifier
                .background(backgroundColor)
                .alpha(alpha),
            imageUrl = imageUrl,
            blurRadius = blurRadius,
            contentScale = contentScale
        )
    }
}

/**
 * A blurred copy of the bitmap, through RenderScript's blur, whose radius stops at 25 pixels.
 */
@Suppress("DEPRECATION")
private fun Bitmap.blurBitmap(context: Context, radius: Dp): Bitmap {
    // The ARGB_8888 copy matches the U8_4 element and keeps the receiver untouched; this copy is
    // recycled below.
    val input = copy(Bitmap.Config.ARGB_8888, false)
    val output = Bitmap.createBitmap(input.width, input.height, Bitmap.Config.ARGB_8888)
    val renderScript = RenderScript.create(context)
    try {
        val blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        val inAllocation = Allocation.createFromBitmap(renderScript, input)
        val outAllocation = Allocation.createFromBitmap(renderScript, output)
        // Dp becomes pixels through density, then is clamped to 1..25: 10 dp at density 3 is 30,
        // giving 25; 0 dp gives 1.
        blur.setRadius((radius.value * context.resources.displayMetrics.density).coerceIn(1f, 25f))
        blur.setInput(inAllocation)
        blur.forEach(outAllocation)
        // forEach writes the blur into the output allocation, and copyTo moves it into the output
        // bitmap.
        outAllocation.copyTo(output)
    } finally {
        // Runs even if a step throws, freeing the RenderScript context and the temporary copy; the
        // output bitmap goes to the caller.
        renderScript.destroy()
        input.recycle()
    }
    return output
}
