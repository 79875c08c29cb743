/*
 * Holds the text, icon and background colors for a toolbar switcher button, resolved from the
 * current theme.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

import com.soldebex.pdf.tools.R;

public class ToolbarSwitcherButtonTheme {
   public final int textColor;
   public final int iconColor;
   public final int backgroundColor;

   public ToolbarSwitcherButtonTheme(int textColor, int iconColor, int backgroundColor) {
      this.textColor = textColor;
      this.iconColor = iconColor;
      this.backgroundColor = backgroundColor;
   }

   /**
    * Reads the ToolbarSwitcherButtonTheme styleable through the pt_toolbar_switcher_button_style
    * attribute, using PTToolbarSwitcherButtonTheme as the fallback style. Any color the theme
    * leaves unset falls back to its own color resource. The TypedArray is recycled after all three
    * reads and before the theme object is built, so nothing may read it afterwards.
    */
   public static ToolbarSwitcherButtonTheme fromContext(Context context) {
      TypedArray array = context.obtainStyledAttributes(null, R.styleable.ToolbarSwitcherButtonTheme, R.attr.pt_toolbar_switcher_button_style, R.style.PTToolbarSwitcherButtonTheme);
      int textColor = array.getColor(R.styleable.ToolbarSwitcherButtonTheme_textColor, context.getResources().getColor(R.color.toolbar_switcher_button_text));
      int iconColor = array.getColor(R.styleable.ToolbarSwitcherButtonTheme_iconColor, context.getResources().getColor(R.color.toolbar_switcher_button_icon));
      int backgroundColor = array.getColor(R.styleable.ToolbarSwitcherButtonTheme_backgroundColorCompact, context.getResources().getColor(R.color.annot_toolbar_background_compact));
      array.recycle();
      return new ToolbarSwitcherButtonTheme(textColor, iconColor, backgroundColor);
   }
}
