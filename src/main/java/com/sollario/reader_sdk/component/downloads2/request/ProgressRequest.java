package com.sollario.reader_sdk.component.downloads2.request;

// SKELETON
public class ProgressRequest {
}
