/*
 * Plain holder of five string fields, each with a getter and a setter that store and return the
 * reference unchanged; nothing is validated or parsed.
 */
package info.norvolor.chate.classwork;

/**
 * One classwork entry as received or as read back from the cache.
 */
public class ClassworkItems {
    /**
     * All fields start null and keep the text the caller sets, including the posted, uploaded and
     * submission values, which stay unparsed strings.
     */
    private String subject,description,posted,uploaded,submission;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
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

    public String getSubmission() {
        return submission;
    }

    public void setSubmission(String submission) {
        this.submission = submission;
    }
}
