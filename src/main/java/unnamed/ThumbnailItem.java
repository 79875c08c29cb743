package unnamed;

/** A page thumbnail file and its one-based page. */
public class ThumbnailItem {
    private int page;
    private String path;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
