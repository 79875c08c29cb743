package com.sollario.reader_sdk.component.object.content.gallery;

// SKELETON
public class Image {
}
