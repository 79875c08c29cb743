package com.sollario.reader_sdk.component.reader.popups;

// SKELETON
public interface IPopupManager {
}
