package com.sollario.reader_sdk.component.menu;

// SKELETON
public class PSInteractionManager {
}
