/*
 * Holds one mutable static int identifier, activity_moe_rich_landing.
 */
package unnamed;

public abstract class LayoutIds5 {

    public static int activity_moe_rich_landing = 2131558446;

}
