/*
 * Starts the program: main builds the window on the Swing event thread, installs a single BC412
 * plugin node and shows the window. Only when the stored licence was accepted does it start a
 * LicenseKeeper on that licence bean. An update check runs meanwhile on its own thread. Closing
 * the window goes through quit, which saves the three settings beans held in ApplicationContext
 * before exiting.
 */
package com.bc.framework;

import com.bc.framework.ui.BarcodeTreeNode;
import com.bc.framework.ui.MainWindow;
import com.bc.framework.update.AutoUpdateHelper;
import com.bc.license.checker.LicenseChecker;
import com.bc.license.keeper.LicenseKeeper;
import com.bc.license.manager.LicenseManager;
import com.bc.plugins.bc412.BC412Plugin;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.prefs.BackingStoreException;

import javax.swing.SwingUtilities;

/**
 * The program's start: the main window with the BC412 plugin.
 */
public class Workbench extends MainWindow {
    private static final long serialVersionUID = 1L;

    public Workbench() {
        // The frame ignores the close button itself so that windowClosing can route every close
        // through quit and save the settings first.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                quit();
            }
        });
    }

    /**
     * Stores the settings and exits.
     */
    public void quit() {
        // A failure to store one bean is only logged, and the beans after it in this order are
        // skipped, but the program still exits.
        try {
            SettingHelper.storePreferencesBean(ApplicationContext.PREFERENCES);
            SettingHelper.storePageSettingBean(ApplicationContext.PAGE_SETTING);
            SettingHelper.storeRestorationBean(ApplicationContext.RESTORATION);
        } catch (BackingStoreException e) {
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
        dispose();
        // System.exit ends the JVM even while the update-check thread or a licence keeper is still
        // running.
        System.exit(0);
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                Workbench workbench = new Workbench();
                // The window is registered before the plugin node is set, since a plugin repaints
                // through ApplicationContext.getMainWindow when its ready state changes.
                ApplicationContext.setMainWindow(workbench);
                workbench.setBarcodeTreeNode(new BarcodeTreeNode("BC412", new BC412Plugin()));
                workbench.setVisible(true);
                if (ApplicationContext.SYSTEM_STATUS.isActivated()) {
                    LicenseKeeper keeper = new LicenseKeeper(workbench, new LicenseChecker(),
                            new LicenseManager(ApplicationContext.SOFTWARE_TYPE), ApplicationContext.SOFTWARE_TYPE);
                    keeper.setLicenseBean(ApplicationContext.SYSTEM_STATUS.getLicenseBean());
                    keeper.start();
                }
            }
        });
        // The update check starts from main's own thread, so it runs concurrently with building
        // the window and may begin before the window exists.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AutoUpdateHelper.checkNeedUpdate(ApplicationContext.SOFTWARE_TYPE.isWindows(),
                        ApplicationContext.SOFTWARE_TYPE.isPlus(), ApplicationContext.APP_LAST_VERSION,
                        ApplicationContext.APP_VERSION);
            }
        }).start();
    }
}
