package com.bc.framework.printer.bean;

/**
 * Page settings for printing.
 */
public class PageSettingBean {
}
