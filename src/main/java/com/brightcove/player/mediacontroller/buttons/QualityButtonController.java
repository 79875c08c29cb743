/*
 * Manages the control bar's quality button, which is visible only when the latest "videoTracks"
 * event carried more than one track. The flag behind that is restored from the saved
 * "videoTracksState" bundle entry and cleared on willChangeVideo. Clicking the button pauses
 * playback if it is running and opens the video view's tracks dialog. Playback restarts once the
 * next videoTracksDialogOk event arrives.
 */
package com.brightcove.player.mediacontroller.buttons;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.brightcove.player.R;
import com.brightcove.player.event.Default;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.mediacontroller.BrightcoveControlBar;
import com.brightcove.player.view.BaseVideoView;

import java.util.List;

@ListensFor(events = { "willChangeVideo", "videoTracks", "videoTracksDialogOk" } )
public class QualityButtonController extends AbstractButtonController {

    private static final String TAG = QualityButtonController.class.getSimpleName();

    // Drives getVisibilityState: true shows the button and false removes it from layout.
    private boolean hasVideoTracks;

    public QualityButtonController(
            Context context, BaseVideoView videoView, BrightcoveControlBar controlBar,
            Typeface iconTypeface, Bundle savedInstanceState) {

        super(context, videoView, controlBar, R.id.quality, iconTypeface);

        VideoTracksDialogLauncher videoTracksStateButtonOnClickLogic = new VideoTracksDialogLauncher();

        stateList.add(
                new ButtonState(
                        context, R.string.brightcove_controls_quality, R.string.desc_quality,
                        null, videoTracksStateButtonOnClickLogic));

        addListener(
                "videoTracks",
                new EventListener() {

                    @Override
                    @Default
                    public void processEvent(Event event) {
                        try {
                            List videoTrackInfos = (List) event.properties.get("videoTrackInfos");
                            // A single track would leave only Auto plus one choice, so the button
                            // stays hidden.
                            hasVideoTracks = videoTrackInfos != null && videoTrackInfos.size() > 1;
                            setVisibility(getVisibilityState());
                        } catch (ClassCastException ex) {
                            // A property that is not a List counts as having no tracks.
                            hasVideoTracks = false;
                            Log.w(TAG, "Wrong type of VIDEO_TRACK_INFOS in VideoTracks event", ex);
                        }
                    }
                }
        );

        // The saved state overrides the default and is read before syncStates applies the initial
        // visibility.
        hasVideoTracks = savedInstanceState != null
                         && savedInstanceState.containsKey("videoTracksState") &&
                         savedInstanceState.getBoolean("videoTracksState");

        // The flag is reset here without calling setVisibility directly.
        addListener("willChangeVideo", event -> hasVideoTracks = false);

        syncStates();
    }

    @Override
    public int getManagedState() {
        return 0;
    }

    @Override
    public int getVisibilityState() {
        return hasVideoTracks ? View.VISIBLE : View.GONE;
    }

    private class VideoTracksDialogLauncher implements View.OnClickListener {

        @Override
        public void onClick(View button) {
            Log.d(TAG, "Showing the video tracks dialog.");
            if (videoView.isPlaying()) {
                videoView.pause();
                // once() makes the resume listener fire a single time; only the non-TV dialog's OK
                // button emits this event in the code shown, so other ways of closing leave
                // playback paused.
                eventEmitter.once("videoTracksDialogOk", event -> videoView.start());
            }
            videoView.getVideoTracksController().showVideoTracksDialog();
        }
    }
}
