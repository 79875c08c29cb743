package unnamed;

import android.graphics.Rect;

/**
 * Makes the typed links of a page from the issue index's rows, and finds the article behind an article box.
 * Types: 1 internal (an article box), 2 external (a url), 3 remote (another page), 4 article (the article
 * view), 8 launch (a uri), 32 sound (a file of the issue).
 */
public final class LinkFactory {
    private static final LinkFactory INSTANCE = new LinkFactory();

    private LinkFactory() {
    }

    public static LinkFactory getInstance() {
        return INSTANCE;
    }

    public Article getArticle(String articleId) {
        return DocumentIndex.getInstance().findArticle(articleId);
    }

    /** A link of the given type, or null for a type the reader does not know. */
    public PageLink createLink(int type, Rect bounds, String target) {
        switch (type) {
            case 1:
                return new InternalLink(bounds, target);
            case 2:
                return new ExternalLink(bounds, target);
            case 3:
                return new RemoteLink(bounds, target);
            case 4:
                return new ArticleLink(bounds, target);
            case 8:
                return new LaunchLink(bounds, target);
            case 32:
                return new SoundLink(bounds, target);
            default:
                return null;
        }
    }

    public static class InternalLink extends PageLink {
        InternalLink(Rect bounds, String articleId) {
            super(1, bounds, articleId);
        }

        public String getArticleId() {
            return getData();
        }
    }

    public static class ExternalLink extends PageLink {
        ExternalLink(Rect bounds, String url) {
            super(2, bounds, url);
        }

        public String getUrl() {
            return getData();
        }
    }

    public static class RemoteLink extends PageLink {
        RemoteLink(Rect bounds, String page) {
            super(3, bounds, page);
        }

        public int getPage() {
            return Integer.parseInt(getData().trim());
        }
    }

    public static class ArticleLink extends PageLink {
        ArticleLink(Rect bounds, String articleId) {
            super(4, bounds, articleId);
        }

        public String getArticleId() {
            return getData();
        }
    }

    public static class LaunchLink extends PageLink {
        LaunchLink(Rect bounds, String uri) {
            super(8, bounds, uri);
        }

        public String getUri() {
            return getData();
        }
    }

    public static class SoundLink extends PageLink {
        SoundLink(Rect bounds, String path) {
            super(32, bounds, path);
        }

        /** The sound file, relative to the folder. */
        public String getPath() {
            return DocumentIndex.getInstance().getBasePath() + getData();
        }
    }
}
