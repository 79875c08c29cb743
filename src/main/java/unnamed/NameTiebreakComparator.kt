/*
 * Sorts by the wrapped comparator and, only when it returns 0, by name ascending, with
 * compareValues putting null before non-null.
 */
package unnamed

import au.com.obvelix.pubapps.podcasts.models.Program

import java.util.Comparator

class NameTiebreakComparator(private val comparator: Comparator<Program>) : Comparator<Program> {
    override fun compare(o1: Program, o2: Program): Int {
        val currCompare = comparator.compare(o1, o2)
        return if (currCompare != 0) currCompare else compareValues(o1.name, o2.name)
    }
}
