/*
 * Int-backed inline type whose private constructor limits instances to Zero (0) and One (1).
 */
package unnamed

@JvmInline
value class TextHighlightType private constructor(val value: Int) {
    companion object {
        val Zero: TextHighlightType = TextHighlightType(0)

        val One: TextHighlightType = TextHighlightType(1)
    }
}
