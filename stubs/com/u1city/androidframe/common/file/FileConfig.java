/*
 * Stand-in for the maker's file helpers (not served): a file of the app's cache, by its kind
 * (type) and name.
 */
package com.u1city.androidframe.common.file;

public class FileConfig {
    private int type;
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
