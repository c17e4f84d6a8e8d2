/*
 * Contract for loading one page of stores that offer self pick-up, filtered by a name and a
 * longitude and latitude, with the list or a failure message and code sent to
 * OnStorePickListCallBack.
 */
package app.zalletix.a15932.model.modelWork.logistics;

import android.app.Activity;

import app.zalletix.a15932.model.javabean.logstics.StoreSelfPickUpBean;

import java.util.List;

public interface SelfPickUpWork {

    interface OnStorePickListCallBack{
        /**
         * pageNo comes back with the list so the caller can tell which page arrived.
         */
        void getStorePickListDataSuccess( boolean success, List<StoreSelfPickUpBean> supportStoreList,int pageNo);
        void getnStorePickListDataFail(String message, int errorCode);
    }

    void getStorePickList(boolean success, Activity mContext, int pageNo, String name, double lng, double lat, int pageSize, int type, OnStorePickListCallBack callBack);

}
