/*
 * Displays the quote elements of an article. The delegate registers the article_element_quote
 * layout, casts the generic binding it receives to ArticleElementQuoteBinding and wraps it in a
 * QuoteViewHolder. The holder's bind casts each element to Quote and copies its quote text and
 * byline into the two text views of that binding.
 */
package unnamed;

import android.view.View;

import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.Quote;

public final class QuoteDelegate extends ArticleElementDelegate {
    public QuoteDelegate() {
        super(LayoutIds2.article_element_quote);
    }

    @Override
    public ElementViewHolder onCreateViewHolder(androidx.databinding.b binding) {
        // A binding of any other type throws ClassCastException here.
        return createViewHolder((ArticleElementQuoteBinding) binding);
    }

    public ElementViewHolder createViewHolder(ArticleElementQuoteBinding binding) {
        Intrinsics.h(binding, "binding");
        return new QuoteViewHolder(binding);
    }

    public final class QuoteViewHolder extends ElementViewHolder {
        private final ArticleElementQuoteBinding binding;

        public QuoteViewHolder(ArticleElementQuoteBinding binding) {
            super(binding.getRoot());
            Intrinsics.h(binding, "binding");
            View root = binding.getRoot();
            Intrinsics.g(root, "getRoot(...)");
            this.binding = binding;
        }

        @Override
        public void bind(ArticleElement articleElement) {
            // Only Quote elements may be bound; any other ArticleElement throws
            // ClassCastException.
            bindQuote((Quote) articleElement);
        }

        public void bindQuote(Quote item) {
            Intrinsics.h(item, "item");
            this.binding.quoteText.setText(item.getQuote());
            this.binding.quoteByline.setText(item.getQuoteByline());
        }
    }
}
