package com.sollario.reader_sdk.component.reader.overlays;

// SKELETON
public interface IOverlayLoaderFactory {
}
