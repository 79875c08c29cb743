/*
 * Holds eight public static int style fields that any code can reassign. Each Default, Collapsed
 * or Expanded variant takes the value right after the name before it, for example
 * Audio_AppBar_Theme_Default at 2132082758 after 2132082757.
 */
package unnamed;

public abstract class StyleIds2 {
    public static int Audio_AppBar_Theme = 2132082757;
    public static int Audio_AppBar_Theme_Default = 2132082758;
    public static int Audio_Snackbar_Text = 2132082760;
    public static int Audio_Snackbar_Text_Default = 2132082761;
    public static int TextAppearance_Audio_ToolbarTitle = 2132083709;
    public static int TextAppearance_Audio_ToolbarTitle_Collapsed = 2132083710;
    public static int TextAppearance_Audio_ToolbarTitle_Expanded = 2132083711;
    public static int TransitionLessSignIn = 2132084165;
}
