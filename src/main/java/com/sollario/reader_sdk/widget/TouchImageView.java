package com.sollario.reader_sdk.widget;

// SKELETON
public class TouchImageView {
}
