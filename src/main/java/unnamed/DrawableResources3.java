/*
 * Maps Android drawable resource names to integer IDs in public static fields, using the packed
 * layout 0xPPTTEEEE with package byte 0x7f, type byte 0x08 for every field here and a 16-bit entry
 * index. Like any non-final static field, the values are read at run time, cannot label switch
 * cases and can be reassigned by any code.
 */
package unnamed;

// Android resource IDs
public abstract class DrawableResources3 {
  // R.drawable values
  public static int background_clue_highlight = 0x7f0800f3;
  /**
   * Entry indices rise with the names in string order, for example background_clue_highlight at
   * 0x0f3 and background_clues_list at 0x0f4.
   */
  public static int background_clues_list = 0x7f0800f4;
  public static int background_controls_view = 0x7f0800f5;
  public static int background_key = 0x7f0800fa;
  public static int background_key_numpad = 0x7f0800fb;
  /**
   * background_key_numpad and its _clear, _disabled and _enabled variants take consecutive entries
   * 0x0fb to 0x0fe, matching the order in which the suffixes sort.
   */
  public static int background_key_numpad_clear = 0x7f0800fc;
  public static int background_key_numpad_disabled = 0x7f0800fd;
  public static int background_key_numpad_enabled = 0x7f0800fe;
  public static int background_toggle_control = 0x7f080103;
  public static int border_index_section = 0x7f080119;
  public static int border_index_section_rounded = 0x7f08011a;
  public static int cerulean_blue_outline = 0x7f080167;
  public static int completed_first_letter_incorrect = 0x7f08019b;
  public static int completed_with_error_no_highlight = 0x7f08019c;
  public static int custom_toast_rounded_rect = 0x7f0801c5;
  public static int deleting_skips_revealed_cells = 0x7f0801d0;
  public static int divider_clues_list = 0x7f0801da;
  /**
   * Names beginning with ordinal words sort alphabetically rather than by the number they spell,
   * so eighth_ at 0x1f9 comes before fifteenth_ at 0x265 and first_ at 0x26a.
   */
  public static int eighth_across_clue_selected = 0x7f0801f9;
  public static int eighth_down_clue_selected = 0x7f0801fa;
  public static int fifteenth_across_clue_selected = 0x7f080265;
  public static int first_and_second_down_answered_first_across_selected = 0x7f080269;
  public static int first_clue_selected = 0x7f08026a;
  public static int first_down_clue_selected = 0x7f08026b;
  public static int first_down_clue_selected_tablet = 0x7f08026c;
  public static int fourth_down_error = 0x7f080275;
  public static int fourth_down_partial_fifth_down_editing = 0x7f080276;
  /**
   * The ic_ icon entries span 0x2cf through 0x481, still in name order.
   */
  public static int ic_arrow_left = 0x7f0802cf;
  public static int ic_arrow_right = 0x7f0802d0;
  public static int ic_backspace = 0x7f0802da;
  public static int ic_badge_paused = 0x7f0802db;
  public static int ic_badge_success = 0x7f0802dc;
  public static int ic_calendar = 0x7f0802e5;
  public static int ic_check_circle = 0x7f0802f1;
  public static int ic_cryptic_crossword = 0x7f08030c;
  public static int ic_delete = 0x7f080311;
  public static int ic_dialog_close = 0x7f080316;
  public static int ic_eraser = 0x7f080324;
  public static int ic_error = 0x7f080325;
  public static int ic_hint = 0x7f08036f;
  public static int ic_magnify = 0x7f080385;
  public static int ic_magnify_on = 0x7f080386;
  public static int ic_pause_circle_filled = 0x7f080435;
  public static int ic_play_circle_filled = 0x7f08043a;
  public static int ic_question_answer = 0x7f080442;
  public static int ic_quick_crossword = 0x7f080443;
  /**
   * The five ic_sudoku_level_ icons take 0x47a to 0x47e; their numeric prefixes 1 to 5 keep name
   * order and entry order aligned.
   */
  public static int ic_sudoku_level_1_gentle = 0x7f08047a;
  public static int ic_sudoku_level_2_easy = 0x7f08047b;
  public static int ic_sudoku_level_3_moderate = 0x7f08047c;
  public static int ic_sudoku_level_4_tough = 0x7f08047d;
  public static int ic_sudoku_level_5_diabolical = 0x7f08047e;
  public static int ic_sudoku_pencil_off = 0x7f08047f;
  public static int ic_sudoku_pencil_on = 0x7f080480;
  public static int ic_sudoku_reset = 0x7f080481;
  public static int index_list_divider = 0x7f0804aa;
  public static int index_rectangle_border = 0x7f0804ab;
  public static int last_across_clue_editing = 0x7f0804b4;
  public static int last_across_first_down_answered = 0x7f0804b5;
  /**
   * A suffix such as _tablet sorts after its base name, so ninth_across_clue_selected is 0x587 and
   * its _tablet variant is 0x588.
   */
  public static int ninth_across_clue_selected = 0x7f080587;
  public static int ninth_across_clue_selected_tablet = 0x7f080588;
  public static int ninth_across_error_partial = 0x7f080589;
  public static int ninth_across_first_letter_revealed = 0x7f08058a;
  public static int ninth_across_first_letter_tenth_across_revealed = 0x7f08058b;
  public static int ninth_across_tenth_across_answered_rest_are_revealed = 0x7f08058c;
  /**
   * ripple_cerulean_blue_outline at 0x629 lands well after cerulean_blue_outline at 0x167 because
   * ordering uses the whole name from its first character.
   */
  public static int ripple_cerulean_blue_outline = 0x7f080629;
  public static int rounded_corners_cerulean_blue = 0x7f08062e;
  public static int rounded_corners_white = 0x7f080632;
  public static int saved_then_restored_grid = 0x7f08063d;
  public static int second_down_clue_selected = 0x7f080644;
  public static int seventh_across_clue_selected = 0x7f080656;
  public static int sudoku_entering_numbers = 0x7f080674;
  public static int sudoku_initial_jan_28 = 0x7f080675;
  public static int sudoku_pen_mode_warning = 0x7f080676;
  public static int sudoku_pen_mode_warning_defocus = 0x7f080677;
  public static int sudoku_pen_mode_warning_resolved = 0x7f080678;
  /**
   * A trailing _2 sorts right after its base name, giving sudoku_pencil_mode_cleared 0x679 and
   * sudoku_pencil_mode_cleared_2 0x67a.
   */
  public static int sudoku_pencil_mode_cleared = 0x7f080679;
  public static int sudoku_pencil_mode_cleared_2 = 0x7f08067a;
  public static int sudoku_pencil_mode_entry = 0x7f08067b;
  public static int sudoku_pencil_mode_entry_2 = 0x7f08067c;
  public static int sudoku_pencil_mode_pen_replacement = 0x7f08067d;
  public static int sudoku_pencil_mode_pen_replacement_2 = 0x7f08067e;
  public static int tada = 0x7f080682;
  public static int teacup = 0x7f080683;
  public static int tenth_across_clue_checked = 0x7f080698;
  public static int tenth_across_clue_revealed = 0x7f080699;
  public static int tenth_across_clue_selected = 0x7f08069a;
  public static int third_down_clue_selected = 0x7f0806a3;
  /**
   * trophy and the two typing_skips_ entries after it hold the last entries listed, 0x6b7 to
   * 0x6b9.
   */
  public static int trophy = 0x7f0806b7;
  public static int typing_skips_revealed_cells = 0x7f0806b8;
  public static int typing_skips_revealed_word = 0x7f0806b9;
}
