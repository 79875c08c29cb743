package com.sollario.reader_sdk.component.object.content;

import java.util.ArrayList;
import java.util.List;

/**
 * The hits of one search inside an edition.
 */
public class SearchResults {
    public List<SearchResult> results = new ArrayList<>();
}
