/*
 * Plain holder of ten string fields, each with a getter and a setter that store and return the
 * reference unchanged. Nothing is parsed, checked or derived here.
 */
package info.norvolor.chate.adminsuggestion;

/**
 * One suggestion sent by a student, with its sender details and status.
 */
public class ViewsuggestionItems {
    /**
     * Every field starts null and keeps the exact text given to its setter. Dates, numbers and the
     * status value all stay unparsed strings, so any comparison or sorting is up to the caller.
     */
    private String subject,description,posted,uploaded,grno,rollno,std,batch,suggid,status;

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

    public String getGrno() {
        return grno;
    }

    public void setGrno(String grno) {
        this.grno = grno;
    }

    public String getRollno() {
        return rollno;
    }

    public void setRollno(String rollno) {
        this.rollno = rollno;
    }

    public String getStd() {
        return std;
    }

    public void setStd(String std) {
        this.std = std;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getSuggid() {
        return suggid;
    }

    public void setSuggid(String suggid) {
        this.suggid = suggid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
