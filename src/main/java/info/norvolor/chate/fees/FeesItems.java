package info.norvolor.chate.fees;

/**
 * One fee payment: the amount paid and its date.
 */
public class FeesItems {
    private String payment,date;

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
