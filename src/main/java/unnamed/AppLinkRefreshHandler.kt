/*
 * Wraps a program refresh as a suspend function of the program id, always passing the captured app
 * link with manually set to false.
 */
package unnamed

internal class AppLinkRefreshHandler(
    private val viewModel: ProgramPlayerViewModel,
    private val appLink: String?,
    private val onRefreshing: (Boolean) -> Unit
) : suspend (String) -> Unit {

    override suspend fun invoke(programId: String) {
        viewModel.refreshProgram(
            programId = programId,
            appLink = appLink,
            manually = false,
            onRefreshing = onRefreshing
        )
    }
}
