package com.bc.framework.plugins;

import javax.swing.JPanel;

/**
 * Optional feature of a plugin, shown as panels.
 */
public interface BarcodeOptionalFeature {

    /**
     * BarcodePluginSupport returns no feature (null) by default, so callers check for it first.
     */
    JPanel[] getPanelFeatures();
}
