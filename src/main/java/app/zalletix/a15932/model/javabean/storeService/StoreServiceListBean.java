/*
 * Holds one page of store services as it is read into fields: a title, a total kept as text,
 * banner entries and the services themselves. The lists are held and returned as given, so a list
 * that was never set reads as null.
 */
package app.zalletix.a15932.model.javabean.storeService;

import java.util.List;

/**
 * A page of the store's services, with the list's title, its banners and the total.
 */
public class StoreServiceListBean {
    private String title;
    private String total;
    private List<AdvertisementBean> picUrlList;
    private List<StoreServiceBean> serviceList;

    public String getTitle() {
        return title;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<AdvertisementBean> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<AdvertisementBean> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public List<StoreServiceBean> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<StoreServiceBean> serviceList) {
        this.serviceList = serviceList;
    }
}
