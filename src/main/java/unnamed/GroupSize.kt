/*
 * Gives each group size a fixed integer code: 1, 10 or 25.
 */
package unnamed

enum class GroupSize(val code: Int) {

    Single(1),
    SmallGroup(10),
    LargeGroup(25);

    companion object

}
