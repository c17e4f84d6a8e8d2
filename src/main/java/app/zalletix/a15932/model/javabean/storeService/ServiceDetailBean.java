/*
 * A read-only view of the service detail response: every field is private with only a getter. Most
 * values are text, so saleNum and distance arrive as strings and must be parsed before any
 * arithmetic. Labels arrive as nested ServiceLabelListBean entries.
 */
package app.zalletix.a15932.model.javabean.storeService;

import java.util.List;

/**
 * A service as its detail shows it: prices, sales, the store (its phones, place and distance in metres),
 * its labels, notes (one a line) and web detail, whether the customer collected it ("1") and whether it
 * can be booked (status "1"), with its button.
 */
public class ServiceDetailBean {
    private String title;
    private String summary;
    private String memberPrice;
    private String saleNum;
    private String storeName;
    private String address;
    private String mobilePhone;
    private String telephone;
    /**
     * Metres as text; "1500" must be parsed and divided by 1000 to show 1.5 km.
     */
    private String distance;
    /**
     * A text flag, so compare it as "1".equals(hasLike), which also treats null as not collected.
     */
    private String hasLike;
    private String status;
    private String buttonTitle;
    private String buttonBackgroundColor;
    /**
     * A double is 0.0 when never set, so lat and lng of 0,0 also result when no place was given.
     */
    private double lat;
    private double lng;
    private List<String> picUrlList;
    private List<ServiceLabelListBean> serviceLabelList;
    /**
     * Split on "\n" to get the notes; for example "a\nb" gives two.
     */
    private String serviceDetailTips;
    private String serviceDetailUrl;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAddress() {
        return address;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getDistance() {
        return distance;
    }

    public String getHasLike() {
        return hasLike;
    }

    public String getStatus() {
        return status;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public List<ServiceLabelListBean> getServiceLabelList() {
        return serviceLabelList;
    }

    public String getServiceDetailTips() {
        return serviceDetailTips;
    }

    public String getServiceDetailUrl() {
        return serviceDetailUrl;
    }

    /**
     * One label: its icon and name, plus the same title and summary pair that ItemServiceTipsBean
     * stores.
     */
    public static class ServiceLabelListBean {
        private String labelIconUrl;
        private String labelName;
        private String title;
        private String summary;

        public String getLabelIconUrl() {
            return labelIconUrl;
        }

        public String getLabelName() {
            return labelName;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }
    }
}
