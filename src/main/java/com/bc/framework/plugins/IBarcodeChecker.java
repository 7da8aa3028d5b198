package com.bc.framework.plugins;

/**
 * Computes the check code of a field.
 */
public interface IBarcodeChecker {

    /**
     * No input is passed, so the result depends only on the implementer's own state.
     */
    String calcCheck();
}
