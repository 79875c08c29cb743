/*
 * Base for image popover fragments that keeps typed content and the shared image views.
 * setupArguments casts the "arg_content" parcelable to T, and setupViews builds ImageOptions with
 * placeholder, fallback and error drawables plus FIT_CENTER scale types, then finds the views.
 * onViewCreated calls the subclass's loadContent, which reads mContent, mImageView, mImageOptions
 * and the text views. Each post-resume notifies a page-viewed action and leaves a Crashlytics log
 * line. Most steps catch failures and pass them to ReaderManager.reportError instead of letting
 * them reach the host.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.reader_sdk.widget.TouchImageView
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance

abstract class FragmentImageAbstract<T> : BaseFragment(), ITrackableFragment {
    /**
     * Stays null when the bundle or its "arg_content" entry is missing, so subclasses test it
     * before use.
     */
    protected var mContent: T? = null
    protected open var mProgressBar: ProgressBar? = null
    protected open var mImageView: TouchImageView? = null
    protected open var mImageOptions: ImageOptions? = null
    protected open var mImageDetails: View? = null
    protected open var mImageTitle: AppCompatTextView? = null
    protected open var mImageDescription: AppCompatTextView? = null

    abstract fun loadContent()

    override fun getLayout(): Int {
        return R.layout.fragment_image
    }

    override fun setupArguments(args: Bundle?) {
        try {
            if (args != null) {
                val parcelable: Parcelable? = args.getParcelable("arg_content")
                if (parcelable != null) {
                    // The cast to T is applied only when a parcelable is present, so a missing
                    // entry keeps any earlier value.
                    mContent = parcelable as T
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    t
                )
            )
        }
    }

    override fun setupViews(root: View) {
        super.setupViews(root)
        try {
            // A new options object is built on each setupViews call; the drawables come from the
            // SDK image manager and stay null when the SDK instance is missing, while the resource
            // ids are always set.
            mImageOptions = ImageOptions()
            mImageOptions?.placeholderResource = com.sollario.reader_sdk.R.drawable.pagebrowser_placeholder
            mImageOptions?.fallbackResource = com.sollario.reader_sdk.R.drawable.pagebrowser_fallback
            mImageOptions?.errorResource = com.sollario.reader_sdk.R.drawable.pagebrowser_fallback
            mImageOptions?.placeholder =
                SdkManagerInstance.getInstance()?.readerManager?.imageManager?.placeholderDrawable
            mImageOptions?.fallback =
                SdkManagerInstance.getInstance()?.readerManager?.imageManager?.fallbackDrawable
            mImageOptions?.error =
                SdkManagerInstance.getInstance()?.readerManager?.imageManager?.errorDrawable
            mImageOptions?.placeholderUrl =
                SdkManagerInstance.getInstance()?.readerManager?.configManager?.pageBrowserPlaceholderImage
            // All three states start as FIT_CENTER; FragmentImage applies loadedScaleType again
            // when an image is delivered.
            mImageOptions?.errorScaleType = ImageView.ScaleType.FIT_CENTER
            mImageOptions?.placeholderScaleType = ImageView.ScaleType.FIT_CENTER
            mImageOptions?.loadedScaleType = ImageView.ScaleType.FIT_CENTER
            mImageOptions?.checkForDownloaded = true

            mImageView = root.findViewById(R.id.layout_imageview)
            mImageDetails = root.findViewById(R.id.image_details)

            // Title and description are only looked up inside the image_details container; without
            // it both stay null and loadContent skips them.
            if (mImageDetails != null) {
                mImageTitle = mImageDetails?.findViewById(R.id.image_title)
                // Both text views take the "reader_text_primary" color from the styling manager.
                mImageTitle?.let { ReaderManagerInstance.getInstance().stylingManager.applyTextColor(it, "reader_text_primary") }
                mImageDescription = mImageDetails?.findViewById(R.id.image_description)
                mImageDescription?.let {
                    ReaderManagerInstance.getInstance().stylingManager
                        .applyTextColor(it, "reader_text_primary")
                }
            }

            // The progress bar is looked up even if the details container is missing.
            mProgressBar = root.findViewById(R.id.progress_bar)
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    t
                )
            )
        }
    }

    override fun doOnPostResume(isInitialized: Boolean) {
        super.doOnPostResume(isInitialized)
        // Runs on every post-resume whatever isInitialized is, so each resume reports another page
        // view.
        onPageViewed()
    }

    override fun onPageViewed() {
        try {
            // The action comes from createPageViewedAction, which subclasses override to add
            // parameters.
            ReaderManagerInstance.getInstance().getActionManager()
                .notify(createPageViewedAction())
            Log.d(javaClass.simpleName, "onPageViewed: " + mContent.toString())

            // The Crashlytics log line is written only when at least one FirebaseApp exists, since
            // that call depends on Firebase being initialized.
            val apps = FirebaseApp.getApps(ReaderManagerInstance.getInstance().getApplicationContext())
            if (apps.isNotEmpty()) {
                FirebaseCrashlytics.getInstance().log(javaClass.simpleName + ".onPageViewed: ")
            }
        } catch (e: Exception) {
            // This handler catches Exception rather than Throwable, so Errors raised here
            // propagate, unlike in the other methods.
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    override fun createPageViewedAction(): Action {
        val action: Action = Action(Action.ActionName.PAGE_VIEWED, javaClass.simpleName)
        // The content parameter is added even when mContent is null.
        action.addParam(Action.ActionParam.CONTENT, mContent)
        return action
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the view lets late image callbacks see null and skip their work.
        mImageView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Runs every time a view is created, so content is filled again after the view is
            // recreated.
            loadContent()
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    t
                )
            )
        }
    }

    override fun pageNotVisible() {
        // do nothing
    }
}
