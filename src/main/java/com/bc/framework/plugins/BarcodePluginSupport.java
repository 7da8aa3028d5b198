/*
 * Common base of the one-dimensional barcode plugins. It builds the toolbar lazily, creates the
 * symbol bean once on first request and keeps the font and colour beans and the quiet-zone
 * margins. From these it builds a BarcodeContext and a canvas size in inches. Saving renders the
 * barcode into an in-memory EPS stream scaled to inches, then splices the symbol settings and the
 * plugin's own values into the header as %%Key: value lines, which activate can load back through
 * EPSFileHeadReader.
 */
package com.bc.framework.plugins;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ui.color.ColorBean;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.utilities.StringUtils;

import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JToolBar;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import net.sf.epsgraphics.ColorMode;
import net.sf.epsgraphics.EpsGraphics;

/**
 * Base of the one-dimensional barcode plugins: the toolbar, the beans, the canvas size and the EPS
 * file.
 */
public abstract class BarcodePluginSupport extends AbstractBarcodePlugin {
    /** EPS points an inch */
    private static final int POINTS_PER_INCH = 72;

    protected AbstractBarcodeEncoder encoder;
    protected BarcodeContext barcodeContext;
    protected JButton jbtHelp = new JButton("?");

    private JToolBar toolBar;
    private SymbolBean symbolBean;
    private final FontBean bcFontBean = new FontBean();
    private final ColorBean colorBean = new ColorBean();
    private double leftQuietZone;
    private double topQuietZone;

    /**
     * Document that takes no text past its maximum length and checks the data on every edit.
     */
    protected class MyDocuments extends PlainDocument implements DocumentListener {
        private static final long serialVersionUID = 1L;
        private final int maxLength;

        public MyDocuments(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            // An insert that would pass the maximum is dropped whole, not truncated: with
            // maxLength 8 and 6 characters present, inserting "abc" adds nothing.
            if (str != null && getLength() + str.length() <= maxLength) {
                super.insertString(offs, str, a);
            }
        }

        /**
         * These run check only once the document is registered as its own DocumentListener; the
         * plugin's ready state then follows each insert, removal or attribute change.
         */
        @Override
        public void insertUpdate(DocumentEvent e) {
            check();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            check();
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            check();
        }
    }

    @Override
    public JToolBar getPluginToolbar() {
        // The toolbar is created once, and initToolBar fills it on that first call; later calls
        // return the same instance.
        if (toolBar == null) {
            toolBar = new JToolBar();
            initToolBar();
        }
        return toolBar;
    }

    public SymbolBean getSymbolBean() {
        if (symbolBean == null) {
            // createSymbolBean runs on the first request only, so every caller shares one symbol
            // bean.
            symbolBean = createSymbolBean();
        }
        return symbolBean;
    }

    public FontBean getBcFontBean() {
        return bcFontBean;
    }

    public double getLeftQuietZone() {
        return leftQuietZone;
    }

    public void setLeftQuietZone(double leftQuietZone) {
        this.leftQuietZone = leftQuietZone;
    }

    public double getTopQuietZone() {
        return topQuietZone;
    }

    public void setTopQuietZone(double topQuietZone) {
        this.topQuietZone = topQuietZone;
    }

    /**
     * Builds the toolbar on first use and loads the symbol settings of a non-empty EPS header.
     */
    @Override
    public void activate(Map<String, String> map) {
        // Called for its side effect: activation always ensures the toolbar exists.
        getPluginToolbar();
        // An empty map, which the main window passes when it installs a plugin, leaves the current
        // symbol settings unchanged.
        if (map != null && !map.isEmpty()) {
            getSymbolBean().loadFromEPSHeader(map);
        }
    }

    /**
     * Encodes the data; subclasses end with this.
     */
    protected void initEncoder(FontBean fontBean, SymbolBean symbolBean) {
        symbolBean.updateSymbolWidth();
    }

    @Override
    public BarcodeContext createBarcodeContext() {
        // initEncoder runs before the context is built, so the symbol width is current whenever a
        // context is created, including on every repaint.
        initEncoder(bcFontBean, getSymbolBean());
        return new BarcodeContext(colorBean, getSymbolBean(), bcFontBean);
    }

