package com.bc.framework.plugins.export;

/**
 * Export settings of a plugin.
 */
public class ExportBean {
}
