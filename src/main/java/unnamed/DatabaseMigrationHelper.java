/*
 * Copies push campaign data from an unencrypted database into an encrypted one, one table at a
 * time. For each table, it reads every row through a cursor on the unencrypted adapter and inserts
 * a rebuilt row through the encrypted adapter. Two CampaignMappers, one per SDK instance, convert
 * between rows and content values, and progress and failures are logged through the encrypted
 * instance's logger.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

public final class DatabaseMigrationHelper {
    private final DatabaseAdapter encryptedDbAdapter;
    private final SdkInstance encryptedSdk;
    private final DatabaseAdapter unencryptedDbAdapter;
    /**
     * Prefix for every log message built by the static helper lambdas below, so messages from both
     * table copies carry the same tag.
     */
    private final String logTag = "PushBase_9.3.1_DatabaseMigrationHelper";
    private final CampaignMapper encryptedConverter;
    private final CampaignMapper unencryptedConverter;

    /**
     * unencryptedSdkInstance is used only to build unencryptedConverter and is not kept; the
     * encrypted instance is kept for its logger.
     */
    public DatabaseMigrationHelper(Context context, SdkInstance unencryptedSdkInstance, SdkInstance encryptedSdkInstance, DatabaseAdapter unencryptedDbAdapter, DatabaseAdapter encryptedDbAdapter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(unencryptedSdkInstance, "unencryptedSdkInstance");
        Intrinsics.checkNotNullParameter(encryptedSdkInstance, "encryptedSdkInstance");
        Intrinsics.checkNotNullParameter(unencryptedDbAdapter, "unencryptedDbAdapter");
        Intrinsics.checkNotNullParameter(encryptedDbAdapter, "encryptedDbAdapter");

        this.encryptedSdk = encryptedSdkInstance;
        this.unencryptedDbAdapter = unencryptedDbAdapter;
        this.encryptedDbAdapter = encryptedDbAdapter;
        this.unencryptedConverter = new CampaignMapper(context, unencryptedSdkInstance);
        this.encryptedConverter = new CampaignMapper(context, encryptedSdkInstance);
    }

    // Copies the push repost campaigns from the unencrypted database into the encrypted one.
    private final void migratePushRepostCampaignsTable2() {
        // Declared outside the try so that the catch block can close a cursor that was opened
        // before a failure.
        Cursor it = null;
        try {
            Logger3.log$default(this.encryptedSdk.logger, 0, null, null, () -> migratePushRepostCampaignsTable$lambda$0(this), 7, null);
            // Queries the whole table through the unencrypted adapter using the table's shared
            // projection. If the cursor is null, the copy is skipped and the method returns after
            // logging completion.
            it = this.unencryptedDbAdapter.query("PUSH_REPOST_CAMPAIGNS", new ContentQuery(PushRepostColumns.getProjection(), null, null, null, null, 0, 60, null));
            if (it != null) {
                if (it.moveToFirst()) {
                    do {
                        PushRepostCampaign migratedCampaign = this.unencryptedConverter.mapFromCursor(it);
                        // Rows that the unencrypted mapper cannot turn into a campaign are skipped
                        // rather than treated as failures. Each remaining row is re-encoded by the
                        // encrypted mapper before it is inserted.
                        if (migratedCampaign != null) {
                            this.encryptedDbAdapter.insert("PUSH_REPOST_CAMPAIGNS", this.encryptedConverter.pushRepostContentValues(migratedCampaign));
                        }
                    } while (it.moveToNext());
                }
            }
            Logger3.log$default(this.encryptedSdk.logger, 0, null, null, () -> migratePushRepostCampaignsTable$lambda$1(this), 7, null);
            if (it == null) {
                return;
            }
        } catch (Throwable e) {
            try {
                Logger3.log$default(this.encryptedSdk.logger, 1, e, null, () -> migratePushRepostCampaignsTable$lambda$2(this), 4, null);
            } finally {
                if (it != null) {
                    it.close();
                }
            }
            return;
        }
        // Reached only when the try finished with a non-null cursor; on failure, the cursor is
        // closed in the catch block's own finally instead.
        it.close();
    }

    private static final String migratePushRepostCampaignsTable$lambda$0(DatabaseMigrationHelper this$0) {
        return this$0.logTag + " migratePushRepostCampaignsTable() : will migrate data";
    }

    private static final String migratePushRepostCampaignsTable$lambda$1(DatabaseMigrationHelper this$0) {
        return this$0.logTag + " migratePushRepostCampaignsTable() : migration completed";
    }

    private static final String migratePushRepostCampaignsTable$lambda$2(DatabaseMigrationHelper this$0) {
        return this$0.logTag + " migratePushRepostCampaignsTable() : ";
    }

    // Copies the campaign list from the unencrypted database into the encrypted one.
    private final void migrateCampaignListTable2() {
        Cursor it = null;
        try {
            Logger3.log$default(this.encryptedSdk.logger, 0, null, null, () -> migrateCampaignListTable$lambda$3(this), 7, null);
            it = this.unencryptedDbAdapter.query("CAMPAIGNLIST", new ContentQuery(CampaignListColumns.getProjection(), null, null, null, null, 0, 60, null));
            if (it != null) {
                if (it.moveToFirst()) {
                    do {
                        DatabaseAdapter databaseAdapter = this.encryptedDbAdapter;
                        CampaignMapper campaignMapper = this.encryptedConverter;
                        // Columns are read by position: 1 as a string, 2 and 3 as longs, and 4 as
                        // a string, so this depends on the column order of
                        // CampaignListColumns.getProjection(). A null at column 1 fails the null
                        // check and ends this table's copy through the catch.
                        String string = it.getString(1);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        databaseAdapter.insert("CAMPAIGNLIST", campaignMapper.campaignContentValues(string, it.getLong(2), it.getString(4), it.getLong(3)));
                    } while (it.moveToNext());
                }
            }
            Logger3.log$default(this.encryptedSdk.logger, 0, null, null, () -> migrateCampaignListTable$lambda$4(this), 7, null);
            if (it == null) {
                return;
            }
        } catch (Throwable e) {
            try {
                Logger3.log$default(this.encryptedSdk.logger, 1, e, null, () -> migrateCampaignListTable$lambda$5(this), 4, null);
            } finally {
                if (it != null) {
                    it.close();
                }
            }
            return;
        }
        it.close();
    }

    private static final String migrateCampaignListTable$lambda$3(DatabaseMigrationHelper this$0) {
        return this$0.logTag + " migrateCampaignListTable() : will migrate data";
    }

    private static final String migrateCampaignListTable$lambda$4(DatabaseMigrationHelper this$0) {
        return this$0.logTag + " migrateCampaignListTable() : migration completed";
    }

    private static final String migrateCampaignListTable$lambda$5(DatabaseMigrationHelper this$0) {
        return this$0.logTag + " migrateCampaignListTable() : ";
    }

    /**
     * Copies the push-repost table before the campaign list. Each step swallows its own failures,
     * so a failure in the first still lets the second run.
     */
    public final void migrate() {
        migratePushRepostCampaignsTable2();
        migrateCampaignListTable2();
    }
}
