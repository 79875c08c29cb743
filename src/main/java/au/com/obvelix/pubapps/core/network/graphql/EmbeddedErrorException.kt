package au.com.obvelix.pubapps.core.network.graphql

/**
 * Class represents an exception in the response data.
 */
class EmbeddedErrorException(val errorClass: ErrorClass?) : RuntimeException(errorClass?.errorType?.errorCategory) {
    /**
     * Same text as the exception message; null when the error or its type is missing.
     */
    val category: String? get() = errorClass?.errorType?.errorCategory
}
