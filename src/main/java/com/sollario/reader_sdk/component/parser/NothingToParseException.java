package com.sollario.reader_sdk.component.parser;

/**
 * Thrown by a parser that was given nothing it can read (no JSON object, array or XML).
 */
public class NothingToParseException extends RuntimeException {
    public NothingToParseException() {
        super("Nothing to parse");
    }
}
