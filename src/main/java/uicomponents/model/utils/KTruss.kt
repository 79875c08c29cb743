/*
 * Builds styled text by appending pieces to a SpannableStringBuilder while a stack records where
 * each pushed span begins. popSpan applies the most recent span from its start to the current end,
 * so pushes and pops nest. build pops every span still open and then returns the builder itself.
 */
package uicomponents.model.utils

import android.text.SpannableStringBuilder
import android.text.Spanned

class KTruss
{
    fun append( string: String ): KTruss {
        builder.append( string )
        return this
    }

    fun build(): CharSequence {
        while ( !stack.isEmpty() ) popSpan()

        return builder
    }

    fun popSpan(): KTruss {
        // Throws if no span is open.
        val span = stack.removeLast()

        builder.setSpan( span.span, span.start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE )

        return this
    }

    fun pushSpan( span: Any ): KTruss {
        stack.addLast( Span( builder.length, span ) )

        return this
    }

    fun append( charSequence: CharSequence ): KTruss {
        builder.append( charSequence )
        return this
    }

    fun append( char: Char ): KTruss {
        builder.append( char )
        return this
    }

    fun append( number: Int ): KTruss {
        builder.append( number.toString() )
        return this
    }

    private val builder = SpannableStringBuilder()
    private val stack = ArrayDeque<Span>()

    private class Span( val start: Int, val span: Any )
}
