/*
 * Sorts groups by their first program's order; empty groups and null orders sort first.
 */
package unnamed

class ProgramOrderComparator : Comparator<ProgramGroup> {
    override fun compare(
        o1: ProgramGroup,
        o2: ProgramGroup
    ) = compareValues(o1.programs.firstOrNull()?.order, o2.programs.firstOrNull()?.order)
}
