/*
 * Holds three static integer resource identifiers that are referenced elsewhere by name.
 */
package unnamed;

public abstract class PuzzlesDimens {

    public static int puzzles_default_anim_duration = 2131427439;

    public static int puzzles_number_text_scale = 2131427440;
    public static int puzzles_popup_anim_duration = 2131427441;
}
