package unnamed

internal class UserIdCollector(
    private val viewModel: ProgramViewModel
) : suspend (ResultPair<String, String?>) -> Unit {
    override suspend fun invoke(tuple: ResultPair<String, String?>) {
        // Only the second value of the pair is used.
        viewModel.refreshSectionFor(tuple.second)
    }
}
