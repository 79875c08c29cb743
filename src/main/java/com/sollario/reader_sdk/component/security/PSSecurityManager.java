package com.sollario.reader_sdk.component.security;

// SKELETON
public class PSSecurityManager {
}
