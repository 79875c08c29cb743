/*
 * Local repository that stores click records in the ULINK_DATA_POINTS table through the DbAdapter
 * from dataAccessor. Configuration and identity reads are forwarded to CoreInternalHelper or
 * RequestFactory using the stored context and SDK instance. Each table operation logs a line
 * first; on any Throwable it logs the error and returns a sentinel (-1, -1L or an empty list)
 * instead of throwing. ClickMetaMarshaller converts between ClickMeta objects and table rows.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.moengage.campaigns.core.internal.repository.local.LocalRepository;
import com.moengage.core.exceptions.InvalidEncryptionKeyException;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONException;

public final class LocalRepositoryImpl implements LocalRepository {
    private final Context context;
    private final DataAccessor dataAccessor;
    private final SdkInstanceModel sdkInstance;
    /**
     * Prefix for every log message built by the helpers below.
     */
    private final String tag;

    public LocalRepositoryImpl(Context context, DataAccessor dataAccessor, SdkInstanceModel sdkInstance) {
        ParameterChecks.checkNotNull(context, "context");
        ParameterChecks.checkNotNull(dataAccessor, "dataAccessor");
        ParameterChecks.checkNotNull(sdkInstance, "sdkInstance");
        this.context = context;
        this.dataAccessor = dataAccessor;
        this.sdkInstance = sdkInstance;
        this.tag = "CAMPAIGNS_CORE_1.3.0_LocalRepositoryImpl";
    }

    /**
     * Each helper builds a message from the tag and a method label; the helpers are passed to the
     * logger as lambdas rather than as prebuilt strings.
     */
    private static final String clearDataLogMessage(LocalRepositoryImpl localRepositoryImpl) {
        return localRepositoryImpl.tag + " clearData(): ";
    }

    private static final String clearDataErrorMessage(LocalRepositoryImpl localRepositoryImpl) {
        return localRepositoryImpl.tag + " clearData(): ";
    }

    private static final String deleteClickLogMessage(LocalRepositoryImpl localRepositoryImpl) {
        return localRepositoryImpl.tag + " deleteUniversalLinkClick(): ";
    }

    private static final String deleteClickErrorMessage(LocalRepositoryImpl localRepositoryImpl) {
        return localRepositoryImpl.tag + " deleteUniversalLinkClick(): ";
    }

    private static final String deleteClicksLogMessage(LocalRepositoryImpl localRepositoryImpl) {
        return localRepositoryImpl.tag + " deleteUniversalLinkClicks(): ";
    }

    private static final String deleteClicksErrorMessage(LocalRepositoryImpl localRepositoryImpl) {
        return localRepositoryImpl.tag + " deleteUniversalLinkClicks(): ";
    }

    private static final String getClicksLogMessage(LocalRepositoryImpl localRepositoryImpl) {
        return localRepositoryImpl.tag + " getUniversalLinkClick(): ";
    }

    private static final String emptyCursorLogMessage(LocalRepositoryImpl localRepositoryImpl) {
        return localRepositoryImpl.tag + " getUniversalLinkClick(): cursor is null or empty";
    }

    private static final String getClicksErrorMessage(LocalRepositoryImpl localRepositoryImpl) {
        return localRepositoryImpl.tag + " getUniversalLinkClick(): ";
    }

    private static final String updateClickLogMessage(LocalRepositoryImpl localRepositoryImpl) {
        return localRepositoryImpl.tag + " updateUniversalLinkClick(): ";
    }

    private static final String updateClickErrorMessage(LocalRepositoryImpl localRepositoryImpl) {
        return localRepositoryImpl.tag + " updateUniversalLinkClick(): ";
    }

    private static final String addClickLogMessage(LocalRepositoryImpl localRepositoryImpl, ClickMeta clickMeta) {
        return localRepositoryImpl.tag + " addUniversalLinkClick(): " + clickMeta;
    }

    private static final String addClickErrorMessage(LocalRepositoryImpl localRepositoryImpl) {
        return localRepositoryImpl.tag + " addUniversalLinkClick(): ";
    }

    public int deleteUniversalLinkClicks() {
        try {
            SdkLogger.logDefault(this.sdkInstance.logger, 0, null, null, () -> deleteClicksLogMessage(this), 7, null);
            // Returns the count that deleteAll reports, or -1 if anything threw.
            return this.dataAccessor.getDbAdapter().deleteAll("ULINK_DATA_POINTS");
        } catch (Throwable e) {
            SdkLogger.logDefault(this.sdkInstance.logger, 1, e, null, () -> deleteClicksErrorMessage(this), 4, null);
            return -1;
        }
    }

    @Override
    public void a() {
        try {
            SdkLogger.logDefault(this.sdkInstance.logger, 0, null, null, () -> clearDataLogMessage(this), 7, null);
            deleteUniversalLinkClicks();
        } catch (Throwable e) {
            SdkLogger.logDefault(this.sdkInstance.logger, 1, e, null, () -> clearDataErrorMessage(this), 4, null);
        }
    }

    /**
     * Forwards to CoreInternalHelper with this repository's context and SDK instance, as the other
     * delegating methods here do.
     */
    @Override
    public CampaignsDao b() {
        return CoreInternalHelper.INSTANCE.getCampaignsDao(this.context, this.sdkInstance);
    }

    @Override
    public boolean c() {
        return CoreInternalHelper.INSTANCE.isSdkEnabled(this.context, this.sdkInstance);
    }

    @Override
    public String d() {
        return CoreInternalHelper.INSTANCE.readIdentifier(this.context, this.sdkInstance);
    }

    /**
     * Unlike the table methods, this lets InvalidEncryptionKeyException and JSONException
     * propagate to the caller.
     */
    @Override
    public BaseRequest j() throws InvalidEncryptionKeyException, JSONException {
        return RequestFactory.createBaseRequest(this.context, this.sdkInstance);
    }

    @Override
    public String k() {
        return CoreInternalHelper.INSTANCE.readSecondaryIdentifier(this.context, this.sdkInstance);
    }

    @Override
    public List l(final int count) {
        Cursor cursor = null;
        List clicks;
        try {
            SdkLogger.logDefault(this.sdkInstance.logger, 0, null, null, () -> getClicksLogMessage(this), 7, null);
            cursor = this.dataAccessor.getDbAdapter().query("ULINK_DATA_POINTS", new ContentQuery(UniversalLinkColumns.getProjection(), null, null, null, "event_timestamp ASC", count, 12, null));
            // A null cursor and a cursor with zero rows both produce an empty list rather than an
            // error.
            if (cursor == null || cursor.getCount() == 0) {
                SdkLogger.logDefault(this.sdkInstance.logger, 0, null, null, () -> emptyCursorLogMessage(this), 7, null);
                clicks = CollectionsKt.emptyList();
            } else {
                ClickMetaMarshaller marshaller = new ClickMetaMarshaller();
                // Each remaining row is turned into a ClickMeta by the marshaller and collected in
                // order, then frozen into the returned list.
                List builder = CollectionsKt.createListBuilder();
                while (cursor.moveToNext()) {
                    builder.add(marshaller.fromCursor(cursor));
                }
                clicks = CollectionsKt.build(builder);
            }
        } catch (Throwable e) {
            // The error path logs the failure and returns an empty list, and its finally block
            // closes the cursor. The success path closes it just below, so the cursor is closed on
            // either path.
            try {
                SdkLogger.logDefault(this.sdkInstance.logger, 1, e, null, () -> getClicksErrorMessage(this), 4, null);
                return CollectionsKt.emptyList();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return clicks;
    }

    @Override
    public int m(ClickMeta clickMeta) {
        ParameterChecks.checkNotNull(clickMeta, "clickMeta");
        try {
            SdkLogger.logDefault(this.sdkInstance.logger, 0, null, null, () -> updateClickLogMessage(this), 7, null);
            // Updates the row whose _id equals clickMeta.getId(). It returns update's result, or
            // -1 on failure.
            return this.dataAccessor.getDbAdapter().update("ULINK_DATA_POINTS", new ClickMetaMarshaller().toContentValues(clickMeta), new WhereClause("_id = ?", new String[]{String.valueOf(clickMeta.getId())}));
        } catch (Throwable e) {
            SdkLogger.logDefault(this.sdkInstance.logger, 1, e, null, () -> updateClickErrorMessage(this), 4, null);
            return -1;
        }
    }

    @Override
    public long n(ClickMeta clickMeta) {
        ParameterChecks.checkNotNull(clickMeta, "clickMeta");
        try {
            SdkLogger.logDefault(this.sdkInstance.logger, 0, null, null, () -> addClickLogMessage(this, clickMeta), 7, null);
            // Inserts the marshalled row and returns insert's result, or -1L on failure.
            return this.dataAccessor.getDbAdapter().insert("ULINK_DATA_POINTS", new ClickMetaMarshaller().toContentValues(clickMeta));
        } catch (Throwable e) {
            SdkLogger.logDefault(this.sdkInstance.logger, 1, e, null, () -> addClickErrorMessage(this), 4, null);
            return -1L;
        }
    }

    @Override
    public int o(final int id) {
        try {
            SdkLogger.logDefault(this.sdkInstance.logger, 0, null, null, () -> deleteClickLogMessage(this), 7, null);
            // Deletes the single row whose _id matches id, with id bound as a string argument. It
            // returns the result of delete, or -1 on failure.
            return this.dataAccessor.getDbAdapter().delete("ULINK_DATA_POINTS", new WhereClause("_id = ?", new String[]{String.valueOf(id)}));
        } catch (Throwable e) {
            SdkLogger.logDefault(this.sdkInstance.logger, 1, e, null, () -> deleteClickErrorMessage(this), 4, null);
            return -1;
        }
    }

    @Override
    public boolean p() {
        // Unlike the other delegating methods, this one passes only the instance id taken from the
        // SDK instance's metadata.
        return CoreInternalHelper.INSTANCE.isInstanceEnabled(this.context, this.sdkInstance.getInstanceMeta().getInstanceId());
    }
}
