/*
 * Maps batch records and device-attribute records between their in-memory and stored forms. Batch
 * payloads are written to a string and read back with the g5c serializer through the codec from
 * o01.f(). Device-attribute values and types are stored as strings and rebuilt from them.
 */
package unnamed;

import org.json.JSONException;

public final class BatchMapper {
    private final rpc sdkInstance;

    public BatchMapper(rpc sdkInstance) {
        ez6.h(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
    }

    /**
     * Only the payload is transformed; id and the values from e() and f() are copied as they are.
     */
    public final qz0 toBatchEntity(oz0 batchData) {
        ez6.h(batchData, "batchData");
        long id = batchData.c();
        g5c payload = batchData.d();
        x27 json = o01.f();
        json.a();
        return new qz0(id, json.b(g5c.Companion.serializer(), payload), batchData.e(), batchData.f());
    }

    public final oz0 toBatchData(qz0 batchEntity) {
        ez6.h(batchEntity, "batchEntity");
        long id = batchEntity.a();
        String payload = batchEntity.b();
        x27 json = o01.f();
        json.a();
        return new oz0(id, (g5c) json.d(g5c.Companion.serializer(), payload), batchEntity.c(), batchEntity.d());
    }

    public final g14 toDeviceAttributeEntity(f14 deviceAttributeDataPoint, int initialSyncTime) {
        ez6.h(deviceAttributeDataPoint, "deviceAttributeDataPoint");
        return new g14(deviceAttributeDataPoint.c(), deviceAttributeDataPoint.d().toString(), deviceAttributeDataPoint.b().toString(), deviceAttributeDataPoint.e(), initialSyncTime);
    }

    public final f14 toDeviceAttributeDataPoint(g14 deviceAttributeEntity) throws JSONException {
        ez6.h(deviceAttributeEntity, "deviceAttributeEntity");
        // The stored a() text is turned back into a j93 constant with valueOf, which throws
        // IllegalArgumentException if it names no constant; it also yields r14.DATE_TIME when it
        // equals ISO_STRING's text, and null otherwise.
        return new f14(deviceAttributeEntity.b(), s93.w(deviceAttributeEntity.c(), j93.valueOf(deviceAttributeEntity.a())), ez6.c(deviceAttributeEntity.a(), j93.ISO_STRING.toString()) ? r14.DATE_TIME : null, j93.valueOf(deviceAttributeEntity.a()), deviceAttributeEntity.e());
    }
}
