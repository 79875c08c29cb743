/*
 * Orders programs by curated in descending order, because the arguments to compareValues are
 * swapped.
 */
package unnamed

import au.com.obvelix.pubapps.podcasts.models.Program

import java.util.Comparator

class CuratedComparator : Comparator<Program> {
    override fun compare(o1: Program, o2: Program): Int {
        return compareValues(o2.curated, o1.curated)
    }
}
