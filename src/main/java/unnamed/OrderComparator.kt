/*
 * Orders programs by order ascending through compareValues.
 */
package unnamed

import au.com.obvelix.pubapps.podcasts.models.Program

import java.util.Comparator

class OrderComparator : Comparator<Program> {
    override fun compare(o1: Program, o2: Program): Int {
        return compareValues(o1.order, o2.order)
    }
}
