/*
 * Holds named int style resource ids as static fields of an abstract class, read directly by name,
 * with no instances or methods.
 */
package unnamed;

/**
 * Style resource ids.
 */
public abstract class StyleIds {

    /**
     * The fields are not final, so they are not compile-time constants: they can't serve as switch
     * case labels, each read fetches the current field value, and any code may reassign one at
     * runtime.
     */
    public static int ClueAutoSizingText = 2132083106;
    public static int ClueHeaderText = 2132083107;
    public static int ClueNumber = 2132083108;
    public static int ClueText = 2132083109;
    public static int ControlsIcon = 2132083111;
    public static int ControlsIcon_PadExtra = 2132083112;
    public static int ControlsText = 2132083113;
    /**
     * Values don't follow the listed order: ControlsTextButton holds one more than
     * ControlsText_Reset, which is listed after it, so code must not infer an id from its
     * neighbours' positions.
     */
    public static int ControlsTextButton = 2132083115;
    public static int ControlsText_Reset = 2132083114;
    public static int ControlsToggle = 2132083116;
    public static int DialogActionButton = 2132083133;
    public static int DialogActionButton_Inverse = 2132083134;
    public static int DialogBodyText = 2132083136;
    public static int DialogPrimaryHeading = 2132083137;
    public static int DialogTheme = 2132083139;
    public static int DialogTheme_LongText = 2132083140;
    public static int DialogTheme_LongText_Neutral = 2132083141;
    public static int DialogTheme_Neutral = 2132083142;
    public static int FullScreenDialog = 2132083227;
    public static int GameSummaryText = 2132083230;
    public static int IndexHeaderSubText = 2132083237;
    public static int IndexHeaderText = 2132083238;
    public static int IndexSection = 2132083239;
    public static int IndexSection_Bordered = 2132083240;
    public static int IndexSection_Header = 2132083241;
    public static int IndexTileBadge = 2132083242;
    public static int IndexTileBadge_Small = 2132083243;
    public static int IndexTileIcon = 2132083244;
    public static int IndexTileIcon_Small = 2132083245;
    public static int IndexTileText = 2132083246;
    public static int IndexTileText_Header = 2132083247;
    public static int IndexTileText_Header_Small = 2132083248;
    public static int IndexTileText_Subtitle = 2132083249;
    public static int Key = 2132083261;
    public static int KeyInputLayout = 2132083265;
    /**
     * Key_Symbol and its two variants lie below KeyInputLayout, which is listed above them,
     * another case where listing order and numeric order differ.
     */
    public static int Key_Symbol = 2132083262;
    public static int Key_Symbol_NumPad = 2132083263;
    public static int Key_Symbol_NumPad_Clear = 2132083264;
    public static int NegativeButtonStyle = 2132083334;
    public static int NegativeButtonStyle_LongText = 2132083335;
    public static int NumPadTableRow = 2132083337;
    public static int OptionsText = 2132083339;
    public static int OptionsText_Warning = 2132083340;
    public static int PopupAnimation = 2132083415;
    public static int PositiveButtonStyle = 2132083417;
    public static int PositiveButtonStyle_LongText = 2132083418;
    public static int SectionHeader = 2132083504;
    /**
     * The last three ids sit well above SectionHeader's, so the values are not contiguous and
     * can't be iterated as a range.
     */
    public static int ToolbarHeader = 2132084150;
    public static int ToolbarHeaderText = 2132084151;
    public static int ToolbarTheme = 2132084163;
}
