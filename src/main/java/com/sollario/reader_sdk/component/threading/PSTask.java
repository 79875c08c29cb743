package com.sollario.reader_sdk.component.threading;

// SKELETON
public class PSTask {
}
