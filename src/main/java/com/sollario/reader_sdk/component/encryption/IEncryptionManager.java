package com.sollario.reader_sdk.component.encryption;

import com.soldebex.pdf.PDFDoc;

/**
 * Decrypts encrypted page content (PDF pages and page images).
 */
public interface IEncryptionManager {
    /** True when the document could be decrypted for the content id. */
    boolean decryptPdf(PDFDoc doc, String contentId);

    /** The decrypted image bytes, or null when they could not be decrypted. */
    byte[] decryptImage(byte[] bytes, String key);
}
