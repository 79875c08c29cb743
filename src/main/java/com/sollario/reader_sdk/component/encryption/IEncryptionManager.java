package com.sollario.reader_sdk.component.encryption;

// SKELETON
public interface IEncryptionManager {
}
