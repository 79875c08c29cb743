package com.sollario.reader_sdk.component.embedding;

// SKELETON
public class PSEmbeddingManager {
}
