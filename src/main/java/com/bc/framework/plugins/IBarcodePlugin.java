package com.bc.framework.plugins;

import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.export.ExportBean;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.Map;

import javax.swing.JToolBar;

/**
 * A barcode plugin as the main window and the actions see it.
 */
public interface IBarcodePlugin {

    /**
     * @param map
     *            EPS header to load, or an empty map
     */
    void activate(Map<String, String> map);

    JToolBar getPluginToolbar();

    /**
     * When false, MainWindow paints only the background.
     */
    boolean isReady();

    /**
     * BarcodePluginSupport encodes the data here, so this is called before canvasSize.
     */
    BarcodeContext createBarcodeContext();

    /**
     * @param g2d
     *            graphics in inches
     */
    void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext);

    /**
     * @return size of the barcode in inches
     */
    Rectangle2D canvasSize();

    /**
     * @param askPath
     *            ask for the path, else use the last one
     */
    void saveBarcodeToEPSFile(boolean askPath) throws IOException;

    boolean fromEPSHeader(EPSFileHeadReader headerReader);

    BarcodeOptionalFeature getBarcodeOptionalFeature();

    /**
     * BarcodePluginSupport also uses this as the default EPS file name and the EPS title.
     */
    String getSaveCode();

    String getSerialNumber(String str);

    FromTextLineError fromTextLine(int count, String barcode);

    boolean generation(String barcode);

    ExportBean getExportBean();
}
