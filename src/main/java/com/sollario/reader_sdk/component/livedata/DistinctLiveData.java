package com.sollario.reader_sdk.component.livedata;

// SKELETON
public class DistinctLiveData {
}
