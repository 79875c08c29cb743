package com.sollario.reader_sdk.component.encryption;

// SKELETON
public class PSEncryptionManager {
}
