package com.bc.framework.update.bean;

/**
 * One installer on the update site.
 */
public class UpdateItemBean {
    /**
     * Installer's file name; null until set.
     */
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
