/*
 * Success or failure outcome that carries its value or exception together with a matching
 * LoadState.
 */
package unnamed

sealed class TaskResult(
    var value: Any? = null,
    var error: Exception? = null,
    var status: LoadState
    ) {
    class Success(value: Any?) : TaskResult(value = value, status = LoadState.SUCCESS)
    class Failure(error: Exception) : TaskResult(error = error, status = LoadState.FAILED)
}
