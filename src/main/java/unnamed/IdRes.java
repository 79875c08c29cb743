/*
 * Keeps a flat table of public static int identifiers, one per field, with no methods and no other
 * state. The values climb strictly from the first field to the last, so no two fields share a
 * number. The runs are broken by gaps, so no id can be derived from a neighbour by adding an
 * offset. The fields aren't final, so they aren't compile-time constants: javac doesn't inline
 * them into callers, they can't be used as switch case labels, and any code may reassign one,
 * which every later reader then sees.
 */
package unnamed;

public abstract class IdRes {
    /**
     * action_settings holds the smallest value, 2131361921. actualPriceText is 18 higher at
     * 2131361939, the first of many gaps, so field order follows value order without the values
     * being contiguous.
     */
    public static int action_settings = 2131361921;
    public static int actualPriceText = 2131361939;
    public static int agreementContainer = 2131361976;
    public static int agreementText = 2131361977;
    public static int alreadyASubscriberText = 2131361986;
    public static int andText = 2131361988;
    public static int appBar = 2131362002;
    public static int appleLogo = 2131362006;
    public static int appleSignInButton = 2131362007;
    public static int appleSignInProgressBar = 2131362008;
    public static int appleSignInToolbar = 2131362009;
    public static int appleSignInWebView = 2131362010;
    /**
     * From articleAdLayout at 2131362013 through articlesRemainingCountText at 2131362041, the
     * twenty-nine fields step up by exactly one each, the longest unbroken run in the table, so no
     * number inside this run is free for another field.
     */
    public static int articleAdLayout = 2131362013;
    public static int articleAdParentLayout = 2131362014;
    public static int articleAdText = 2131362015;
    public static int articleAuthor = 2131362016;
    public static int articleAuthorAvatar = 2131362017;
    public static int articleAuthorBio = 2131362018;
    public static int articleAuthorName = 2131362019;
    public static int articleBodyText = 2131362020;
    public static int articleContainer = 2131362021;
    public static int articleEditorialLabel = 2131362022;
    public static int articleExtraContainer = 2131362023;
    public static int articleExtraText = 2131362024;
    public static int articleHeadlineText = 2131362025;
    public static int articleHierarchy = 2131362026;
    public static int articleImage = 2131362027;
    public static int articleImageCaptionText = 2131362028;
    public static int articleImageCreditText = 2131362029;
    public static int articleImageLayout = 2131362030;
    public static int articleIntroText = 2131362031;
    public static int articleOpinionLabel = 2131362032;
    public static int articleRecyclerView = 2131362033;
    public static int articleSponsorText = 2131362034;
    public static int articleToolbar = 2131362035;
    public static int articleToolbarShareButton = 2131362036;
    public static int articleToolbarSubscribeButton = 2131362037;
    public static int articleTopAvatar = 2131362038;
    public static int articleVideoLayout = 2131362039;
    public static int articleViewPager = 2131362040;
    public static int articlesRemainingCountText = 2131362041;
    /**
     * authorNameImageBottomBarrier jumps eight past the article run to 2131362049, and avatar sits
     * 13 further on at 2131362062.
     */
    public static int authorNameImageBottomBarrier = 2131362049;
    public static int avatar = 2131362062;
    public static int avatarContainer = 2131362063;
    public static int backToLogin = 2131362064;
    public static int bgImage = 2131362083;
    public static int bodyText = 2131362092;
    public static int bottomBorder = 2131362095;
    public static int brandProgressBar = 2131362111;
    public static int branding_logo = 2131362112;
    public static int branding_section = 2131362113;
    public static int buttonContainer = 2131362129;
    public static int buttonCtaText = 2131362130;
    public static int buttonGroup = 2131362131;
    /**
     * Neighbouring names don't imply neighbouring values: buttonLogin is 2131362132 and
     * buttonRegister is 2131362134. No field here holds 2131362133, so adding one to the login id
     * gives an id this table doesn't name.
     */
    public static int buttonLogin = 2131362132;
    public static int buttonRegister = 2131362134;
    public static int bylineText = 2131362141;
    public static int callOutList = 2131362147;
    public static int callOutText = 2131362148;
    /**
     * closeButton at 2131362218 sits 70 above callOutText at 2131362148, the first large step in
     * the table.
     */
    public static int closeButton = 2131362218;
    public static int commonProgressBar = 2131362285;
    public static int conditionsLink = 2131362295;
    public static int conditionsText = 2131362296;
    public static int confirmTextView = 2131362297;
    public static int container = 2131362307;
    /**
     * container at 2131362307 is ten below contentViewContainer. The seven contentView fields then
     * run without a gap from 2131362317 to 2131362323, before controlsLayout jumps to 2131362347.
     */
    public static int contentViewContainer = 2131362317;
    public static int contentViewDivider = 2131362318;
    public static int contentViewExpandText = 2131362319;
    public static int contentViewLayout = 2131362320;
    public static int contentViewLoadingIcon = 2131362321;
    public static int contentViewLoadingLayout = 2131362322;
    public static int contentViewLoadingText = 2131362323;
    public static int controlsLayout = 2131362347;
    /**
     * correction_clarification_body at 2131362459 is 112 above controlsLayout, the widest step so
     * far in the table, and correction_clarification_title follows directly at 2131362460.
     */
    public static int correction_clarification_body = 2131362459;
    public static int correction_clarification_title = 2131362460;
    public static int credentialErrorText = 2131362484;
    public static int credentialsLayout = 2131362485;
    public static int dialogWebView = 2131362539;
    public static int divider = 2131362590;
    public static int dropShadow = 2131362621;
    public static int editionContainer = 2131362637;
    public static int email = 2131362645;
    public static int emailEditText = 2131362646;
    public static int emailInputLayout = 2131362647;
    public static int errorDetailsText = 2131362676;
    public static int errorLayout = 2131362678;
    public static int errorLoadingNewsText = 2131362679;
    public static int errorMessageLayout = 2131362680;
    public static int explainerLogo = 2131362742;
    public static int feedAdLayout = 2131362756;
    public static int feedAdParentLayout = 2131362757;
    public static int forgotPasswordLink = 2131362814;
    public static int fragment_container = 2131362820;
    public static int freeArticlesText = 2131362836;
    public static int gl_top_of_story_name = 2131362859;
    public static int googleSignInButton = 2131362862;
    public static int googleSignInDivider = 2131362863;
    public static int gradientOverlay = 2131362864;
    /**
     * guideLine1 and guideline4 differ in letter case as well as digit. Java names are
     * case-sensitive, so these are two fields, 2131362875 and 2131362879, and a reference with the
     * wrong case fails to compile.
     */
    public static int guideLine1 = 2131362875;
    public static int guideline4 = 2131362879;
    public static int header = 2131362884;
    public static int headerMenuErrorDetailText = 2131362886;
    public static int headerMenuErrorLayout = 2131362887;
    public static int headerMenuErrorText = 2131362888;
    public static int headerMenuRetryButton = 2131362889;
    /**
     * The four header_ fields take 2131362894, 2131362895, 2131362897 and 2131362898. No field
     * here holds 2131362896, so these ids, though nearly consecutive, can't be walked by adding
     * one.
     */
    public static int header_loggedin = 2131362894;
    public static int header_loggedin_and_subscribed = 2131362895;
    public static int header_metadata_container = 2131362897;
    public static int header_not_loggedin_and_not_subscribed = 2131362898;
    public static int heading = 2131362900;
    public static int headlineText = 2131362902;
    public static int heroGuideline = 2131362906;
    /**
     * heroGuideline through heroGuideline4, together with heroItemNewsFeedLayout, form one
     * unbroken run from 2131362906 to 2131362911.
     */
    public static int heroGuideline1 = 2131362907;
    public static int heroGuideline2 = 2131362908;
    public static int heroGuideline3 = 2131362909;
    public static int heroGuideline4 = 2131362910;
    public static int heroItemNewsFeedLayout = 2131362911;
    /**
     * horizontalLine (2131362927) and horizontal_line (2131362932) differ only by an underscore
     * and letter case, yet their values are five apart. Choosing the wrong spelling silently
     * yields a different, valid-looking id rather than a compile error.
     */
    public static int horizontalLine = 2131362927;
    public static int horizontal_line = 2131362932;
    public static int icon_frame = 2131362943;
    public static int imageView = 2131362958;
    public static int imageView2 = 2131362959;
    public static int image_container = 2131362960;
    public static int indexPageContainer = 2131362986;
    public static int inlineImageView = 2131362997;
    public static int invisible_top_margin = 2131363001;
    public static int itemListFooterLayout = 2131363006;
    public static int itemNewsFeedLayout = 2131363007;
    public static int item_story_tile = 2131363020;
    public static int iv_play_icon = 2131363044;
    public static int iv_story_bg = 2131363045;
    public static int kicker = 2131363087;
    public static int lastModifiedText = 2131363092;
    public static int lastUpdatedText = 2131363093;
    public static int layout_container = 2131363100;
    public static int layout_story_tile = 2131363105;
    public static int linkSeparatorText = 2131363128;
    public static int listBodyText = 2131363130;
    public static int loadingLayout = 2131363147;
    public static int loadingProgressBar = 2131363148;
    /**
     * The nine login fields from loginButton to loginToolbarTryAgainLaterText run from 2131363156
     * to 2131363164 with no gap. logoImageView then resumes two above, at 2131363166.
     */
    public static int loginButton = 2131363156;
    public static int loginCtaText = 2131363157;
    public static int loginMainLayout = 2131363158;
    public static int loginScrollView = 2131363159;
    public static int loginSubmitButton = 2131363160;
    public static int loginToolbar = 2131363161;
    public static int loginToolbarCloseButton = 2131363162;
    public static int loginToolbarText = 2131363163;
    public static int loginToolbarTryAgainLaterText = 2131363164;
    public static int logoImageView = 2131363166;
    public static int mainHeader = 2131363171;
    public static int match_content = 2131363179;
    public static int meteringContainerLayout = 2131363242;
    public static int meteringFragmentContainer = 2131363243;
    public static int meteringLayout = 2131363244;
    public static int meteringLoginGroup = 2131363245;
    /**
     * The fifteen myNews fields climb one at a time from 2131363357 to 2131363371, and name
     * continues the same run at 2131363372 even though its spelling shares nothing with them.
     */
    public static int myNewsOnboardingButton = 2131363357;
    public static int myNewsOnboardingHeaderText = 2131363358;
    public static int myNewsOnboardingImage = 2131363359;
    public static int myNewsOnboardingLayout = 2131363360;
    public static int myNewsOnboardingText = 2131363361;
    public static int myNewsSectionEmptyText = 2131363362;
    public static int myNewsSelectorCheckBox = 2131363363;
    public static int myNewsSelectorDoneButton = 2131363364;
    public static int myNewsSelectorHandle = 2131363365;
    public static int myNewsSelectorItemLayout = 2131363366;
    public static int myNewsSelectorLayout = 2131363367;
    public static int myNewsSelectorPrimaryText = 2131363368;
    public static int myNewsSelectorRecyclerView = 2131363369;
    public static int myNewsSelectorSecondaryText = 2131363370;
    public static int myNewsSelectorSectionText = 2131363371;
    public static int name = 2131363372;
    /**
     * The navigation fields are not contiguous: navigationIndexBottomTab is 2131363387, then the
     * navigation_ values step by 9, 2, 3, 1 and 1 to reach 2131363403.
     */
    public static int navigationIndexBottomTab = 2131363387;
    public static int navigation_browse = 2131363396;
    public static int navigation_home = 2131363398;
    public static int navigation_my_news = 2131363401;
    public static int navigation_podcasts = 2131363402;
    public static int navigation_todays_paper = 2131363403;
    public static int nestedScrollView = 2131363406;
    public static int noAccountText = 2131363413;
    public static int nonSubscriberText = 2131363419;
    public static int onboardingView = 2131363454;
    public static int otherPackagesButton = 2131363485;
    /**
     * The sollaRio_ entries keep the underscore-separated style. Their values are consecutive
     * except where other fields sort between them.
     */
    public static int sollaRio_contentRecycler = 2131363519;
    public static int sollaRio_contentSelectorTabs = 2131363520;
    public static int sollaRio_contentTarget = 2131363521;
    public static int sollaRio_noContentAvailable = 2131363522;
    public static int sollaRio_noContentAvailable_icon = 2131363523;
    public static int sollaRio_noContentAvailable_label = 2131363524;
    public static int sollaRio_noContentAvailable_title = 2131363525;
    /**
     * parent at 2131363556 follows the last sollaRio value after a gap of 31.
     */
    public static int parent = 2131363556;
    public static int passwordEditText = 2131363560;
    public static int passwordInputLayout = 2131363561;
    /**
     * From paywallInfoContainer to pb_loading_content, the eight values 2131363574 to 2131363581
     * are consecutive, so pb_loading_content belongs to this run despite its different prefix.
     */
    public static int paywallInfoContainer = 2131363574;
    public static int paywallLoginButton = 2131363575;
    public static int paywallPager = 2131363576;
    public static int paywallSubscribeButton = 2131363577;
    public static int paywallTabLayout = 2131363578;
    public static int paywallToolbarCloseButton = 2131363579;
    public static int paywallToolbarText = 2131363580;
    public static int pb_loading_content = 2131363581;
    public static int photoView = 2131363593;
    public static int photoViewToolbar = 2131363594;
    public static int photoViewToolbarClose = 2131363595;
    public static int price = 2131363667;
    public static int privacyPolicyLink = 2131363670;
    public static int privacyText = 2131363671;
    public static int progressBar = 2131363673;
    public static int progressBarLayout = 2131363675;
    public static int promotionText = 2131363688;
    public static int ps_item_contentTitle = 2131363694;
    public static int ps_multiGroup_pager = 2131363702;
    public static int ps_multiGroup_tabLayout = 2131363703;
    /**
     * recommendations_widget at 2131363916 is 213 above ps_multiGroup_tabLayout, the widest step
     * anywhere in the table.
     */
    public static int recommendations_widget = 2131363916;
    public static int recyclerView = 2131363926;
    public static int refreshButton = 2131363934;
    public static int refreshLayout = 2131363935;
    public static int refreshProgressBar = 2131363936;
    /**
     * The fourteen register fields run unbroken from 2131363938 to 2131363951. resetButton then
     * restarts eight higher, at 2131363959.
     */
    public static int registerAccountAlready = 2131363938;
    public static int registerAccountIntro = 2131363939;
    public static int registerAccountLogin = 2131363940;
    public static int registerLink = 2131363941;
    public static int registerMainLayout = 2131363942;
    public static int registerScrollView = 2131363943;
    public static int registerSubmitButton = 2131363944;
    public static int registerTermsAndConditions = 2131363945;
    public static int registerToolbar = 2131363946;
    public static int registerToolbarCloseButton = 2131363947;
    public static int registerToolbarText = 2131363948;
    public static int registerToolbarTryAgainLaterText = 2131363949;
    public static int registerWithApple = 2131363950;
    public static int registerWithGoogle = 2131363951;
    public static int resetButton = 2131363959;
    public static int resetPasswordMainLayout = 2131363960;
    public static int resetPasswordToolbar = 2131363961;
    public static int retryButton = 2131363964;
    public static int retryProgressBar = 2131363965;
    public static int rootContainer = 2131363981;
    public static int rv_stories = 2131364012;
    public static int searchView = 2131364025;
    /**
     * The section fields are nearly but not fully contiguous: sectionContainer is 2131364050,
     * sectionErrorLayout 2131364052 and sectionLoadingLayout 2131364055. sectionProgressBar
     * through section_banner then fill 2131364056 to 2131364062 without a gap.
     */
    public static int sectionContainer = 2131364050;
    public static int sectionErrorLayout = 2131364052;
    public static int sectionLoadingLayout = 2131364055;
    public static int sectionProgressBar = 2131364056;
    public static int sectionTabLayout = 2131364057;
    public static int sectionTitle = 2131364058;
    public static int sectionToolbar = 2131364059;
    public static int sectionToolbarText = 2131364060;
    public static int sectionViewPager = 2131364061;
    public static int section_banner = 2131364062;
    public static int sectionsRecyclerView = 2131364065;
    public static int selectorButton = 2131364079;
    public static int settingsButton = 2131364080;
    public static int settingsSectionBorder = 2131364081;
    public static int settingsToolbar = 2131364082;
    public static int settingsToolbarText = 2131364083;
    public static int shortlistButton = 2131364091;
    public static int storiesView = 2131364193;
    public static int storyImage = 2131364201;
    public static int struckPriceText = 2131364212;
    public static int subLinkContent = 2131364223;
    public static int subLinkTitle = 2131364224;
    public static int subNowContent = 2131364225;
    public static int subNowTitle = 2131364226;
    /**
     * The thirteen values from subscribeButton at 2131364233 to subscriptionWarningText at
     * 2131364245 step up by one each, across both the subscribe and subscription prefixes.
     */
    public static int subscribeButton = 2131364233;
    public static int subscribeCtaButton = 2131364234;
    public static int subscriptionBottomDivider = 2131364235;
    public static int subscriptionGradientBar = 2131364236;
    public static int subscriptionPackageDivider = 2131364237;
    public static int subscriptionPackageName = 2131364238;
    public static int subscriptionPackageText = 2131364239;
    public static int subscriptionScrollView = 2131364240;
    public static int subscriptionStatus = 2131364241;
    public static int subscriptionStatusTitle = 2131364242;
    public static int subscriptionToolbar = 2131364243;
    public static int subscriptionToolbarDivider = 2131364244;
    public static int subscriptionWarningText = 2131364245;
    public static int swipe_refresh_layout = 2131364260;
    public static int termsText = 2131364347;
    public static int textView = 2131364358;
    public static int timeStamp = 2131364396;
    public static int title = 2131364399;
    public static int titleText = 2131364402;
    /**
     * toolBarSubscribeButton (2131364414) and toolbarSubscribeButton (2131364422) differ only in
     * one capital letter, just as toolbarLayout (2131364421) and toolbar_layout (2131364436)
     * differ only by an underscore. Each pair holds two separate ids, so the spelling a caller
     * picks decides which value it reads.
     */
    public static int toolBarSubscribeButton = 2131364414;
    public static int toolbar = 2131364417;
    public static int toolbarCloseButton = 2131364418;
    public static int toolbarContainer = 2131364419;
    public static int toolbarHeader = 2131364420;
    public static int toolbarLayout = 2131364421;
    public static int toolbarSubscribeButton = 2131364422;
    public static int toolbar_layout = 2131364436;
    public static int topBorder = 2131364506;
    public static int transition_placeholder = 2131364526;
    public static int tvQuote = 2131364567;
    public static int tvQuoteByline = 2131364568;
    public static int tv_duration = 2131364574;
    public static int tv_story_name = 2131364576;
    public static int unavailableLayout = 2131364580;
    public static int upgradeToPremiumButton = 2131364592;
    public static int userProfileContainer = 2131364594;
    public static int user_profile_bottom_divider = 2131364595;
    public static int user_profile_subscription_divider = 2131364596;
    public static int versionTextView = 2131364602;
    public static int videoView = 2131364620;
    public static int warningBackgroundView = 2131364641;
    public static int webViewParentLayout = 2131364645;
    public static int webViewRootLayout = 2131364646;
    public static int webViewToolbar = 2131364647;
    public static int webViewToolbarLayout = 2131364648;
    /**
     * The table ends with youHaveText and three consecutive youTube fields, the last at
     * 2131364678. From 2131361921 that spans 2758 numbers, far more than the fields declared, so
     * most numbers in that range name no field here.
     */
    public static int youHaveText = 2131364675;
    public static int youTubePlaceholder = 2131364676;
    public static int youTubePlayerView = 2131364677;
    public static int youTubeVideoContainer = 2131364678;
}
