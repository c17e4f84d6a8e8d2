/*
 * Stand-in for the maker's base model (not served): a picture to show, and where it leads (its
 * type, link id and value).
 */
package com.u1city.androidframe.common.javabean;

public class BaseModel {
    private String picUrl;
    private int type;
    private String linkId;
    private String linkValue;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }
}
