package unnamed

/**
 * A stats payload together with its request id, timestamp and version.
 */
data class StatModel(
    val _id: Long = -1,
    val timestamp: Long,
    val requestId: String,
    val statsJson: FailedBatch,
    val version: Int = 1,
)
