package com.sollario.reader_sdk.component.parser;

// SKELETON
public interface IParserListener {
}
