/*
 * A prompt view that lets the user pick the left page, the right page or both pages of a
 * PageGroup, with an icon per choice showing bookmark state. setPageGroup reads each page's
 * bookmark flag, caches it in isLeftAdded/isRightAdded and derives the combined icon from the two.
 * A listener registered with the action manager in init sends BOOKMARK_ADDED and BOOKMARK_REMOVED
 * actions to updateIconStates, which reuses those cached flags when only one page changes. onPause
 * and onResume disable and re-enable that listener, and onDestroy removes it. Text and icon
 * updates are posted to the views, and any exception is wrapped in a ContentException and reported
 * instead of thrown.
 */
package com.sollario.reader_sdk.component.pageprompt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.listener.PageSelectedListener;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.widget.BasicComponentView;

import java.util.HashMap;

/**
 * Prompt view offering left, right and both page selections for the {@link PageGroup},
 * with icons reflecting the bookmark state of the pages.
 */
public class PSPageSelectPrompt extends BasicComponentView  {

  /**
   * Identifies this view in every ContentException reported from its catch blocks.
   */
  private static final String TAG = "PSPageSelectPrompt";

  protected View bothContainer;
  protected ImageView bothIcon;
  protected TextView bothText;
  protected TextView descriptionView;
  protected View leftContainer;
  protected ImageView leftIcon;
  protected TextView leftText;
  /**
   * Held in a field so the same lambda instance registered in init can later be disabled, enabled
   * and removed.
   */
  protected IActionListener mActionListener;
  protected Drawable mDefaultIconDrawable;
  /**
   * Resource ids are used only when no icon URL applies and at least one of the two drawables is
   * unset; they stay 0 until the int setters are called.
   */
  protected int mDefaultIconResource;
  protected String mIconDefault;
  /**
   * Icon URLs; a non-empty one takes priority over both drawables and resources in
   * updateIconState.
   */
  protected String mIconSelected;
  protected PageGroup mPageGroup;
  protected PageSelectedListener mPageSelectedListener;
  protected Drawable mSelectedIconDrawable;
  protected int mSelectedIconResource;
  protected View rightContainer;
  protected ImageView rightIcon;
  protected TextView rightText;
  protected TextView titleView;
  /**
   * Cached bookmark state of each side, so an action about one page can recompute the combined
   * icon without re-reading the other page; a missing side is held as false.
   */
  protected boolean isLeftAdded = false, isRightAdded = false;

  public PSPageSelectPrompt(@NonNull Context context) {
    super(context);
  }

