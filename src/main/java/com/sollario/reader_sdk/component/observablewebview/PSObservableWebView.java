package com.sollario.reader_sdk.component.observablewebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Reader SDK specific WebView with added methods and callbacks for calculating/reporting/altering/preventing scroll behavior
 */
public class PSObservableWebView extends WebView {

  private int mScrollWidth;
  private OnOverScrolledCallback mOnOverScrolledCallback;
  private OnScrollChangedCallback mOnScrollChangedCallback;
  private OnRecalculatedScroll mOnRecalculatedScrollCallback;
  private boolean shouldBlockTouch = false;
  private boolean disableVerticalScroll = false;

  /**
   * Callback for over-scroll events
   */
  public interface OnOverScrolledCallback {
    void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
  }


  /**
   * Callback for scroll position changes
   */
  public interface OnScrollChangedCallback {
    void onScroll(int l, int t, int oldl, int oldt);
  }

  /**
   * Callback for a recalculated horizontal scroll range
   */
  public interface OnRecalculatedScroll {
    void calculatedScroll(int scrollRange);
  }

  public PSObservableWebView(Context context) {
    super(context);
  }

  public PSObservableWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PSObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Recalculates range of this WebView
   *
   * @return The new range for this WebView
   */
  @Override
  protected int computeHorizontalScrollRange() {
    // Caches the range so getScrollWidth and getCurrentPage can read it without recomputing.
    mScrollWidth = super.computeHorizontalScrollRange();
    if (mOnRecalculatedScrollCallback != null) {
      mOnRecalculatedScrollCallback.calculatedScroll(mScrollWidth);
    }
    return mScrollWidth;
  }

  /**
   * Recalculate/recompute scrolling range for this WebView
   */
  public void forceCalculate(){
    // Triggers the recalculated-scroll callback on demand rather than waiting for the framework to
    // ask for the range.
    computeHorizontalScrollRange();
  }

  /**
   * @return The current page index the user is viewing in the WebView based on the scroll width
   */
  public int getCurrentPage() {
    // Rounds up, so any partial scroll past a page boundary counts as the next page; for example,
    // scrollX 1500 with width 1000 gives 2. Before the view is first laid out the width is 0,
    // giving infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
    return (int) Math.ceil((double) getScrollX() / getWidth());
  }

  public OnRecalculatedScroll getOnRecalculatedScrollCallback() {
    return mOnRecalculatedScrollCallback;
  }

  public OnScrollChangedCallback getOnScrollChangedCallback() {
    return mOnScrollChangedCallback;
  }

  /**
   * @return The current range for this WebView
   */
  public int getScrollWidth() {
    return mScrollWidth;
  }

  /**
   * Reports over-scroll events to the active {@link OnOverScrolledCallback}, if any.
   */
  @Override
  protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
    //Force Y-positioning to 0 when vertical scrolling is disabled, to prevent WebView from being dragged down/off-page.
    super.onOverScrolled(scrollX, disableVerticalScroll ? 0 : scrollY, clampedX, clampedY);
    if (mOnOverScrolledCallback != null) {
      mOnOverScrolledCallback.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }
  }

  @Override
  protected void onScrollChanged(int scrollX, int scrollY, int oldl, int oldt) {
    // Super runs first so the framework state is updated before listeners see the new position.
    super.onScrollChanged(scrollX, scrollY, oldl, oldt);
    if (mOnScrollChangedCallback != null) {
      mOnScrollChangedCallback.onScroll(scrollX, scrollY, oldl, oldt);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {
    if (shouldBlockTouch) {
      // Consuming the event stops both the WebView and its parents from handling the touch.
      return true;
    } else {
      return super.onTouchEvent(motionEvent);
    }
  }

  /**
   * Sets whether to prevent this WebView from being dragged down/off-page.
   *
   * @param disableVerticalScroll Whether to prevent this WebView from being dragged down/off-page.
   */
  public void setDisableVerticalScroll(boolean disableVerticalScroll) {
    this.disableVerticalScroll = disableVerticalScroll;
  }

  /**
   * Sets the active {@link OnOverScrolledCallback} for this class
   *
   * @param onOverScrolledCallback The active {@link OnOverScrolledCallback} for this class
   */
  public void setOnOverScrolledCallback(
      PSObservableWebView.OnOverScrolledCallback onOverScrolledCallback) {
    mOnOverScrolledCallback = onOverScrolledCallback;
  }

  /**
   * Sets the active {@link OnRecalculatedScroll} for this class
   *
   * @param onRecalculatedScroll The active {@link OnRecalculatedScroll} for this class
   */
  public void setOnRecalculatedScrollCallback(OnRecalculatedScroll onRecalculatedScroll) {
    mOnRecalculatedScrollCallback = onRecalculatedScroll;
  }

  /**
   * Sets the active {@link OnScrollChangedCallback} for this class
   *
   * @param onScrollChangedCallback The active {@link OnScrollChangedCallback} for this class
   */
  public void setOnScrollChangedCallback(PSObservableWebView.OnScrollChangedCallback onScrollChangedCallback) {
    mOnScrollChangedCallback = onScrollChangedCallback;
  }

  /**
   * Prevents/allows touch handling by the WebView
   *
   * @param shouldBlockTouch Whether to prevent the WebView from handling touches
   */
  public void setShouldBlockTouch(boolean shouldBlockTouch) {
    this.shouldBlockTouch = shouldBlockTouch;
  }

  /**
   * @return Whether the WebView should block touch events
   */
  public boolean shouldBlockTouch() {
    return shouldBlockTouch;
  }
}
