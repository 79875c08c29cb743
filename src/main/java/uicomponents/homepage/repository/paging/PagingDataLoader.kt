/*
 * Declares an empty generic interface parameterized by an API response type.
 */
package uicomponents.homepage.repository.paging

interface PagingDataLoader<ApiResponse> {
}
