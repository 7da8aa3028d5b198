/*
 * Pairs a display name with the plugin that draws that barcode type; the main window reads its
 * active plugin from the current node.
 */
package com.bc.framework.ui;

import com.bc.framework.plugins.IBarcodePlugin;

/**
 * A barcode type and its plugin.
 */
public class BarcodeTreeNode {
    private final String barcodeName;
    private final IBarcodePlugin barcodePlugin;

    /**
     * Both values are fixed at construction.
     */
    public BarcodeTreeNode(String barcodeName, IBarcodePlugin barcodePlugin) {
        this.barcodeName = barcodeName;
        this.barcodePlugin = barcodePlugin;
    }

    public String getBarcodeName() {
        return barcodeName;
    }

    public IBarcodePlugin getBarcodePlugin() {
        return barcodePlugin;
    }
}