    /**
     * Quiet zones on both sides, the symbol and the human-readable line, in inches.
     */
    @Override
    public Rectangle2D canvasSize() {
        SymbolBean symbol = getSymbolBean();
        // the text line with room below its baseline
        double textLine = bcFontBean.getFont().getSize2D() * 1.25 / POINTS_PER_INCH;
        // Each quiet zone counts twice, once per side. With zones of 0.1 inch, a symbol 2 inches
        // wide with 0.5 inch bars and a 12 pt font, the canvas is 2.2 by about 0.908 inches.
        return new Rectangle2D.Double(0, 0, 2 * leftQuietZone + symbol.getSymbolWidthInch().getCurValue(),
                2 * topQuietZone + symbol.getBarHeightInch().getCurValue() + textLine);
    }

    /**
     * Writes the barcode as EPS, with the symbol settings and the plugin's own values as header
     * comments.
     */
    @Override
    public void saveBarcodeToEPSFile(boolean askPath) throws IOException {
        // The dialog appears when asked for or when no path has been saved before; otherwise the
        // previous path is overwritten without asking.
        if (askPath || StringUtils.isEmpty(ApplicationContext.lastSaveFilePath)) {
            JFileChooser chooser = new JFileChooser(ApplicationContext.lastSaveFilePath);
            chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), getSaveCode() + ".eps"));
            if (chooser.showSaveDialog(ApplicationContext.getMainWindow()) != JFileChooser.APPROVE_OPTION) {
                // Cancelling keeps the stored path unchanged and writes nothing.
                return;
            }
            ApplicationContext.lastSaveFilePath = chooser.getSelectedFile().getPath();
        }
        BarcodeContext context = createBarcodeContext();
        Rectangle2D size = canvasSize();
        ByteArrayOutputStream eps = new ByteArrayOutputStream();
        // The bounding box is in points, rounded up to whole points: 2.2 inches becomes
        // ceil(158.4) = 159.
        EpsGraphics g2d = new EpsGraphics(getSaveCode(), eps, 0, 0, (int) Math.ceil(size.getWidth() * POINTS_PER_INCH),
                (int) Math.ceil(size.getHeight() * POINTS_PER_INCH), ColorMode.COLOR_RGB);
        // After this scale one user unit is an inch, the unit drawBarcode expects.
        g2d.scale(POINTS_PER_INCH, POINTS_PER_INCH);
        drawBarcode(g2d, context);
        g2d.close();

        Map<String, String> header = new LinkedHashMap<String, String>();
        // The symbol settings go in first, then the subclass's values; they are written in the
        // map's insertion order.
        getSymbolBean().storeToEPSHeader(header);
        setupCustomEPSHeader(header);
        StringBuilder comments = new StringBuilder();
        for (Map.Entry<String, String> entry : header.entrySet()) {
            comments.append("%%").append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
        }
        String content = eps.toString("UTF-8");
        int end = content.indexOf("%%EndComments");
        // The extra comments are placed directly before %%EndComments, so they fall inside the
        // header that EPSFileHeadReader parses.
        content = content.substring(0, end) + comments + content.substring(end);

        // The whole spliced string is written at once, and the stream is closed even if the write
        // fails.
        OutputStream out = new FileOutputStream(ApplicationContext.lastSaveFilePath);
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    @Override
    public BarcodeOptionalFeature getBarcodeOptionalFeature() {
        return null;
    }

    protected abstract void initToolBar();

    protected abstract SymbolBean createSymbolBean();

    /**
     * Checks the data and sets the ready state.
     */
    protected abstract void check();

    /**
     * @param map
     *            header to add the plugin's own values to
     */
    protected abstract void setupCustomEPSHeader(Map<String, String> map);

    public abstract JFormattedTextField getJftfMainData();

    public abstract JFormattedTextField getJftfCheckCodeData();

    public abstract AbstractBarcodeEncoder getEncoder();
}
