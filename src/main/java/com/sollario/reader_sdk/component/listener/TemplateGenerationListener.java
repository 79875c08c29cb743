package com.sollario.reader_sdk.component.listener;

import com.sollario.reader_sdk.component.object.content.template.TemplatePage;

/**
 * Told when a template page's HTML is ready: the page's template filled with its contents and its
 * images' local paths.
 */
public interface TemplateGenerationListener {
    void templateGenerated(TemplatePage templatePage, String templateHtml);
}
