package uicomponents.model.topstories

/**
 * Sealed class to represent the status of refreshing. It takes in the refresh source param.
 */
sealed class RefreshStatus(val source: RefreshSource) {
    /**
     * Status object to be used to indicate that refresh is in progress
     */
    class InProgress(source: RefreshSource): RefreshStatus(source)

    /**
     * Status object to be used to indicate that the refresh was successful
     */
    class Successful(source: RefreshSource): RefreshStatus(source)

    /**
     * Status object to be used to indicate that the refresh was in error
     * @param errorMessage String with the error message
     */
    class Failure(source: RefreshSource, val errorMessage: String): RefreshStatus(source)
}
