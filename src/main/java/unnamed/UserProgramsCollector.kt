/*
 * Checks a user's catalog. An empty list clears the plan name. Otherwise, the first program whose
 * userId differs, ignoring case, from the mapped userId is deleted, and the plan name is cleared.
 */
package unnamed

import au.com.obvelix.pubapps.podcasts.models.Program

internal class UserProgramsCollector(
    private val viewModel: PodcastsViewModel,
    private val userId: String?
) {
    suspend operator fun invoke(programs: List<Program>) {
        if (programs.isEmpty()) {
            viewModel.subscription.setPlanName("")
            return
        }
        // Removes the first program that belongs to a different user
        programs.firstOrNull { program ->
            !program.userId.equals(userId?.let { with(viewModel) { it.mapMediaId() } }, ignoreCase = true)
        }?.let { program ->
            viewModel.repository.deletePodcast(program.id)
            viewModel.subscription.setPlanName("")
        }
    }
}
