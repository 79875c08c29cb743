/*
 * Maps MoEngage resource names to integer resource ids held in non-final static fields, so each
 * value is read at run time instead of being inlined by the compiler.
 */
package unnamed;

public abstract class MoEngageResourceIds {
    public static int moe_core_rich_landing_title = 2132018490;
    public static int com_moengage_cards_ui_date_format = 2132017569;
    public static int com_moengage_core_environment = 2132017572;
    /**
     * This field and the next hold resource ids, not the keys themselves.
     */
    public static int com_moengage_core_encryption_encoded_debug_key = 2132017570;
    public static int com_moengage_core_encryption_encoded_release_key = 2132017571;
    public static int com_moengage_core_project_id = 2132017574;
    public static int com_moengage_core_workspace_id = 2132017575;
    public static int com_moengage_core_integration_partner = 2132017573;
}
