package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** State of the reader that outlives its activity: the last search's results. */
public final class ReaderState {
    private static final ReaderState INSTANCE = new ReaderState();
    private List searchResults = new ArrayList();

    private ReaderState() {
    }

    public static ReaderState getInstance() {
        return INSTANCE;
    }

    public List getSearchResults() {
        return searchResults;
    }

    public void setSearchResults(List results) {
        searchResults = results;
    }

    /**
     * True while the reader is being recreated for a new configuration (a turn of the device): its
     * position is then saved as a page, which the new orientation maps to its own views.
     */
    public static boolean shouldSaveCurrentPage(Context context) {
        return context instanceof Activity && ((Activity) context).isChangingConfigurations();
    }
}
