/*
 * Declares the central reader SDK contract: an init call that reports readiness through a
 * StartupListener, access to the host activity and application, and a getter for each component
 * manager the reader uses. A second group of getNew methods builds components from a supplied
 * dependency, so an implementation can construct them during setup and expose them through the
 * plain getters. It also holds a few shared settings: dark mode, the single-reader-instance flag,
 * the Wi-Fi-only download flag, saved config values, and a publication GUID to name map.
 * ReaderManagerInstance stores one implementation statically, and BaseActivity reads components
 * from it once startup succeeds.
 */
package com.sollario.reader_sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import com.sollario.reader_sdk.component.access.IAccessManager;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.advert.IAdvertManager;
import com.sollario.reader_sdk.component.automation.IAutoCleaner;
import com.sollario.reader_sdk.component.bookmarks.IBookmarkManager;
import com.sollario.reader_sdk.component.config.IConfigManager;
import com.sollario.reader_sdk.component.content.IComparisonManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.content.ICourierManager;
import com.sollario.reader_sdk.component.content.IPathManager;
import com.sollario.reader_sdk.component.content.ITTSManager;
import com.sollario.reader_sdk.component.downloads2.IDownloadsManager;
import com.sollario.reader_sdk.component.downloads2.IEndpointManager;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.downloads2.edition.IEditionManager;
import com.sollario.reader_sdk.component.embedding.IEmbeddingManager;
import com.sollario.reader_sdk.component.encryption.IEncryptionManager;
import com.sollario.reader_sdk.component.images.IImageManager;
import com.sollario.reader_sdk.component.localization.ILocalizationManager;
import com.sollario.reader_sdk.component.menu.IInteractionManager;
import com.sollario.reader_sdk.component.misc.IClassManager;
import com.sollario.reader_sdk.component.parser.IParserManager;
import com.sollario.reader_sdk.component.preferences.IPreferenceManager;
import com.sollario.reader_sdk.component.reader.IReaderLoader;
import com.sollario.reader_sdk.component.reader.overlays.medialoader.IMediaLoader;
import com.sollario.reader_sdk.component.reader.popups.IPopupManager;
import com.sollario.reader_sdk.component.security.ISecurityManager;
import com.sollario.reader_sdk.component.sharing.ISharingManager;
import com.sollario.reader_sdk.component.styling.IStylingManager;
import com.sollario.reader_sdk.component.text_to_speech.TTSPlayer;
import com.sollario.reader_sdk.component.tracking.ITrackingManager;
import com.sollario.reader_sdk.fragment.reader.IReader;
import com.sollario.utilities.Listeners;

public interface IReaderManager {
    /**
     * The verdict passed to the callback is what BaseActivity uses to decide between running its
     * setup and calling onReaderManagerMissing; ReaderManagerInstance also passes the saved
     * app_apikey preference here as environmentDomain when re-initialising.
     */
    void init(String environmentDomain, ReaderManager.StartupListener callback);

    Context getParent();

    /**
     * Accepts an Activity while getParent returns only a Context, so callers of getParent cannot
     * rely on activity-only methods without a cast.
     */
    void setParent(Activity parent);
    boolean isDarkMode();

    Application getApplicationContext();

    IAccessManager getAccessManager();

    IAdvertManager getAdvertManager();

    IClassManager getClassManager();

    ITrackingManager getTrackingManager();

    ISharingManager getSharingManager();

    IImageManager getImageManager();

    IStylingManager getStylingManager();

    IActionManager getActionManager();

    IInteractionManager getInteractionManager();

    IPreferenceManager getPreferenceManager();

    IBookmarkManager getBookmarkManager();

    ILocalizationManager getLocalizationManager();

    IEmbeddingManager getEmbeddingManager();

    IComparisonManager getComparisonManager();

    /**
     * When true, getReader is expected to hand back the same reader across calls.
     */
    boolean getUseSingleReaderInstance();

    IReader<?> getReader();

    IConfigManager getConfigManager();

    IContentManager getContentManager();

    ICourierManager getCourierManager();

