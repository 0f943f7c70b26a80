package info.norvolor.chate.notes;

/**
 * One note (or bus route, or meal calendar month): the text shown and the path it opens.
 */
public class NotesItems {
    private String title, path;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
