package com.sollario.reader_sdk.component.reader.overlays;

import com.sollario.reader_sdk.component.reader.overlays.overlayloader.IOverlayLoader;

/**
 * Makes the overlay loader (media and links drawn over a page) for a page fragment.
 */
public interface IOverlayLoaderFactory {
    IOverlayLoader getOverlayLoader();
}
