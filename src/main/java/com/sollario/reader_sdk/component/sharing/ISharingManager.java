package com.sollario.reader_sdk.component.sharing;

// SKELETON
public interface ISharingManager {
}
