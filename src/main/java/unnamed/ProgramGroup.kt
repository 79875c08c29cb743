/*
 * Groups programs with an optional scroll target and derives a title, a category flag and an
 * episode check from them. The category comes from the first program, only when there is no
 * target, and is computed once on first access. Equality and hashing use only the programs list
 * and the target.
 */
package unnamed

import au.com.obvelix.pubapps.podcasts.models.Program

class ProgramGroup(val programs: List<Program> = emptyList(),
               val appLink: ScrollTarget? = null) {

    private val category: String? by lazy {
        findCategory(this)
    }

    val title: String
        get() {
            // With no category, the title falls back to the first program's name, then to an empty
            // string for an empty group.
            return category ?: programs.firstOrNull()?.name ?: ""
        }

    val hasCategory: Boolean
        get() {
            val category = category
            return !category.isNullOrBlank()
        }

    val hasProgramWithoutEpisodes: Boolean
        get() {
            // False for an empty group; true once any program has no episodes.
            return programs.any { program ->
                program.episodes.isEmpty()
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgramGroup) return false

        if (programs != other.programs) return false
        if (appLink != other.appLink) return false

        return true
    }

    override fun hashCode(): Int {
        var result = programs.hashCode()
        result = 31 * result + (appLink?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RailData(programs=$programs, appLink=$appLink)"
    }

    companion object {
        private fun findCategory(group: ProgramGroup): String? {
            // If it is a link, just ignore category.
            if (group.appLink == null) {
                return group.programs.firstOrNull()?.let { program ->
                    val category = program.category
                    // Blank categories become null, so the title falls back to the program name
                    // and hasCategory reports false.
                    if (category.isNullOrBlank()) {
                        null
                    } else {
                        category
                    }
                }
            }
            return null
        }
    }

}
