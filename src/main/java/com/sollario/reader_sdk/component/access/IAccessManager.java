package com.sollario.reader_sdk.component.access;

// SKELETON
public interface IAccessManager {
}
