package com.sollario.reader_sdk.component.object.content;

/**
 * An article of an edition seen as a page of its own.
 */
public class ArticlePage extends PopupPage {
}
