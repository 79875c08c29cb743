/*
 * Base for parse nodes with an optional int or string value; subclasses parse a source range.
 */
package unnamed

import kotlinx.datetime.internal.format.parser.NumberConsumptionError

internal sealed class NumberParseNode(
    open val intValue: Int?,
    val strValue: String?,
) {
    abstract fun parse(
        receiver: Any,
        source: CharSequence,
        startIndex: Int,
        endIndex: Int
    ): NumberConsumptionError
}
