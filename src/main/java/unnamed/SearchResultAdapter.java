/*
 * Adapts a plain list of search results to a list widget, one text row per result showing its
 * title and page number. Each element of results must be an Article, because getView casts it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.activity.PdfActivity;

import java.util.List;

/** The reader's search results: an article title and its page, a row each. */
public class SearchResultAdapter extends BaseAdapter {
    private final Context context;
    private final List results;
    private final PdfActivity reader;

    public SearchResultAdapter(Context context, List results, PdfActivity reader) {
        this.context = context;
        this.results = results;
        this.reader = reader;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; otherwise a new one is built.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        Article article = (Article) results.get(position);
        // Padding is in pixels, and the colour is opaque ARGB. Both are set on every bind, so a
        // reused row looks like a new one.
        row.setPadding(24, 16, 24, 16);
        row.setTextColor(0xFF202020);
        row.setText(context.getString(R.string.smedia_search_result, article.getTitle(), article.getPageNumber()));
        return row;
    }
}
