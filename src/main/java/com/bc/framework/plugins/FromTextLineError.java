package com.bc.framework.plugins;

/**
 * Error of a barcode read from a text line.
 */
public class FromTextLineError {
}
