package com.sollario.reader_sdk.component.provider;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Keeps the recent searches made inside editions, for the search box's suggestions.
 */
public class EditionSearchProvider extends SearchRecentSuggestionsProvider {

    public static final String AUTHORITY = "com.sollario.reader_sdk.component.provider.EditionSearchProvider";
    public static final int MODE = DATABASE_MODE_QUERIES;

    public EditionSearchProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
