package com.sollario.reader_sdk.component.reader.pdf;

// SKELETON
public interface PdfChangeListener {
}
