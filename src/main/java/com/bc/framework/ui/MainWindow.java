/*
 * Main frame that hosts one barcode plugin at a time. setBarcodeTreeNode activates the node's
 * plugin with an empty header, puts the plugin's toolbar at the top and passes the plugin to the
 * save-special and optional-feature actions. While the plugin reports ready, the canvas asks it
 * for a context and a size and draws it scaled from inches to pixels. The menus open EPS files
 * into the plugin, switch between fit-to-window and actual size through ApplicationContext, send
 * Exit through the normal window-closing path and start an update check on a background thread.
 */
package com.bc.framework.ui;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.ui.actions.file.SaveSpecialEpsFileAction;
import com.bc.framework.ui.dialog.AboutDialog;
import com.bc.framework.ui.optional.BarcodeOptionalAction;
import com.bc.framework.update.AutoUpdateHelper;
import com.bc.framework.utilities.MessageBoxUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Main window: the menus, the active plugin's toolbar, the canvas and the status bar.
 */
public class MainWindow extends JFrame {
    private static final long serialVersionUID = 1L;

    private final JLabel statusBar = new JLabel(" ");
    private final JPanel toolbarPanel = new JPanel(new BorderLayout());
    /**
     * The order in this array matters: createMenuBar puts index 0 in the File menu and index 1 in
     * the Options menu.
     */
    private final AbstractBarcodeAction[] barcodeActions;
    private BarcodeTreeNode barcodeTreeNode;

