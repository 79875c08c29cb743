/*
 * Lets the user pick a video quality from the tracks announced by "videoTracks" events, using
 * either a single-choice AlertDialog or, in TV mode, a RadioGroup inside the player options panel.
 * Both UIs put Auto at position 0 and trackInfos[i] at position i + 1. Picking Auto emits
 * selectAutoVideoTrack, and picking any other row emits selectSpecificVideoTrack with that track's
 * group and in-group indexes. currentTrack is shared by both UIs, so reopening either one
 * preselects the last choice. trackInfos must have arrived before showVideoTracksDialog can show
 * anything, and once enterTvMode is seen, showPlayerOptions opens the TV menu while
 * hidePlayerOptions closes it and clears its buttons.
 */
package com.brightcove.player.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brightcove.player.R;
import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Default;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.model.VideoTrackInfo;
import com.brightcove.player.view.BaseVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ListensFor(events = { "videoTracks", "enterTvMode",
                       "hidePlayerOptions", "showPlayerOptions" } )
@Emits(events = {
        "videoTracksDialogOk",
        "selectSpecificVideoTrack",
        "selectAutoVideoTrack"
} )
public class BrightcoveVideoTracksController extends AbstractComponent {

    private static final String TAG = BrightcoveVideoTracksController.class.getSimpleName();

    protected Context context;

    private final BaseVideoView videoView;

    // Stays null until the first "videoTracks" event and is replaced wholesale by each later one;
    // element i appears at UI position i + 1.
    private List<VideoTrackInfo> trackInfos;

    // UI position rather than a track index: 0 means Auto and 2 means trackInfos.get(1).
    private int currentTrack = 0;

    // Only ever set to true here, so TV mode stays on for this controller's lifetime.
    private boolean isTvMode;

    // Fetched lazily from the options manager and null until initVideoQualityLayout obtains it.
    private RadioGroup radioGroup;

    // Turns the checked child's position into a selection; with three tracks, checking child 3
    // selects trackInfos.get(2).
    private final RadioGroup.OnCheckedChangeListener onCheckedChangeListener = (group, checkedId) -> {
        group.check(checkedId);
        RadioButton radioButton = group.findViewById(checkedId);
        int indexInGroup = group.indexOfChild(radioButton);
        Log.d(TAG, "Selected video quality index: " + indexInGroup);
        currentTrack = indexInGroup;
        if (indexInGroup == 0) {
            eventEmitter.emit("selectAutoVideoTrack");
        } else {
            // Subtract one because child 0 is the Auto button.
            int trackIndex = indexInGroup - 1;
            VideoTrackInfo videoTrackInfo = trackInfos.get(trackIndex);
            emitSelectSpecificVideoTrack(videoTrackInfo);
        }
    };

    public BrightcoveVideoTracksController(BaseVideoView videoView, Context context) {
        super(videoView.getEventEmitter(), BrightcoveVideoTracksController.class);
        this.context = context;
        this.videoView = videoView;

        addListener("videoTracks", new EventListener() {
            @Override
            @Default
            public void processEvent(Event event) {
                // A missing property sets trackInfos to null, which showVideoTracksDialog treats
                // as having no tracks.
                List videoTrackInfos = (List) event.properties.get("videoTrackInfos");
                trackInfos = videoTrackInfos;
                Log.v(TAG, "trackInfos = " + trackInfos);
            }
        });

        addListener("enterTvMode", event -> isTvMode = true);

        // Outside TV mode this event is ignored here, and the dialog is opened only by direct
        // calls.
        addListener("showPlayerOptions", event -> {
            if (isTvMode) {
                showVideoTracksDialog();
            }
        });

        addListener("hidePlayerOptions", event -> {
            BrightcovePlayerOptionsManager.getInstance().hidePlayerOptions(eventEmitter);
            hideVideoQualityMenu();
        });
    }

    // Clearing the buttons makes the next show rebuild them from the current trackInfos.
    private void hideVideoQualityMenu() {
        if (radioGroup != null) {
            BrightcovePlayerOptionsManager.getInstance().hideVideoQualityOptions();
            radioGroup.removeAllViews();
        }
    }

