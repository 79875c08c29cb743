package com.sollario.reader_sdk.component.localization;

// SKELETON
public interface ILocalizationManager {
}
