/*
 * Holds public static int fields, one per string name. Values strictly increase from top to bottom
 * in the same order as the names are listed. Being non-final, the fields are not compile-time
 * constants and cannot serve as switch case labels.
 */
package unnamed;

public abstract class StringIds {
    public static int across = 2132017196;
    public static int all_good_keep_going = 2132017256;
    public static int answer_partially = 2132017336;
    public static int answer_randomly = 2132017337;
    public static int answer_some_wrongly = 2132017338;
    public static int by = 2132017425;
    public static int cancel = 2132017433;
    public static int change = 2132017504;
    public static int change_date = 2132017505;
    public static int check_all_answers = 2132017509;
    public static int check_word = 2132017510;
    public static int clear_puzzle = 2132017512;
    public static int clear_puzzle_dialog_message = 2132017513;
    public static int clear_puzzle_dialog_title = 2132017514;
    public static int clear_word = 2132017516;
    public static int close = 2132017517;
    public static int clues = 2132017520;
    /**
     * The content_desc_ fields run consecutively from 2132017598 to 2132017608, and continue_game
     * takes the next value, 2132017609.
     */
    public static int content_desc_clear = 2132017598;
    public static int content_desc_error_icon = 2132017599;
    public static int content_desc_help = 2132017600;
    public static int content_desc_index_icon_type = 2132017601;
    public static int content_desc_party_popper = 2132017602;
    public static int content_desc_pause = 2132017603;
    public static int content_desc_pen_on = 2132017604;
    public static int content_desc_play = 2132017605;
    public static int content_desc_teacup = 2132017606;
    public static int content_desc_trophy = 2132017607;
    public static int content_desc_zoom_in = 2132017608;
    public static int continue_game = 2132017609;
    public static int crossword = 2132017707;
    public static int crossword_deleted = 2132017708;
    public static int crosswords = 2132017709;
    public static int cryptic = 2132017710;
    public static int daily_crosswords_sudoku = 2132017721;
    public static int date = 2132017729;
    public static int dismiss = 2132017956;
    public static int down = 2132017973;
    public static int feature_toggles = 2132018200;
    public static int game_incomplete_dialog_message = 2132018231;
    public static int game_incomplete_dialog_title = 2132018232;
    public static int game_paused = 2132018233;
    public static int game_paused_dialog_message = 2132018234;
    public static int game_solved_message = 2132018235;
    public static int game_summary_message = 2132018236;
    public static int gentle = 2132018240;
    public static int hooray = 2132018254;
    public static int ill_figure_it_out = 2132018256;
    public static int index_header = 2132018267;
    /**
     * key_1 to key_9, then key_a to key_z with key_clear placed between key_c and key_d, take 36
     * consecutive values from 2132018283 to 2132018318.
     */
    public static int key_1 = 2132018283;
    public static int key_2 = 2132018284;
    public static int key_3 = 2132018285;
    public static int key_4 = 2132018286;
    public static int key_5 = 2132018287;
    public static int key_6 = 2132018288;
    public static int key_7 = 2132018289;
    public static int key_8 = 2132018290;
    public static int key_9 = 2132018291;
    public static int key_a = 2132018292;
    public static int key_b = 2132018293;
    public static int key_c = 2132018294;
    public static int key_clear = 2132018295;
    public static int key_d = 2132018296;
    public static int key_e = 2132018297;
    public static int key_f = 2132018298;
    public static int key_g = 2132018299;
    public static int key_h = 2132018300;
    public static int key_i = 2132018301;
    public static int key_j = 2132018302;
    public static int key_k = 2132018303;
    public static int key_l = 2132018304;
    public static int key_m = 2132018305;
    public static int key_n = 2132018306;
    public static int key_o = 2132018307;
    public static int key_p = 2132018308;
    public static int key_q = 2132018309;
    public static int key_r = 2132018310;
    public static int key_s = 2132018311;
    public static int key_t = 2132018312;
    public static int key_u = 2132018313;
    public static int key_v = 2132018314;
    public static int key_w = 2132018315;
    public static int key_x = 2132018316;
    public static int key_y = 2132018317;
    public static int key_z = 2132018318;
    public static int network_unavailable = 2132018628;
    public static int nice_one = 2132018631;
    public static int note = 2132018650;
    public static int ok = 2132018673;
    public static int open = 2132018686;
    /**
     * The placeholder_ values rise with the names but skip integers, for example 2132018798
     * between placeholder_game_time and placeholder_in_progress_duration.
     */
    public static int placeholder_clue_number = 2132018791;
    public static int placeholder_clue_text = 2132018792;
    public static int placeholder_compiler = 2132018793;
    public static int placeholder_crossword_metadata = 2132018794;
    public static int placeholder_error_text = 2132018795;
    public static int placeholder_game_solved_message = 2132018796;
    public static int placeholder_game_time = 2132018797;
    public static int placeholder_in_progress_duration = 2132018799;
    public static int placeholder_index_date = 2132018800;
    public static int placeholder_section_title = 2132018806;
    public static int placeholder_special_instruction = 2132018807;
    public static int placeholder_status_text = 2132018808;
    public static int placeholder_toolbar_crossword_text = 2132018816;
    public static int placeholder_toolbar_sudoku_text = 2132018817;
    public static int play_another_puzzle = 2132018818;
    public static int puzzle_sudoku_reset = 2132018969;
    public static int puzzles_availability = 2132018972;
    public static int quick = 2132018980;
    public static int recently_played = 2132019026;
    public static int reset_puzzle_dialog_title = 2132019088;
    public static int retry = 2132019094;
    /**
     * The reveal_ fields run consecutively from 2132019096 to 2132019101.
     */
    public static int reveal_letter = 2132019096;
    public static int reveal_puzzle = 2132019097;
    public static int reveal_puzzle_cta = 2132019098;
    public static int reveal_puzzle_dialog_message = 2132019099;
    public static int reveal_puzzle_dialog_title = 2132019100;
    public static int reveal_word = 2132019101;
    public static int show_incorrect_answers = 2132019217;
    public static int something_went_wrong = 2132019247;
    public static int something_went_wrong_empty = 2132019248;
    public static int start_over = 2132019288;
    public static int start_over_dialog_message = 2132019289;
    public static int start_over_dialog_title = 2132019290;
    public static int sudoku = 2132019305;
    public static int sudoku_deleted = 2132019306;
    public static int undo = 2132019615;
}
