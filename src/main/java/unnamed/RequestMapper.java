/*
 * Builds outgoing request objects from SDK data: a device request from app and device metadata, a
 * logs request from log entries, and a batch request from a report payload. Each request carries
 * query parameters. No state is kept between calls, and each method returns a new request.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class RequestMapper {
    public final DeviceRequest createRequest(AppMeta appMeta, DeviceMeta deviceMeta, FailedBatch queryParams) {
        Intrinsics.h(deviceMeta, "deviceMeta");
        Intrinsics.h(queryParams, "queryParams");
        // Each app field is null when appMeta is null, so a request can still be built from device
        // data alone. The version code is boxed so that it too can be null.
        return new DeviceRequest(appMeta != null ? appMeta.getAppVersionName() : null, appMeta != null ? Integer.valueOf(appMeta.getAppVersionCode()) : null, appMeta != null ? appMeta.getAppName() : null, appMeta != null ? appMeta.getPackageName() : null, appMeta != null ? appMeta.getSdkVersion() : null, appMeta != null ? appMeta.getInstallId() : null, appMeta != null ? appMeta.getAdvertisingId() : null, appMeta != null ? appMeta.getAndroidId() : null, appMeta != null ? appMeta.getPushToken() : null, appMeta != null ? appMeta.getCarrier() : null, appMeta != null ? appMeta.getBuildType() : null, appMeta != null ? appMeta.getTimezone() : null, appMeta != null ? appMeta.getLanguage() : null, deviceMeta, queryParams);
    }

    public final LogsRequest createLogsRequest(List<LogEntry> logs, String sessionId, QueryParamsBuilder queryParams) {
        List keyValues;
        Intrinsics.h(logs, "logs");
        Intrinsics.h(queryParams, "queryParams");
        // One output field per log entry, in the input order.
        ArrayList logFields = new ArrayList(CollectionsKt.x(logs, 10));
        for (LogEntry logEntry : logs) {
            String logType = logEntry.getLogType();
            String timestamp = logEntry.getTimestamp();
            String message = logEntry.getLogData().getMessage();
            // An entry without key-value pairs sends null rather than an empty list. Otherwise
            // each pair's value goes through ValueConverter.convert before it is paired with its
            // key.
            if (!logEntry.getLogData().getKeyValues().isEmpty()) {
                List builder = CollectionsKt.c();
                for (KeyValuePair pair : (List<KeyValuePair>) logEntry.getLogData().getKeyValues()) {
                    builder.add(kotlin.collections.b0.f(PairFactory.create(pair.getKey(), ValueConverter.convert(pair.getValue()))));
                }
                keyValues = CollectionsKt.a(builder);
            } else {
                keyValues = null;
            }
            String stackTrace = logEntry.getLogData().getStackTrace();
            // A null stack trace, or one that passes the StringsKt.v0 test, is sent as null.
            logFields.add(new LogRequestField(logType, timestamp, new LakeFields(message, keyValues, stackTrace == null || StringsKt.v0(stackTrace) ? null : stackTrace)));
        }
        // A null sessionId adds no session-id parameter; otherwise the id is put under that key
        // before build.
        return new LogsRequest(logFields, sessionId == null ? queryParams.build() : queryParams.put("session-id", sessionId).build());
    }

    public final BatchRequest createBatchRequest(ReportPayload batchPayload, QueryParamsBuilder queryParams) {
        Intrinsics.h(batchPayload, "batchPayload");
        Intrinsics.h(queryParams, "queryParams");
        // Meta is required: without it no request is built and IllegalStateException is thrown.
        if (batchPayload.getMeta() != null) {
            return new BatchRequest(batchPayload.getViewsCount(), batchPayload.getViewsInfo(), batchPayload.getMeta(), batchPayload.getIdentifiers(), queryParams.build());
        }
        throw new IllegalStateException("Batch meta data cannot be null");
    }
}