    IPopupManager getPopupManager();

    IParserManager getParserManager();

    IEncryptionManager getEncryptionManager();

    IDownloadsManager getDownloadsManager();

    IPathManager getPathManager();

    IMediaLoader getMediaLoader();

    ITTSManager getTTSManager();

    IReaderLoader getReaderLoader();

    ICacheManager getCacheManager();

    IEditionManager getEditionManager();

    ISecurityManager getSecurityManager();

    IEndpointManager getEndpointManager();

    IAutoCleaner getAutoCleaner();

    /**
     * Paired with the setter below; both read and write the same flag for download behaviour.
     */
    boolean isDownloadOnWifiOnly();

    void setDownloadOnWifiOnly(boolean downloadOnWifiOnly);

    /**
     * Returns an untyped value, so callers must cast and should be ready for whatever type was
     * stored under the key.
     */
    Object getSavedConfig(String key);

    Activity getActivity();

    /**
     * Records a name for a GUID so getPublicationNameFromGuid can resolve it later.
     */
    void mapPubGuidToPubName(String pubGuid, String pubTitle);

    /**
     * May return null, so callers need a fallback when a GUID has no name.
     */
    @Nullable
    String getPublicationNameFromGuid(String pubGuid);

    /**
     * Factory methods: each takes its dependency explicitly; all but two take the reader manager.
     */
    IAccessManager getNewAccessManager(IReaderManager readerManager);

    /**
     * The one factory fed an IContentManager rather than the reader manager, so a content manager
     * must exist before a comparison manager can be built.
     */
    IComparisonManager getNewComparisonManager(IContentManager contentManager);

    IAdvertManager getNewAdvertManager(IReaderManager readerManager);

    IStylingManager getNewStylingManager(IReaderManager readerManager);

    IActionManager getNewActionManager(IReaderManager readerManager);

    IClassManager getNewClassManager(IReaderManager readerManager);

    ITrackingManager getNewTrackingManager(IReaderManager readerManager);

    ISharingManager getNewSharingManager(IReaderManager readerManager);

    IImageManager getNewImageManager(IReaderManager readerManager);

    ICacheManager getNewCacheManager(IReaderManager readerManager);

    IEncryptionManager getNewEncryptionManager(IReaderManager readerManager);

    IPreferenceManager getNewPreferenceManager(IReaderManager readerManager);

    IInteractionManager getNewInteractionManager(IReaderManager readerManager);

    ILocalizationManager getNewLocalizationManager(IReaderManager readerManager);

    IEmbeddingManager getNewEmbeddingManager(IReaderManager readerManager);

    IConfigManager getNewConfigManager(IReaderManager readerManager);

    IContentManager getNewContentManager(IReaderManager readerManager);

    ICourierManager getNewCourierManager(IReaderManager readerManager);

    IParserManager getNewParserManager(IReaderManager readerManager);

    IPopupManager getNewPopupManager(IReaderManager readerManager);

    IMediaLoader getNewMediaLoader(IReaderManager readerManager);

    ITTSManager getNewTTSManager(IReaderManager readerManager);

    IPathManager getNewPathManager(IReaderManager readerManager);

    IDownloadsManager getNewDownloadsManager(IReaderManager readerManager);

    IBookmarkManager getNewBookmarkManager(IReaderManager readerManager);

    IReaderLoader getNewReaderLoader(IReaderManager readerManager);

    /**
     * Also takes a completion/failure listener, so the caller hears when edition loading finishes
     * or fails.
     */
    IEditionManager getNewEditionManager(IReaderManager readerManager, Listeners.CompleteFailedListener editionLoadCallback);

    ISecurityManager getNewSecurityManager(IReaderManager readerManager);

    IEndpointManager getNewEndpointManager(IReaderManager readerManager);

    IAutoCleaner getNewAutoCleaner(IReaderManager readerManager);

    /**
     * Builds a text-to-speech player that reports its playback events to the given callback.
     */
    TTSPlayer getTtsPlayer(TTSPlayer.TTSPlayerCallback callback);
}
