/*
 * Stand-in for the maker's base model (not served): a picture to show.
 */
package com.u1city.androidframe.common.javabean;

public class BaseModel {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
