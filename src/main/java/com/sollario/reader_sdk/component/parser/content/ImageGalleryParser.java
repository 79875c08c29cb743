/*
 * Turns a gallery JSON object into an ImageGallery with a title and an ordered image list, one
 * Image for each object inside "images". A missing "images" array still yields an empty list
 * rather than null. Input that is not a JSON object gives null, and a thrown error is reported
 * with the partly built gallery returned.
 */
package com.sollario.reader_sdk.component.parser.content;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.gallery.Image;
import com.sollario.reader_sdk.component.object.content.gallery.ImageGallery;
import com.sollario.reader_sdk.component.parser.BasicParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an image gallery from a page's gallery object: {"title", "images": [{"url", "title",
 * "caption"}]}.
 */
public class ImageGalleryParser extends BasicParser<ImageGallery> {

    private static final String TAG = ImageGalleryParser.class.getSimpleName();

    @Override
    public ImageGallery parse(Object obj) {
        super.parse(obj);
        try {
            if (mRootJson == null) {
                return null;
            }
            mResult = new ImageGallery();
            mResult.setTitle(mRootJson.optString("title"));
            List<Image> images = new ArrayList<>();
            JSONArray array = mRootJson.optJSONArray("images");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // Entries that are not objects are skipped without renumbering, so the loop
                    // index stays tied to array position.
                    JSONObject json = array.optJSONObject(i);
                    if (json == null) {
                        continue;
                    }
                    Image image = new Image();
                    // Without an "id" the position becomes the id: in ["x", {"url": "a"}] the one
                    // image gets id "1".
                    image.setId(json.optString("id", String.valueOf(i)));
                    image.setUrl(json.optString("url"));
                    // The image's "title" key fills its display name.
                    image.setDisplayName(json.optString("title"));
                    image.setCaption(json.optString("caption"));
                    images.add(image);
                }
            }
            mResult.setImages(images);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return mResult;
    }
}
