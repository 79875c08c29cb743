package unnamed

/**
 * The boolean resources that the feeds read.
 */
object BoolRes {
    @JvmField
    val medium_breakpoint = R.bool.medium_breakpoint
}