    /** draws the active plugin in inches */
    private final JPanel canvas = new JPanel() {
        private static final long serialVersionUID = 1L;

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            IBarcodePlugin plugin = getBarcodePlugin();
            // With no node set, or while the plugin's data is not ready, nothing is drawn and only
            // the white background shows.
            if (plugin == null || !plugin.isReady()) {
                return;
            }
            BarcodeContext context = plugin.createBarcodeContext();
            Rectangle2D size = plugin.canvasSize();
            // Actual size uses the screen's dots per inch, so one inch of barcode covers one
            // screen inch.
            double scale = Toolkit.getDefaultToolkit().getScreenResolution();
            if (ApplicationContext.isFitToWindow()) {
                // Fit mode takes the smaller of the two axis scales, so the whole canvas fits and
                // keeps its aspect ratio: a 2.2 × 0.9 inch canvas in a 700 × 300 pixel panel gets
                // min(318.2, 333.3) ≈ 318 pixels an inch.
                scale = Math.min(getWidth() / size.getWidth(), getHeight() / size.getHeight());
            }
            // Drawing on a copy keeps the scale off the panel's own graphics; disposing the copy
            // releases it.
            Graphics2D g2d = (Graphics2D) g.create();
            g2d.scale(scale, scale);
            plugin.drawBarcode(g2d, context);
            g2d.dispose();
        }
    };

    public MainWindow() {
        super(ApplicationContext.APP_TITLE);
        // The actions are created before createMenuBar runs, because it reads them by index.
        barcodeActions = new AbstractBarcodeAction[] {
                new SaveSpecialEpsFileAction(ApplicationContext.getMessage("menu.file.savespecial")),
                new BarcodeOptionalAction(ApplicationContext.getMessage("menu.options.optional")) };
        canvas.setBackground(Color.WHITE);
        getContentPane().add(toolbarPanel, BorderLayout.NORTH);
        getContentPane().add(canvas, BorderLayout.CENTER);
        getContentPane().add(statusBar, BorderLayout.SOUTH);
        setJMenuBar(createMenuBar());
        setSize(800, 400);
        setLocationRelativeTo(null);
    }

    private JMenuBar createMenuBar() {
        JMenu file = new JMenu(ApplicationContext.getMessage("menu.file"));
        file.add(new AbstractAction(ApplicationContext.getMessage("menu.file.open")) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // The open dialog starts from the last save path, which it shares with the save
                // dialog.
                JFileChooser chooser = new JFileChooser(ApplicationContext.lastSaveFilePath);
                chooser.setFileFilter(new FileNameExtensionFilter("EPS", "eps"));
                if (chooser.showOpenDialog(MainWindow.this) == JFileChooser.APPROVE_OPTION) {
                    openEPSFile(chooser.getSelectedFile());
                }
            }
        });
        file.add(barcodeActions[0]);
        file.addSeparator();
        file.add(new AbstractAction(ApplicationContext.getMessage("menu.file.exit")) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // Dispatching a closing event instead of exiting here lets the frame's window
                // listeners, such as a subclass's save-and-quit, handle Exit the same way as the
                // close button.
                dispatchEvent(new WindowEvent(MainWindow.this, WindowEvent.WINDOW_CLOSING));
            }
        });

        JMenu view = new JMenu(ApplicationContext.getMessage("menu.view"));
        final JRadioButtonMenuItem fit = new JRadioButtonMenuItem(ApplicationContext.getMessage("menu.view.fit"),
                ApplicationContext.isFitToWindow());
        JRadioButtonMenuItem original = new JRadioButtonMenuItem(ApplicationContext.getMessage("menu.view.original"),
                !ApplicationContext.isFitToWindow());
        ActionListener viewListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Both flags are written together so they stay opposite: fit selected means not
                // original.
                ApplicationContext.setFitToWindow(fit.isSelected());
                ApplicationContext.setOriginality(!fit.isSelected());
                canvas.repaint();
            }
        };
        // The button group makes the two items exclusive, so only one view mode is selected.
        ButtonGroup viewGroup = new ButtonGroup();
        for (JRadioButtonMenuItem item : new JRadioButtonMenuItem[] { fit, original }) {
            item.addActionListener(viewListener);
            viewGroup.add(item);
            view.add(item);
        }

        JMenu options = new JMenu(ApplicationContext.getMessage("menu.options"));
        options.add(barcodeActions[1]);

        JMenu help = new JMenu(ApplicationContext.getMessage("menu.help"));
        help.add(new AbstractAction(ApplicationContext.getMessage("menu.help.about")) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                new AboutDialog().showDialog();
            }
        });
        help.add(new AbstractAction(ApplicationContext.getMessage("menu.help.update")) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // The check runs off the event thread so the menu does not block. It passes true
                // and this window, unlike the four-argument call at start-up.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AutoUpdateHelper.checkNeedUpdate(ApplicationContext.SOFTWARE_TYPE.isWindows(),
                                ApplicationContext.SOFTWARE_TYPE.isPlus(), ApplicationContext.APP_LAST_VERSION,
                                ApplicationContext.APP_VERSION, true, MainWindow.this);
                    }
                }).start();
            }
        });

        JMenuBar menuBar = new JMenuBar();
        menuBar.add(file);
        menuBar.add(view);
        menuBar.add(options);
        menuBar.add(help);
        return menuBar;
    }

    /**
     * Loads an EPS file's settings and data into the active plugin.
     */
    public void openEPSFile(File file) {
        try {
            EPSFileHeadReader reader = new EPSFileHeadReader(file);
            // A node must be set first, because getBarcodePlugin gives null otherwise. The header
            // is loaded into the symbol settings first, then the plugin reads its own values from
            // the same reader.
            getBarcodePlugin().activate(reader.getHeader());
            getBarcodePlugin().fromEPSHeader(reader);
        } catch (IOException e) {
            // If the file cannot be read, the error is shown to the user and logged, and activate
            // is never reached, so the plugin keeps its current state.
            MessageBoxUtils.error(this, e.getMessage());
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
    }

    public void setStatusMessage(String statusMessage) {
        statusBar.setText(statusMessage);
    }

    public IBarcodePlugin getBarcodePlugin() {
        // Null until setBarcodeTreeNode has run.
        return barcodeTreeNode == null ? null : barcodeTreeNode.getBarcodePlugin();
    }

    public BarcodeTreeNode getBarcodeTreeNode() {
        return barcodeTreeNode;
    }

    /**
     * Activates the node's plugin, shows its toolbar and hands it to the actions.
     */
    public void setBarcodeTreeNode(BarcodeTreeNode barcodeTreeNode) {
        this.barcodeTreeNode = barcodeTreeNode;
        IBarcodePlugin plugin = barcodeTreeNode.getBarcodePlugin();
        // An empty header map only builds the toolbar and keeps the plugin's current symbol
        // settings.
        plugin.activate(new HashMap<String, String>());
        toolbarPanel.removeAll();
        // The previous plugin's toolbar is removed first, and revalidate lays the panel out again
        // for the new one.
        toolbarPanel.add(plugin.getPluginToolbar());
        toolbarPanel.revalidate();
        for (AbstractBarcodeAction action : barcodeActions) {
            action.setBarcodePlugin(plugin);
        }
        // Repainting shows the new plugin at once, as long as it is ready.
        canvas.repaint();
    }
}
