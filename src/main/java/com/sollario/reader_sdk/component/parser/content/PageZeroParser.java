package com.sollario.reader_sdk.component.parser.content;

// SKELETON
public class PageZeroParser {
}
