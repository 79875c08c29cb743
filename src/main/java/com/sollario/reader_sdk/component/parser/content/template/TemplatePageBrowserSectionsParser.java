package com.sollario.reader_sdk.component.parser.content.template;

// SKELETON
public class TemplatePageBrowserSectionsParser {
}
