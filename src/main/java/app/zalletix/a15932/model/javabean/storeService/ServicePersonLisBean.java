/*
 * Wraps the staff list for a service; each ServicePersonBean gives a number, name, picture and an
 * int status. Both classes are Serializable, which lets ServiceOrderCheckBean carry the same staff
 * entries.
 */
package app.zalletix.a15932.model.javabean.storeService;

import java.io.Serializable;
import java.util.List;

/**
 * The staff who do a service, each free (status 1) or fully booked (2).
 */
public class ServicePersonLisBean implements Serializable {
    private List<ServicePersonBean> servicePersonList;

    public List<ServicePersonBean> getServicePersonList() {
        return servicePersonList;
    }

    public static class ServicePersonBean implements Serializable {
        private String personNo;
        private String servicePersonName;
        private String picUrl;
        /**
         * An int, so compare it with 1 or 2 directly; a 0 from an unset value matches neither free
         * nor full.
         */
        private int status;

        public String getPersonNo() {
            return personNo;
        }

        public String getServicePersonName() {
            return servicePersonName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getStatus() {
            return status;
        }
    }
}
