/*
 * Holds four campaign column names and returns the same array instance on every call.
 */
package unnamed;

public abstract class CampaignColumns {

    private static final String[] COLUMNS = {"_id", "gtime", "details", "campaign_id"};

    public static final String[] getColumns() {
        return COLUMNS;
    }
}
