/*
 * Holds one static integer resource identifier, referenced elsewhere by name.
 */
package unnamed;

public abstract class AypResources {

    public static int ayp_youtube_player = 2131951616;
}