    /**
     * Emit an event to notify that a specific video track has been selected.
     *
     * @param trackInfo the {@link VideoTrackInfo}
     */
    protected void emitSelectSpecificVideoTrack(VideoTrackInfo trackInfo) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("trackGroupIndex", trackInfo.trackGroupIndex);
        properties.put("trackIndexInGroup", trackInfo.trackIndexInGroup);
        eventEmitter.emit("selectSpecificVideoTrack", properties);
    }

    /**
     * Initialize the video quality layout.
     */
    protected void initVideoQualityLayout() {
        // Runs the setup only once; if the manager returns no group, the next call tries again.
        if (radioGroup == null) {
            BrightcovePlayerOptionsManager.getInstance().initPlayerOptions(videoView);
            radioGroup = BrightcovePlayerOptionsManager.getInstance().getVideoQualityGroup();
            if (radioGroup != null) {
                radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
            }
        }
    }

    /**
     * Shows the video quality options menu.
     */
    protected void showTvVideoQualityMenu() {
        initVideoQualityLayout();
        if (radioGroup != null) {
            // Old buttons are removed so that rebuilding does not duplicate rows.
            if (radioGroup.getChildCount() > 0) {
                radioGroup.removeAllViews();
            }
            LayoutInflater inflater =
                    (LayoutInflater) videoView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                // The Auto button is added first so child positions match the dialog's item
                // indexes.
                RadioButton radioButtonAuto =
                        (RadioButton) inflater.inflate(R.layout.tv_player_options_item, radioGroup, false);
                radioButtonAuto.setText(context.getString(R.string.video_quality_auto));
                radioGroup.addView(radioButtonAuto);
                for (int i = 0, trackInfosSize = trackInfos.size(); i < trackInfosSize; i++) {
                    VideoTrackInfo trackInfo = trackInfos.get(i);
                    RadioButton rButton =
                            (RadioButton) inflater.inflate(R.layout.tv_player_options_item, radioGroup, false);
                    rButton.setText(trackInfo.getDisplayString());
                    radioGroup.addView(rButton);
                }

                BrightcovePlayerOptionsManager.getInstance().showPlayerOptions(eventEmitter);
                BrightcovePlayerOptionsManager.getInstance().showVideoQualityOptions();

                // The track list can change between openings; with currentTrack 4 and two tracks
                // there are three children, so it falls back to Auto.
                if (currentTrack < 0 || currentTrack >= radioGroup.getChildCount()) {
                    Log.w(TAG, "currentTrack " + currentTrack
                               + " out of bounds (childCount: " + radioGroup.getChildCount()
                               + "), resetting to Auto");
                    currentTrack = 0;
                }
                // Focusing and checking the remembered row opens the menu on the current choice.
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(currentTrack);
                radioButton.requestFocus();
                radioGroup.check(radioButton.getId());
            }
        }
    }

    /**
     * Shows the Video Tracks dialog.
     */
    public void showVideoTracksDialog() {
        if (trackInfos != null && !trackInfos.isEmpty()) {
            // One extra slot holds Auto, so three tracks give four items; in TV mode the array is
            // built but not used.
            CharSequence[] items = new CharSequence[trackInfos.size() + 1];
            items[0] = context.getString(R.string.video_quality_auto);

            for (int i = 0; i < trackInfos.size(); i++) {
                items[i + 1] = trackInfos.get(i).getDisplayString();
            }

            if (isTvMode) {
                showTvVideoQualityMenu();
            } else {

                // A choice is applied as soon as it is tapped, and the OK button only emits
                // videoTracksDialogOk and closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setTitle(R.string.brightcove_video_quality_selection)
                        .setSingleChoiceItems(items, currentTrack, (dialogInterface, index) -> {
                            currentTrack = index;
                            Log.d(TAG, "Selected quality index: " + index + " = " + items[index]);
                            if (index == 0) {
                                eventEmitter.emit("selectAutoVideoTrack");
                            } else {
                                int trackIndex = index - 1;
                                VideoTrackInfo videoTrackInfo = trackInfos.get(trackIndex);
                                emitSelectSpecificVideoTrack(videoTrackInfo);
                            }
                        })
                        .setPositiveButton(android.R.string.ok, (dialogInterface, which) -> {
                            eventEmitter.emit("videoTracksDialogOk");
                            dialogInterface.dismiss();
                        });

                builder.show();
            }
        } else {
            // A null or empty list means nothing is shown.
            Log.w(TAG, "No video track infos available for dialog");
        }
    }
}
