/*
 * A parser step that reads no characters. It hands the raw value being built to the stored
 * function and then reports success.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlinx.datetime.internal.format.parser.ParserOperation;

public final class FunctionParserOperation implements ParserOperation {

    private final Function1 operation;

    public FunctionParserOperation(Function1 operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        this.operation = operation;
    }

    @Override
    public Object consume(Object rawValue, CharSequence input, int startIndex) {
        Intrinsics.checkNotNullParameter(input, "input");
        this.operation.invoke(rawValue);
        // Returning startIndex unchanged means no characters are consumed, so the next operation
        // starts at the same position.
        return ParseOutcome.Companion.ok(startIndex);
    }
}
