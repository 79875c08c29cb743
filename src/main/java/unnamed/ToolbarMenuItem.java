/*
 * Menu-editor entry for a toolbar button, holding an ID, a title, and either an icon resource or a
 * drawable, plus an optional button type.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.soldebex.pdf.dialog.menueditor.model.MenuEditorItem;
import com.soldebex.pdf.widget.toolbar.builder.ToolbarButtonType;

public class ToolbarMenuItem implements MenuEditorItem {

    private int id;
    private String title;
    private Drawable icon;
    private int iconRes;
    private ToolbarButtonType buttonType;

    /**
     * Leaves icon and buttonType null, so readers must use getIconRes.
     */
    public ToolbarMenuItem(int id, String title, int iconRes) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
    }

    public ToolbarMenuItem(int id, ToolbarButtonType buttonType, String title, Drawable icon) {
        this.id = id;
        this.buttonType = buttonType;
        this.title = title;
        this.icon = icon;
    }

    /**
     * Leaves iconRes at 0 and buttonType null.
     */
    public ToolbarMenuItem(int id, String title, Drawable icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    /**
     * Returns false for every instance.
     */
    @Override
    public boolean a() {
        return false;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ToolbarButtonType getButtonType() {
        return buttonType;
    }
}
