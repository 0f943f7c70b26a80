package info.norvolor.chate.remarks;

/**
 * One remark: its text, who posted it and when it was uploaded.
 */
public class RemarksItems {
    private String description,posted,uploaded;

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
