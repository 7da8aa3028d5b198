package com.bc.framework.beans;

/**
 * State restored at start.
 */
public class RestorationBean {
}
