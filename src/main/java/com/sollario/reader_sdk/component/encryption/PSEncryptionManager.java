package com.sollario.reader_sdk.component.encryption;

import android.net.Uri;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.soldebex.pdf.PDFDoc;

import java.util.List;

/**
 * The reader's default encryption manager. It knows no decryption scheme and holds no keys, so
 * encrypted content is refused (reported as not decryptable); unencrypted content never comes here.
 */
public class PSEncryptionManager extends BaseManager implements IEncryptionManager {

    public PSEncryptionManager(IReaderManager readerManager) {
        super(readerManager);
    }

    /** The page GUID in a page image URL (.../{c0}/{c1}/{pageGuid}/{file}), or null. */
    public static String getPageGuidFromUri(String url) {
        if (url == null) {
            return null;
        }
        List<String> segments = Uri.parse(url).getPathSegments();
        return segments.size() >= 2 ? segments.get(segments.size() - 2) : null;
    }

    /** The key for the page's encrypted content: none is held. */
    public static String getDecryptionKey(String pageGuid) {
        return null;
    }

    @Override
    public boolean decryptPdf(PDFDoc doc, String contentId) {
        return false;
    }

    @Override
    public byte[] decryptImage(byte[] bytes, String key) {
        return null;
    }
}
