/*
 * Article view holder that shows a YouTube player for a video element, or a placeholder while the
 * network is down. The actual player object is only available after the listener's e callback
 * runs, which stores it in the holder. Until then, bindVideo only prepares a listener. The holder
 * and the player view both observe the owner's lifecycle, so playback pauses on pause and stop,
 * and the view gets a call on destroy. Playback position is kept on the YouTubeVideo model through
 * the listener's g callback, and that position is passed back when the video is loaded.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.calbevel.ink.metro.module.article.viewmodel.ArticleViewModel;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import kotlin.Lazy;

import uicomponents.core.network.NetworkMonitor;
import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.YouTubeVideo;

public final class YouTubeVideoViewHolder extends ElementViewHolder implements LifecycleObserver {

    /**
     * Lazy, so the views are looked up in itemView on first use, after the layout has been
     * inflated by super.
     */
    private final Lazy placeholderLayout;
    private final Lazy playerView;

    private final NetworkMonitor networkMonitor;
    private final ArticleViewModel viewModel;

    private YouTubePlayer player;
    private YouTubeVideoListener playerListener;

    public YouTubeVideoViewHolder(
        ViewGroup parent,
        LifecycleOwner lifecycleOwner,
        NetworkMonitor networkMonitor,
        ArticleViewModel articleViewModel
    ) {
        super(ViewGroupExtensions.inflate(parent, LayoutIds2.article_element_youtube_video, false, 2, null));

        this.networkMonitor = networkMonitor;
        this.viewModel = articleViewModel;

        this.placeholderLayout = LazyFactory.lazy(() -> itemView.findViewById(ViewIds.youTubePlaceholder));

        this.playerView = LazyFactory.lazy(() -> (YouTubePlayerView) itemView.findViewById(ViewIds.youTubePlayerView));

        // Registers this holder so that the annotated pause, stop and destroy methods run with the
        // owner's lifecycle.
        lifecycleOwner.getLifecycle().addObserver(this);

        lifecycleOwner.getLifecycle().addObserver(getPlayerView());
    }

    private YouTubePlayerView getPlayerView() {
        return (YouTubePlayerView) playerView.getValue();
    }

    private View getPlaceholderView() {
        return (View) placeholderLayout.getValue();
    }

    /**
     * Reads connectivity on every call. The player is made invisible rather than gone, so it keeps
     * its layout space while the placeholder shows.
     */
    private void refreshVisibility() {
        if (networkMonitor.isConnected()) {
            ViewUtils.visible(getPlayerView());
            ViewUtils.gone(getPlaceholderView());
        } else {
            ViewUtils.invisible(getPlayerView());
            ViewUtils.visible(getPlaceholderView());
        }
    }

    @Override
    public void bind(ArticleElement item) {
        bindVideo((YouTubeVideo) item);
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Visibility is refreshed here rather than in bind, so it reflects connectivity at recycle
        // time.
        refreshVisibility();
        YouTubePlayerView playerView = getPlayerView();
        playerView.c(playerListener);
    }

    @Override
    public void onReset() {
        super.onReset();
        YouTubePlayerView playerView = getPlayerView();
        playerView.h(playerListener);
    }

    public void bindVideo(YouTubeVideo item) {
        // Creates a new listener for each bind, so onRecycle and onReset pass the listener of the
        // most recently bound item.
        playerListener = new YouTubeVideoListener(item);

        String videoId = viewModel.extractYoutubeId(item.getUrl());

        // Without a stored player, the video is loaded later by the listener's e callback.
        if (player != null) {
            player.b(videoId, item.getPosition());
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        getPlayerView().g();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        // Does nothing until a player has been stored by the listener.
        if (this.player != null) {
            YouTubePlayer youTubePlayer = this.player;
            youTubePlayer.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop() {
        if (this.player != null) {
            YouTubePlayer youTubePlayer = this.player;
            youTubePlayer.pause();
        }
    }

    /**
     * A listener that loads the video of a {@link YouTubeVideo} once the player is ready
     * and keeps its playback position up to date.
     */
    public final class YouTubeVideoListener extends YouTubePlayerListenerAdapter {

        private final YouTubeVideo video;

        public YouTubeVideoListener(YouTubeVideo item) {
            super();

            video = item;
        }

        /**
         * Loads the video with its saved position, stores the player for later binds and pauses,
         * then hands itself to the player view through h.
         */
        @Override
        public void e(YouTubePlayer player) {
            player.b(viewModel.extractYoutubeId(video.getUrl()), video.getPosition());

            YouTubeVideoViewHolder.this.player = player;
            getPlayerView().h(this);
        }

        /**
         * Saves the latest playback second on the model, so a later load starts from there.
         */
        @Override
        public void g(YouTubePlayer youTubePlayer, float seconds) {
            video.setPosition(seconds);
        }
    }

}
