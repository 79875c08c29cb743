package com.sollario.reader_sdk.adapter.reader;

// SKELETON
public class PSPagesAdapter {
}
