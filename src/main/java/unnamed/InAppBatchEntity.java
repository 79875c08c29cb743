/*
 * Holds one batch record made of a numeric id, a FailedBatch payload and a batch id string, with
 * value-style equals, hashCode and toString over those three fields.
 */
package unnamed;

public final class InAppBatchEntity {
    private final long entityId;
    private FailedBatch payload;
    private final String batchId;

    public InAppBatchEntity(long id, FailedBatch testInAppBatchPayload, String batchId) {
        // Both reference arguments are passed to ez6.h together with their parameter names before
        // anything is stored.
        ez6.h(testInAppBatchPayload, "payload");
        ez6.h(batchId, "batchId");
        this.entityId = id;
        this.payload = testInAppBatchPayload;
        this.batchId = batchId;
    }

    public final String getBatchId() {
        return this.batchId;
    }

    public final long getEntityId() {
        return this.entityId;
    }

    public final FailedBatch getPayload() {
        return this.payload;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InAppBatchEntity)) {
            return false;
        }
        InAppBatchEntity testInAppBatchEntity = (InAppBatchEntity) obj;
        // Compares the primitive id first, then compares the payload and batchId through ez6.c,
        // and returns false at the first field that differs.
        if (this.entityId != testInAppBatchEntity.entityId) {
            return false;
        }
        if (!ez6.c(this.payload, testInAppBatchEntity.payload)) {
            return false;
        }
        if (!ez6.c(this.batchId, testInAppBatchEntity.batchId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination. For example, id 1, a payload hash of 2 and a
        // batchId hash of 3 give (1*31+2)*31+3 = 1026. Both payload and batchId are dereferenced
        // directly here.
        return (((Long.hashCode(this.entityId) * 31) + this.payload.hashCode()) * 31) + this.batchId.hashCode();
    }

    @Override
    public String toString() {
        return "TestInAppBatchEntity(id=" + this.entityId + ", payload=" + this.payload + ", batchId=" + this.batchId + ")";
    }
}
