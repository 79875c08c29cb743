package com.sollario.reader_sdk.component.parser.config;

// SKELETON
public class ConfigRadiusParser {
}
