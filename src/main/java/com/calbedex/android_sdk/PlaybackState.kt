package com.calbedex.android_sdk

/**
 * Whether a story's sound plays: the widget's default for the viewer, and the viewer's mute
 * toggle. [value] is the name, which the viewer reads back with valueOf.
 */
enum class PlaybackState {
    MUTED,
    UNMUTED;

    val value: String get() = name
}
