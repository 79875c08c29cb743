/*
 * Maps readable field names to the integer ids that the build assigns to views and view-related
 * resource names, so that other code can write ViewIdConstants.title or
 * ViewIdConstants.recycler_view wherever an int id is expected, such as a view lookup or an id
 * comparison in a click handler. The class has no methods and no per-instance state: it is
 * abstract, and all 658 members are public static int fields read directly by name. The JVM runs
 * every field initializer when the class is first initialized, on the first read of any field. The
 * numbers are written as literals, so each one stays correct only while it equals the value
 * generated for the same resource name.
 */
package unnamed;

/** Helper class to associate name of the resource to its xml layout (R.java) value */
public abstract class ViewIdConstants {

  /**
   * Names in capitals come first, and the values rise from each line to the next throughout the
   * listing. BOTTOM_END is 2131361793 and BOTTOM_START is 2131361794, one apart, but NO_DEBUG two
   * lines later is 2131361802, eight higher. The numbering has gaps like this all the way down, so
   * no id should be computed by adding an offset to a neighbouring field.
   */
  public static int BOTTOM_END = 2131361793;
  public static int BOTTOM_START = 2131361794;
  public static int NO_DEBUG = 2131361802;
  /**
   * No field here is final, whatever its casing, so none is a compile-time constant. A switch
   * statement cannot use these fields as case labels; code that branches on a view id has to
   * compare with == in an if/else chain. Each read fetches the static field at run time, and an
   * assignment anywhere changes the value that every later reader sees.
   */
  public static int SHOW_ALL = 2131361804;
  public static int SHOW_PATH = 2131361805;
  public static int SHOW_PROGRESS = 2131361806;
  public static int TOP_END = 2131361808;
  public static int TOP_START = 2131361809;
  /**
   * Lower-case names start here. A field's position gives only its rough place in the numbering,
   * not its value: accelerate is 2131361811, just two above TOP_START at 2131361809, while the gap
   * before NO_DEBUG was eight.
   */
  public static int accelerate = 2131361811;
  public static int accessibility_action_clickable_span = 2131361815;
  /**
   * The thirty-two accessibility custom action fields are laid out by the text of their names, so
   * indexes 1, 10, 11 and onward to 19 come before 2. Worked through: _0 is 2131361816, _1 is
   * 2131361817, _10 is 2131361818, and _19 is 2131361827. So _0 plus an index gives the right id
   * only for indexes 0 and 1.
   */
  public static int accessibility_custom_action_0 = 2131361816;
  public static int accessibility_custom_action_1 = 2131361817;
  public static int accessibility_custom_action_10 = 2131361818;
  public static int accessibility_custom_action_11 = 2131361819;
  public static int accessibility_custom_action_12 = 2131361820;
  public static int accessibility_custom_action_13 = 2131361821;
  public static int accessibility_custom_action_14 = 2131361822;
  public static int accessibility_custom_action_15 = 2131361823;
  public static int accessibility_custom_action_16 = 2131361824;
  public static int accessibility_custom_action_17 = 2131361825;
  public static int accessibility_custom_action_18 = 2131361826;
  public static int accessibility_custom_action_19 = 2131361827;
  /**
   * The _2 field is 2131361828, one above _19 and not one above _1. Code that turns a numeric
   * index into one of these ids needs an explicit array that lists the fields in index order.
   * Adding the index to the _0 value picks the wrong field for every index from 2 to 31.
   */
  public static int accessibility_custom_action_2 = 2131361828;
  public static int accessibility_custom_action_20 = 2131361829;
  public static int accessibility_custom_action_21 = 2131361830;
  public static int accessibility_custom_action_22 = 2131361831;
  public static int accessibility_custom_action_23 = 2131361832;
  public static int accessibility_custom_action_24 = 2131361833;
  public static int accessibility_custom_action_25 = 2131361834;
  public static int accessibility_custom_action_26 = 2131361835;
  public static int accessibility_custom_action_27 = 2131361836;
  public static int accessibility_custom_action_28 = 2131361837;
  public static int accessibility_custom_action_29 = 2131361838;
  public static int accessibility_custom_action_3 = 2131361839;
  public static int accessibility_custom_action_30 = 2131361840;
  public static int accessibility_custom_action_31 = 2131361841;
  /**
   * From _4 at 2131361842 to _9 at 2131361847 the run is unbroken. Across the whole group,
   * 2131361816 to 2131361847 is thirty-two consecutive values for thirty-two fields, so this block
   * has no gaps even though its order is not numeric.
   */
  public static int accessibility_custom_action_4 = 2131361842;
  public static int accessibility_custom_action_5 = 2131361843;
  public static int accessibility_custom_action_6 = 2131361844;
  public static int accessibility_custom_action_7 = 2131361845;
  public static int accessibility_custom_action_8 = 2131361846;
  public static int accessibility_custom_action_9 = 2131361847;
  /**
   * action0 at 2131361848 comes straight after accessibility_custom_action_9. actionDown,
   * actionDownUp and actionUp take the next three values, so the three gesture-named ids differ by
   * one each and must be matched exactly rather than by range.
   */
  public static int action0 = 2131361848;
  public static int actionDown = 2131361849;
  public static int actionDownUp = 2131361850;
  public static int actionUp = 2131361851;
  /**
   * The action_bar fields start at 2131361858, seven above actionUp at 2131361851. The gap means a
   * range check such as "between actionUp and action_bar" would also accept values that belong to
   * no field here.
   */
  public static int action_bar = 2131361858;
  public static int action_bar_activity_content = 2131361859;
  public static int action_bar_container = 2131361860;
  public static int action_bar_root = 2131361861;
  public static int action_bar_spinner = 2131361862;
  public static int action_bar_subtitle = 2131361863;
  public static int action_bar_title = 2131361864;
  public static int action_container = 2131361873;
  public static int action_context_bar = 2131361874;
  public static int action_divider = 2131361879;
  public static int action_image = 2131361890;
  public static int action_menu_divider = 2131361897;
  public static int action_menu_presenter = 2131361898;
  public static int action_mode_bar = 2131361899;
  public static int action_mode_bar_stub = 2131361900;
  public static int action_mode_close_button = 2131361901;
  public static int action_text = 2131361929;
  public static int actions = 2131361937;
  public static int activity_chooser_view_content = 2131361938;
  /**
   * adRecyclerView at 2131361943 is a different id from recyclerView (2131363926) and
   * recycler_view (2131363927) further down. A lookup with one of these names finds only a view
   * declared with that exact id, never one declared under either of the other two.
   */
  public static int adRecyclerView = 2131361943;
  public static int add = 2131361953;
  public static int adjust_height = 2131361970;
  public static int adjust_width = 2131361971;
  public static int alertTitle = 2131361978;
  public static int alignBounds = 2131361979;
  public static int alignMargins = 2131361980;
  public static int aligned = 2131361981;
  public static int all = 2131361982;
  public static int allStates = 2131361983;
  public static int always = 2131361987;
  public static int animateToEnd = 2131361991;
  public static int animateToStart = 2131361992;
  /**
   * antiClockwise (2131362000), counterclockwise (2131362478) and dragAnticlockwise (2131362605)
   * have related names but unrelated values. A test against one of them never matches the others.
   */
  public static int antiClockwise = 2131362000;
  public static int anticipate = 2131362001;
  public static int app_bar = 2131362004;
  public static int arc = 2131362012;
  public static int asConfigured = 2131362042;
  public static int async = 2131362043;
  public static int audioTracksGroup = 2131362045;
  public static int audioTracksTitle = 2131362046;
  public static int audio_tracks = 2131362048;
  public static int author_barrier = 2131362050;
  public static int author_image = 2131362051;
  public static int author_text = 2131362052;
  public static int author_title_text = 2131362053;
  public static int auto = 2131362054;
  public static int autoComplete = 2131362055;
  public static int autoCompleteToEnd = 2131362056;
  public static int autoCompleteToStart = 2131362057;
  public static int avatar = 2131362062;
  public static int barrier = 2131362077;
  public static int baseline = 2131362078;
  public static int bestChoice = 2131362082;
  public static int blocking = 2131362089;
  public static int bottom = 2131362094;
  public static int bottom_vertical_line = 2131362105;
  public static int bounce = 2131362106;
  public static int brightcove_control_bar = 2131362115;
  public static int browser_actions_header_text = 2131362117;
  public static int browser_actions_menu_item_icon = 2131362118;
  public static int browser_actions_menu_item_text = 2131362119;
  public static int browser_actions_menu_items = 2131362120;
  public static int browser_actions_menu_view = 2131362121;
  public static int bt_action = 2131362123;
  public static int buttonPanel = 2131362133;
  public static int byline_text = 2131362142;
  public static int callMeasure = 2131362146;
  public static int cancel_action = 2131362149;
  public static int cancel_button = 2131362150;
  public static int caption_block = 2131362151;
  public static int caption_prefs_frag = 2131362152;
  public static int captions = 2131362153;
  public static int captionsGroup = 2131362154;
  public static int captionsTitle = 2131362155;
  public static int card_view = 2131362159;
  public static int carryVelocity = 2131362161;
  /**
   * center holds 2131362178, an id from this table and not a gravity flag. The platform's
   * Gravity.CENTER is 17, so passing this field where a gravity is expected would set unrelated
   * bits. center_horizontal and center_vertical follow the same rule.
   */
  public static int center = 2131362178;
  public static int centerCrop = 2131362179;
  public static int centerInside = 2131362180;
  public static int center_horizontal = 2131362182;
  public static int center_vertical = 2131362183;
  /**
   * chain and chain2 are adjacent at 2131362186 and 2131362187. Here a digit suffix happens to
   * match a step of one, but line1 and line3 further down show that a suffix does not predict the
   * step.
   */
  public static int chain = 2131362186;
  public static int chain2 = 2131362187;
  public static int checkbox = 2131362197;
  public static int checked = 2131362198;
  public static int chevron = 2131362199;
  public static int child_native_ad_header = 2131362200;
  public static int child_native_ad_image = 2131362201;
  public static int child_native_ad_kicker = 2131362202;
  public static int child_native_ad_layout = 2131362203;
  public static int child_native_ad_sponsor = 2131362204;
  public static int chronometer = 2131362207;
  public static int circle_center = 2131362208;
  public static int clear_text = 2131362212;
  public static int click = 2131362213;
  public static int clip_horizontal = 2131362214;
  public static int clip_vertical = 2131362215;
  public static int clockwise = 2131362216;
  public static int close = 2131362217;
  public static int close_button_spacer = 2131362221;
  public static int closest = 2131362223;
  public static int collapsing_toolbar_layout = 2131362242;
  public static int color_preview = 2131362255;
  public static int color_swatch = 2131362259;
  public static int complete_video_view_spacer = 2131362286;
  public static int compress = 2131362291;
  public static int confirm_button = 2131362298;
  /**
   * constraint (2131362302) and constraint_layout (2131362303) are one apart but still two
   * separate ids. A view declared with one is not found under the other.
   */
  public static int constraint = 2131362302;
  public static int constraint_layout = 2131362303;
  public static int container = 2131362307;
  public static int content = 2131362313;
  public static int contentPanel = 2131362315;
  public static int contiguous = 2131362326;
  public static int continuousVelocity = 2131362327;
  /**
   * coordinator sits at 2131362457, a jump of 130 above continuousVelocity at 2131362327. This is
   * one of the widest gaps in the listing, and coordinator_layout at 2131362458 is distinct from
   * it.
   */
  public static int coordinator = 2131362457;
  public static int coordinator_layout = 2131362458;
  public static int cos = 2131362461;
  public static int counterclockwise = 2131362478;
  public static int currentState = 2131362502;
  public static int current_time = 2131362503;
  public static int custom = 2131362504;
  /**
   * customNativeAdLayout and customNativeAdParentLayout take 2131362505 and 2131362506. Like
   * homepageAdLayout and homepageAdParentLayout below, the pair names a child and its parent, but
   * each is a separate id that must be looked up on its own.
   */
  public static int customNativeAdLayout = 2131362505;
  public static int customNativeAdParentLayout = 2131362506;
  public static int customPanel = 2131362507;
  public static int cut = 2131362508;
  public static int dark = 2131362509;
  public static int dataBinding = 2131362511;
  public static int date_picker_actions = 2131362516;
  public static int decelerate = 2131362521;
  public static int decelerateAndComplete = 2131362522;
  public static int decor_content_parent = 2131362523;
  public static int default_activity_button = 2131362524;
  public static int deltaRelative = 2131362527;
  public static int design_bottom_sheet = 2131362530;
  public static int design_menu_item_action_area = 2131362531;
  public static int design_menu_item_action_area_stub = 2131362532;
  public static int design_menu_item_text = 2131362533;
  public static int design_navigation_view = 2131362534;
  public static int dialog_button = 2131362544;
  public static int disjoint = 2131362588;
  public static int divider = 2131362590;
  /**
   * The eight drag fields run consecutively from dragAnticlockwise at 2131362605 to dragUp at
   * 2131362612. Their order follows the names, not any direction sequence.
   */
  public static int dragAnticlockwise = 2131362605;
  public static int dragClockwise = 2131362606;
  public static int dragDown = 2131362607;
  public static int dragEnd = 2131362608;
  public static int dragLeft = 2131362609;
  public static int dragRight = 2131362610;
  public static int dragStart = 2131362611;
  public static int dragUp = 2131362612;
  public static int dropdown_menu = 2131362622;
  public static int easeIn = 2131362623;
  public static int easeInOut = 2131362624;
  public static int easeOut = 2131362625;
  public static int east = 2131362626;
  public static int edit_query = 2131362634;
  public static int elastic = 2131362644;
  public static int end = 2131362656;
  public static int endToStart = 2131362659;
  public static int end_padder = 2131362661;
  public static int end_time = 2131362664;
  public static int melvalor_in_app_message = 2131362687;
  /**
   * The exo_ group spans lines from exo_ad_overlay at 2131362689 to exo_vr at 2131362738, which is
   * fifty possible values for forty-nine fields. The only value skipped is 2131362709, between
   * exo_icon (2131362708) and exo_main_text (2131362710).
   */
  public static int exo_ad_overlay = 2131362689;
  public static int exo_artwork = 2131362690;
  public static int exo_audio_track = 2131362691;
  public static int exo_basic_controls = 2131362692;
  public static int exo_bottom_bar = 2131362693;
  public static int exo_buffering = 2131362694;
  public static int exo_center_controls = 2131362695;
  public static int exo_check = 2131362696;
  public static int exo_content_frame = 2131362697;
  public static int exo_controller = 2131362698;
  public static int exo_controller_placeholder = 2131362699;
  public static int exo_controls_background = 2131362700;
  public static int exo_duration = 2131362701;
  public static int exo_error_message = 2131362702;
  public static int exo_extra_controls = 2131362703;
  public static int exo_extra_controls_scroll_view = 2131362704;
  public static int exo_ffwd = 2131362705;
  public static int exo_ffwd_with_amount = 2131362706;
  public static int exo_fullscreen = 2131362707;
  public static int exo_icon = 2131362708;
  public static int exo_main_text = 2131362710;
  public static int exo_minimal_controls = 2131362711;
  public static int exo_minimal_fullscreen = 2131362712;
  public static int exo_next = 2131362713;
  public static int exo_overflow_hide = 2131362714;
  public static int exo_overflow_show = 2131362715;
  public static int exo_overlay = 2131362716;
  public static int exo_pause = 2131362717;
  public static int exo_play = 2131362718;
  public static int exo_play_pause = 2131362719;
  public static int exo_playback_speed = 2131362720;
  public static int exo_position = 2131362721;
  public static int exo_prev = 2131362722;
  public static int exo_progress = 2131362723;
  public static int exo_progress_placeholder = 2131362724;
  public static int exo_repeat_toggle = 2131362725;
  public static int exo_rew = 2131362726;
  public static int exo_rew_with_amount = 2131362727;
  public static int exo_settings = 2131362728;
  public static int exo_settings_listview = 2131362729;
  public static int exo_shuffle = 2131362730;
  public static int exo_shutter = 2131362731;
  public static int exo_sub_text = 2131362732;
  public static int exo_subtitle = 2131362733;
  public static int exo_subtitles = 2131362734;
  public static int exo_text = 2131362735;
  public static int exo_time = 2131362736;
  public static int exo_track_selection_view = 2131362737;
  public static int exo_vr = 2131362738;
  public static int expand_activities_button = 2131362739;
  public static int expanded_menu = 2131362741;
  public static int external = 2131362744;
  public static int fade = 2131362751;
  public static int fast_forward = 2131362752;
  public static int fill = 2131362761;
  public static int fill_horizontal = 2131362766;
  public static int fill_vertical = 2131362768;
  public static int filled = 2131362769;
  public static int first_divider = 2131362771;
  public static int fit = 2131362774;
  public static int fitCenter = 2131362775;
  public static int fitEnd = 2131362776;
  public static int fitStart = 2131362777;
  public static int fitXY = 2131362779;
  public static int fixed = 2131362780;
  public static int fixed_height = 2131362781;
  public static int fixed_width = 2131362782;
  public static int flip = 2131362786;
  public static int floating = 2131362787;
  public static int flow_text_content = 2131362792;
  public static int footer_layout = 2131362811;
  public static int forever = 2131362813;
  public static int fragment_container_view_tag = 2131362822;
  public static int fromOurPartnersText = 2131362837;
  public static int frost = 2131362838;
  public static int full_screen = 2131362839;
  public static int fullscreen_header = 2131362840;
  public static int ghost_view = 2131362856;
  public static int ghost_view_holder = 2131362857;
  public static int gl_domain = 2131362858;
  public static int glide_custom_view_target_tag = 2131362860;
  /**
   * gone holds 2131362861, and invisible and visible below hold other large ids. The platform
   * visibility constants are View.VISIBLE 0, View.INVISIBLE 4 and View.GONE 8, so none of these
   * three fields may be passed to setVisibility in their place.
   */
  public static int gone = 2131362861;
  public static int group_divider = 2131362870;
  public static int guideline = 2131362876;
  public static int header_title = 2131362899;
  public static int heading = 2131362900;
  public static int headline_text = 2131362903;
  public static int heroItemNewsFeedLayout = 2131362911;
  public static int hero_story = 2131362912;
  public static int hero_story_land = 2131362913;
  public static int hero_story_news = 2131362914;
  public static int home = 2131362920;
  public static int homepageAdLayout = 2131362922;
  public static int homepageAdParentLayout = 2131362923;
  public static int homepageAdText = 2131362924;
  public static int honorRequest = 2131362925;
  public static int horizontal = 2131362926;
  public static int horizontalScrollView = 2131362928;
  public static int horizontal_only = 2131362933;
  public static int ib_primary = 2131362938;
  public static int ib_secondary = 2131362939;
  public static int icon = 2131362941;
  public static int icon_frame = 2131362943;
  public static int icon_group = 2131362945;
  public static int icon_only = 2131362948;
  public static int ignore = 2131362954;
  public static int ignoreRequest = 2131362955;
  public static int image = 2131362957;
  public static int img_icon = 2131362975;
  public static int immediateStop = 2131362976;
  public static int included = 2131362977;
  public static int info = 2131362993;
  public static int invisible = 2131363000;
  public static int inward = 2131363002;
  public static int italic = 2131363004;
  public static int itemListFooterLayout = 2131363006;
  public static int itemNewsFeedLayout = 2131363007;
  /**
   * The item_ fields are not numbered by their word: item_five is 2131363010, item_four
   * 2131363011, item_one 2131363017, item_three 2131363026 and item_two 2131363029. Code that
   * walks these items in spoken order needs to name each field rather than sort by value.
   */
  public static int item_five = 2131363010;
  public static int item_four = 2131363011;
  public static int item_lead = 2131363014;
  public static int item_one = 2131363017;
  public static int item_three = 2131363026;
  public static int item_todays_paper_variant = 2131363027;
  public static int item_touch_helper_previous_elevation = 2131363028;
  public static int item_two = 2131363029;
  public static int jumpToEnd = 2131363046;
  public static int jumpToStart = 2131363047;
  public static int kicker_layout = 2131363088;
  public static int label = 2131363089;
  public static int labeled = 2131363090;
  public static int last_modified_text = 2131363094;
  public static int latest_posts_container = 2131363095;
  public static int latest_posts_label = 2131363096;
  public static int layout = 2131363099;
  public static int lead_articles = 2131363106;
  public static int left = 2131363108;
  public static int leftToRight = 2131363109;
  public static int light = 2131363112;
  /**
   * line1 is 2131363113 and line3 is 2131363114, so they are one apart even though the names skip
   * a number.
   */
  public static int line1 = 2131363113;
  public static int line3 = 2131363114;
  public static int linear = 2131363123;
  public static int listItemView = 2131363131;
  public static int listMode = 2131363132;
  public static int list_item = 2131363133;
  public static int live = 2131363134;
  public static int live_article_live_posts_story_tile = 2131363135;
  public static int live_indicator = 2131363136;
  public static int ll_domain_error = 2131363141;
  public static int ll_iframe_holder = 2131363142;
  public static int loadingLayout = 2131363147;
  public static int loadingProgressBar = 2131363148;
  public static int logo = 2131363165;
  public static int logo_img = 2131363167;
  public static int masked = 2131363177;
  public static int match_constraint = 2131363178;
  /**
   * match_parent holds 2131363180, an id, while the platform's ViewGroup.LayoutParams.MATCH_PARENT
   * is -1. The same applies to wrap_content further down, so neither field can serve as a layout
   * size.
   */
  public static int match_parent = 2131363180;
  /**
   * The material clock and time picker fields run from 2131363181 to 2131363200, with 2131363182
   * and 2131363185 unused by any field here. A range check over this block would also accept those
   * two values.
   */
  public static int material_clock_display = 2131363181;
  public static int material_clock_face = 2131363183;
  public static int material_clock_hand = 2131363184;
  public static int material_clock_period_am_button = 2131363186;
  public static int material_clock_period_pm_button = 2131363187;
  public static int material_clock_period_toggle = 2131363188;
  public static int material_hour_text_input = 2131363189;
  public static int material_hour_tv = 2131363190;
  public static int material_label = 2131363191;
  public static int material_minute_text_input = 2131363192;
  public static int material_minute_tv = 2131363193;
  public static int material_textinput_timepicker = 2131363194;
  public static int material_timepicker_cancel_button = 2131363195;
  public static int material_timepicker_container = 2131363196;
  public static int material_timepicker_mode_button = 2131363197;
  public static int material_timepicker_ok_button = 2131363198;
  public static int material_timepicker_view = 2131363199;
  public static int material_value_index = 2131363200;
  public static int matrix = 2131363201;
  public static int media_actions = 2131363206;
  public static int media_controller_compat_view_tag = 2131363207;
  public static int medium = 2131363209;
  public static int message = 2131363237;
  public static int middle = 2131363246;
  public static int mini = 2131363247;
  public static int month_grid = 2131363251;
  public static int month_navigation_bar = 2131363252;
  public static int month_navigation_fragment_toggle = 2131363253;
  public static int month_navigation_next = 2131363254;
  public static int month_navigation_previous = 2131363255;
  public static int month_title = 2131363256;
  public static int motion_base = 2131363259;
  /**
   * The mtrl_ fields from mtrl_calendar_day_selector_frame to mtrl_view_tag_bottom_padding form
   * one unbroken run. That is twenty-two values, 2131363320 to 2131363341, for twenty-two fields.
   */
  public static int mtrl_calendar_day_selector_frame = 2131363320;
  public static int mtrl_calendar_days_of_week = 2131363321;
  public static int mtrl_calendar_frame = 2131363322;
  public static int mtrl_calendar_main_pane = 2131363323;
  public static int mtrl_calendar_months = 2131363324;
  public static int mtrl_calendar_selection_frame = 2131363325;
  public static int mtrl_calendar_text_input_frame = 2131363326;
  public static int mtrl_calendar_year_selector_frame = 2131363327;
  public static int mtrl_card_checked_layer_id = 2131363328;
  public static int mtrl_child_content_container = 2131363329;
  public static int mtrl_internal_children_alpha_tag = 2131363330;
  public static int mtrl_motion_snapshot_view = 2131363331;
  public static int mtrl_picker_fullscreen = 2131363332;
  public static int mtrl_picker_header = 2131363333;
  public static int mtrl_picker_header_selection_text = 2131363334;
  public static int mtrl_picker_header_title_and_selection = 2131363335;
  public static int mtrl_picker_header_toggle = 2131363336;
  public static int mtrl_picker_text_input_date = 2131363337;
  public static int mtrl_picker_text_input_range_end = 2131363338;
  public static int mtrl_picker_text_input_range_start = 2131363339;
  public static int mtrl_picker_title_text = 2131363340;
  public static int mtrl_view_tag_bottom_padding = 2131363341;
  public static int multiply = 2131363356;
  public static int name = 2131363372;
  public static int native_ad_layout = 2131363373;
  public static int nav_controller_view_tag = 2131363375;
  public static int nav_host_fragment_container = 2131363377;
  /**
   * The navigation_bar_item fields skip values: 2131363388, then 390 and 391, then 393 to 395, in
   * the last digits. Only the listed fields are valid ids from this block.
   */
  public static int navigation_bar_item_active_indicator_view = 2131363388;
  public static int navigation_bar_item_icon_container = 2131363390;
  public static int navigation_bar_item_icon_view = 2131363391;
  public static int navigation_bar_item_labels_group = 2131363393;
  public static int navigation_bar_item_large_label_view = 2131363394;
  public static int navigation_bar_item_small_label_view = 2131363395;
  public static int navigation_header_container = 2131363397;
  public static int never = 2131363407;
  public static int neverCompleteToEnd = 2131363408;
  public static int neverCompleteToStart = 2131363409;
  public static int noState = 2131363415;
  public static int none = 2131363420;
  public static int normal = 2131363424;
  public static int north = 2131363425;
  public static int notification_background = 2131363426;
  public static int notification_main_column = 2131363427;
  public static int notification_main_column_container = 2131363428;
  /**
   * off (2131363438) and on (2131363448) are ten apart and are ids, not boolean values. Likewise
   * checked and unchecked do not come in a pair of adjacent numbers.
   */
  public static int off = 2131363438;
  public static int on = 2131363448;
  public static int onAttachStateChangeListener = 2131363449;
  public static int onDateChanged = 2131363450;
  public static int on_click_view = 2131363453;
  public static int one_line_spacer = 2131363456;
  public static int opinion_story_tile = 2131363482;
  public static int outline = 2131363487;
  public static int outward = 2131363488;
  public static int overshoot = 2131363496;
  public static int packed = 2131363497;
  public static int parallax = 2131363555;
  public static int parent = 2131363556;
  public static int parentPanel = 2131363557;
  public static int parentRelative = 2131363558;
  public static int parent_matrix = 2131363559;
  public static int password_toggle = 2131363569;
  public static int path = 2131363570;
  public static int pathRelative = 2131363571;
  public static int pb_loading_content = 2131363581;
  public static int percent = 2131363590;
  public static int picture_in_picture = 2131363596;
  public static int pin = 2131363597;
  public static int play = 2131363601;
  public static int playerItemGroup = 2131363602;
  public static int playerItemTitle = 2131363603;
  public static int playerOptions = 2131363604;
  public static int player_options = 2131363605;
  public static int player_view = 2131363606;
  public static int position = 2131363626;
  public static int postLayout = 2131363628;
  public static int post_duration_icon = 2131363629;
  public static int post_duration_text = 2131363630;
  public static int post_headline_text = 2131363631;
  public static int post_time = 2131363632;
  public static int post_time_text = 2131363633;
  public static int preferences_detail = 2131363634;
  public static int preferences_header = 2131363635;
  public static int preferences_sliding_pane_layout = 2131363636;
  public static int premium_text = 2131363637;
  public static int preview = 2131363662;
  public static int preview_text = 2131363665;
  public static int preview_viewport = 2131363666;
  public static int primary = 2131363668;
  public static int progress_circular = 2131363681;
  public static int progress_horizontal = 2131363682;
  public static int progressbar = 2131363686;
  public static int properties_fragment = 2131363689;
  /**
   * radio at 2131363860 follows properties_fragment at 2131363689, a jump of 171, the widest step
   * between neighbours in this listing.
   */
  public static int radio = 2131363860;
  public static int rectangles = 2131363924;
  public static int recyclerView = 2131363926;
  public static int recycler_view = 2131363927;
  public static int reverseSawtooth = 2131363970;
  public static int rewind = 2131363971;
  public static int right = 2131363976;
  public static int rightToLeft = 2131363977;
  public static int right_icon = 2131363978;
  public static int right_side = 2131363979;
  public static int rounded = 2131363991;
  public static int row_index_key = 2131363996;
  public static int save_non_transition_alpha = 2131364013;
  public static int save_overlay_view = 2131364014;
  public static int sawtooth = 2131364015;
  public static int scale = 2131364016;
  public static int screen = 2131364017;
  public static int scrollIndicatorDown = 2131364019;
  public static int scrollIndicatorUp = 2131364020;
  public static int scrollView = 2131364021;
  public static int scrollable = 2131364024;
  public static int search_badge = 2131364026;
  public static int search_bar = 2131364027;
  public static int search_button = 2131364028;
  public static int search_close_btn = 2131364031;
  public static int search_edit_frame = 2131364032;
  public static int search_go_btn = 2131364033;
  public static int search_mag_icon = 2131364035;
  public static int search_plate = 2131364036;
  public static int search_src_text = 2131364040;
  public static int search_voice_btn = 2131364044;
  public static int second_divider = 2131364045;
  public static int secondary = 2131364047;
  /**
   * seek_bar (2131364067), seekbar (2131364069) and seekbar_value (2131364070) are three separate
   * ids. The underscore in seek_bar makes it a different name from seekbar.
   */
  public static int seek_bar = 2131364067;
  public static int seekbar = 2131364069;
  public static int seekbar_value = 2131364070;
  public static int select_dialog_listview = 2131364074;
  public static int selected = 2131364077;
  public static int selection_type = 2131364078;
  public static int sharedValueSet = 2131364088;
  public static int sharedValueUnset = 2131364089;
  public static int shortcut = 2131364090;
  public static int shortlist_button = 2131364092;
  public static int sin = 2131364103;
  public static int skipped = 2131364106;
  public static int slide = 2131364107;
  public static int sliding_pane_detail_container = 2131364108;
  public static int sliding_pane_layout = 2131364109;
  public static int small = 2131364110;
  public static int small_articles = 2131364111;
  public static int snackbar_action = 2131364112;
  public static int snackbar_layout = 2131364113;
  public static int snackbar_text = 2131364114;
  public static int south = 2131364133;
  public static int spacer = 2131364137;
  public static int special_effects_controller_view_tag = 2131364140;
  public static int spherical_gl_surface_view = 2131364141;
  public static int spinner = 2131364142;
  public static int spline = 2131364147;
  public static int split_action_bar = 2131364148;
  public static int spread = 2131364149;
  public static int spread_inside = 2131364150;
  public static int spring = 2131364151;
  public static int square = 2131364152;
  public static int src_atop = 2131364153;
  public static int src_in = 2131364154;
  public static int src_over = 2131364155;
  public static int standard = 2131364167;
  public static int standard_story_tile = 2131364168;
  public static int start = 2131364170;
  public static int startHorizontal = 2131364172;
  public static int startToEnd = 2131364176;
  public static int startVertical = 2131364177;
  public static int staticLayout = 2131364183;
  public static int staticPostLayout = 2131364184;
  public static int status_bar_latest_event_content = 2131364188;
  public static int stop = 2131364191;
  public static int story_image = 2131364202;
  public static int stretch = 2131364203;
  public static int submenuarrow = 2131364230;
  public static int submit_area = 2131364231;
  public static int summary = 2131364255;
  public static int surface_view = 2131364258;
  public static int swipe_refresh = 2131364259;
  public static int switchWidget = 2131364262;
  public static int tabMode = 2131364269;
  /**
   * The tag_ fields share a prefix but not a contiguous range: 2131364280 to 2131364283, then 292,
   * 295 to 297, 299, 300 and 302 to 305 in the last digits. Each must be referenced by name.
   */
  public static int tag_accessibility_actions = 2131364280;
  public static int tag_accessibility_clickable_spans = 2131364281;
  public static int tag_accessibility_heading = 2131364282;
  public static int tag_accessibility_pane_title = 2131364283;
  public static int tag_line_img = 2131364292;
  public static int tag_on_apply_window_listener = 2131364295;
  public static int tag_on_receive_content_listener = 2131364296;
  public static int tag_on_receive_content_mime_types = 2131364297;
  public static int tag_screen_reader_focusable = 2131364299;
  public static int tag_state_description = 2131364300;
  public static int tag_transition_group = 2131364302;
  public static int tag_unhandled_key_event_manager = 2131364303;
  public static int tag_unhandled_key_listeners = 2131364304;
  public static int tag_window_insets_animation_callback = 2131364305;
  /**
   * text is 2131364348 and text2 is 2131364350, so 2131364349 sits between them unused by any
   * field here.
   */
  public static int text = 2131364348;
  public static int text2 = 2131364350;
  public static int textSpacerNoButtons = 2131364352;
  public static int textSpacerNoTitle = 2131364353;
  public static int textWatcher = 2131364359;
  public static int text_input_end_icon = 2131364366;
  public static int text_input_error_icon = 2131364367;
  public static int text_input_start_icon = 2131364368;
  public static int textinput_counter = 2131364376;
  public static int textinput_error = 2131364377;
  public static int textinput_helper_text = 2131364378;
  public static int textinput_placeholder = 2131364379;
  public static int textinput_prefix_text = 2131364380;
  public static int textinput_suffix_text = 2131364381;
  public static int texture_view = 2131364382;
  public static int third_divider = 2131364389;
  public static int time = 2131364395;
  public static int time_separator = 2131364397;
  public static int title = 2131364399;
  public static int titleDividerNoCustom = 2131364401;
  public static int title_template = 2131364405;
  public static int toolbar = 2131364417;
  /**
   * top at 2131364505 is 88 above toolbar at 2131364417. topPanel and top_vertical_line follow at
   * 2131364507 and 2131364513.
   */
  public static int top = 2131364505;
  public static int topPanel = 2131364507;
  public static int top_vertical_line = 2131364513;
  public static int touch_outside = 2131364518;
  public static int transition_current_scene = 2131364522;
  public static int transition_layout_save = 2131364524;
  public static int transition_placeholder = 2131364526;
  public static int transition_position = 2131364527;
  public static int transition_scene_layoutid_cache = 2131364528;
  public static int transition_transform = 2131364529;
  public static int triangle = 2131364538;
  public static int tv_caption = 2131364572;
  public static int tv_description = 2131364573;
  public static int tv_text = 2131364577;
  public static int tv_title = 2131364578;
  public static int two_line_spacer = 2131364579;
  public static int unchecked = 2131364581;
  public static int uniform = 2131364585;
  public static int unlabeled = 2131364590;
  public static int up = 2131364591;
  public static int vertical = 2131364603;
  public static int vertical_only = 2131364607;
  public static int video_decoder_gl_surface_view = 2131364621;
  public static int view_offset_helper = 2131364626;
  public static int view_transition = 2131364628;
  /**
   * The four view_tree fields take consecutive values from 2131364630 to 2131364633.
   * visible_removing_fragment_view_tag follows two later, at 2131364635.
   */
  public static int view_tree_lifecycle_owner = 2131364630;
  public static int view_tree_on_back_pressed_dispatcher_owner = 2131364631;
  public static int view_tree_saved_state_registry_owner = 2131364632;
  public static int view_tree_view_model_store_owner = 2131364633;
  public static int visible = 2131364634;
  public static int visible_removing_fragment_view_tag = 2131364635;
  public static int vr_mode = 2131364638;
  public static int vw_left_divider = 2131364639;
  public static int vw_right_divider = 2131364640;
  public static int webview = 2131364649;
  public static int west = 2131364650;
  public static int when_playing = 2131364651;
  public static int wide = 2131364656;
  public static int widget_container = 2131364657;
  public static int withinBounds = 2131364660;
  public static int woff_text = 2131364661;
  public static int wrap = 2131364664;
  public static int wrap_content = 2131364665;
  public static int wrap_content_constrained = 2131364666;
  public static int wv_domain_iframe = 2131364670;
  public static int wv_iframe = 2131364671;
  /**
   * x_left and x_right are adjacent, at 2131364672 and 2131364673.
   */
  public static int x_left = 2131364672;
  public static int x_right = 2131364673;
  /**
   * zoom is the last and highest field at 2131364679. From BOTTOM_END at 2131361793 the span is
   * 2886, yet there are only 658 fields. Most values inside the range therefore belong to no field
   * here, and a bare int in that range is not proof that it names one of these views.
   */
  public static int zoom = 2131364679;
}
