package uicomponents.core.repository.remote

/**
 * GraphQL operations that the app config can route to their own host
 * (`graphqlService.operations[].operationName`, see Environment.getGraphQLEndpoint).
 */
enum class Operations(val operationName: String) {
    PageByNavigationPath("PageByNavigationPath"),
    TagByPublicId("TagByPublicId"),
    AssetsConnectionByNavigationPath("AssetsConnectionByNavigationPath")
}
