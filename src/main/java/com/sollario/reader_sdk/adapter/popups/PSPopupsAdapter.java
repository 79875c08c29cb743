package com.sollario.reader_sdk.adapter.popups;

// SKELETON
public class PSPopupsAdapter {
}
