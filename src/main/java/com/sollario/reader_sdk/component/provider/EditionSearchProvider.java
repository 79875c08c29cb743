package com.sollario.reader_sdk.component.provider;

// SKELETON
public class EditionSearchProvider {
}
