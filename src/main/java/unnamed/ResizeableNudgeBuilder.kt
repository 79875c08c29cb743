/*
 * Gives in-app nudges the shared behaviour for resizing their media between a minimised and a
 * fullscreen size. addScreenControllers puts a maximise and a minimise button in one corner and
 * shows only the button for the other size. A tap builds a new 300 ms AnimatorSet through
 * createResizeAnimator and attaches FullscreenAnimatorListener or MinimisedAnimatorListener to it.
 * Every frame interpolates the container and media sizes. The listeners call the notify methods,
 * which forward to the single listener that handleBackgroundImage installs. Apart from this,
 * showMediaController and hideControllerAnimated fade a controller view in and out.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes

import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.listeners.OnInAppDisplaySizeChangeListener
import unnamed.DisplaySize.FULLSCREEN
import unnamed.DisplaySize.MINIMISED

internal abstract class ResizeableNudgeBuilder(widgetBuilderMeta: WidgetBuilderMeta) :
    BaseWidgetBuilder(widgetBuilderMeta) {

    private val logTag = "InApp_9.5.0_ResizeableNudgeBuilder"
    /**
     * Only the click handlers assign this, right after starting the animation. Reading it before
     * any tap throws UninitializedPropertyAccessException.
     */
    lateinit var currentDisplaySize: DisplaySize
    /**
     * Holds one listener at a time. setDisplaySizeListener overwrites it, and while it is null
     * both notify methods do nothing.
     */
    private var displaySizeListener: OnInAppDisplaySizeChangeListener? = null

    fun getContainerStyle(): ContainerStyle {
        // This cast is unchecked, so a primary container style of any other type throws
        // ClassCastException.
        return (widgetBuilderMeta.payload.primaryContainer.style as ContainerStyle)
    }

    fun addScreenControllers(
        primaryContainer: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaDimension: Dimension,
        displaySize: DisplaySize,
        controllerContainer: FrameLayout,
        mediaView: View
    ) {
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag addScreenControllers(): Will try to add displaySize controllers to media controller" }
        // Both buttons get the same bottom-end gravity, so they sit in the same spot in
        // controllerContainer and only their visibility tells them apart.
        val maximiseButton = createControllerButton(
            gravity = Gravity.CENTER_VERTICAL or Gravity.BOTTOM or Gravity.END,
            R.drawable.moengage_inapp_fullscreen
        ).apply {
            contentDescription = widgetBuilderMeta.payload.accessibility[ButtonType.MAXIMIZE]?.text
        }
        val minimiseButton = createControllerButton(
            gravity = Gravity.CENTER_VERTICAL or Gravity.BOTTOM or Gravity.END,
            R.drawable.moengage_inapp_minimise
        ).apply {
            contentDescription = widgetBuilderMeta.payload.accessibility[ButtonType.MINIMIZE]?.text
        }
        // Each tap builds a new AnimatorSet from the container sizes at that moment. The visible
        // button is swapped only in the listener's end callback, not here.
        maximiseButton.setOnClickListener {
            val maximiseAnimator = createResizeAnimator(
                primaryContainer,
                mediaContainer,
                mediaDimension,
                FULLSCREEN,
                mediaView
            )
            maximiseAnimator.addListener(
                FullscreenAnimatorListener(
                    this,
                    primaryContainer,
                    mediaContainer,
                    maximiseButton,
                    minimiseButton,
                    maximiseAnimator,
                    mediaView
                )
            )
            maximiseAnimator.start()
            currentDisplaySize = FULLSCREEN
        }
        controllerContainer.addView(maximiseButton)
        minimiseButton.setOnClickListener {
            val minimiseAnimator = createResizeAnimator(
                primaryContainer,
                mediaContainer,
                mediaDimension,
                MINIMISED,
                mediaView
            )
            minimiseAnimator.addListener(
                MinimisedAnimatorListener(
                    this,
                    primaryContainer,
                    minimiseButton,
                    maximiseButton,
                    minimiseAnimator,
                    mediaView
                )
            )
            minimiseAnimator.start()
            currentDisplaySize = MINIMISED
        }
        controllerContainer.addView(minimiseButton)
        // The starting visibility offers the size the nudge is not in. For example, a nudge opened
        // FULLSCREEN shows only the minimise button.
        when (displaySize) {
            FULLSCREEN -> {
                minimiseButton.visibility = View.VISIBLE
                maximiseButton.visibility = View.GONE
            }
            MINIMISED -> {
                minimiseButton.visibility = View.GONE
                maximiseButton.visibility = View.VISIBLE
            }
        }
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag addScreenControllers(): displaySize controllers added successfully. Default displaySize: $displaySize" }
    }

    /**
     * Creates a clickable controller button from the given drawable.
     * Size and padding are scaled according to density.
     */
    fun createControllerButton(
        gravity: Int,
        @DrawableRes resId: Int
    ): ImageView {
        // If BitmapUtils returns a null bitmap, this method throws IllegalStateException, and the
        // exception passes up through addScreenControllers.
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag getControllerButton() : " }
        // create control button
        val imageBitmap: Bitmap =
            BitmapUtils.getBitmapFromResource(widgetBuilderMeta.sdkInstance, widgetBuilderMeta.context, resId)
                ?: throw IllegalStateException("getControllerButton() : Couldn't create controller button, imageBitmap is null.")
        val button = ImageView(widgetBuilderMeta.context)
        // With densityScale 2.0, the button is 96 px square with 16 px padding on every side,
        // which leaves 64 px for the bitmap.
        val size = (48 * widgetBuilderMeta.densityScale).toInt()
        val buttonDimension = Dimension(size, size)
        button.setImageBitmap(imageBitmap)
        val params = FrameLayout.LayoutParams(buttonDimension.width, buttonDimension.height)
        params.gravity = gravity
        val buttonPadding = (8 * widgetBuilderMeta.densityScale).toInt()
        button.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
        button.layoutParams = params
        button.isClickable = true
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag getControllerButton() : completed" }
        return button
    }

    /**
     * Returns the style's displaySize, and a null value becomes CouldNotCreateViewException. A
     * style that is not a ContainerStyle fails earlier, in getContainerStyle.
     */
    @Throws(CouldNotCreateViewException::class)
    fun getDisplaySize(): DisplaySize {
        val containerStyle = getContainerStyle()
        return containerStyle.displaySize
            ?: throw CouldNotCreateViewException("'displaySize' is not defined for primary container.")
    }

    /**
     * Builds two animators running from 0 to 1 inside one AnimatorSet. One moves the container
     * sizes from their current values to the target size. The other moves the media view between
     * the minimised and fullscreen media sizes. The set applies its interpolator and its 300 ms
     * duration to both, so they move in step.
     */
    fun createResizeAnimator(
        primaryContainerLayout: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaDimension: Dimension,
        displaySize: DisplaySize,
        mediaView: View
    ): AnimatorSet {
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag getResizeValueAnimator(): will try build animator according to displaySize=${displaySize}" }
        val primaryContainer = widgetBuilderMeta.payload.primaryContainer
        val currentDimension = Dimension(
            primaryContainerLayout.layoutParams.width,
            primaryContainerLayout.layoutParams.height
        )
        // WRAP_CONTENT is a negative constant, not a size, so interpolating from it would start
        // the height below zero. The measured height is used in its place.
        if (currentDimension.height == WRAP_CONTENT) {
            val measuredSize = InAppUtils.measureView(primaryContainerLayout)
            currentDimension.height = measuredSize.height
        }
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag getResizeValueAnimator(): initial view dimension=${currentDimension}" }
        val fullscreenDimension =
            DimensionCalculator.getFullScreenDimension(widgetBuilderMeta.viewCreationMeta, primaryContainer.style)
        // Media heights keep the media's aspect ratio at the given width, and integer division
        // truncates. For example, width 1080 with media 1920x1080 gives 1080*1080/1920 = 607. A
        // media width of 0 makes this division throw ArithmeticException.
        var height =
            (fullscreenDimension.width * mediaDimension.height) / mediaDimension.width
        fullscreenDimension.height = height
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag getResizeValueAnimator(): fullscreen video dimension=${fullscreenDimension}" }
        val minimisedDimension =
            DimensionCalculator.getMinimisedDimension(widgetBuilderMeta.viewCreationMeta.deviceDimensions, primaryContainer.style)
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag getResizeValueAnimator(): minimised video dimension=${minimisedDimension}" }
        height = (minimisedDimension.width * mediaDimension.height) / mediaDimension.width
        minimisedDimension.height = height
        // The container target comes from a new calculator call, so the aspect-ratio heights set
        // above shape only the media view's animation.
        val targetDimension = when (displaySize) {
            FULLSCREEN -> DimensionCalculator.getFullScreenDimension(
                widgetBuilderMeta.viewCreationMeta,
                primaryContainer.style
            )
            MINIMISED -> DimensionCalculator.getMinimisedDimension(widgetBuilderMeta.viewCreationMeta.deviceDimensions, primaryContainer.style)
        }
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag getResizeValueAnimator(): target view dimension=${targetDimension}" }
        val resizeAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                updateContainerDimension(
                    primaryContainerLayout,
                    mediaContainer,
                    currentDimension,
                    targetDimension,
                    animatedFraction,
                    displaySize
                )
            }
        }

        val imageAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                // The media animation always runs between the two computed media sizes. It starts
                // from the size opposite the target, not from the view's current size.
                when (displaySize) {
                    FULLSCREEN -> updateMediaViewDimension(
                        mediaView,
                        minimisedDimension,
                        fullscreenDimension,
                        animatedFraction
                    )
                    MINIMISED -> updateMediaViewDimension(
                        mediaView,
                        fullscreenDimension,
                        minimisedDimension,
                        animatedFraction
                    )
                }
            }
        }
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag getResizeValueAnimator(): completed" }
        return AnimatorSet().apply {
            playTogether(resizeAnimator, imageAnimator)
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300L
        }
    }

    /**
     * Runs on every frame of the resize animator and interpolates each dimension linearly. For
     * example, width 300 going to 1080 at fraction 0.5 gives 300 + 780 * 0.5 = 690, and toInt
     * drops any part of a pixel.
     */
    private fun updateContainerDimension(
        primaryContainerLayout: RelativeLayout,
        container: FrameLayout,
        currentDimension: Dimension,
        targetDimension: Dimension,
        animatedFraction: Float,
        displaySize: DisplaySize
    ) {
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag updateContainerAnimatedDimension(): will update the dimension for fraction=$animatedFraction and animating to displaySize: $displaySize" }
        val currentWidth =
            (currentDimension.width + (targetDimension.width - currentDimension.width) * animatedFraction).toInt()
        val currentHeight =
            (currentDimension.height + (targetDimension.height - currentDimension.height) * animatedFraction).toInt()
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag updateContainerAnimatedDimension(): currentWidth= $currentWidth currentHeight=$currentHeight" }
        val containerLayoutParams = container.layoutParams
        containerLayoutParams.width = currentWidth
        containerLayoutParams.height = currentHeight
        // set container layout dimensions
        val mediaPlayerContainer = container.parent as View
        // The media container always gets the exact animated height. Its parent and the primary
        // container follow that height only while growing to fullscreen. When minimising, they
        // stay WRAP_CONTENT and wrap their content.
        mediaPlayerContainer.layoutParams.apply {
            width = currentWidth
            this.height = if (displaySize == FULLSCREEN) currentHeight else WRAP_CONTENT
        }

        // set primary container layout dimensions
        primaryContainerLayout.layoutParams.apply {
            width = currentWidth
            this.height = if (displaySize == FULLSCREEN) currentHeight else WRAP_CONTENT
        }
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag updateContainerAnimatedDimension(): updated dimensions for fraction=$animatedFraction and animating to displaySize: $displaySize" }
    }

    /**
     * Runs on every frame of the image animator, using the same linear interpolation as the
     * containers. The cast needs the view to sit in a FrameLayout. CENTER gravity keeps the media
     * centred while it resizes, and reassigning the params makes the view lay out again.
     */
    private fun updateMediaViewDimension(
        view: View,
        currentDimension: Dimension,
        targetDimension: Dimension,
        animatedFraction: Float
    ) {
        val imageWidth =
            (currentDimension.width + (targetDimension.width - currentDimension.width) * animatedFraction).toInt()
        val imageHeight =
            (currentDimension.height + (targetDimension.height - currentDimension.height) * animatedFraction).toInt()
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag updateViewAnimatedDimension(): currentWidth= $imageWidth currentHeight=$imageHeight" }
        val imageLayoutParams = view.layoutParams as FrameLayout.LayoutParams
        imageLayoutParams.gravity = Gravity.CENTER
        imageLayoutParams.width = imageWidth
        imageLayoutParams.height = imageHeight
        view.layoutParams = imageLayoutParams
    }

    /**
     * Set mute/unmute button visibility
     * @param isMuted audio is muted or not
     */
    fun updateAudioController(
        isMuted: Boolean,
        audioOffButton: View,
        audioOnButton: View
    ) {
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag handleAudioController(): isMute=$isMuted" }
        // When muted, audioOffButton is the visible one. After this call, exactly one of the two
        // buttons is visible.
        if (isMuted) {
            audioOffButton.visibility = View.VISIBLE
            audioOnButton.visibility = View.GONE
        } else {
            audioOffButton.visibility = View.GONE
            audioOnButton.visibility = View.VISIBLE
        }
    }

    /**
     * Installs the builder's display size listener and replaces any earlier one. b gets the size
     * the animation starts from: it shows the image when leaving MINIMISED and hides it when
     * leaving FULLSCREEN. a hides the image again when the size reached is MINIMISED. So the image
     * shows while the nudge grows to fullscreen and stays there, and it is hidden from the start
     * of a minimise.
     */
    fun handleBackgroundImage(containerStyle: ContainerStyle, imageView: ImageView) {
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag handleBackgroundImageForResizeableNudge() : " }
        // initially hide backgroundImageView
        if (containerStyle.displaySize == MINIMISED) {
            imageView.visibility = View.GONE
        }
        setDisplaySizeListener(object : OnInAppDisplaySizeChangeListener {
            override fun b(currentDisplaySize: DisplaySize) {
                widgetBuilderMeta.sdkInstance.logger.log { "${this@ResizeableNudgeBuilder.logTag} handleBackgroundImageForResizeableNudge() : onDisplaySizeChangeStart(): currentDisplaySize: $currentDisplaySize" }
                imageView.visibility =
                    if (currentDisplaySize == MINIMISED) View.VISIBLE else View.GONE
            }

            override fun a(currentDisplaySize: DisplaySize) {
                widgetBuilderMeta.sdkInstance.logger.log { "${this@ResizeableNudgeBuilder.logTag} handleBackgroundImageForResizeableNudge() : onDisplaySizeChangeEnd(): currentDisplaySize: $currentDisplaySize" }
                if (currentDisplaySize == MINIMISED) imageView.visibility = View.GONE
            }
        })
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag handleBackgroundImageForResizeableNudge() : completed" }
    }

    private fun setDisplaySizeListener(listener: OnInAppDisplaySizeChangeListener) {
        this.displaySizeListener = listener
    }

    /**
     * The animator listeners call this with the size the animation starts from. It forwards to the
     * listener's b, or does nothing when no listener is set. The method is open so subclasses can
     * override it.
     */
    open fun notifyDisplaySizeChangeStart(displaySize: DisplaySize) {
        this.displaySizeListener?.b(displaySize)
    }

    /**
     * The listeners' end callbacks call this with the size just reached, after they swap the
     * controller buttons. It forwards to a when a listener is set.
     */
    open fun notifyDisplaySizeChangeEnd(displaySize: DisplaySize) {
        this.displaySizeListener?.a(displaySize)
    }

    /**
     * Fades a controller view in over 300 ms and, when asked, schedules a fade-out 1500 ms later.
     */
    fun showMediaController(
        controllerView: View,
        shouldHideAutomatically: Boolean
    ) {
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag showMediaController(): " }
        // if controller is already visible then return from here
        if (controllerView.visibility == View.VISIBLE) {
            return
        }
        val controllerAnimation =
            AnimationUtils.loadAnimation(widgetBuilderMeta.context, R.anim.fade_in)
        controllerAnimation.duration = 300L
        // fillAfter keeps the final, fully visible frame applied after the fade ends.
        controllerAnimation.fillAfter = true
        controllerView.animation = controllerAnimation
        controllerView.visibility = View.VISIBLE
        // Auto-hide is skipped when AccessibilityUtils.isAccessibilityEnabled reports true, so the
        // controls stay on screen for accessibility users.
        if (shouldHideAutomatically && !AccessibilityUtils.isAccessibilityEnabled(widgetBuilderMeta.context)) {
            try {
                controllerView.postDelayed({
                    hideControllerAnimated(controllerView)
                }, 1500L)
            } catch (t: Throwable) {
                // If posting fails, the throwable is logged at level 1 and the controller stays
                // visible.
                widgetBuilderMeta.sdkInstance.logger.log(1, t) { "$logTag showMediaController(): " }
            }
        }
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag showMediaController(): completed" }
    }

    private fun hideControllerAnimated(controllerView: View) {
        // A controller that is already GONE is left untouched, so a late delayed hide loads and
        // attaches no animation.
        if (controllerView.visibility == View.GONE) return

        val controllerAnimation: Animation =
            AnimationUtils.loadAnimation(widgetBuilderMeta.context, R.anim.fade_out)
        controllerAnimation.duration = 300L
        // fillAfter is false, so the fade-out's last frame does not stay applied to the view after
        // the animation ends.
        controllerAnimation.fillAfter = false
        controllerView.animation = controllerAnimation
        controllerView.visibility = View.GONE
    }

}
