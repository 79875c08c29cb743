package com.sollario.reader_sdk.component.sharing;

// SKELETON
public class PSSharingManager {
}
