package com.calbedex.android_sdk.ui.slider

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import com.calbedex.android_sdk.CalbedexMeSdk
import com.calbedex.android_sdk.ui.BaseActivity
import com.calbedex.android_sdk.ui.view.StorifymeWebView
import java.nio.charset.Charset
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.BundleKeys
import unnamed.DefaultTouchRecognizer
import unnamed.FinishActivityCallback
import unnamed.HandlerNavigationCallback
import unnamed.JsBridge
import unnamed.JsonHelper
import unnamed.LayoutIds
import unnamed.LifecycleScopes
import unnamed.LoadStoriesAction
import unnamed.Logger4
import unnamed.NativeAdParcelable
import unnamed.PauseStoryCallback
import unnamed.ResourceIds
import unnamed.ResumeStoryCallback
import unnamed.SecondaryHandler
import unnamed.CalbedexPrefs
import unnamed.CalbedexUtils
import unnamed.StoriesDataSource
import unnamed.StoryOpenCoroutine
import unnamed.StoryWebViewClient
import unnamed.UrlPresentationBehaviour

/**
 * Opens a story by handle from the launch intent in a web view, rebuilding the URL for each new
 * intent.
 */
class CalbedexMeHandlerActivity: BaseActivity() {
    companion object {
        const val NO_FLAGS = 0
    }

    private val webEventListener = WebEventListener()
    private lateinit var imageView: ImageView
    private lateinit var customWebViewClient: StoryWebViewClient
    private lateinit var accessibilityManager: AccessibilityManager
    private lateinit var playbackOptions: StoriesDataSource
    private lateinit var webView: StorifymeWebView;
    /**
     * CRC of the current handle, used as the key for saved slide progress in StorySessionRegistry.
     * Null until a handle arrives.
     */
    private var handleChecksum: Long? = null

    inner class WebEventListener : JsBridge() {
        override fun onDismiss() {
            super.onDismiss()
            onBackPressedDispatcher.l()
        }

        override fun onStart() {
            super.onStart()
            onBackPressedDispatcher.l()
        }

        override fun onPrepare(json: JSONObject) {
            super.onPrepare(json)
            onBackPressedDispatcher.l()
        }

        /**
         * Only messages carrying a numeric "story" field open a story; others are ignored.
         */
        override fun onMessage(json: JSONObject) {
            val storyId = if (json.has("story")) json.getLong("story") else null

            storyId?.let {
                LifecycleScopes.getScope(this@CalbedexMeHandlerActivity).launch(block = StoryOpenCoroutine(it, this@CalbedexMeHandlerActivity))
            }
        }

        /**
         * Progress is saved only when the payload has "data" and a handle has already set
         * handleChecksum; "current" must hold an Int.
         */
        override fun onSubmit(json: JSONObject) {
            super.onSubmit(json)
            val data = JsonHelper.getJsonObject(json, "data")

            data?.let { payload ->
                handleChecksum?.let { checksum ->
                    val currentIndex = payload["current"] as Int
                    StorySessionRegistry.getStore().savePageForStory(checksum,currentIndex)
                }
            }
        }

        override fun onStoryStarted(storyId: Long) {
            LifecycleScopes.getScope(this@CalbedexMeHandlerActivity).launch(block = LoadStoriesAction(storyId, this@CalbedexMeHandlerActivity))
        }
    }

