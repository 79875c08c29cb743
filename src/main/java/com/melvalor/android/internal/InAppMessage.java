/*
 * Builds a floating message card from campaign JSON, shows it in its own window over the most
 * recently running activity, and handles fading, tapping and swiping it away. showOrUpdateView
 * picks the activity on the main thread and waits for its window if needed. updateViewWindow then
 * replaces any previous BaseLayout with a new one added through that activity's WindowManager, and
 * tags the activity's decor view so removeViewFromActivityIfFound can find the window later.
 * BaseLayout lays out the title, body and buttons, fades in on attach, and only then enables
 * touches and records the impression. SwipeAndTapListener drags the window by its layout offsets
 * and fades it with distance; on release it runs a tap action, a swipe-out animation or a
 * recenter, and Action objects do the tracking, hiding and link opening. The constructor fills
 * every setting (defaults, then SDK config, then campaign data) before any BaseLayout reads them.
 */
package com.melvalor.android.internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.LogLevel;
import com.melvalor.android.R;
import com.melvalor.android.internal.util.DeviceUtil;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.NetworkingUtil;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Owns one campaign's display settings and at most one BaseLayout at a time, held in baseLayout.
 * Moving to another activity discards the old layout and builds a new one, while the settings and
 * the impression flag stay on this object and carry over.
 */
class InAppMessage
{
    private static final String TAG = "InAppMessage";

    /**
     * Taken from DependencyManager; when null, showOrUpdateView and updateViewWindow return
     * without showing anything.
     */
    @Nullable private Context appContext;
    /**
     * Receives the impression, clickthrough, dismissal and custom-action tracking calls made by
     * BaseLayout and Action.
     */
    @NonNull private com.melvalor.android.Context globalContext;
    /**
     * Every hideInAppMessage call here first compares currentInAppMessage() with this object, so
     * an outdated message does not hide the one the manager now holds.
     */
    @NonNull private UIManager uiManager;
    /**
     * Supplies the JSON, through getData(), for the layout and interactions, and is passed to
     * impression, clickthrough and dismissal tracking.
     */
    @NonNull final CampaignImpl.InAppMessageCampaign campaign;
    /**
     * Kept on the outer object rather than on BaseLayout, so a message rebuilt on a new activity
     * still reports its impression only once.
     */
    private boolean trackedImpression;

    // customizable
    private long animDurationMs;
    /**
     * One of "top", "bottom" or "center", because the constructor rejects other values. It chooses
     * the window gravity in addViewToWindow and the vertical exit distances in
     * updateExitThresholds.
     */
    private String position;
    /**
     * Minimum card size in dp; converted to pixels in the BaseLayout constructor and applied to
     * contentLayout.
     */
    private int heightMin, widthMin;
    /**
     * In dp. Margins inset the card inside the full-width window and padding insets its content;
     * the vertical padding is also reused as the gap above the button row.
     */
    private int marginHorizontal, marginVertical, paddingHorizontal, paddingVertical;
    /**
     * ARGB card fill, black by default.
     */
    private int backgroundColor;
    /**
     * Card corner radius in dp, converted when the background drawable is built.
     */
    private float cornerRadius;
    /**
     * Card outline: width in dp, where 0 draws no stroke, and an ARGB color.
     */
    private int borderWidth, borderColor;
    /**
     * In dp; applied to each button and to the gap between neighbouring buttons.
     */
    private int buttonsHeightMin, buttonsWidthMin, buttonsSpacing;
    /**
     * When true, each button gets zero width with weight 1, and the row measures by its largest
     * child and spans the card, so all buttons end up the same width.
     */
    private boolean buttonsWidthStrict;
    /**
     * In dp. The first is the drag distance that locks movement to one axis; the second is how far
     * the finger may leave the card along an axis the card cannot move on before the drag is
     * dropped.
     */
    private int swipeAxisLockThreshold, swipeKeepHoldThreshold;
    /**
     * Largest gap allowed between the last move event and the release for a fast release to count
     * as a swipe. A longer pause means the finger had stopped, so the card recenters instead.
     */
    private long swipeTimeThresholdMs;
    /**
     * Minimum release speed, in dp per second, along an axis that has a swipe action.
     */
    private int swipeVelocityThreshold;
    /**
     * Duration of the animation that slides a released card back to its resting offset of zero.
     */
    private long swipeResetAnimDurationMs;

    /**
     * Longest press, in ms, that still counts as a tap when the card was not moved.
     */
    private long tapThresholdMs;
    /**
     * When true, a card rebuilt on a new activity starts at the old card's alpha instead of fading
     * in from zero.
     */
    private boolean animAcrossActivities;
    /**
     * Whether touch coordinates come from the reflective raw-coordinate path. It is set to false
     * for good when the lookup in the constructor or a read in getCoords fails.
     */
    private boolean usePrivateRawCoords;
    /**
     * Whether the window's visible display frame is read on attach; otherwise displayFrame stays
     * empty.
     */
    private boolean useDisplayFrame;
    /**
     * Whether the display size is read at construction, on attach and after each layout pass.
     */
    private boolean useDisplaySize;

    /**
     * Passed to each VelocityTracker, which substitutes 20 samples and 100 ms for values of zero
     * or below.
     */
    private int velMaxSamples, velLookbackIntervalMs;

    // for raw coord access, fallback to relative getX/Y
    private Field fieldNativePtr;
    /**
     * Read once from a static MotionEvent field and passed as the last argument of every
     * reflective axis read.
     */
    private int historyPos;
    /**
     * Resolved in the constructor with either a long or an int first parameter; getCoords passes
     * the native pointer with the matching type.
     */
    private Method methodNativeGetRawAxisValue;

