package info.norvolor.chate.adminstudentlastseen;

/**
 * One last-seen entry: the mobile number and the time it was last seen.
 */
public class LastseenItems {
    private String mobile,time;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
