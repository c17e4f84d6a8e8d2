/*
 * The guide held inside CustomerBean. AppSession reads getBusinessId from it, and
 * AppCache.saveGuideBean swaps in a new one. Every field has a setter, so one can be built in
 * code, but only some fields have getters.
 */
package app.zalletix.a15932.model.javabean.login;

import com.u1city.androidframe.common.number.NumberUtil;

import java.io.Serializable;

/**
 * The customer's guide: the shop assistant, the store and the business the customer belongs to.
 */
public class GuideBean implements Serializable {
    private int guiderId;
    private String storeId;
    private String businessId;
    private String businessName;
    private String businessLogo;
    private String guiderLogo;
    private String guiderNick;
    private String guiderBack;

    public int getGuiderId() {
        return guiderId;
    }

    /**
     * Takes text but stores the int that NumberUtil.parseInt returns, so getGuiderId gives a
     * number; storeId, by contrast, stays text.
     */
    public void setGuiderId(String guiderId) {
        this.guiderId = NumberUtil.parseInt(guiderId);
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    /**
     * guiderLogo, guiderNick and guiderBack have setters only; nothing in this class reads them
     * back.
     */
    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public void setGuiderNick(String guiderNick) {
        this.guiderNick = guiderNick;
    }

    public void setGuiderBack(String guiderBack) {
        this.guiderBack = guiderBack;
    }
}
