package info.norvolor.chate.Tests;

/**
 * One entry of the test list; exam holds the month name.
 */
public class TestsItems {
    private String exam;

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }
}
