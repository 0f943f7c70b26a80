package info.norvolor.chate.exam;

/**
 * One exam name in the exam list.
 */
public class ExamItems {
    private String exam;

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }
}
