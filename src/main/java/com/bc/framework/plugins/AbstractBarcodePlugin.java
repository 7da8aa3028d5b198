package com.bc.framework.plugins;

import com.bc.framework.ApplicationContext;

/**
 * Keeps the ready state of a plugin and repaints the main window when it changes.
 */
public abstract class AbstractBarcodePlugin implements IBarcodePlugin {
    /** the barcode can be drawn */
    private boolean ready;

    @Override
    public boolean isReady() {
        return ready;
    }

    protected void fireBarcodePluginReadyEvent() {
        setReady(true);
    }

    protected void fireBarcodePluginInvalidEvent() {
        setReady(false);
    }

    private void setReady(boolean ready) {
        this.ready = ready;
        // Before a main window is registered, the state is only stored and nothing is repainted.
        if (ApplicationContext.getMainWindow() != null) {
            ApplicationContext.getMainWindow().repaint();
        }
    }

    /**
     * @param valid
     *            the fields are complete
     */
    public void statusChange(boolean valid) {
        // Every call repaints, even when the state does not change.
        if (valid) {
            fireBarcodePluginReadyEvent();
        } else {
            fireBarcodePluginInvalidEvent();
        }
    }
}
