package com.sollario.reader_sdk.fragment.page.popup;

/**
 * The reader's article page: an article's HTML shown in a web view. Articles are not encrypted,
 * so there is nothing to decrypt.
 */
public class PSPopupPageFragment extends PopupPageFragment {

    @Override
    public boolean decrypt() {
        return true;
    }
}
