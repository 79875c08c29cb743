/*
 * Static table of int values named after crossword, sudoku, puzzle index, clue, control, dialog
 * and toolbar layouts; the class is abstract with only static fields, so it is read without an
 * instance. The fields are public and not final, so they are not compile-time constants: they
 * cannot serve as switch case labels, and a reassignment anywhere is seen by every later reader.
 */
package unnamed;

public abstract class LayoutIds3 {
	/**
	 * Names are in alphabetical order and values rise strictly in that same order, none repeated;
	 * each activity debug entry sits one above its plain entry, as 2131558434 and 2131558435.
	 */
	public static int activity_crossword = 2131558434;
	public static int activity_crossword_debug = 2131558435;
	public static int activity_puzzles_index = 2131558451;
	public static int activity_puzzles_index_debug = 2131558452;
	public static int activity_sudoku = 2131558462;
	public static int clues_list_item = 2131558537;
	public static int clues_list_section_header = 2131558538;
	public static int clues_special_instruction = 2131558539;
	public static int dialog_game_paused = 2131558628;
	public static int dialog_game_solved = 2131558629;
	public static int fragment_check_reveal_options = 2131558670;
	public static int fragment_clear_options = 2131558671;
	public static int fragment_clues = 2131558672;
	public static int fragment_clues_pager = 2131558673;
	public static int fragment_controls = 2131558676;
	public static int fragment_crossword = 2131558680;
	public static int fragment_crossword_grid = 2131558681;
	public static int fragment_index = 2131558692;
	public static int fragment_sudoku = 2131558725;
	public static int fragment_sudoku_controls = 2131558726;
	public static int fragment_sudoku_grid = 2131558727;
	public static int layout_badge_icon = 2131558845;
	public static int layout_checked_feedback = 2131558846;
	public static int layout_clue = 2131558847;
	public static int layout_clues_list = 2131558848;
	public static int layout_clues_list_panel = 2131558849;
	public static int layout_clues_view = 2131558850;
	public static int layout_controls = 2131558852;
	public static int layout_controls_sudoku = 2131558853;
	public static int layout_crossword_loading = 2131558855;
	public static int layout_game_summary = 2131558858;
	public static int layout_game_summary_sudoku = 2131558859;
	public static int layout_index_crossword_item = 2131558860;
	public static int layout_index_debug_menu = 2131558861;
	public static int layout_index_header = 2131558862;
	public static int layout_index_header_item = 2131558863;
	public static int layout_index_recent = 2131558864;
	public static int layout_index_recent_footer = 2131558865;
	public static int layout_index_recent_header = 2131558866;
	public static int layout_index_sudoku_item = 2131558867;
	public static int layout_index_today = 2131558868;
	public static int layout_keyboard = 2131558870;
	public static int layout_numpad = 2131558875;
	public static int layout_recent_crossword_item = 2131558878;
	public static int layout_recent_section = 2131558879;
	public static int layout_recent_sudoku_item = 2131558880;
	public static int layout_today_section = 2131558887;
	public static int layout_today_section_error = 2131558888;
	/**
	 * Values are not contiguous, with the widest jump from 2131558888 to 2131559153 here, so an
	 * entry cannot be reached from a neighbour by a fixed step.
	 */
	public static int toolbar_crossword = 2131559153;
	public static int toolbar_index = 2131559155;
	public static int toolbar_sudoku = 2131559162;
}