    /**
     * Does nothing when the intent or its "handle" extra is missing, leaving the current page
     * loaded.
     */
    fun handleLaunchIntent(intent: Intent?) {
        intent?.extras?.getString("handle")?.let { handle ->
            val accountId = CalbedexMeSdk.getInstance().getAccountId()
            val baseUrl = CalbedexMeSdk.getInstance().getBaseUrl()

            // CRC-32 of the handle, without the final inversion
            val crcTable = (0 until 256).map { index ->
                var value = index.toUInt()
                for (bit in 0 until 8) {
                    value = if ((value and 1u) == 1u) {
                        (value shr 1) xor 0xedb88320u
                    } else {
                        value shr 1
                    }
                }
                value
            }
            var crc = UInt.MAX_VALUE
            // Negative bytes sign-extend in toUInt, but the 0xff mask keeps only the low eight
            // bits as the table index.
            for (byte in handle.toByteArray(Charset.defaultCharset())) {
                crc = crcTable[((byte.toUInt() xor crc) and 0xffu).toInt()] xor (crc shr 8)
            }

            // The result lies in 0..4294967295 and replaces any checksum from an earlier intent.
            handleChecksum = crc.toLong().and(0xffffffffL)

            var url: String = "${baseUrl}stories/${accountId}/${handle}?platform=android"

            // accessibility_mode=true is added at most once: when a TalkBack service is enabled,
            // or else when CalbedexUtils reports accessibility on.
            if (accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK).any { it.id.contains("TalkBack") }) {
                url += "&accessibility_mode=true"
            } else if (CalbedexUtils.isAccessibilityEnabled(applicationContext)) {
                url += "&accessibility_mode=true"
            }

            url += "&version=2.5.4"

            val prefs = CalbedexPrefs.getInstance()

            // The tutorial flag is sent while the stored value is "null"; storing "presented"
            // keeps it off on later launches.
            if(prefs.getStoredValue(BundleKeys.getTutorialKey()) == "null") {
                url += "&show_tutorial=true"
                prefs.store(BundleKeys.getTutorialKey(), "presented")
            }

            // Must follow the checksum assignment above, so the page is read under the same key
            // that onSubmit saves to. getPageQuery also records this visit.
            handleChecksum?.let { checksum ->
                val pageQuery = StorySessionRegistry.getStore().getPageQuery(checksum)

                pageQuery?.let { query ->
                    url += "&$query"
                }
            }

            intent?.extras?.getParcelableArrayList<NativeAdParcelable>(BundleKeys.getDynamicDataKey())?.let {
                CalbedexUtils.encodeDynamicData(it.toTypedArray())?.let { base64 ->
                    url += "&dynamic-data=$base64"
                }
            }

            // Extra query parameters are appended verbatim and last, after all SDK parameters.
            intent?.extras?.getString(BundleKeys.getQueryParamsKey())?.let {
                url += "&$it"
            }

            Logger4.log("Launch by Handle: $url")

            this.webView.loadUrl("$url")
        }
    }

    private fun pauseStoryInWebView(useControls: Boolean?) {
        if (useControls == true) {
            this.webView.evaluateJavascript("window.storifyme.helpers.pauseStoryAndHideControls()") { }
        } else {
            this.webView.evaluateJavascript("window.storifyme.helpers.pauseStory()") { }
        }
    }

    fun resumeStoryInWebView(useControls: Boolean?) {
        if (useControls == true) {
            this.webView.evaluateJavascript("window.storifyme.helpers.resumeStoryAndShowControls($useControls)") { }
        } else {
            this.webView.evaluateJavascript("window.storifyme.helpers.resumeStoryAndShowControls()") { }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning before setContentView leaves the lateinit fields unset; onDestroy checks
        // webView for this case.
        if (!CalbedexMeSdk.isInitialized()) {
            closeActivity()
            return
        }
        window.decorView.setBackgroundColor(CalbedexMeSdk.getInstance().getPrimaryColor())
        setContentView(LayoutIds.activity_handler)

        imageView = findViewById(ResourceIds.imageView)
        accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        playbackOptions = StoriesDataSource(null, database = CalbedexMeSdk.getInstance().getDatabase())

        customWebViewClient = StoryWebViewClient(this, UrlPresentationBehaviour.EXTERNAL_BROWSER, HandlerNavigationCallback(this))

        // Cleared in onDestroy, so this handler does not outlive the activity.
        CalbedexMeSdk.getInstance().setSecondaryHandler(
            object : SecondaryHandler {}
        )

        this.webView = findViewById<StorifymeWebView>(ResourceIds.webView).apply {
            setBackgroundColor(CalbedexMeSdk.getInstance().getPrimaryColor())
            setWebViewClient(customWebViewClient)
            addStorifymeInterface(webEventListener)
        }

        // Runs last because it reads accessibilityManager and loads into webView, both set above.
        handleLaunchIntent(intent)
    }

    override fun onDestroy() {
        if (this::webView.isInitialized) {
            this.webView.release()
        }
        CalbedexMeSdk.getInstance().setSecondaryHandler(null)
        super.onDestroy()
    }

    /**
     * Attached after the enter animation, when the web view has been laid out; in onCreate its
     * width and height would still be zero.
     */
    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        DefaultTouchRecognizer().attachTouchRecognizer(webView, 0, webView.width.toFloat(), webView.height.toFloat(), null, PauseStoryCallback(this), ResumeStoryCallback(this), FinishActivityCallback(this))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reuses the same web view: a new handle reloads it and replaces handleChecksum.
        handleLaunchIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        customWebViewClient.setPageVisible(false)
        // Null selects the plain pauseStory call, without hiding controls.
        pauseStoryInWebView(null)
    }

    override fun onResume() {
        super.onResume()
        customWebViewClient.setPageVisible(true)
        resumeStoryInWebView(null)
    }
}
