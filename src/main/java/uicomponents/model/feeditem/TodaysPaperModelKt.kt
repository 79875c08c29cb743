/*
 * Holds the launch pad name constant for Today's paper items.
 */
@file:JvmName("TodaysPaperModelKt")

package uicomponents.model.feeditem

const val TODAYS_PAPER_LAUNCH_PAD  = "TodaysPaperLaunchPad"