  public PSPageSelectPrompt(@NonNull Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public PSPageSelectPrompt(
      @NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @RequiresApi
  public PSPageSelectPrompt(
      @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected int getLayout() {
    return R.layout.ps_layout_pageselectprompt_view;
  }

  @Override
  public void hideView() {
    super.hideView();
    // With the group cleared, updateIconStates does nothing until setPageGroup is called again.
    mPageGroup = null;
    mPageSelectedListener = null;
  }

  @Override
  protected void init(Context context) {
    super.init(context);

    try {
      // Every action is routed through shouldHandleAction, so a subclass overriding that method
      // changes what this view reacts to.
      mActionListener = action -> {
        return shouldHandleAction(action);
      };

      // A failure here is reported rather than thrown, which leaves the view without live bookmark
      // icon updates.
      ReaderManagerInstance.getInstance().getActionManager().addObserver(mActionListener);
    } catch (Throwable e) {
      ContentException contentException = new ContentException(
          ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);
    }
  }

  @Override
  protected void initView() {
    super.initView();

    try {
      titleView = rootView.findViewById(R.id.ps_pageSelectPrompt_title);
      descriptionView = rootView.findViewById(R.id.ps_pageSelectPrompt_description);

      leftContainer = rootView.findViewById(R.id.ps_pageSelectPrompt_leftContainer);
      // Each container click goes through a select method to the listener from
      // setPageSelectedListener; hideView and onDestroy clear that listener.
      leftContainer.setOnClickListener(clickedView -> {
        selectLeftPage();
      });
      leftIcon = rootView.findViewById(R.id.ps_pageSelectPrompt_leftPageIcon);
      leftText = rootView.findViewById(R.id.ps_pageSelectPrompt_leftPageText);

      bothContainer = rootView.findViewById(R.id.ps_pageSelectPrompt_bothContainer);
      bothContainer.setOnClickListener(clickedView -> {
        selectBothPages();
      });
      bothIcon = rootView.findViewById(R.id.ps_pageSelectPrompt_bothPageIcon);
      bothText = rootView.findViewById(R.id.ps_pageSelectPrompt_bothPageText);

      rightContainer = rootView.findViewById(R.id.ps_pageSelectPrompt_rightContainer);
      rightContainer.setOnClickListener(clickedView -> {
        selectRightPage();
      });

      rightIcon = rootView.findViewById(R.id.ps_pageSelectPrompt_rightPageIcon);
      rightText = rootView.findViewById(R.id.ps_pageSelectPrompt_rightPageText);
    } catch (Throwable e) {
      ContentException contentException = new ContentException(
          ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removes the exact instance added in init, before the group and listener are cleared.
    ReaderManagerInstance.getInstance().getActionManager().removeObserver(mActionListener);
    mPageGroup = null;
    mPageSelectedListener = null;
  }

  /**
   * Pausing disables the observer instead of removing it, so onResume can enable it again without
   * registering anew; the null check covers a view whose init never assigned the listener.
   */
  public void onPause() {
    if (mActionListener != null) {
      ReaderManagerInstance.getInstance().getActionManager().disableObserver(mActionListener);
    }
  }

  public void onResume() {
    if (mActionListener != null) {
      ReaderManagerInstance.getInstance().getActionManager().enableObserver(mActionListener);
    }
  }

  /**
   * Reached from the container clicks set up in initView; each of these three methods forwards to
   * the current listener.
   */
  protected void selectBothPages() {
    mPageSelectedListener.bothPagesSelected();
  }

  protected void selectLeftPage() {
    mPageSelectedListener.leftPageSelected();
  }

  protected void selectRightPage() {
    mPageSelectedListener.rightPageSelected();
  }

  public void setBothPagesText(String text) {
    // Posting puts the change on the view's message queue, so these text setters can be called
    // from a background thread and still apply on the UI thread.
    bothText.post(() -> {
      bothText.setText(text);
    });
  }

  /**
   * Custom drawables take effect only when both the default and the selected one are set.
   */
  public void setDefaultIconDrawable(Drawable defaultIconDrawable) {
    mDefaultIconDrawable = defaultIconDrawable;
  }

  public void setDescription(String description) {
    descriptionView.post(() -> {
      descriptionView.setText(description);
    });
  }

  public void setIconDefault(int resource) {
    mDefaultIconResource = resource;
  }

  public void setIconDefault(String url) {
    mIconDefault = url;
  }

  public void setIconSelected(int resource) {
    mSelectedIconResource = resource;
  }

  public void setIconSelected(String url) {
    mIconSelected = url;
  }

  public void setLeftPageText(String text) {
    leftText.post(() -> {
      leftText.setText(text);
    });
  }

  /**
   * Allows setting the {@link PageGroup} displayed and interacted with
   *
   * @param pageGroup The {@link PageGroup} displayed and interacted with
   */
  public void setPageGroup(PageGroup pageGroup) {
    // If pageGroup is null, the first getLeft call throws and the error is reported, leaving the
    // cached flags unchanged.
    mPageGroup = pageGroup;
    try {
      //Determine which bookmark states need to be updated
      if (mPageGroup.getLeft() != null) {
        // A missing side counts as not bookmarked when working out the combined icon.
        isLeftAdded = mPageGroup.getLeft().isBookmarked();
        updateIconState(leftIcon, isLeftAdded);
      } else {
        isLeftAdded = false;
      }

      if (mPageGroup.getRight() != null) {
        isRightAdded = mPageGroup.getRight().isBookmarked();
        updateIconState(rightIcon, isRightAdded);
      } else {
        isRightAdded = false;
      }

      // The combined icon shows selected only when both sides are bookmarked; for example, left
      // bookmarked and right not gives the default icon, and a group with no pages also gives the
      // default because both flags are false.
      if (isLeftAdded == isRightAdded) {
        //Either way we can show the bookmark state of this icon
        updateIconState(bothIcon, isLeftAdded);
      } else {
        //Pages differ in bookmark state
        updateIconState(bothIcon, false);
      }
    } catch (Throwable e) {
      ContentException contentException = new ContentException(
          ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);
    }
  }

  /**
   * Sets the {@link PageSelectedListener} for this instance
   *
   * @param pageSelectedListener The {@link PageSelectedListener} for this instance
   */
  public void setPageSelectedListener(PageSelectedListener pageSelectedListener) {
    mPageSelectedListener = pageSelectedListener;
  }

  public void setRightPageText(String text) {
    rightText.post(() -> {
      rightText.setText(text);
    });
  }

  public void setSelectedIconDrawable(Drawable selectedIconDrawable) {
    mSelectedIconDrawable = selectedIconDrawable;
  }

  public void setTitle(String title) {
    titleView.post(() -> {
      titleView.setText(title);
    });
  }

  /**
   * Used to determine whether to handle {@link Action} given
   *
   * @param action The {@link Action} seeking approval
   */
  protected boolean shouldHandleAction(Action action) {
    try {
      // Only the two bookmark actions update icons; any other name passes through with no effect.
      switch (action.getName()) {
        case BOOKMARK_ADDED:
        case BOOKMARK_REMOVED:
          //Update bookmark state of appropriate icons
          updateIconStates(action);
          break;
      }
    } catch (Throwable e) {
      ContentException contentException = new ContentException(
          ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);
    }

    // Always returns false, whether or not icons were updated.
    return false;
  }

  /**
   * Uses the configuration to properly update the selected {@link ImageView}'s icon/image/drawable
   *
   * @param imageView The {@link ImageView} to configure
   * @param isSelected Whether this icon represents the active, selected bookmark state
   */
  protected void updateIconState(ImageView imageView, boolean isSelected) {
    // The choice of icon runs inside the posted task, so it reads the icon fields when the task
    // executes on the UI thread rather than at call time.
    imageView.post(() -> {
      try {
        String targetUrl = null;

        // The URL for the requested state is picked first; a null or empty one falls through to
        // drawables or resources.
        if (isSelected) {
          targetUrl = mIconSelected;
        } else {
          targetUrl = mIconDefault;
        }

        //Was an icon URL provided rather than using the local resource?
        if (!TextUtils.isEmpty(targetUrl)) {
          // The view's tag remembers the URL last loaded into it, so passing the same String
          // instance again skips reloading the image.
          if (imageView.getTag(R.id.tag_imageUrl) != targetUrl) {
            //Avoid wasting resources if the same image url is set
            imageView.setTag(R.id.tag_imageUrl, targetUrl);
            ReaderManagerInstance.getInstance().getImageManager().loadImage(imageView, targetUrl);
          }
        } else if (mDefaultIconDrawable == null || mSelectedIconDrawable == null) {
          //Selected or default drawable is missing - just use the default/selected icon resources
          imageView.setImageResource(isSelected ? mSelectedIconResource : mDefaultIconResource);
        } else {
          // Reached only when both drawables are set and no URL applies.
          imageView.setImageDrawable(isSelected ? mSelectedIconDrawable : mDefaultIconDrawable);
        }
      } catch (Throwable e) {
        ContentException contentException = new ContentException(
            ContentException.Reason.EXCEPTION, TAG);
        contentException.setInternalException(e);
        ReaderManager.reportError(contentException);
      }
    });
  }

  /**
   * Updates all icons if the pages provided are bookmarks
   *
   * @param action The {@link Action} used to initiate the data change
   */
  protected void updateIconStates(Action action) {
    try {
      if (mPageGroup != null) {
        // Nothing changes unless a group is shown and the action carries at least one parameter.
        HashMap<Action.ActionParam, Object> params = action.getParams();

        if (params != null && params.size() > 0) {
          // Any name other than BOOKMARK_ADDED, which here means BOOKMARK_REMOVED, counts as not
          // bookmarked.
          boolean isAdded = action.getName().equals(Action.ActionName.BOOKMARK_ADDED);
          Object pageGuidObject = action.getParam(Action.ActionParam.PAGE_GUID);

          // The page guid must be a non-empty String; any other type or value is ignored.
          if (pageGuidObject instanceof String) {
            String changedPageGuid = (String) pageGuidObject;
            if (!TextUtils.isEmpty(changedPageGuid)) {
              //Page guid is valid, check if page group contains the changed page and
              //update view of icon
              BaseReaderPage leftPage = mPageGroup.getLeft();

              // Guids are compared ignoring case, and left and right are checked separately, so a
              // page held in both slots updates both.
              if (leftPage != null && changedPageGuid.equalsIgnoreCase(leftPage.getPageId())) {
                isLeftAdded = isAdded;
                updateIconState(leftIcon, isAdded);
              }

              BaseReaderPage rightPage = mPageGroup.getRight();

              if (rightPage != null && changedPageGuid.equalsIgnoreCase(rightPage.getPageId())) {
                isRightAdded = isAdded;
                updateIconState(rightIcon, isAdded);
              }

              // The combined icon is recomputed from the cached flags even when neither side
              // matched; for example, removing the right page's bookmark while the left stays
              // bookmarked turns the combined icon to default.
              if (isLeftAdded == isRightAdded) {
                //Either way we can show the bookmark state of this icon
                updateIconState(bothIcon, isLeftAdded);
              } else {
                //Pages differ in bookmark state
                updateIconState(bothIcon, false);
              }
            }
          }
        }
      }
    } catch (Throwable e) {
      ContentException contentException = new ContentException(
          ContentException.Reason.EXCEPTION, TAG);
      contentException.setInternalException(e);
      ReaderManager.reportError(contentException);
    }
  }
}
