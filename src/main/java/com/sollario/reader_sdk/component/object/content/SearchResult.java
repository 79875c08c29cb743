package com.sollario.reader_sdk.component.object.content;

// SKELETON
public class SearchResult {
}
