package app.zalletix.a15932.model.javabean.storeService;

import java.util.List;

/**
 * The times of a day a service can be booked at, each free (status 1) or full (2).
 */
public class ReservationTimeListBean {
    private List<TimeBean> timeList;

    public List<TimeBean> getTimeList() {
        return timeList;
    }

    public static class TimeBean {
        private String time;
        private int status;

        public String getTime() {
            return time;
        }

        public int getStatus() {
            return status;
        }
    }
}
