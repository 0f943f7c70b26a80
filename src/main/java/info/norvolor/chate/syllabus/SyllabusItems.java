/*
 * Carries one syllabus entry in four String fields behind plain accessors, storing whatever is
 * passed without checks.
 */
package info.norvolor.chate.syllabus;

/**
 * One syllabus entry. The number is only stored; nothing reads it back.
 */
public class SyllabusItems {
    /**
     * Each field is null until its setter runs, and values are kept verbatim, so timing is
     * whatever text the caller supplies.
     */
    private String subject,desc,timing,number;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
