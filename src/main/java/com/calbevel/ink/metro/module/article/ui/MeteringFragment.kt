package com.calbevel.ink.metro.module.article.ui

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calbevel.ink.metro.base.ui.BaseFragment
import com.calbevel.ink.metro.module.article.viewmodel.MeteringViewModel
import com.calbevel.ink.metro.module.article.viewmodel.MeteringViewModel.MeterPhase as Stage
import com.calbevel.ink.metro.module.article.viewmodel.MeteringViewModel.MeteringState as State
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.max
import kotlinx.coroutines.launch
import com.calbevel.ink.metro.R.color as ColorIds
import com.calbevel.ink.metro.R.layout as LayoutIds
import unnamed.ColorInterpolator
import unnamed.DimenIds
import unnamed.CommonLogger as ErrorLogger
import unnamed.FragmentMeteringBinding
import unnamed.ViewUtils
import unnamed.getColorCompat
import unnamed.setVisible
import unnamed.show as makeVisible

/**
 * A fragment to show remaining article readings.
 */
@AndroidEntryPoint(BaseFragment::class)
class MeteringFragment : Hilt_MeteringFragment<FragmentMeteringBinding>(
    LayoutIds.fragment_metering
) {

    // The article page's view model: the bar follows the page's scroll.
    private val viewModel: MeteringViewModel by viewModels({ requireParentFragment() })
    /**
     * The lazy values read resources on first use, so they must not be touched before the fragment
     * is attached.
     */
    private val viewHeight by lazy { resolveViewHeight() }
    private val topStartColor by lazy { resolveTopStartColor() }
    private val topEndColor by lazy { resolveTopEndColor() }
    private val bottomStartColor by lazy { resolveBottomStartColor() }
    private val bottomEndColor by lazy { resolveBottomEndColor() }

    companion object {

        /**
         * Creates a new instance of [MeteringFragment].
         * @return A newly created instance of [MeteringFragment].
         */
        fun newInstance(): Fragment {
            return MeteringFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startCollectingState()
        bindListeners()
    }

    /**
     * Starts collecting the transition states.
     */
    private fun startCollectingState() {
        lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED, so state keeps being
            // applied even when the fragment is not started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {

                launch {
                    viewModel.stateFlow.collect { state ->
                        ErrorLogger.log("Metering State: $state")
                        applyState(state)
                    }
                }

                launch {
                    // The login group shows only when the account flow reports not enabled.
                    viewModel.accountEnabledFlow.collect { isEnabled ->
                        setLoginGroupVisible(!isEnabled)
                    }
                }
            }
        }
    }

    /**
     * Binds all listeners to layout views.
     */
    private fun bindListeners() {
        // The listeners are bound once. If the binding is missing at this point, no clicks are
        // wired for this view.
        val binding = binding ?: return

        binding.meteringLoginText.setOnClickListener {
            onLoginClick(binding.meteringLoginText)
        }

        binding.meteringPaywallButton.setOnClickListener {
            openPaywall()
            // The paywall activity is started before the view model is told about the click.
            viewModel.onPaywallClicked()
        }

        ViewUtils.setUp(binding.meteringContainerLayout)
    }

    /**
     * Applies the [state] to the current layout.
     * @param state The state to be applied.
     */
    private fun applyState(state: State) {

        // The container is shown on every state, so the first emitted state makes the bar appear.
        binding?.meteringContainerLayout?.let { it.makeVisible() }

        bindTexts(state)
        // The background follows the interpolation value in every stage, including FINISHING,
        // which changes nothing else.
        updateBackground(state.interpolation)

        when (state.stage) {
            Stage.STARTING -> showStarting(state)
            Stage.DISPLAYING_CURRENT_COUNT -> showCurrentCount(state)
            Stage.DECREMENTING_COUNT -> showDecrementing(state)
            // FINISHING leaves the layout as the previous stage set it.
            Stage.FINISHING -> { }
            Stage.DONE -> showDone(state)
        }
    }

    /**
     * Binds all the texts of the layout.
     * @param state The state to compute the content set.
     */
    private fun bindTexts(state: State) {
        val binding = binding ?: return

        binding.meteringTitleText.text = state.title
        binding.meteringCountText.text = state.count.toString()
        binding.meteringSubtitleText.text = state.subtitle
        binding.meteringPaywallButton.text = state.buttonText
    }

    /**
     * Shows metering bar entering the space and firing the animation to decrement the count.
     * @param state The state to compute the animation factor.
     */
    private fun showStarting(state: State) {
        val progress = state.progress

        // The bar grows by up to 20dp above its resource height while starting. Replacing the
        // layout params pins it to the bottom of the parent FrameLayout, so the extra height
        // extends upward.
        val transitionFrame = dpToPixels(progress).toInt()
        val height = viewHeight + transitionFrame

        binding?.meteringContainerLayout?.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            height,
            Gravity.BOTTOM
        )

        updateRemainingCount(1.0f, state.count)
        applyTransitionFrame(progress)
    }

    /**
     * Shows the current [state] count without decrementing it.
     * @param state The state to compute the animation factor.
     */
    private fun showCurrentCount(state: State) {
        // The count fades and flattens out as progress rises, from fully shown at progress 0 to
        // hidden at 1.
        updateRemainingCount(1.0f - state.progress, state.count)
        applyTransitionFrame(1.0f)
    }

    /**
     * Shows the metering bar decrementing the count.
     * @param state The state to display and compute the animation progress.
     */
    private fun showDecrementing(state: State) {
        // Decrementing runs the reverse of the previous stage, so the count grows back in from
        // zero as progress rises.
        updateRemainingCount(state.progress, state.count)
        applyTransitionFrame(1.0f)
    }

    /**
     * Shows the metering bar animating out of the view.
     * @param state The state to be displayed.
     */
    private fun showDone(state: State) {
        updateRemainingCount(1.0f, state.count)
        applyTransitionFrame(1.0f)

        // The exit slide is the view height plus up to 20dp scaled by the interpolation, so the
        // bar moves fully below its resting position.
        val animationHeight = viewHeight + dpToPixels(state.interpolation)

        val binding = binding ?: return
        binding.meteringContainerLayout.animate()
            .apply {
                setInterpolator(LinearInterpolator())
                setDuration(500L)
                setStartDelay(1000L)
                alpha(0.0f)
                translationY(animationHeight)
                // This is reported when the animation is set up, not when its one-second start
                // delay ends.
                viewModel.onDoneStarted()
                // The view model learns that the bar has left only through this end action.
                withEndAction {
                    viewModel.onAnimationFinished()
                }
            }
    }

    /**
     * Updates the remaining count based on the given [transitionProgress].
     * @param transitionProgress The transitionProgress to apply to the view.
     * @param remainingCount The current remaining count.
     */
    private fun updateRemainingCount(transitionProgress: Float, remainingCount: Int) {
        val binding = binding ?: return
        binding.meteringCountText.apply {
            alpha = transitionProgress
            scaleY = transitionProgress
            text = remainingCount.toString()
        }
    }

    /**
     * Applies the transition frame to all the involved views of the layout.
     * @param factor The factor to apply to the views.
     */
    private fun applyTransitionFrame(factor: Float) {

        // Each step of the factor adds 20dp of margin, 1/4 of extra badge scale and half the view
        // height of downward shift. At factor 1 on a 200px view with density 2, margin is 40px,
        // scale is 1.25 and translation is 100 - 40 = 60px.
        val margin = dpToPixels(factor)
        val scale = 1.0f + (factor / 4)
        val translation = (viewHeight / 2.0f) * factor - margin
        // The login views fade twice as fast as the factor rises and are fully transparent from
        // factor 0.5. The max keeps alpha from going below zero.
        val alpha = max(1.0f - (2 * factor), 0.0f)

        val binding = binding ?: return
        binding.meteringCountBadge.apply {
            scaleX = scale
            scaleY = scale
            translationY = translation
        }

        binding.meteringLoginLabel.apply {
            setAlpha(alpha)
            translationY = translation
        }

        binding.meteringPaywallButton.apply {
            // The paywall button fades linearly and is fully hidden only when the factor reaches
            // 1.
            setAlpha(1.0f - factor)
            translationY = translation
        }

        binding.meteringLoginText.apply {
            setAlpha(alpha)
            translationY = translation
        }
    }

    /**
     * Sets the [Group] that contains the log in views to have a visibility of [isAccountEnabled].
     * @param isAccountEnabled States whether the log in views have to be displayed.
     */
    private fun setLoginGroupVisible(isAccountEnabled: Boolean) {
        val binding = binding ?: return
        binding.meteringLoginGroup.setVisible(isAccountEnabled)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Background
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Updates the background colour based on the [interpolationValue].
     * @param interpolationValue The interpolation value to compute the appropriate background.
     */
    private fun updateBackground(interpolationValue: Float) {
        // Index 0 is the top colour and index 1 is the bottom colour, to match the TOP_BOTTOM
        // orientation.
        val colors = IntArray(2)
        colors[0] = ColorInterpolator.interpolate(topStartColor, topEndColor, interpolationValue)
        colors[1] = ColorInterpolator.interpolate(
            bottomStartColor,
            bottomEndColor,
            interpolationValue
        )

        val orientation = GradientDrawable.Orientation.TOP_BOTTOM
        // A new drawable is built on every state, so the gradient always matches the current
        // interpolation.
        val gradientDrawable = GradientDrawable(orientation, colors)
        binding?.meteringContainerLayout?.background = gradientDrawable
    }

    ///////////////////////////////////////////////////////////////////////////
    // Actions
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Calls the [LoginActivity].
     * @param view The view that called the action.
     */
    private fun onLoginClick(view: TextView) {
        LoginActivity.start(view.context)
    }

    /**
     * Opens the paywall activity.
     */
    private fun openPaywall() {
        context?.let {
            PremiumPaywallActivity.launch(
                caller = it
            )
        }
    }

    /**
     * Converts the given [factor] from dp to pixels.
     * @param factor The factor to be converted.
     */
    private fun dpToPixels(factor: Float): Float {
        // The 20dp base unit times the factor, so a factor of 1 is 20dp. With density 3 and factor
        // 0.5 this returns 30px.
        return 20 * resources.displayMetrics.density * factor
    }

    /**
     * Resolves the view height.
     */
    private fun resolveViewHeight(): Int {
        return resources
            .getDimension(DimenIds.metering_view_height)
            .toInt()
    }

    /**
     * Resolves the top start color.
     */
    private fun resolveTopStartColor(): Int {
        return getColorCompat(ColorIds.metering_top_start)
    }

    /**
     * Resolves the top end color.
     */
    private fun resolveTopEndColor(): Int {
        return getColorCompat(ColorIds.metering_top_end)
    }

    /**
     * Resolves the bottom start color.
     */
    private fun resolveBottomStartColor(): Int {
        return getColorCompat(ColorIds.metering_bottom_start)
    }

    /**
     * Resolves the bottom end color.
     */
    private fun resolveBottomEndColor(): Int {
        return getColorCompat(ColorIds.metering_bottom_end)
    }
}
