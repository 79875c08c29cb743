/*
 * Builds an immutable set of toolbar colors, with two fields left writable, by reading styled
 * attributes from a Context. fromContext resolves each color from the annotation toolbar style.
 * When that style does not define a color, it falls back to a fixed color resource. The resolved
 * values are then passed to the constructor in a fixed order.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

import com.soldebex.pdf.tools.R;

public class AnnotationToolbarTheme {

    public final int backgroundPrimary;
    public final int backgroundSecondary;
    public final int iconColor;
    public final int selectedBackgroundColor;
    public final int disabledIconColor;
    public final int selectedIconColor;
    public final int highlightedIconColor;
    public final int presetTextColor;
    public final int textColor;
    /**
     * Unlike the fields above, dividerColor and backgroundColorCompact are not final, so callers
     * can change them after construction.
     */
    public int dividerColor;
    public int backgroundColorCompact;

    /**
     * All eleven parameters are plain ints, so the compiler cannot catch arguments passed in the
     * wrong order; callers must match this parameter order exactly.
     */
    public AnnotationToolbarTheme(
            int backgroundPrimary,
            int backgroundSecondary,
            int iconColor,
            int selectedBackgroundColor,
            int disabledIconColor,
            int selectedIconColor,
            int highlightedIconColor,
            int presetTextColor,
            int textColor,
            int dividerColor,
            int backgroundColorCompact) {
        this.backgroundPrimary = backgroundPrimary;
        this.backgroundSecondary = backgroundSecondary;
        this.iconColor = iconColor;
        this.selectedBackgroundColor = selectedBackgroundColor;
        this.disabledIconColor = disabledIconColor;
        this.selectedIconColor = selectedIconColor;
        this.highlightedIconColor = highlightedIconColor;
        this.presetTextColor = presetTextColor;
        this.textColor = textColor;
        this.dividerColor = dividerColor;
        this.backgroundColorCompact = backgroundColorCompact;
    }

    public static AnnotationToolbarTheme fromContext(Context context) {
        // No AttributeSet is given, so values come only from the theme attribute
        // pt_annotation_toolbar_style, or from the PTAnnotationToolbarTheme style when the theme
        // does not set that attribute.
        TypedArray typedArray = context.obtainStyledAttributes(null, R.styleable.AnnotationToolbarTheme,
                R.attr.pt_annotation_toolbar_style, R.style.PTAnnotationToolbarTheme);

        // Each read uses the same pattern: take the color from the styled attribute, or fall back
        // to the paired color resource when the attribute is missing.
        int backgroundPrimary = typedArray.getColor(R.styleable.AnnotationToolbarTheme_colorBackground, context.getResources().getColor(R.color.annot_toolbar_background_primary));
        int backgroundSecondary = typedArray.getColor(R.styleable.AnnotationToolbarTheme_colorBackgroundSecondary, context.getResources().getColor(R.color.annot_toolbar_background_secondary));
        int iconColor = typedArray.getColor(R.styleable.AnnotationToolbarTheme_iconColor, context.getResources().getColor(R.color.annot_toolbar_icon));
        int selectedBackgroundColor = typedArray.getColor(R.styleable.AnnotationToolbarTheme_selectedBackgroundColor, context.getResources().getColor(R.color.annot_toolbar_selected_background));
        int disabledIconColor = typedArray.getColor(R.styleable.AnnotationToolbarTheme_disabledIconColor, context.getResources().getColor(R.color.annot_toolbar_disabled_icon));
        int selectedIconColor = typedArray.getColor(R.styleable.AnnotationToolbarTheme_selectedIconColor, context.getResources().getColor(R.color.annot_toolbar_selected_icon));
        int highlightedIconColor = typedArray.getColor(R.styleable.AnnotationToolbarTheme_highlightedIconColor, context.getResources().getColor(R.color.annot_toolbar_accent_icon));
        int presetTextColor = typedArray.getColor(R.styleable.AnnotationToolbarTheme_presetTextColor, context.getResources().getColor(R.color.annot_toolbar_preset_text));

        int textColor = typedArray.getColor(R.styleable.AnnotationToolbarTheme_textColor, context.getResources().getColor(R.color.annot_toolbar_text));
        int dividerColor = typedArray.getColor(R.styleable.AnnotationToolbarTheme_dividerColor, context.getResources().getColor(R.color.annot_toolbar_divider));
        int backgroundColorCompact = typedArray.getColor(R.styleable.AnnotationToolbarTheme_backgroundColorCompact, context.getResources().getColor(R.color.annot_toolbar_background_compact));


        // Recycling is done only after every read, because a TypedArray must not be accessed once
        // it has been recycled.
        typedArray.recycle();

        // The argument order must match the constructor exactly; swapping two ints here would
        // compile and silently assign the wrong colors.
        return new AnnotationToolbarTheme(backgroundPrimary, backgroundSecondary, iconColor, selectedBackgroundColor, disabledIconColor, selectedIconColor, highlightedIconColor, presetTextColor, textColor, dividerColor, backgroundColorCompact);
    }

}
