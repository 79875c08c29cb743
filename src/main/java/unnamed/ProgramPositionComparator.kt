/*
 * Sorts programs by ascending position; a null position counts as 0.
 */
package unnamed

import au.com.obvelix.pubapps.podcasts.models.Program

class ProgramPositionComparator : Comparator<Program> {
    override fun compare(
        o1: Program,
        o2: Program
    ) = compareValues(o1.position ?: 0, o2.position ?: 0)
}
