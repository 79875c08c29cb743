/*
 * Formats a millisecond count as a clock string, with an hours field only when there is at least
 * one full hour.
 */
package com.sollario.mplayer.utils;

public class Utilities {

    /**
     * Example: 3725000 ms gives hours 1, minutes 125000/60000 = 2 and seconds 5, so "1:2:05"; only
     * seconds are zero-padded, and 59999 gives "0:59".
     */
    public static String milliSecondsToTimer(long totalDuration) {
        String timeToDisplay = "";

        int hours = (int) (totalDuration / (1000 * 60 * 60));
        int minutes = (int) (totalDuration % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((totalDuration % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if(hours > 0) {
            timeToDisplay += hours + ":";
        }

        timeToDisplay += minutes + ":";

        if(seconds < 10) {
            timeToDisplay += "0" + seconds;
        } else {
            timeToDisplay += seconds;
        }

        return timeToDisplay;
    }
}