    /**
     * Converts dp to pixels with the display density and truncates toward zero; for example, 10 dp
     * at density 2.625 is 26.25 and becomes 26 px.
     */
    private static int dpToPx(@NonNull DisplayMetrics displayMetrics, float dp)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                displayMetrics);
    }
    /**
     * Maps an alignment name, compared case-insensitively, to a gravity; every name except
     * "center" is also centered vertically. A null or unknown name logs a warning and returns
     * defaultVal.
     */
    @SuppressLint({})
    private static int gravityFromString(@Nullable String s, int defaultVal)
    {
        if (s != null) {
            // Lower-cased with a fixed locale so the match does not depend on the device's
            // language settings.
            s = s.toLowerCase(Constants.LOCALE_POSIX);
            switch (s) {
                case "center":  return Gravity.CENTER;
                case "start":   return Gravity.START | Gravity.CENTER_VERTICAL;
                case "end":     return Gravity.END | Gravity.CENTER_VERTICAL;
                case "left":    return Gravity.LEFT | Gravity.CENTER_VERTICAL;
                case "right":   return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            }
        }
        // A null name also ends up here and is logged as null.
        Logger.log(LogLevel.WARN, TAG, null, "Gravity/Alignment not supported: ", s);
        return defaultVal;
    }
    /**
     * Finds a message window recorded in this activity's decor view tag by addViewToWindow and
     * removes it at once, without fading. Must run on the main thread.
     */
    @MainThread
    static void removeViewFromActivityIfFound(@NonNull Activity activity)
    {
        SafetyUtil.assertOnMain();

        View rootView = viewForActivity(activity);
        if (rootView != null) {
            Object baseLayoutObj = rootView.getTag(R.id.melvalor_in_app_message);
            if (baseLayoutObj != null) {
                if (baseLayoutObj instanceof BaseLayout) {
                    BaseLayout baseLayout = (BaseLayout) baseLayoutObj;
                    // The tag sits on this activity but the layout points at another activity, or
                    // at one already collected. removeViewFromWindow clears only the tag of its
                    // own activity, so this activity's tag is cleared here.
                    if (baseLayout.weakParentActivity.get() != activity) {
                        Logger.log(LogLevel.WARN, TAG, null,
                                "Unexpectedly found Activity mismatch on tag");
                        rootView.setTag(R.id.melvalor_in_app_message, null);
                    }
                    // false skips the fade, so the window is gone before this call returns, or is
                    // hidden with GONE if the removal throws.
                    baseLayout.removeViewFromWindow(false);
                }
                else
                    Logger.log(LogLevel.WARN, TAG, null, "Unexpectedly found as tag on Activity: " +
                            baseLayoutObj);
            }
        }
    }
    /**
     * Resolves "small", "medium" or "large" to the platform text appearance and reads its textSize
     * attribute as a string, expecting a form such as "18.0sp", which yields 18.0. Any other name,
     * a missing attribute, a value in another unit or a parse error logs a warning and returns
     * null, and callers then keep the current size.
     */
    @Nullable private static Float textSizeForStyle(@NonNull Context context, @Nullable String s)
    {
        // Zero marks an unrecognised name and skips the style lookup entirely.
        int appearance = 0;
        if (s != null) {
            s = s.toLowerCase(Constants.LOCALE_POSIX);
            switch (s) {
                case "small": appearance = android.R.style.TextAppearance_Small; break;
                case "medium": appearance = android.R.style.TextAppearance_Medium; break;
                case "large": appearance = android.R.style.TextAppearance_Large; break;
            }
        }
        TypedArray a = null;
        try {
            // The assignment inside the condition lets the finally block recycle the array
            // whenever it was obtained, even if a later check fails.
            if (appearance != 0 &&
                    (a = context.obtainStyledAttributes(appearance,
                            new int[] { android.R.attr.textSize } )) != null &&
                    a.length() != 0) {
                String sSize = a.getString(0);
                // At least three characters, so something is left once the "sp" suffix is cut off.
                if (sSize != null && sSize.length() >= 3 && sSize.endsWith("sp"))
                    return Float.parseFloat( sSize.substring(0, sSize.length() - 2) );
            }
        } catch (Exception e) { /* fall through */ }
        finally {
            // A TypedArray is a pooled resource and has to be recycled after use.
            if (a != null) a.recycle();
        }
        Logger.log(LogLevel.WARN, TAG, null, "Style not obtainable: ", s);
        return null;
    }
    /**
     * Returns the decor view, which holds the message tag, or null when the activity has no
     * window.
     */
    @Nullable private static View viewForActivity(@NonNull Activity activity)
    {
        if (activity.getWindow() == null) return null;

        return activity.getWindow().getDecorView();
    }

    /**
     * Estimates drag velocity from samples of cumulative displacement since touch-down, keeping up
     * to a fixed number of the newest samples. Velocity is the change in displacement divided by
     * elapsed time across the newest samples within the lookback interval, in pixels per second.
     */
    private static class VelocityTracker
    {
        private long[] timesMs;
        private float[] xTotalDeltas;
        private float[] yTotalDeltas;
        private int length;
        private int lookbackMs;
        private float xVelComputed, yVelComputed;

        /**
         * Non-positive sizes fall back to 20 samples and a 100 ms lookback. The arrays are
         * allocated once and reused across gestures through reset.
         */
        private VelocityTracker(long startingTimeMs, int maxSamples, int lookbackInterval)
        {
            timesMs = new long[maxSamples > 0 ? maxSamples : 20];
            xTotalDeltas = new float[maxSamples > 0 ? maxSamples : 20];
            yTotalDeltas = new float[maxSamples > 0 ? maxSamples : 20];
            lookbackMs = lookbackInterval > 0 ? lookbackInterval : 100;
            xVelComputed = yVelComputed = 0;
            reset(startingTimeMs);
        }
        /**
         * Seeds one sample at zero displacement, because the deltas recorded later are totals
         * measured from the start of the touch.
         */
        private void reset(long startingTimeMs)
        {
            timesMs[0] = startingTimeMs;
            xTotalDeltas[0] = yTotalDeltas[0] = 0;
            length = 1;
        }
        /**
         * When the arrays are full, the oldest sample is dropped by shifting every array left one
         * slot, so index 0 holds the oldest kept sample.
         */
        private void addMovement(long timeMs, float totalXDelta, float totalYDelta)
        {
            if (length == timesMs.length) {
                System.arraycopy(timesMs, 1, timesMs, 0, length - 1);
                System.arraycopy(xTotalDeltas, 1, xTotalDeltas, 0, length - 1);
                System.arraycopy(yTotalDeltas, 1, yTotalDeltas, 0, length - 1);
                --length;
            }
            timesMs[length] = timeMs;
            xTotalDeltas[length] = totalXDelta;
            yTotalDeltas[length] = totalYDelta;
            ++length;
        }
        /**
         * Both velocities are zero when there are fewer than two samples or when the oldest sample
         * shares the newest time. Otherwise the loop walks back to the first sample older than
         * lookbackMs and steps forward one; if even the second newest sample is too old, it is
         * used anyway. Example: times 0,40,80,120,160 with x totals 0,10,20,30,40 and a 100 ms
         * lookback stop at 40, step to 80, and give (40-20)/0.08 = 250 px/s.
         */
        private void computeCurrentVelocity()
        {
            long newestTime = timesMs[length - 1], oldestTime;
            if (length < 2 || timesMs[0] == newestTime) {
                xVelComputed = yVelComputed = 0; return;
            }
            int index = length - 2;
            // If no sample is older than the window, the loop ends at -1 and the step below lands
            // on index 0.
            for (; index >= 0; --index)
                if (newestTime - timesMs[index] > lookbackMs)
                    break;
            // step back into the lookback window unless that sample is the newest one
            if (timesMs[index + 1] != newestTime) ++index;
            oldestTime = timesMs[index];
            // Elapsed time in seconds, so the results are pixels per second; the sample chosen
            // above never carries the newest time.
            float timeDeltaSec = (newestTime - oldestTime) / 1000.0f;
            xVelComputed = (xTotalDeltas[length - 1] - xTotalDeltas[index]) / timeDeltaSec;
            yVelComputed = (yTotalDeltas[length - 1] - yTotalDeltas[index]) / timeDeltaSec;
        }
        private float getXVelocity() { return xVelComputed; }
        private float getYVelocity() { return yVelComputed; }
    }
    /**
     * TextView whose measure pass adds MEASURED_STATE_TOO_SMALL to the width state when any line
     * was cut with an ellipsis, so a parent that reads measured states learns the text did not
     * fit.
     */
    private static class MeasureStateTextView extends TextView
    {
        private MeasureStateTextView(Context context) { super(context); }

        @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // The layout is null until the text has been laid out, and in that case no state is
            // added.
            Layout layout = getLayout();
            if (layout != null)
                for (int i = 0; i < layout.getLineCount(); i++)
                    if (layout.getEllipsisCount(i) > 0) {
                        // Only the width state gains the flag; the height and both sizes stay as
                        // measured.
                        setMeasuredDimension(
                                getMeasuredWidthAndState() | MEASURED_STATE_TOO_SMALL,
                                getMeasuredHeightAndState() );
                        return;
                    }
        }
    }
    /**
     * Button version of MeasureStateTextView: adds MEASURED_STATE_TOO_SMALL to the width state
     * when its label is ellipsized. Buttons built here are limited to one line.
     */
    private static class MeasureStateButton extends Button
    {
        private MeasureStateButton(Context context) { super(context); }

        @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            Layout layout = getLayout();
            if (layout != null)
                for (int i = 0; i < layout.getLineCount(); i++)
                    if (layout.getEllipsisCount(i) > 0) {
                        setMeasuredDimension(
                                getMeasuredWidthAndState() | MEASURED_STATE_TOO_SMALL,
                                getMeasuredHeightAndState() );
                        return;
                    }
        }
    }
    /**
     * Root view of one message window on one activity. As an inner class it reads the outer
     * object's settings and campaign directly. It holds contentLayout, the card that carries the
     * background, text, buttons and touch listener, and one positionAnimator shared by swipe and
     * recenter. Touches stay disabled until the fade-in completes, and once removingOnAnimationEnd
     * is set it is never cleared, which blocks any later re-enabling or second fade-out.
     */
    private class BaseLayout extends FrameLayout
    {
        /**
         * Weak, so the message window does not keep its activity reachable. It is compared against
         * activities to detect a layout already shown there or a tag mismatch.
         */
        @NonNull private final WeakReference<Activity> weakParentActivity;
        /**
         * Visible display frame in pixels, filled on attach when useDisplayFrame is set; it stays
         * 0,0,0,0 otherwise.
         */
        @NonNull private final Rect displayFrame;
        /**
         * Display size in pixels, refreshed when useDisplaySize is set and left at 0,0 otherwise;
         * used with displayFrame to size the exit distances.
         */
        @NonNull private final Point displaySize;
        @NonNull private final WindowManager windowManager;
        @NonNull private final DisplayMetrics displayMetrics;
        /**
         * Swipe thresholds converted from dp once, at construction.
         */
        private final int swipeAxisLockThresholdPx, swipeKeepHoldThresholdPx,
                swipeVelocityThresholdPx;
        /**
         * The visible card inside this full-width window; fades and drags change its alpha.
         */
        @NonNull private final LinearLayout contentLayout;
        /**
         * Only one position animation runs at a time; each new one cancels the previous one first.
         */
        @Nullable private ValueAnimator positionAnimator;
        /**
         * Set when a swipe-out or fade-out starts. It blocks touches from being re-enabled and
         * turns later animateRemoveAlpha calls into no-ops.
         */
        private boolean removingOnAnimationEnd;
        /**
         * Link stored by Action so the fade-out end listener can open it once the window is gone;
         * cleared after opening.
         */
        @Nullable private String urlToOpenOnAnimationEnd;

        /**
         * The visible display frame is read here, where the view is in a window, and both sizes
         * are refreshed before the fade-in starts.
         */
        @Override protected void onAttachedToWindow()
        {
            super.onAttachedToWindow();

            Logger.log(LogLevel.DEBUG, TAG, null, "View attached");
            if (useDisplaySize) windowManager.getDefaultDisplay().getSize(displaySize);
            if (useDisplayFrame) getWindowVisibleDisplayFrame(displayFrame);
            animateAddAlpha();
        }
        /**
         * While disabled, every touch is intercepted, so the buttons inside receive nothing; when
         * enabled, children get touches as usual.
         */
        @Override public boolean onInterceptTouchEvent(MotionEvent ev)
        {
            return !isEnabled();
        }
        /**
         * A disabled layout consumes the touches it intercepted; an enabled one falls back to
         * FrameLayout's default handling.
         */
        @Override public boolean onTouchEvent(MotionEvent ev)
        {
            return !isEnabled() || super.onTouchEvent(ev);
        }

        /**
         * One configured reaction to a tap or swipe. The defaults hide the message and track a
         * dismissal, with no link and no custom action, so even an empty JSON object hides the
         * message.
         */
        private class Action
        {
            private boolean actionHide;
            private boolean actionDismiss;
            @Nullable private String actionLink;
            @Nullable private String actionTrack;

            private final String logPrefix;

            /**
             * Reads "hide", "trackDismissal", "link" and "trackAction"; a missing key keeps its
             * default. logKey only labels log lines.
             */
            private Action(@NonNull JSONObject json, @NonNull String logKey)
            {
                actionHide = true; actionDismiss = true; actionLink = actionTrack = null;
                logPrefix = "Action [" + logKey + "]: ";
                Boolean b = JSONUtil.getBoolean(json, "hide");
                if (b != null) actionHide = b;
                b = JSONUtil.getBoolean(json, "trackDismissal");
                if (b != null) actionDismiss = b;
                String s = JSONUtil.getString(json, "link");
                if (s != null) actionLink = s;
                s = JSONUtil.getString(json, "trackAction");
                if (s != null) actionTrack = s;
            }
            /**
             * Runs in a fixed order: clickthrough tracking when a link exists, dismissal tracking,
             * storing the link, hiding, custom action tracking, then opening the link now unless a
             * fade-out will open it.
             */
            @MainThread private void performAction()
            {
                SafetyUtil.assertOnMain();
                Logger.log(LogLevel.INFO, TAG, null, logPrefix, "Performing");
                if (StringUtil.isValid(actionLink))
                    globalContext.trackClickthrough(campaign);
                if (actionDismiss) globalContext.trackDismissal(campaign);
                // Stored before hiding so the fade-out started below finds the link when it ends.
                urlToOpenOnAnimationEnd = actionLink;
                // animateRemoveAlpha fades out and removes this window; the manager is told to
                // hide only when this message is still its current one.
                if (actionHide) {
                    animateRemoveAlpha(); // removed on animation end
                    if (uiManager.currentInAppMessage() == InAppMessage.this)
                        uiManager.hideInAppMessage();
                }
                // Custom action tracking takes the action name, not the campaign.
                if (StringUtil.isValid(actionTrack)) globalContext.trackAction(actionTrack);

                // open now unless the removal animation will open it on end
                if (StringUtil.isValid(actionLink) &&
                        (getParent() == null || !removingOnAnimationEnd)) {
                    // This branch also covers a window that is already detached: there
                    // animateRemoveAlpha returned before animating, and nothing else would open
                    // the link.
                    NetworkingUtil.openURLFromString(getContext(), actionLink);
                    // Cleared so a fade-out that ends later does not open the same link a second
                    // time.
                    urlToOpenOnAnimationEnd = null;
                }
            }
        }
        /**
         * Applies text settings from JSON. Size comes from a style name, falling back to
         * fallbackTextStyle; color comes from hex, or white if missing or unparsable; alignment is
         * center if missing; the text gets a single ellipsis at the end of maxLines. The text is
         * set only when present, so callers check it afterwards.
         */
        private void configureTextView(@NonNull TextView textView, @NonNull JSONObject json,
                                       int maxLines, @Nullable String fallbackTextStyle)
        {
            textView.setMaxLines(maxLines);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTypeface(Typeface.DEFAULT); // reset
            // Turned off so labels keep the casing given in the JSON.
            textView.setAllCaps(false);

            String str = JSONUtil.getString(json, "textStyle");
            if (str == null) str = fallbackTextStyle;
            if (str != null) {
                Float textSize = textSizeForStyle(textView.getContext(), str);
                // An unrecognised style returns null and the view keeps its current size.
                if (textSize != null) textView.setTextSize(textSize);
            }

            str = JSONUtil.getString(json, "textColor");
            Integer i = str != null ? StringUtil.colorFromHexString(str) : null;
            if (i != null) textView.setTextColor(i);
            else
                textView.setTextColor(0xFFFFFFFF);

            str = JSONUtil.getString(json, "textAlignment");
            // An unknown alignment name logs a warning and also falls back to center.
            if (str != null)
                textView.setGravity(InAppMessage.gravityFromString(str, Gravity.CENTER));
            else
                textView.setGravity(Gravity.CENTER);

            str = JSONUtil.getString(json, "text");
            // Without a "text" key the view keeps whatever text it already had.
            if (str != null) textView.setText(str);
        }
        /**
         * Builds one styled button, or returns null when it has no usable text. Sizes come from
         * JSON in dp, with defaults of a 10 dp corner radius, 10 dp horizontal padding, 0 vertical
         * padding, no fill and no border. A click runs the button's "tap" Action, which by default
         * hides the message and tracks a dismissal.
         */
        @Nullable private Button buttonFromJSON(@NonNull JSONObject buttonJSON,
                                                @NonNull String buttonKey)
        {
            final String logPrefix = "Button [" + buttonKey + "]: ";

            if (buttonJSON == null) {
                Logger.log(LogLevel.WARN, TAG, null, logPrefix, "Missing JSON");
                return null;
            }
            Button button = new MeasureStateButton(getContext());
            // One line in the small style unless the JSON says otherwise.
            configureTextView(button, buttonJSON, 1, "small");
            // A missing or empty label drops the button; the caller skips it and continues with
            // the next key.
            if (!StringUtil.isValid(button.getText())) {
                Logger.log(LogLevel.WARN, TAG, null, logPrefix, "Missing text");
                return null;
            }

            GradientDrawable backgroundDrawable = new GradientDrawable();
            float cornerRadius = dpToPx(displayMetrics, 10);
            int hPadding = dpToPx(displayMetrics, 10);
            int vPadding = 0;

            // 0 is fully transparent, so a button without backgroundColor shows only its text and
            // any border.
            int bgColor = 0;
            String s = JSONUtil.getString(buttonJSON, "backgroundColor");
            Integer i = s != null ? StringUtil.colorFromHexString(s) : null;
            if (i != null) bgColor = i;
            Double d = JSONUtil.getDouble(buttonJSON, "cornerRadius");
            if (d != null) cornerRadius = dpToPx(displayMetrics, d.floatValue());
            // The black border color shows only when a borderWidth above zero is given.
            int borderColor = Color.BLACK;
            s = JSONUtil.getString(buttonJSON, "borderColor");
            i = s != null ? StringUtil.colorFromHexString(s) : null;
            if (i != null) borderColor = i;
            int borderWidth = 0;
            d = JSONUtil.getDouble(buttonJSON, "borderWidth");
            if (d != null) borderWidth = dpToPx(displayMetrics, d.intValue());
            d = JSONUtil.getDouble(buttonJSON, "paddingHorizontal");
            if (d != null) hPadding = dpToPx(displayMetrics, d.floatValue());
            d = JSONUtil.getDouble(buttonJSON, "paddingVertical");
            if (d != null) vPadding = dpToPx(displayMetrics, d.floatValue());

            backgroundDrawable.setColor(bgColor);
            backgroundDrawable.setCornerRadius(cornerRadius);
            // A stroke width of 0 draws no outline.
            backgroundDrawable.setStroke(borderWidth, borderColor);

            button.setBackground(backgroundDrawable);
            // Padding is symmetric: the same horizontal value on both sides and the same vertical
            // value at top and bottom.
            button.setPadding(hPadding, vPadding, hPadding, vPadding);

            JSONObject tap = JSONUtil.getJSONObject(buttonJSON, "tap");
            // Without a "tap" object an empty one is used, which gives the default
            // hide-and-dismiss action.
            if (tap == null) {
                tap = new JSONObject();
                Logger.log(LogLevel.DEBUG, TAG, null, "No button action defined, will use default tap " +
                        "action");
            }
            // A log key such as "button0-tap" identifies the button by its index in buttonMap.
            final Action tapAction = new Action(tap, "button" + buttonKey + "-tap");
            button.setOnClickListener(new OnClickListener() { @Override public void onClick(View v)
                {
                    tapAction.performAction();
                }});
            return button;
        }
        /**
         * Drags the message window by writing offsets into its WindowManager.LayoutParams and
         * fades the card with distance. On release it runs the tap action, animates a swipe off
         * screen, or slides back to zero offset. Offsets are pixels from the window's resting
         * place; for bottom-gravity windows the y offset counts upward, so every read and write
         * negates it to keep positive y meaning down. onTouch returns true in every case.
         */
        private class SwipeAndTapListener implements OnTouchListener
        {
            /**
             * Non-null only when the message has no buttons; then a tap anywhere on the card runs
             * it.
             */
            @Nullable private final Action tapAction;
            /**
             * Holds only the directions configured in the JSON; the card can be neither dragged
             * nor swiped in a direction missing here.
             */
            @NonNull private final Map<String, Action> swipeDirectionActionMap;
            /**
             * -1 means no gesture is being tracked: moves are ignored and a release is handled as
             * a cancel.
             */
            private int activePointerId = -1;
            /**
             * The touch point that corresponds to zero offset; it shifts when the active pointer
             * changes.
             */
            private float startX = 0, startY = 0;
            /**
             * totalDX and totalDY are the displacement since touch-down. An axis-lock offset is
             * the signed threshold subtracted once that axis locks, so the card starts moving from
             * zero instead of jumping by the threshold.
             */
            private float totalDX = 0, totalDY = 0, axisLockOffsetX, axisLockOffsetY;
            /**
             * Signed offsets at which the card is fully off screen on each side; empty when the
             * screen size is unknown.
             */
            private Rect exitThresholds = new Rect();
            /**
             * Latest coordinates written by getCoords.
             */
            private float lastX = 0, lastY = 0;
            /**
             * Event time of the latest coordinates, used to measure the pause before release.
             */
            private long lastTimeMs = 0;
            @NonNull private VelocityTracker velocityTracker;

            /**
             * For each dimension, takes the smaller known value of the display frame and the
             * display size; if either dimension is unknown, the thresholds become empty.
             * Horizontally the card leaves at half the screen width plus half its own width, e.g.
             * (1080 + 1000) / 2 = 1040 px either way. Vertically, a top card leaves upward after
             * its own height and downward after the screen height, a bottom card the reverse, and
             * a centered card at half the screen plus card height either way.
             */
            private void updateExitThresholds()
            {
                int w = displayFrame.width() > 0 ? displayFrame.width(): Integer.MAX_VALUE;
                if (displaySize.x > 0 && displaySize.x < w) w = displaySize.x;
                int h = displayFrame.height() > 0 ? displayFrame.height() : Integer.MAX_VALUE;
                if (displaySize.y > 0 && displaySize.y < h) h = displaySize.y;
                // Integer.MAX_VALUE marks a dimension for which neither source is available.
                if (w == Integer.MAX_VALUE || h == Integer.MAX_VALUE)
                    exitThresholds.set(0, 0, 0, 0);
                else {
                    exitThresholds.right = (w + contentLayout.getWidth()) / 2;
                    exitThresholds.left = -exitThresholds.right;
                    if ("top".equals(position)) {
                        exitThresholds.top = -contentLayout.getHeight();
                        exitThresholds.bottom = h;
                    }
                    else if ("bottom".equals(position)) {
                        exitThresholds.top = -h;
                        exitThresholds.bottom = contentLayout.getHeight();
                    }
                    else {
                        exitThresholds.bottom = (h + contentLayout.getHeight()) / 2;
                        exitThresholds.top = -exitThresholds.bottom;
                    }
                }
            }
            /**
             * Each axis fades linearly from 1 at rest to 0 at its exit threshold, clamped at 0,
             * and the card takes the lower of the two values. For example, x = 520 against a right
             * threshold of 1040 gives alpha 0.5. With empty thresholds the alpha is left
             * unchanged.
             */
            private void updateAlphaForTranslation(@NonNull WindowManager.LayoutParams lp)
            {
                float alphaX = 1, alphaY = 1;
                updateExitThresholds(); if (exitThresholds.isEmpty()) return;
                int x = lp.x;
                // Undoes the bottom-gravity negation so positive y means downward here.
                int y = (lp.gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? -lp.y : lp.y;
                if (x > 0)
                    alphaX = Math.max(0, 1f - (float) x / exitThresholds.right);
                else if (x < 0)
                    alphaX = Math.max(0, 1f - (float) x / exitThresholds.left);
                if (y > 0)
                    alphaY = Math.max(0, 1f - (float) y / exitThresholds.bottom);
                else if (y < 0)
                    alphaY = Math.max(0, 1f - (float) y / exitThresholds.top);
                contentLayout.setAlpha( Math.min(alphaX, alphaY) );
            }
            /**
             * Decides on release whether to fling the card off screen. When one axis is locked,
             * velocity on the other axis is dropped. An axis counts only when its direction has an
             * action and its speed reaches swipeVelocityThresholdPx, and a pause longer than
             * swipeTimeThresholdMs before release rules out a swipe. Returns true after starting
             * the animation, whose end removes the window and runs that direction's action; false
             * leaves the caller to recenter.
             */
            private boolean animateSwipe(long msSinceWindowPositionUpdate,
                                         @NonNull WindowManager.LayoutParams lp)
            {
                int startX = lp.x;
                int startY = (lp.gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? -lp.y : lp.y;

                // The log message is assembled from eleven pieces passed as one array.
                String[] tmpStrings = new String[11];
                tmpStrings[0] = "View drag release, evaluating for swipe, ";
                tmpStrings[1] = "timeSincePositionUpdate: ";
                tmpStrings[2] = Long.toString(msSinceWindowPositionUpdate);
                tmpStrings[3] = " X: "; tmpStrings[4] = Float.toString(startX);
                tmpStrings[5] = " Y: "; tmpStrings[6] = Float.toString(startY);
                // Velocity is computed once per release from the samples gathered during the drag.
                velocityTracker.computeCurrentVelocity();
                float velX = velocityTracker.getXVelocity(), velY = velocityTracker.getYVelocity();
                tmpStrings[7] = " velX: "; tmpStrings[8] = Float.toString(velX);
                tmpStrings[9] = " velY: "; tmpStrings[10] = Float.toString(velY);
                Logger.log(LogLevel.DEBUG, TAG, null, tmpStrings);

                // An unknown screen size means there is no exit distance, so no swipe.
                updateExitThresholds(); if (exitThresholds.isEmpty()) return false;
                // With an axis locked, only velocity along that axis can trigger a swipe.
                if (axisLockOffsetX != 0)
                    velY = 0;
                else if (axisLockOffsetY != 0)
                    velX = 0;
                // A direction qualifies only if the card moves that way and an action is
                // configured for it.
                boolean willExitLeft = (velX < 0 && swipeDirectionActionMap.get("swipeLeft") != null);
                boolean willExitRight = (velX > 0 && swipeDirectionActionMap.get("swipeRight") !=null);
                boolean willExitUp = (velY < 0 && swipeDirectionActionMap.get("swipeUp") != null);
                boolean willExitDown = (velY > 0 && swipeDirectionActionMap.get("swipeDown") != null);
                float absVelX = Math.abs(velX), absVelY = Math.abs(velY);

                // Either axis alone can trigger the swipe; its speed must be at least the
                // threshold.
                if ((willExitLeft || willExitRight) && !(absVelX < swipeVelocityThresholdPx) ||
                        (willExitUp || willExitDown) && !(absVelY < swipeVelocityThresholdPx)) {
                    // The release came too long after the last movement, so the finger had stopped
                    // and the old velocity is not used for a swipe.
                    if (msSinceWindowPositionUpdate > swipeTimeThresholdMs) {
                        Logger.log(DeviceUtil.isEmulator() ? LogLevel.WARN : LogLevel.INFO, TAG, null,
                                "Will recenter instead of swipe animation, ms between last " +
                                    "movement and 'release' : ", Long.toString(msSinceWindowPositionUpdate),
                                " ms. If using an emulator, try physically clicking & releasing " +
                                    "the mouse/trackpad."
                        );
                        return false;
                    }

                    Logger.log(LogLevel.INFO, TAG, null, "View swipe");

                    // Distance still to travel to the exit edge on the side of motion, clamped at
                    // zero if the card is already past that edge.
                    float distX = Math.max(0, velX >= 0 ? exitThresholds.right - startX :
                            startX - exitThresholds.left);
                    float distY = (float) Math.max(0, velY >= 0 ? exitThresholds.bottom - startY :
                            startY - exitThresholds.top);
                    float timeX = Float.MAX_VALUE, timeY = Float.MAX_VALUE;
                    // Stays "swipeRight" only when the horizontal axis wins with a non-negative
                    // velocity.
                    String actionDirection = "swipeRight";

                    // Time to exit for each axis, in seconds. An axis without a qualifying
                    // direction keeps Float.MAX_VALUE and cannot win.
                    if (absVelX != 0 && (willExitLeft || willExitRight))
                        timeX = distX / absVelX;
                    if (absVelY != 0 && (willExitUp || willExitDown))
                        timeY = distY / absVelY;

                    // The axis that reaches its edge first names the action, and a tie goes to
                    // horizontal. Example: startX 200, right edge 1040 and velX 2000 px/s give 840
                    // px in 0.42 s.
                    if (timeX <= timeY) {
                        if (velX < 0) actionDirection = "swipeLeft";
                    }
                    else {
                        if (velY < 0) actionDirection = "swipeUp";
                        else actionDirection = "swipeDown";
                        // timeX now holds the winning time, used by both projections below.
                        timeX = timeY;
                    }
                    // project in direction of potential actions (discarding other direction)
                    float deltaX = (willExitLeft || willExitRight) ? velX * timeX : 0;
                    // Each qualifying axis moves for the same winning time, so the card travels
                    // along its release direction; an axis without a qualifying direction stays
                    // put.
                    float deltaY = (willExitUp || willExitDown) ? velY * timeX : 0;
                    // The card fades from its current alpha to zero over the animation.
                    final float startAlpha = contentLayout.getAlpha();

                    // timeX is in seconds
                    if (timeX > animDurationMs / 1000f) timeX = animDurationMs / 1000f;

                    // Set before cancelling the old animator, so a recenter's end callback, which
                    // the cancel triggers, does not re-enable touches.
                    removingOnAnimationEnd = true;
                    if (positionAnimator != null) positionAnimator.cancel();
                    // Touches stay blocked for the rest of this window's life, because the flag
                    // above prevents re-enabling.
                    setEnabled(false);
                    positionAnimator = ValueAnimator.ofFloat(0, 1f);
                    // The duration is capped at animDurationMs but the distance is not reduced: in
                    // the 0.42 s example with the default 300 ms, the card still covers 840 px, in
                    // 300 ms.
                    positionAnimator.setDuration((long) (timeX * 1000));

                    final float finalDeltaX = deltaX;
                    final float finalDeltaY = deltaY;
                    positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override public void onAnimationUpdate(ValueAnimator animation)
                        {
                            try {
                                float val = (float) animation.getAnimatedValue();
                                WindowManager.LayoutParams lp =
                                        (WindowManager.LayoutParams) getLayoutParams();
                                // Offsets are interpolated from the release position, and y is
                                // negated again for bottom gravity.
                                lp.x = (int) (startX + finalDeltaX * val);
                                int y = (int) (startY + finalDeltaY * val);
                                lp.y = (lp.gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? -y : y;
                                windowManager.updateViewLayout(BaseLayout.this, lp);
                                // Alpha falls linearly with progress, from startAlpha to zero.
                                contentLayout.setAlpha(startAlpha * (1f - val));
                            } catch (Exception e) {
                                Logger.log(LogLevel.WARN, TAG, null,
                                        "Unable to animate swipe, couldn't update window position");
                                // Cancelling still delivers onAnimationEnd, so the window is
                                // removed and the action runs even when the move fails.
                                animation.cancel();
                            }
                        }
                    });
                    final String finalActionDirection = actionDirection;
                    positionAnimator.addListener(new Animator.AnimatorListener() {
                        @Override public void onAnimationStart(Animator animation) {}
                        // The window is removed without fading first. When the action then runs,
                        // its own fade-out finds the flag already set and the window detached, so
                        // any link opens at once.
                        @Override public void onAnimationEnd(Animator animation)
                        {
                            Logger.log(LogLevel.DEBUG, TAG, null, "Swiped ", finalActionDirection);
                            removeViewFromWindow(false);
                            // Hides in the manager only if this is still the current message.
                            if (uiManager.currentInAppMessage() == InAppMessage.this)
                                uiManager.hideInAppMessage();

                            // The direction was fixed when the swipe started, and it has an action
                            // because only configured directions qualify.
                            Action action = swipeDirectionActionMap.get(finalActionDirection);
                            if (action != null) action.performAction();
                        }
                        @Override public void onAnimationCancel(Animator animation) {}
                        @Override public void onAnimationRepeat(Animator animation) {}
                    });
                    positionAnimator.start();
                    return true;
                }

                return false;
            }
            /**
             * Slides the window from its current offset back to zero over
             * swipeResetAnimDurationMs, restoring alpha on the way, then re-enables touches unless
             * a removal started in the meantime.
             */
            private void animateRecenter(@NonNull WindowManager.LayoutParams lp)
            {
                final int startX = lp.x;
                // The raw lp.y is scaled toward zero, which keeps its sign, so no bottom-gravity
                // negation is needed here.
                final int startY = lp.y;

                // Nothing to animate at zero offset, so touch is re-enabled at once unless a
                // removal has begun.
                if (startX == 0 && startY == 0) {
                    if (!removingOnAnimationEnd) setEnabled(true);
                    return;
                }

                Logger.log(LogLevel.INFO, TAG, null, "View recenter");
                // A running recenter's end callback, triggered by this cancel, may re-enable
                // touches; the next line disables them again.
                if (positionAnimator != null) positionAnimator.cancel();
                setEnabled(false);
                // The animated value is a multiplier running from 1 to 0: halfway through, a start
                // offset of 300 px is at 150 px.
                positionAnimator = ValueAnimator.ofFloat(1.0f, 0);
                positionAnimator.setDuration(swipeResetAnimDurationMs);
                positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override public void onAnimationUpdate(ValueAnimator animation)
                    {
                        try {
                            WindowManager.LayoutParams lp =
                                    (WindowManager.LayoutParams) getLayoutParams();
                            lp.x = (int) (startX * (float) animation.getAnimatedValue());
                            lp.y = (int) (startY * (float) animation.getAnimatedValue());
                            windowManager.updateViewLayout(BaseLayout.this, lp);
                            // Alpha follows the position unless the card is being removed, so a
                            // fade-out is not undone.
                            if (!removingOnAnimationEnd) updateAlphaForTranslation(lp);
                        } catch (Exception e) {
                            Logger.log(LogLevel.WARN, TAG, null,
                                    "Unable to recenter, couldn't update window position");
                            animation.cancel();
                        }
                    }
                });
                positionAnimator.addListener(new Animator.AnimatorListener() {
                    @Override public void onAnimationStart(Animator animator) {}
                    @Override public void onAnimationEnd(Animator animator) {
                        if (!removingOnAnimationEnd) setEnabled(true);
                    }
                    @Override public void onAnimationCancel(Animator animator) {}
                    @Override public void onAnimationRepeat(Animator animator) {}
                });
                positionAnimator.start();
            }
            /**
             * Fills lastX, lastY and lastTimeMs for one pointer. The reflective path reads raw
             * axis values, which onTouch treats as positions that do not move with the window. The
             * getX/getY fallback is relative to the card, which moves with the window during the
             * drag, so onTouch handles the two cases differently.
             */
            private void getCoords(@NonNull MotionEvent event, int pointerIndex)
            {
                lastTimeMs = event.getEventTime();

                if (usePrivateRawCoords)
                try {
                    // The pointer field's type selects the long or int argument that matches the
                    // method resolved in the constructor.
                    if (fieldNativePtr.getType() == long.class)
                        lastX = (float) methodNativeGetRawAxisValue.invoke(null,
                                fieldNativePtr.getLong(event), MotionEvent.AXIS_X, pointerIndex,
                                historyPos);
                    else
                        lastX = (float) methodNativeGetRawAxisValue.invoke(null,
                                fieldNativePtr.getInt(event), MotionEvent.AXIS_X, pointerIndex,
                                historyPos);
                    if (fieldNativePtr.getType() == long.class)
                        lastY = (float) methodNativeGetRawAxisValue.invoke(null,
                                fieldNativePtr.getLong(event),
                                MotionEvent.AXIS_Y, pointerIndex, historyPos);
                    else
                        lastY = (float) methodNativeGetRawAxisValue.invoke(null,
                                fieldNativePtr.getInt(event),
                                MotionEvent.AXIS_Y, pointerIndex, historyPos);
                    // Success skips the relative fallback below.
                    return;
                } catch (Exception e) {
                    // Any failure switches this message to relative coordinates for all later
                    // events.
                    usePrivateRawCoords = false;
                    Logger.log(LogLevel.DEBUG, TAG, e,
                            "Unable to get private raw coords, falling back to public relative coords");
                }
                // Fallback: coordinates relative to the view the listener is attached to.
                lastX = event.getX(pointerIndex);
                lastY = event.getY(pointerIndex);
            }
            /**
             * Handles down, move, release, cancel and secondary-pointer-up; other actions do
             * nothing. Returning true in every case keeps the card receiving the whole gesture.
             */
            @Override public boolean onTouch(View view, MotionEvent event)
            {
                switch (event.getActionMasked()) {
                    // Starts a gesture by clearing all drag state. Tracking begins only if some
                    // screen size is known and the window flags could be updated.
                    case MotionEvent.ACTION_DOWN:
                        Logger.log(LogLevel.INFO, TAG, null, "onTouch down");
                        activePointerId = -1;
                        startX = startY = totalDX = totalDY = axisLockOffsetX = axisLockOffsetY =
                                lastX = lastY = 0;
                        lastTimeMs = 0;

                        // Without a size there are no exit distances. activePointerId stays -1, so
                        // the moves that follow are ignored and the release becomes a cancel.
                        if (displayFrame.isEmpty() && (displaySize.x == 0 || displaySize.y == 0)) {
                            Logger.log(LogLevel.WARN, TAG, null,
                                    "Unable to move/drag window, couldn't determine display frame/size");
                            return true;
                        }
                        try {
                            WindowManager.LayoutParams lp =
                                    (WindowManager.LayoutParams) getLayoutParams();
                            // Lets the window be placed partly or wholly beyond the screen edges
                            // while it is dragged.
                            lp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                            windowManager.updateViewLayout(BaseLayout.this, lp);
                        } catch (Exception e) {
                            Logger.log(LogLevel.WARN, TAG, e,
                                    "Unable to move/drag window, couldn't update window flags");
                            return true;
                        }
                        // For a down event the action index identifies the only pointer.
                        int index = event.getActionIndex();
                        activePointerId = event.getPointerId(index);
                        getCoords(event, index);
                        startX = lastX;
                        startY = lastY;
                        // The tracker starts at this event's time with zero displacement.
                        velocityTracker.reset(event.getEventTime());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // No gesture was started, for instance because the down event returned
                        // early above.
                        if (activePointerId == -1) {
                            Logger.log(LogLevel.DEBUG, TAG, null,
                                    "Ignoring unexpected move while active pointer invalid");
                            return true;
                        }
                        // A pointer's index can change between events, so it is looked up by id
                        // each time.
                        index = event.findPointerIndex(activePointerId);
                        if (index < 0) {
                            Logger.log(LogLevel.WARN, TAG, null,
                                    "Unable to move/drag window, couldn't find pointer index");
                            return true;
                        }
                        getCoords(event, index);
                        // Raw positions do not move with the window, so the total is simply
                        // current minus start. Relative positions shift with the window, so their
                        // difference from the start is added to the running total instead.
                        if (usePrivateRawCoords) {
                            totalDX = lastX - startX;
                            totalDY = lastY - startY;
                        }
                        else {
                            totalDX += lastX - startX;
                            totalDY += lastY - startY;
                        }
                        // The working offset: a locked axis is measured from its lock point and
                        // the other axis is zeroed.
                        float x = totalDX, y = totalDY;
                        if (axisLockOffsetX != 0) {
                            x -= axisLockOffsetX;
                            y = 0;
                        }
                        else if (axisLockOffsetY != 0) {
                            x = 0;
                            y -= axisLockOffsetY;
                        }
                        // Lock decisions use the full displacement, not the reduced offsets.
                        float absOffsetX = Math.abs(totalDX), absOffsetY = Math.abs(totalDY);
                        boolean willExitLeft = (x < 0 && swipeDirectionActionMap.get("swipeLeft") != null);
                        boolean willExitRight = (x > 0 && swipeDirectionActionMap.get("swipeRight") !=null);
                        boolean willExitUp = (y < 0 && swipeDirectionActionMap.get("swipeUp") != null);
                        boolean willExitDown = (y > 0 && swipeDirectionActionMap.get("swipeDown") != null);
                        // Before any lock, the card holds still until an axis with configured
                        // directions reaches swipeAxisLockThresholdPx. Horizontal wins unless
                        // vertical is also possible and larger. Example at density 2 with the
                        // default 10 dp: the threshold is 20 px, so totalDX 25 px and totalDY 5 px
                        // with left/right actions lock X with offset +20, and the card moves 5 px
                        // instead of jumping.
                        if (swipeAxisLockThresholdPx > 0 &&
                                axisLockOffsetX == 0 && axisLockOffsetY == 0) {
                            boolean lockX = willExitLeft || willExitRight;
                            boolean lockY = willExitUp || willExitDown;
                            if (lockX && absOffsetX >= swipeAxisLockThresholdPx &&
                                    !(lockY && absOffsetX < absOffsetY)) {
                                axisLockOffsetX = Math.copySign(swipeAxisLockThresholdPx, x);
                                x -= axisLockOffsetX;
                                // Locking one axis clears the other axis's flags, so that axis
                                // stays at zero offset.
                                lockY = willExitUp = willExitDown = false;
                            }
                            else if (lockY &&
                                    (absOffsetY >= swipeAxisLockThresholdPx)) {
                                axisLockOffsetY = Math.copySign(swipeAxisLockThresholdPx, y);
                                y -= axisLockOffsetY;
                                lockX = willExitLeft = willExitRight = false;
                            }
                            else {
                                // no axis locked yet, hold position
                                willExitLeft = willExitRight = willExitUp = willExitDown = false;
                            }
                        }
                        // If the finger strays more than swipeKeepHoldThresholdPx outside the card
                        // along an axis the card cannot move on, the drag is dropped. Disabling
                        // makes BaseLayout intercept the rest of the gesture, so this listener
                        // then receives a cancel, which recenters the card and re-enables it.
                        // Example: 20 dp is 40 px at density 2, so with no horizontal action a
                        // finger at x = -50 loses the hold.
                        if (swipeKeepHoldThresholdPx > 0) {
                            // Always relative to the card, whichever coordinate path is in use.
                            float px = event.getX(index), py = event.getY(index);
                            if ((!willExitLeft && !willExitRight && 
                                         (px < 0 - swipeKeepHoldThresholdPx ||
                                          px > contentLayout.getWidth() + swipeKeepHoldThresholdPx)
                                    ) ||
                                    (!willExitUp && !willExitDown &&
                                         (py < 0 - swipeKeepHoldThresholdPx ||
                                          py > contentLayout.getHeight() + swipeKeepHoldThresholdPx)
                                    )
                            ) {
                                Logger.log(LogLevel.DEBUG, TAG, null, "Swipe lost hold");
                                setEnabled(false);
                                return true;
                            }
                        }
                        try {
                            WindowManager.LayoutParams lp =
                                    (WindowManager.LayoutParams) getLayoutParams();
                            // An axis without a permitted direction stays at zero, and y is
                            // negated for bottom gravity.
                            lp.x = !willExitLeft && !willExitRight ? 0 : (int) x;
                            lp.y = !willExitUp && !willExitDown ? 0 :
                                    ((lp.gravity & Gravity.BOTTOM) == Gravity.BOTTOM ?
                                            -(int) y : (int) y);
                            windowManager.updateViewLayout(BaseLayout.this, lp);
                            updateAlphaForTranslation(lp);
                        } catch (Exception e) {
                            Logger.log(LogLevel.WARN, TAG, null,
                                    "Unable to move/drag window, couldn't update window position");
                        }
                        // The tracker records the full displacement, not the locked offsets, after
                        // the window update.
                        velocityTracker.addMovement(event.getEventTime(), totalDX, totalDY);
                        break;
                    // Ends a gesture: a quick release on an unmoved card runs the tap action, a
                    // fast release may swipe, and every other case slides the card back to zero.
                    // All drag state is cleared afterwards.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        boolean up = event.getActionMasked() == MotionEvent.ACTION_UP;
                        // A release with no started gesture is handled like a cancel, with no tap
                        // or swipe.
                        if (activePointerId == -1) {
                            Logger.log(LogLevel.DEBUG, TAG, null, "Unexpected ", up ? "up" :
                                    "cancel", " while active pointer invalid, processing as cancel");
                            up = false;
                        }
                        Logger.log(LogLevel.INFO, TAG, null, "onTouch ", up ? "up" : "cancel");

                        // Measured from the gesture's down time; e.g. 180 ms is within the default
                        // 300 ms tap threshold.
                        long pressDurationMs = event.getEventTime() - event.getDownTime();
                        try {
                            WindowManager.LayoutParams lp =
                                    (WindowManager.LayoutParams) getLayoutParams();
                            boolean handledTap = false;
                            // A tap needs a release, a message without buttons, a short press and
                            // the window at zero offset.
                            if (up && tapAction != null &&
                                    pressDurationMs <= tapThresholdMs &&
                                    lp.x == 0 && lp.y == 0) {
                                tapAction.performAction();
                                handledTap = true;
                            }
                            // Short-circuit order: a cancel or a handled tap goes straight to
                            // recenter; otherwise a swipe is tried, and the card recenters only if
                            // none started. After a tap that hides the message, the removal flag
                            // keeps the recenter from re-enabling touches.
                            if (!up || handledTap || !animateSwipe(
                                    event.getEventTime() - lastTimeMs, lp))
                                animateRecenter(lp);
                        } catch (Exception e) {
                            // If the window cannot be moved, the message is faded out and hidden
                            // rather than left off-center.
                            Logger.log(LogLevel.WARN, TAG, e, "Unable to recenter/swipe");
                            animateRemoveAlpha();
                            if (uiManager.currentInAppMessage() == InAppMessage.this)
                                uiManager.hideInAppMessage();
                        } finally {
                            // cleanup
                            activePointerId = -1;
                            // Runs on every path, failures included, so the next touch-down starts
                            // from a clean state.
                            startX = startY = totalDX = totalDY = axisLockOffsetX = axisLockOffsetY =
                                    lastX = lastY = 0;
                            lastTimeMs = 0;
                            // The next touch-down resets the tracker again with its own event
                            // time.
                            velocityTracker.reset(0);
                        }
                        break;
                    // When the tracked pointer lifts while another remains, tracking moves to the
                    // other pointer. The start point shifts by the current offset so the card does
                    // not jump: an offset of 30 px with the new pointer at 500 px sets the start
                    // to 470 px.
                    case MotionEvent.ACTION_POINTER_UP: {
                        index = event.getActionIndex();
                        if (event.getPointerId(index) == activePointerId) {
                            getCoords(event, index);
                            float offX = lastX - startX, offY = lastY - startY;
                            // Picks index 1 if the lifted pointer was at index 0, otherwise index
                            // 0.
                            index = index == 0 ? 1 : 0;
                            activePointerId = event.getPointerId(index);
                            getCoords(event, index);
                            startX = lastX - offX;
                            startY = lastY - offY;
                        }
                    }
                    break;
                }
                return true;
            }
            /**
             * Builds the actions from "interactionMap". A tap action is made only when there are
             * no buttons, using an empty default if none is given, plus one action per configured
             * swipe direction. Also creates the velocity tracker from the outer sample settings.
             */
            private SwipeAndTapListener(@Nullable JSONObject interactionMapJSON, boolean noButtons)
            {
                JSONObject tapJSON = interactionMapJSON != null ?
                        JSONUtil.getJSONObject(interactionMapJSON, "tap") : null;
                if (noButtons) {
                    if (tapJSON == null) {
                        tapJSON = new JSONObject();
                        Logger.log(LogLevel.DEBUG, TAG, null,
                                "No tap action defined, will use default tap action");
                    }
                    tapAction = new Action(tapJSON, "message-tap");
                }
                else {
                    // With buttons, a configured whole-card tap is logged and ignored, so the
                    // buttons are the only tap targets.
                    if (tapJSON != null) {
                        Logger.log(LogLevel.DEBUG, TAG, null, "Ignoring defined tap action: ",
                                tapJSON.toString());
                    }
                    tapAction = null;
                }

                Map<String, Action> map = new HashMap<>();
                if (interactionMapJSON != null) {
                    for (String swipeType : new String[] {"swipeLeft", "swipeRight",
                            "swipeUp", "swipeDown"} ) {
                        JSONObject swipeJSON = JSONUtil.getJSONObject(interactionMapJSON, swipeType);
                        if (swipeJSON != null)
                            map.put(swipeType, new Action(swipeJSON, swipeType));
                    }
                }
                // Made read-only after filling; gestures only read from it.
                swipeDirectionActionMap = Collections.unmodifiableMap(map);
                Logger.log(LogLevel.DEBUG, TAG, null,
                        "Swipe directions: ", map.keySet().toString());

                // Each touch-down resets the tracker with that event's own time.
                velocityTracker = new VelocityTracker(0, velMaxSamples, velLookbackIntervalMs);
            }
        }

        /**
         * With animated set, fades out and lets the fade's end call back here with false.
         * Otherwise stops any position animation and fade, removes the window immediately if it is
         * attached, and clears this layout's tag on its activity. If removal throws, the failure
         * is reported and the layout is hidden with GONE instead.
         */
        private void removeViewFromWindow(boolean animated)
        {
            if (animated) {
                animateRemoveAlpha();
                return;
            }
            if (positionAnimator != null) positionAnimator.cancel();
            contentLayout.animate().cancel();
            // A layout without a parent is not in a window, so repeated calls do nothing more.
            if (getParent() != null) {
                Logger.log(LogLevel.INFO, TAG, null, "Removing view");

                Activity parentActivity = weakParentActivity.get();
                try {
                    // Immediate removal finishes before it returns, so the tag is cleared after
                    // the window is gone.
                    windowManager.removeViewImmediate(this);
                    if (parentActivity != null) {
                        View rootView = viewForActivity(parentActivity);
                        if (rootView != null) rootView.setTag(R.id.melvalor_in_app_message, null);
                    }
                } catch (Exception e) {
                    SafetyUtil.assertFail(LogLevel.ERROR, "Unable to remove view from windowManager, " +
                            "parentActivity: " + (parentActivity != null ?
                            parentActivity.toString() : "null"), e, false);
                    setVisibility(GONE); // hide it ourselves
                }
            }
        }
        /**
         * Adds this layout as a full-width, content-height application window over the activity.
         * It is not focusable, so key input stays with the activity, and not touch-modal, so
         * touches outside it reach the windows behind. Gravity follows position, with "center"
         * keeping the default. On success the activity's decor view is tagged with this layout so
         * removeViewFromActivityIfFound can find it.
         */
        private void addViewToWindow()
        {
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            int type = WindowManager.LayoutParams.TYPE_APPLICATION;
            int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                          WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            WindowManager.LayoutParams frameLayoutParams =
                    new WindowManager.LayoutParams(width, height, type, flags,
                            PixelFormat.TRANSPARENT);
            frameLayoutParams.setTitle("MelvalorInAppMessage");
            // Any position other than "center" or "bottom" is placed at the top.
            switch (position) {
                case "center":
                    break;
                case "bottom": frameLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    break;
                default: frameLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    break;
            }

            Logger.log(LogLevel.INFO, TAG, null, "Adding view");

            Activity parentActivity = weakParentActivity.get();
            try {
                windowManager.addView(BaseLayout.this, frameLayoutParams);
                if (parentActivity != null) {
                    View rootView = viewForActivity(parentActivity);
                    if (rootView != null) {
                        rootView.setTag(R.id.melvalor_in_app_message, BaseLayout.this);
                    }
                }
            } catch (Exception e) {
                // A failed add is reported and the activity is left untagged, so nothing later
                // finds this layout through the tag.
                SafetyUtil.assertFail(LogLevel.WARN, "Unable to add view to windowManager, " +
                        "parentActivity: " + (parentActivity != null ?
                        parentActivity.toString() : "null"), e, false);
            }
        }
        /**
         * Fades the card out, removes the window when the fade ends, then opens any stored link.
         * It runs at most once per layout because the flag is set before any other check. That
         * holds even when the window is not attached: then no fade runs and Action opens the link
         * itself.
         */
        private void animateRemoveAlpha()
        {
            if (removingOnAnimationEnd) return;
            removingOnAnimationEnd = true;
            contentLayout.animate().cancel();
            if (getParent() == null) return;

            Logger.log(LogLevel.DEBUG, TAG, null, "View animating out");
            // The duration scales with the remaining alpha: at alpha 0.5 with the default 300 ms,
            // the fade lasts 150 ms.
            long duration = (long) (animDurationMs * (contentLayout.getAlpha() / 1.0f));
            // Disabled for good; removingOnAnimationEnd prevents any later re-enabling.
            setEnabled(false);
            contentLayout.animate().setListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {}
                @Override public void onAnimationEnd(Animator animation)
                {
                    // Removal comes first, so the link opens after the window is gone.
                    removeViewFromWindow(false);
                    if (urlToOpenOnAnimationEnd != null) {
                        NetworkingUtil.openURLFromString(BaseLayout.this.getContext(),
                                urlToOpenOnAnimationEnd);
                        urlToOpenOnAnimationEnd = null;
                    }
                }
                @Override public void onAnimationCancel(Animator animation) {}
                @Override public void onAnimationRepeat(Animator animation) {}
            }).setDuration(duration).alpha(0f);
        }
        /**
         * Fades the card to full opacity over the share of animDurationMs that remains: from alpha
         * 0.25 with the default 300 ms it runs 225 ms, and from alpha 1 it ends at once. Touches
         * are enabled and the impression is tracked only when the card actually reaches alpha 1.
         */
        private void animateAddAlpha()
        {
            long duration = (long) (animDurationMs * (1f - contentLayout.getAlpha() / 1.0f));
            contentLayout.animate().setListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {}
                @Override public void onAnimationEnd(Animator animation)
                {
                    // An end reached short of full opacity, such as after a cancel, leaves touches
                    // disabled and records no impression.
                    if (contentLayout.getAlpha() == 1f) {
                        Logger.log(LogLevel.INFO, TAG, null, "View enabled");
                        setEnabled(true);
                        // The outer flag ensures a message rebuilt on another activity is counted
                        // once.
                        if (!trackedImpression) {
                            trackedImpression = true;
                            globalContext.trackImpression(campaign);
                        }
                    }
                }
                @Override public void onAnimationCancel(Animator animation) {}
                @Override public void onAnimationRepeat(Animator animation) {}
            }).setDuration(duration).alpha(1f);
        }
        /**
         * Converts all dp settings to pixels and builds the card with its background, minimum
         * size, padding and margins. It then adds the title, body and button row from the campaign
         * data and attaches the touch listener. The layout ends disabled at initialAlpha, and
         * onAttachedToWindow starts the fade-in. Only items with text are added, so a campaign
         * without text or valid buttons yields an empty card.
         */
        private BaseLayout(@NonNull Context context, @NonNull WindowManager windowManager,
                           float initialAlpha, @NonNull Activity parentActivity)
                throws SafetyUtil.ConstructionException
        {
            super(context);

            this.windowManager = windowManager;
            weakParentActivity = new WeakReference<>(parentActivity);

            Display display = windowManager.getDefaultDisplay();

            displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            displayFrame = new Rect(0, 0, 0, 0);
            displaySize = new Point(0, 0);
            // Read now so the sizes are known before the first layout; refreshed again on attach.
            if (useDisplaySize) windowManager.getDefaultDisplay().getSize(displaySize);

            // native pixels
            int displayHeightMinPx = dpToPx(displayMetrics, heightMin);
            int displayWidthMinPx = dpToPx(displayMetrics, widthMin);
            int marginHorizontalPx = dpToPx(displayMetrics, marginHorizontal);
            int marginVerticalPx = dpToPx(displayMetrics, marginVertical);
            int paddingHorizontalPx = dpToPx(displayMetrics, paddingHorizontal);
            int paddingVerticalPx = dpToPx(displayMetrics, paddingVertical);
            int buttonsHeightMinPx = dpToPx(displayMetrics, buttonsHeightMin);
            int buttonsWidthMinPx = dpToPx(displayMetrics, buttonsWidthMin);
            int buttonsSpacingPx = dpToPx(displayMetrics, buttonsSpacing);
            swipeAxisLockThresholdPx = dpToPx(displayMetrics, swipeAxisLockThreshold);
            swipeKeepHoldThresholdPx = dpToPx(displayMetrics, swipeKeepHoldThreshold);
            swipeVelocityThresholdPx = dpToPx(displayMetrics, swipeVelocityThreshold);

            contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setGravity(Gravity.CENTER);

            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setColor(backgroundColor);
            backgroundDrawable.setCornerRadius(dpToPx(displayMetrics, cornerRadius));
            backgroundDrawable.setStroke(dpToPx(displayMetrics, borderWidth), borderColor);
            contentLayout.setBackground(backgroundDrawable);

            contentLayout.setMinimumWidth(displayWidthMinPx);
            contentLayout.setMinimumHeight(displayHeightMinPx);
            contentLayout.setPadding(paddingHorizontalPx, paddingVerticalPx, paddingHorizontalPx,
                    paddingVerticalPx);

            // The card fills the window minus its margins, so with the default 10 dp it sits inset
            // from both screen edges.
            FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(marginHorizontalPx, marginVerticalPx, marginHorizontalPx,
                    marginVerticalPx);

            addView(contentLayout, layoutParams);

            // Title: one line, bold, small unless styled otherwise.
            JSONObject titleJSON = JSONUtil.getJSONObject(campaign.getData(), "title");
            if (titleJSON != null) {
                TextView titleView = new MeasureStateTextView(context);
                configureTextView(titleView, titleJSON, 1, "small");
                // Bold is set after configureTextView, which resets the typeface.
                titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                // Added only if the JSON supplied non-empty text.
                if (StringUtil.isValid(titleView.getText()))
                    contentLayout.addView(titleView, new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) );
            }
            JSONObject bodyJSON = JSONUtil.getJSONObject(campaign.getData(), "body");
            if (bodyJSON != null) {
                TextView body = new MeasureStateTextView(context);
                // Body: up to two lines, ellipsized beyond that.
                configureTextView(body, bodyJSON, 2, "small");
                if (StringUtil.isValid(body.getText()))
                    contentLayout.addView(body, new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) );
            }
            LinearLayout buttonLayout = null;
            // Buttons come from "buttonMap", keyed by their index as a string.
            JSONObject buttonMapJSON = JSONUtil.getJSONObject(campaign.getData(), "buttonMap");
            if (buttonMapJSON != null) {
                buttonLayout = new LinearLayout(context);
                // With strict widths the row measures every weighted button at the width of the
                // widest one, so the buttons come out equal.
                buttonLayout.setMeasureWithLargestChildEnabled(buttonsWidthStrict);
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
                buttonLayout.setGravity(Gravity.CENTER);

                Button prevButton = null;
                // Keys are read as "0", "1" and so on up to the number of entries, stopping at the
                // first missing index. For example, keys "0" and "2" give a length of 2 and stop
                // at "1", so "2" is never read. A button without text is skipped, but later keys
                // are still read.
                for (int i = 0; i < buttonMapJSON.length(); ++i) {
                    String buttonKey = Integer.toString(i);
                    JSONObject buttonJSON = JSONUtil.getJSONObject(buttonMapJSON, buttonKey);
                    if (buttonJSON == null) break;
                    Button button = buttonFromJSON(buttonJSON, buttonKey);
                    if (button == null) continue;
                    // Both the TextView minimum and the View minimum are set to the configured
                    // value.
                    button.setMinHeight(buttonsHeightMinPx);
                    button.setMinimumHeight(buttonsHeightMinPx);
                    button.setMinWidth(buttonsWidthMinPx);
                    button.setMinimumWidth(buttonsWidthMinPx);
                    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // Weight 1 shares the leftover space evenly; with strict widths the zero base
                    // width makes each share the button's whole width.
                    buttonParams.weight = 1;
                    if (buttonsWidthStrict) buttonParams.width = 0;
                    // Spacing goes only between buttons: every button after the first gets it as a
                    // left margin.
                    if (prevButton != null) buttonParams.leftMargin = buttonsSpacingPx;
                    buttonLayout.addView(button, buttonParams);
                    prevButton = button;
                }
                if (prevButton != null) {
                    LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                            buttonsWidthStrict ? LayoutParams.MATCH_PARENT :
                                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // The gap above the row equals the vertical padding and is added only when a
                    // title or body is present.
                    if (contentLayout.getChildCount() > 0)
                        buttonLayoutParams.topMargin = paddingVerticalPx;
                    contentLayout.addView(buttonLayout, buttonLayoutParams);
                } else buttonLayout = null;
            }

            JSONObject interactionMapJSON = JSONUtil.getJSONObject(campaign.getData(),
                    "interactionMap");
            // A message whose button map produced no button counts as having no buttons, so the
            // whole card becomes tappable.
            contentLayout.setOnTouchListener(new SwipeAndTapListener(
                    interactionMapJSON, buttonLayout == null));
            // Refreshes the display size after each layout pass so that changes reach the exit
            // distances.
            if (useDisplaySize)
                contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override public void onGlobalLayout()
                        {
                            if (useDisplaySize) windowManager.getDefaultDisplay()
                                    .getSize(displaySize);
                        }
                });
            // Touches stay off until the fade-in finishes. Alpha is applied last, and
            // animateAddAlpha later uses it to size the fade.
            setEnabled(false);
            contentLayout.setAlpha(initialAlpha); // final step
        }
    }

    @MainThread
    void showOrUpdateView()
    {
        SafetyUtil.assertOnMain();
        // Without an application context nothing can be built.
        if (appContext == null) return;

        // Only the most recently running activity is a target; with none yet, nothing is shown by
        // this call.
        Activity parentActivity = ScreenImpl.lastRunningActivity();
        if (parentActivity == null) {
            Logger.log(LogLevel.DEBUG, TAG, null, "Unable to show/update view, no running activity yet");
            return;
        }

        View rootView = viewForActivity(parentActivity);
        if (rootView == null) {
            SafetyUtil.assertFail(LogLevel.WARN, "Unable to show/update view, no view for Activity: " +
                            parentActivity.toString(), null, false);
            return;
        }
        // A view without an application window token is not yet attached to a window, so no window
        // could be added over it.
        if (rootView.getApplicationWindowToken() == null) {
            Logger.log(LogLevel.DEBUG, TAG, null, "Waiting for activity to attach to window");
            rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override public void onViewAttachedToWindow(View rootView)
                {
                    // Removed first so the listener runs at most once.
                    rootView.removeOnAttachStateChangeListener(this);
                    if (uiManager.currentInAppMessage() != InAppMessage.this) return;
                    Activity parentActivity = ScreenImpl.lastRunningActivity();
                    if (parentActivity == null) return;
                    // The view that attached must still belong to the latest activity; otherwise
                    // this attach is out of date.
                    if (rootView == viewForActivity(parentActivity))
                        updateViewWindow(parentActivity);
                }
                @Override public void onViewDetachedFromWindow(View rootView)
                {
                    // Detaching also drops the listener, so it does not outlive one attach cycle.
                    rootView.removeOnAttachStateChangeListener(this);
                }
            });
            return;
        }

        updateViewWindow(parentActivity);
    }
    /**
     * Makes sure this message is shown on parentActivity, and does nothing if the current layout
     * is already attached there. Otherwise the old layout fades out on its own activity while a
     * new one is built with this activity's window manager and added. The new card starts
     * transparent or, with animAcrossActivities, at the old card's alpha.
     */
    private void updateViewWindow(@NonNull Activity parentActivity)
    {
        if (appContext == null) return;

        WindowManager windowManager = parentActivity.getWindowManager();
        if (windowManager == null) {
            SafetyUtil.assertFail(LogLevel.WARN, "Unable to update view, windowManager null, " +
                            "activity: " + parentActivity.toString(), null, false);
            return;
        }

        float animFinalAlpha = 0f; // show, fade-in from transparent
        if (baseLayout != null) {
            if (baseLayout.weakParentActivity.get() == parentActivity &&
                    baseLayout.getParent() != null)
                return; // already shown on this activity
            if (animAcrossActivities) animFinalAlpha =
                    baseLayout.contentLayout.getAlpha(); // show, carried over from current alpha
            removeView(true); // animates out, removes on end, separate view on new activity
        }

        try {
            // The layout is built with the application context and the activity's window manager,
            // and its window is added right after.
            baseLayout = new BaseLayout(appContext, windowManager,
                    animFinalAlpha, parentActivity);
            baseLayout.addViewToWindow();
        } catch (SafetyUtil.ConstructionException e) {
            // The failure is logged and the message hidden only when it is still the current one.
            if (uiManager.currentInAppMessage() == InAppMessage.this) {
                Logger.log(LogLevel.ERROR, TAG, e, "Unable to parse view");
                uiManager.hideInAppMessage();
            }
        }
    }
    /**
     * Asks the current layout to leave, faded or at once, then drops this object's reference to
     * it; a fading layout keeps running and removes itself when the fade ends.
     */
    @MainThread void removeView(boolean animated)
    {
        SafetyUtil.assertOnMain();
        // Nothing to remove when no layout is held.
        if (baseLayout == null) return;
        baseLayout.removeViewFromWindow(animated);
        baseLayout = null; // free memory
    }
    /**
     * The layout this message currently owns. It is null before the first show, after removeView,
     * and when no layout could be built.
     */
    @Nullable private BaseLayout baseLayout;

    /**
     * Fills every setting in three layers: built-in defaults, then SDK config keys, then campaign
     * data including its "interactionSettings" object. Time values arrive in seconds and are
     * stored in ms. It then resolves the reflective raw-coordinate access when that is enabled.
     * All settings are in place before any BaseLayout, which reads them, can be built.
     */
    InAppMessage(@NonNull CampaignImpl.InAppMessageCampaign campaign)
    {
        appContext = DependencyManager.getAppContext();
        Config config = DependencyManager.getConfig();
        globalContext = DependencyManager.getGlobalContext();
        uiManager = DependencyManager.getUiManager();

        this.campaign = campaign;
        JSONObject data = campaign.getData();

        animDurationMs = 300;
        position = "top";
        heightMin = widthMin = 44;
        marginHorizontal = marginVertical = paddingHorizontal = paddingVertical = 10;
        backgroundColor = Color.BLACK;
        cornerRadius = 0;
        borderWidth = 0; borderColor = 0xffffffff;
        // The minimum button width is computed from the default height before any overrides: 3 ×
        // 36 = 108 dp. A campaign that changes only buttonsHeightMin therefore leaves the width
        // minimum at 108 dp.
        buttonsHeightMin = 36; buttonsWidthMin = buttonsHeightMin * 3; buttonsSpacing = 10;
        buttonsWidthStrict = true;
        swipeAxisLockThreshold = 10; swipeKeepHoldThreshold = 20;
        swipeTimeThresholdMs = 100;
        swipeVelocityThreshold = 500;
        swipeResetAnimDurationMs = 300;
        tapThresholdMs = 300; animAcrossActivities = true; usePrivateRawCoords = true;
        useDisplayFrame = true; useDisplaySize = true;
        velMaxSamples = 20; velLookbackIntervalMs = 100;

        Double d = config.doubleForKey("tapThreshold");
        // Seconds to ms: a tapThreshold of 0.25 gives 250 ms.
        if (d != null) tapThresholdMs = (long) (d * 1000);
        Boolean b = config.boolForKey("uiAnimAcrossActivities");
        if (b != null) animAcrossActivities = b;
        b = config.boolForKey("uiUseRawCoords");
        if (b != null) usePrivateRawCoords = b;
        b = config.boolForKey("uiUseDisplayFrame");
        if (b != null) useDisplayFrame = b;
        b = config.boolForKey("uiUseDisplaySize");
        if (b != null) useDisplaySize = b;
        Integer i = config.intForKey("velMaxSamples");
        if (i != null) velMaxSamples = i;
        d = config.doubleForKey("velLookbackInterval");
        // Seconds to ms, truncated: 0.5 gives 500 ms.
        if (d != null) velLookbackIntervalMs = (int) (d * 1000);

        d = JSONUtil.getDouble(data, "animDuration");
        // Fade duration, converted from seconds to ms; it also caps the swipe-out duration.
        if (d != null) animDurationMs = (long) (d * 1000);
        String s = JSONUtil.getString(data, "position");
        // Only "center", "top" and "bottom" are accepted, case-insensitively; anything else keeps
        // "top".
        if (s != null) {
            s = s.toLowerCase(Constants.LOCALE_POSIX);
            switch (s) {
                case "center":
                case "top":
                case "bottom": position = s; break;
            }
        }
        // Sizes from the campaign are whole dp values.
        Integer n = JSONUtil.getInteger(data, "heightMin");
        if (n != null) heightMin = n;
        n = JSONUtil.getInteger(data, "widthMin");
        if (n != null) widthMin = n;
        n = JSONUtil.getInteger(data, "marginHorizontal");
        if (n != null) marginHorizontal = n;
        n = JSONUtil.getInteger(data, "marginVertical");
        if (n != null) marginVertical = n;
        n = JSONUtil.getInteger(data, "paddingHorizontal");
        if (n != null) paddingHorizontal = n;
        n = JSONUtil.getInteger(data, "paddingVertical");
        if (n != null) paddingVertical = n;
        s = JSONUtil.getString(data, "backgroundColor");
        Integer maybeColor = s != null ? StringUtil.colorFromHexString(s) : null;
        if (maybeColor != null) backgroundColor = maybeColor;
        d = JSONUtil.getDouble(data, "cornerRadius");
        // The corner radius may be a fractional dp value.
        if (d != null) cornerRadius = (float) (double) d;
        n = JSONUtil.getInteger(data, "borderWidth");
        if (n != null) borderWidth = n;
        s = JSONUtil.getString(data, "borderColor");
        maybeColor = s != null ? StringUtil.colorFromHexString(s) : null;
        if (maybeColor != null) borderColor = maybeColor;

        // Button and swipe tuning lives in this nested object, whose swipe keys carry the "swipes"
        // prefix.
        JSONObject subJSON = JSONUtil.getJSONObject(data, "interactionSettings");
        if (subJSON != null) {
            n = JSONUtil.getInteger(subJSON, "buttonsHeightMin");
            if (n != null) buttonsHeightMin = n;
            n = JSONUtil.getInteger(subJSON, "buttonsWidthMin");
            if (n != null) buttonsWidthMin = n;
            n = JSONUtil.getInteger(subJSON, "buttonsSpacing");
            if (n != null) buttonsSpacing = n;
            b = JSONUtil.getBoolean(subJSON, "buttonsWidthStrict");
            if (b != null) buttonsWidthStrict = b;
            n = JSONUtil.getInteger(subJSON, "swipesAxisLockThreshold");
            if (n != null) swipeAxisLockThreshold = n;
            n = JSONUtil.getInteger(subJSON, "swipesKeepHoldThreshold");
            if (n != null) swipeKeepHoldThreshold = n;
            d = JSONUtil.getDouble(subJSON, "swipesTimeThreshold");
            if (d != null) swipeTimeThresholdMs = (long) (d * 1000);
            n = JSONUtil.getInteger(subJSON, "swipesVelocityThreshold");
            if (n != null) swipeVelocityThreshold = n;
            d = JSONUtil.getDouble(subJSON, "swipesResetAnimDuration");
            if (d != null) swipeResetAnimDurationMs = (long) (d * 1000);
        }

        // Looks up MotionEvent's private native pointer field, a static history constant and the
        // native raw-axis method, trying a long pointer parameter first and then an int one. It
        // requires a float return type because getCoords casts each invoke result to float. Any
        // failure switches this message to relative coordinates.
        if (usePrivateRawCoords)
        try {
            fieldNativePtr = MotionEvent.class.getDeclaredField("mNativePtr");
            fieldNativePtr.setAccessible(true);
            Field fieldHistoryPos = MotionEvent.class.getDeclaredField("HISTORY_CURRENT");
            fieldHistoryPos.setAccessible(true);
            // A static field, so it is read with a null instance.
            historyPos = fieldHistoryPos.getInt(null);
            // native pointer may be a long or an int
            try {
                methodNativeGetRawAxisValue = MotionEvent.class.getDeclaredMethod(
                        "nativeGetRawAxisValue", long.class, int.class, int.class, int.class);
            } catch (NoSuchMethodException e) {
                methodNativeGetRawAxisValue = MotionEvent.class.getDeclaredMethod(
                        "nativeGetRawAxisValue", int.class, int.class, int.class, int.class);
            }
            // Checked here so a mismatch fails once at setup rather than on every touch.
            if (methodNativeGetRawAxisValue.getReturnType() != float.class)
                throw new RuntimeException("Expected float class but found: " +
                        methodNativeGetRawAxisValue.getReturnType());
            methodNativeGetRawAxisValue.setAccessible(true);
        } catch (Exception e) {
            usePrivateRawCoords = false;
            Logger.log(LogLevel.DEBUG, TAG, e, "Unable to access private raw coords, falling back to " +
                    "public relative coords");
        }
    }
}
