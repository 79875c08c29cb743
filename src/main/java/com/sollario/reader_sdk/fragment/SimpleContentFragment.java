package com.sollario.reader_sdk.fragment;

// SKELETON
public class SimpleContentFragment {
}
