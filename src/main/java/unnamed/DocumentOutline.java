package unnamed;

/** The outline of an issue: its sections, each starting on a (one-based) page. */
public final class DocumentOutline {
    private DocumentOutline() {
    }

    public static class Section {
        private final String title;
        private final int page;

        public Section(String title, int page) {
            this.title = title;
            this.page = page;
        }

        public String getTitle() {
            return title;
        }

        public int getPage() {
            return page;
        }
    }
}
