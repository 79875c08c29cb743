package com.sollario.reader_sdk.component.embedding;

// SKELETON
public interface IEmbeddingManager {
}
