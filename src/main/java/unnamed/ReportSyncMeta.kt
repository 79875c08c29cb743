/*
 * Serializable metadata whose fourteen properties map to short wire keys through SerialName.
 * equals, hashCode and toString are written by hand over those properties in constructor order,
 * giving data-class behaviour to a plain class. Several properties are var, so they can be set
 * after construction and then alter both equality and hash.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName fixes the serial name of this type, as used in polymorphic output,
 * independently of its Kotlin package.
 */
@Serializable
@SerialName("com.moengage.core.internal.model.data.ReportSyncMeta")
class ReportSyncMeta(
    @SerialName("bid") var bid: String? = null,
    @SerialName("request_time") var requestTime: String? = null,
    @SerialName("b_num") val batchNumber: Long = -1,
    @SerialName("source") val source: List<Item> = emptyList(),
    @SerialName("session") val session: Session? = null,
    @SerialName("dev_pref") val devicePreferences: DevicePreferences? = null,
    @SerialName("integratedModules") val integratedModules: Map<String, String>? = null,
    @SerialName("integrations") val integrations: List<MapEntry>? = null,
    @SerialName("featuresUsage") val featureUsage: Map<String, String>? = null,
    @SerialName("appState") var applicationState: String? = null,
    @SerialName("t_p") var triggerPoint: TriggerPoint? = null,
    @SerialName("r_c") var retryCount: Int? = null,
    @SerialName("r_r") var retryReason: String? = null,
    @SerialName("l_b") var lastFailedBatch: FailedBatch? = null
) {

    /**
     * Compares each constructor property in declaration order and returns false at the first
     * mismatch; nested types and collections use their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Also rejects null, since null is never an instance of ReportSyncMeta.
        if (other !is ReportSyncMeta) {
            return false
        }
        if (this.bid != other.bid) {
            return false
        }
        if (this.requestTime != other.requestTime) {
            return false
        }
        if (this.batchNumber != other.batchNumber) {
            return false
        }
        if (this.source != other.source) {
            return false
        }
        if (this.session != other.session) {
            return false
        }
        if (this.devicePreferences != other.devicePreferences) {
            return false
        }
        if (this.integratedModules != other.integratedModules) {
            return false
        }
        if (this.integrations != other.integrations) {
            return false
        }
        if (this.featureUsage != other.featureUsage) {
            return false
        }
        if (this.applicationState != other.applicationState) {
            return false
        }
        if (this.triggerPoint != other.triggerPoint) {
            return false
        }
        if (this.retryCount != other.retryCount) {
            return false
        }
        if (this.retryReason != other.retryReason) {
            return false
        }
        if (this.lastFailedBatch != other.lastFailedBatch) {
            return false
        }
        return true
    }

    /**
     * Folds the properties with the 31 multiplier in the same order as equals, so equal objects
     * hash equally; each null property adds 0.
     */
    override fun hashCode(): Int {
        var result = bid?.hashCode() ?: 0
        result = result * 31 + (requestTime?.hashCode() ?: 0)
        // Long.hashCode xors the upper and lower 32 bits, so the default -1 adds 0; with all
        // defaults, the first nonzero value comes from the empty source list, which hashes to 1.
        result = result * 31 + batchNumber.hashCode()
        result = result * 31 + source.hashCode()
        result = result * 31 + (session?.hashCode() ?: 0)
        result = result * 31 + (devicePreferences?.hashCode() ?: 0)
        result = result * 31 + (integratedModules?.hashCode() ?: 0)
        result = result * 31 + (integrations?.hashCode() ?: 0)
        result = result * 31 + (featureUsage?.hashCode() ?: 0)
        result = result * 31 + (applicationState?.hashCode() ?: 0)
        result = result * 31 + (triggerPoint?.hashCode() ?: 0)
        result = result * 31 + (retryCount?.hashCode() ?: 0)
        result = result * 31 + (retryReason?.hashCode() ?: 0)
        // Changing a var property such as retryCount after the object is stored in a HashSet or
        // used as a HashMap key changes this result, so later lookups miss it.
        result = result * 31 + (lastFailedBatch?.hashCode() ?: 0)
        return result
    }

    /**
     * Builds a data-class style string; StringBuilder.append writes null properties as the text
     * null, and lists and maps print through their own toString.
     */
    override fun toString(): String {
        val obj = StringBuilder()
        obj.append("ReportSyncMeta(bid=")
        obj.append(this.bid)
        obj.append(", requestTime=")
        obj.append(this.requestTime)
        obj.append(", batchNumber=")
        obj.append(this.batchNumber)
        obj.append(", source=")
        obj.append(this.source)
        obj.append(", session=")
        obj.append(this.session)
        obj.append(", devicePreferences=")
        obj.append(this.devicePreferences)
        obj.append(", integratedModules=")
        obj.append(this.integratedModules)
        obj.append(", integrations=")
        obj.append(this.integrations)
        obj.append(", featureUsage=")
        obj.append(this.featureUsage)
        obj.append(", applicationState=")
        obj.append(this.applicationState)
        obj.append(", triggerPoint=")
        obj.append(this.triggerPoint)
        obj.append(", retryCount=")
        obj.append(this.retryCount)
        obj.append(", retryReason=")
        obj.append(this.retryReason)
        obj.append(", lastFailedBatch=")
        obj.append(this.lastFailedBatch)
        obj.append(')')
        return obj.toString()
    }
}
