/*
 * Wraps a list of bookable days, each a DateBean that pairs the date text with its tip text; both
 * are only read through getters.
 */
package app.zalletix.a15932.model.javabean.storeService;

import java.util.List;

/**
 * The days a service can be booked on.
 */
public class ReservationDateListBean {
    private List<DateBean> dateList;

    public List<DateBean> getDateList() {
        return dateList;
    }

    public static class DateBean {
        private String date;
        private String dateTips;

        public String getDate() {
            return date;
        }

        public String getDateTips() {
            return dateTips;
        }
    }
}
