/*
 * Holds seven integer resource identifiers, one for each in-app message control: close,
 * fullscreen, minimise, mute, pause, play and unmute.
 */
package unnamed;

public abstract class InAppResourceIds {
    public static int moengage_inapp_close = 2131232052;

    public static int moengage_inapp_fullscreen = 2131232053;

    public static int moengage_inapp_minimise = 2131232054;

    public static int moengage_inapp_mute = 2131232055;

    public static int moengage_inapp_pause = 2131232056;

    public static int moengage_inapp_play = 2131232057;

    public static int moengage_inapp_unmute = 2131232058;
}
