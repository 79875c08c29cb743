/*
 * Follows the Android styleable pattern: each int array lists attribute resource ids, and each
 * Name_attr constant is the position of that attribute within its array. A styled-attribute lookup
 * with one of these arrays yields values in array order, and the constants pick them out. The
 * indexes are only correct while each array keeps its current order and length.
 */
package unnamed;

public abstract class StyleableIds2 {

    /**
     * The two sign-in arrays hold the same single id, so both of their _text indexes are 0.
     */
    public static int[] AppleSignInButton = new int[] {2130970518};
    public static int AppleSignInButton_text = 0;
    public static int[] GoogleSignInButton = new int[] {2130970518};
    public static int GoogleSignInButton_text = 0;
    /**
     * Eight ids, with index constants 0 to 7 in array order. For example,
     * InlineImageView_sourceFont = 7 names the last element.
     */
    public static int[] InlineImageView = new int[] {
            2130968851, 2130968852, 2130968853, 2130968854, 2130968855,
            2130969549, 2130969555, 2130970378};
    public static int InlineImageView_captionBackground = 0;
    public static int InlineImageView_captionColor = 1;
    public static int InlineImageView_captionFont = 2;
    public static int InlineImageView_captionLineSpace = 3;
    public static int InlineImageView_captionSize = 4;
    public static int InlineImageView_imageHeight = 5;
    public static int InlineImageView_imageWidth = 6;
    public static int InlineImageView_sourceFont = 7;
    /**
     * Ten ids, with index constants 0 to 9 in array order. For example,
     * SlideLayout_sl_topMenuStyle = 9 names the last element.
     */
    public static int[] SlideLayout = new int[] {
            2130970351, 2130970352, 2130970353, 2130970354, 2130970355,
            2130970356, 2130970357, 2130970358, 2130970359, 2130970360};
    public static int SlideLayout_sl_bottomMenuChild = 0;
    public static int SlideLayout_sl_bottomMenuStyle = 1;
    public static int SlideLayout_sl_contentChild = 2;
    public static int SlideLayout_sl_leftMenuChild = 3;
    public static int SlideLayout_sl_leftMenuStyle = 4;
    public static int SlideLayout_sl_menuStyle = 5;
    public static int SlideLayout_sl_rightMenuChild = 6;
    public static int SlideLayout_sl_rightMenuStyle = 7;
    public static int SlideLayout_sl_topMenuChild = 8;
    public static int SlideLayout_sl_topMenuStyle = 9;
    /**
     * Thirteen ids, with index constants 0 to 12 in array order. For example,
     * SlideMenuStyle_sm_velocitySlop = 12 names the last element.
     */
    public static int[] SlideMenuStyle = new int[] {
            2130970362, 2130970363, 2130970364, 2130970365, 2130970366,
            2130970367, 2130970368, 2130970369, 2130970370, 2130970371,
            2130970372, 2130970373, 2130970374};
    public static int SlideMenuStyle_sm_animDuration = 0;
    public static int SlideMenuStyle_sm_closeEdge = 1;
    public static int SlideMenuStyle_sm_dragEdge = 2;
    public static int SlideMenuStyle_sm_errorViewHeight = 3;
    public static int SlideMenuStyle_sm_maxDim = 4;
    public static int SlideMenuStyle_sm_menuBorder = 5;
    public static int SlideMenuStyle_sm_menuOverDragBorder = 6;
    public static int SlideMenuStyle_sm_menuPercentageHeight = 7;
    public static int SlideMenuStyle_sm_menuShadow = 8;
    public static int SlideMenuStyle_sm_overDrag = 9;
    public static int SlideMenuStyle_sm_slideRatio = 10;
    public static int SlideMenuStyle_sm_touchSlop = 11;
    public static int SlideMenuStyle_sm_velocitySlop = 12;
}
