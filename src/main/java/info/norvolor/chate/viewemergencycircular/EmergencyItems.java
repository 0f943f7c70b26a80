/*
 * Holds one emergency circular as four String fields, each set and read through its own plain
 * accessor without checks.
 */
package info.norvolor.chate.viewemergencycircular;

/**
 * One emergency circular: title, text, who posted it and when it was uploaded.
 */
public class EmergencyItems {
    /**
     * Posted and uploaded are stored as given, not as dates, so ordering circulars by time needs
     * the caller to parse them; all start null.
     */
    private String title,description,posted,uploaded;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPosted() {
        return posted;
    }

    public void setPosted(String posted) {
        this.posted = posted;
    }

    public String getUploaded() {
        return uploaded;
    }

    public void setUploaded(String uploaded) {
        this.uploaded = uploaded;
    }
}
