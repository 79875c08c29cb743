package com.sollario.reader_sdk.component.content;

// SKELETON
public class LruContent {
}
