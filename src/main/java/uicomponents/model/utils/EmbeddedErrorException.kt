package uicomponents.model.utils

/**
 * An exception thrown when a GraphQL server provided an error after embedding it into a JSON object.
 */
class EmbeddedErrorException(val errorClass: ErrorClass?) : RuntimeException(
    errorClass?.errorType?.errorCategory,
) {
    /**
     * Null when either the error class or its type is missing.
     */
    val category: String?
        get() = errorClass?.errorType?.errorCategory
}
