/*
 * Holds what the update site's version file gives: the latest version string and a map from
 * installer key, as AbstractUpdateHelper.buildKey forms it, to that installer's item.
 */
package com.bc.framework.update.bean;

import java.util.Map;

/**
 * Contents of the update site's version file.
 */
public class UpdateBean {
    private String latestVersion;
    /**
     * Null until set, so a lookup by key needs a null check first.
     */
    private Map<String, UpdateItemBean> items;

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public Map<String, UpdateItemBean> getItems() {
        return items;
    }

    public void setItems(Map<String, UpdateItemBean> items) {
        this.items = items;
    }
}
