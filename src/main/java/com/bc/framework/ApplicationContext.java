/*
 * Holds the application-wide static state of the barcode program: the product edition, the stored
 * settings, the locale and message lookup, the main window and two view-mode flags. Class loading
 * reads the edition from common.properties and the operating system name, then loads the
 * restoration, page and preference beans, writing each one back at once, checks the system status,
 * and sets the JVM default locale from the stored language. Message lookups use a lazily loaded
 * resource bundle, which resetLocale drops so that the next lookup reloads it for the new default
 * locale. Status and dialog helpers go through the window passed to setMainWindow; before that
 * call, status text is dropped and dialogs have a null parent.
 */
package com.bc.framework;

import com.bc.framework.beans.PreferencesBean;
import com.bc.framework.beans.RestorationBean;
import com.bc.framework.license.bean.SystemStatusBean;
import com.bc.framework.license.utilities.SystemStatusUtils;
import com.bc.framework.printer.bean.PageSettingBean;
import com.bc.license.ProductType;
import com.bc.framework.ui.MainWindow;
import com.bc.framework.utilities.CommonUtils;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.prefs.BackingStoreException;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Application Context
 * 
 */
public class ApplicationContext {
    /**
     * APP_LAST_VERSION
     */
    public static final String APP_LAST_VERSION = "3.05"; //$NON-NLS-1$
    /**
     * APP_VERSION
     */
    public static final String APP_VERSION = "3.05"; //$NON-NLS-1$
    /**
     * APPNAME_PRO_PLUS
     */
    public static final String APPNAME_PRO_PLUS = "Accubarcode Pro Plus"; //$NON-NLS-1$
    /**
     * APPNAME_PRO
     */
    public static final String APPNAME_PRO = "Accubarcode Pro"; //$NON-NLS-1$

    /**
     * common.properties file
     */
    private static final String COMM_PROP_FILE = "./common.properties"; //$NON-NLS-1$

    /**
     * id use barcode.pro.plus.flag property value see common.properties file
     * 
     * @return true is pro-plus,else is pro
     */
    private static boolean testPlus() {
        // The file is opened relative to the working directory, so the edition depends on where
        // the program is started from.
        try (FileInputStream fileInputStream = new FileInputStream(new File(COMM_PROP_FILE))) {
            Properties properties = new Properties();
            properties.load(fileInputStream);
            Object object = properties.get("barcode.pro.plus.flag"); //$NON-NLS-1$
            // A missing property makes object null, and toString then throws; that exception, a
            // missing file and a load error all end in the catch, which logs and falls through to
            // the Pro edition.
            return Boolean.parseBoolean(object.toString());
        } catch (Exception e) {
            getBarcodeLogger().error(e.getMessage(), e);
        }
        return false;
    }

    /**
     * fit to window mode
     */
    private static boolean fitToWindow = true;

    /**
     * barcode logger
     */
    private static Logger barcodeLogger;

    /**
     * default locale
     */
    private static Locale defaultLocale;

    /**
     * display the original size
     */
    private static boolean originality;

    /**
     * main frame
     */
    private static MainWindow mainWindow;

    /**
     * message resource
     */
    private static ResourceBundle messageResource;

    /**
     * see product type
     */
    public static final ProductType SOFTWARE_TYPE = ProductType.valueOf(System
        .getProperty("os.name").toLowerCase().startsWith("windows"), testPlus()); //$NON-NLS-1$ //$NON-NLS-2$
    /**
     * Static initializers run in textual order, so SOFTWARE_TYPE is already set here, and the
     * settings beans below are loaded before the static block reads PREFERENCES.
     */
    public static final String APP_TITLE = SOFTWARE_TYPE.isPlus() ? APPNAME_PRO_PLUS : APPNAME_PRO;
    public static final RestorationBean RESTORATION = loadRestoration();
    public static final PageSettingBean PAGE_SETTING = loadPageSetting();
    public static final PreferencesBean PREFERENCES = loadPreferences();
    public static final SystemStatusBean SYSTEM_STATUS = SystemStatusUtils.checkSystemStatus();

    static {
        // The stored language id becomes the JVM default locale before any message is looked up.
        Locale.setDefault(CommonUtils.getSystemLocale(PREFERENCES.getLanguageId()));
        // Passing the new default through resetLocale also discards any bundle loaded during the
        // initialization above, so messages follow the stored language.
        resetLocale(Locale.getDefault());
    }

    /**
     * is renewal
     */
    public static boolean isRenewal = true;
    /**
     * draw eps
     */
    public static boolean drawEPS = false;

    public static boolean dataAlteredType = false;

    public static boolean forceNormal = false;

    public static String lastSaveFilePath = ""; //$NON-NLS-1$

    /**
     * Get Preferences
     * 
     * @return preferences
     */
    private static PreferencesBean loadPreferences() {
        // This starting bean is what gets returned and stored if loading throws, because the
        // assignment below never happens in that case.
        PreferencesBean preferencesBean = new PreferencesBean();
        try {
            preferencesBean = SettingHelper.loadPreferencesBean();
            if (preferencesBean == null) {
                preferencesBean = new PreferencesBean();
            }
        } catch (Exception e) {
        } finally {
            try {
                // The finally block runs on every path, so the preferences store always holds a
                // bean after startup, including a freshly created default one.
                SettingHelper.storePreferencesBean(preferencesBean);
            } catch (BackingStoreException e) {
                // Only a BackingStoreException is caught and printed here; the bean is still
                // returned.
                e.printStackTrace();
            }
        }
        return preferencesBean;
    }

    /**
     * Get PageSetting
     * 
     * @return setting
     */
    private static PageSettingBean loadPageSetting() {
        // Follows the same pattern as loadPreferences: a loaded bean if there is one, otherwise a
        // new default, and whichever is chosen is written back.
        PageSettingBean pageSettingBean = new PageSettingBean();
        try {
            pageSettingBean = SettingHelper.loadPageSettingBean();
            if (pageSettingBean == null) {
                pageSettingBean = new PageSettingBean();
            }
        } catch (Exception e) {
        } finally {
            try {
                SettingHelper.storePageSettingBean(pageSettingBean);
            } catch (BackingStoreException e) {
                e.printStackTrace();
            }
        }
        return pageSettingBean;
    }

    /**
     * Get RestorationBean
     * 
     * @return RestorationBean
     */
    private static RestorationBean loadRestoration() {
        // Follows the same pattern as loadPreferences for the restoration bean.
        RestorationBean restorationBean = new RestorationBean();
        try {
            restorationBean = SettingHelper.loadRestorationBean();
            if (restorationBean == null) {
                restorationBean = new RestorationBean();
            }
        } catch (Exception e) {
        } finally {
            try {
                SettingHelper.storeRestorationBean(restorationBean);
            } catch (BackingStoreException e) {
                e.printStackTrace();
            }
        }
        return restorationBean;
    }

    /**
     * @param statusMessage
     *            the statusMessage to set
     */
    public static void setStatusText(String statusMessage) {
        // Calls made before a main window is registered are dropped silently.
        if (mainWindow == null) {
            return;
        }
        mainWindow.setStatusMessage(statusMessage);
    }

    /**
     * error box
     * 
     * @param content
     *            message
     */
    public static void showErrorBox(String content) {
        showMessageBox(content, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * error box
     * 
     * @param content
     *            message
     * @param title
     *            title
     */
    public static void showErrorBox(String content, String title) {
        showMessageBox(content, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * message box
     * 
     * @param content
     *            message
     */
    public static void showMessageBox(String content) {
        // Every overload without an explicit title shows the literal text "Title", and every
        // overload ends in the three-argument form.
        showMessageBox(content, "Title", JOptionPane.PLAIN_MESSAGE); //$NON-NLS-1$
    }

    /**
     * message box
     * 
     * @param content
     *            message
     * @param messageType
     *            type
     */
    public static void showMessageBox(String content, int messageType) {
        showMessageBox(content, "Title", messageType); //$NON-NLS-1$
    }

    /**
     * message box
     * 
     * @param content
     *            message
     * @param title
     *            title
     * @param messageType
     *            type
     */
    public static void showMessageBox(String content, String title, int messageType) {
        // While mainWindow is null, JOptionPane shows the dialog with its default frame as the
        // owner.
        JOptionPane.showMessageDialog(mainWindow, content, title, messageType);
    }

    /**
     * @return Returns the barcodeLogger.
     */
    public static Logger getBarcodeLogger() {
        if (barcodeLogger == null) {
            barcodeLogger = Logger.getLogger("Barcode"); //$NON-NLS-1$
        }
        return barcodeLogger;
    }

    /**
     * @return the defaultLocale
     */
    public static Locale getDefaultLocale() {
        if (defaultLocale == null) {
            // Caches a copy of whatever the default locale is at the first call; later calls to
            // Locale.setDefault do not change this cached value.
            defaultLocale = ((Locale) Locale.getDefault().clone());
        }
        return defaultLocale;
    }

    /**
     * @return the mainWindow
     */
    public static MainWindow getMainWindow() {
        return mainWindow;
    }

    /**
     * message
     * 
     * @param key
     *            key
     * @return message
     */
    public static String getMessage(String key) {
        return getMessageResource().getString(key);
    }

    /**
     * message
     * 
     * @param key
     *            key
     * @param params
     *            params
     * @return message
     */
    public static String getMessage(String key, Object... params) {
        String pattern = getMessage(key);
        // Fills the numbered placeholders of the pattern; for example, a pattern "Saved {0}" with
        // the argument "a.txt" gives "Saved a.txt".
        return MessageFormat.format(pattern, params);
    }

    /**
     * message resource
     * 
     * @return resource
     */
    public static ResourceBundle getMessageResource() {
        // A null bundle here means either the first call or a call after resetLocale.
        if (messageResource == null) {
            try {
                messageResource = ResourceBundle.getBundle("barcodebuilder", Locale.getDefault());
            } catch (Exception e) {
                // If the lookup for the current default locale throws, it is tried once more with
                // the cached locale from getDefaultLocale; if that also fails, the exception
                // propagates to the caller.
                messageResource = ResourceBundle.getBundle("barcodebuilder", getDefaultLocale());
            }
        }
        return messageResource;
    }

    /**
     * get product information
     * 
     * @return product information
     */
    public static String getProductInformation() {
        String product = ""; //$NON-NLS-1$
        // Any non-Windows system is reported as mac; for example, Windows with the plus flag gives
        // "windows pro plus", while Linux without it gives "mac pro".
        if (SOFTWARE_TYPE.isWindows() && SOFTWARE_TYPE.isPlus()) {
            product = "windows pro plus"; //$NON-NLS-1$
        } else if (SOFTWARE_TYPE.isWindows() && !SOFTWARE_TYPE.isPlus()) {
            product = "windows pro"; //$NON-NLS-1$
        } else if (!SOFTWARE_TYPE.isWindows() && SOFTWARE_TYPE.isPlus()) {
            product = "mac pro plus"; //$NON-NLS-1$
        } else {
            product = "mac pro"; //$NON-NLS-1$
        }
        return product;
    }

    /**
     * @return the propertyNode
     */
    public static String getPropertyNode() {
        // Gives "accubarcode pro" for Pro and "accubarcode pro plus" for Pro Plus.
        String node = "accubarcode pro"; //$NON-NLS-1$
        if (SOFTWARE_TYPE.isPlus()) {
            node += " plus"; //$NON-NLS-1$
        }
        return node;
    }

    /**
     * file for restore barcode
     * 
     * @return file for restore barcode
     */
    public static String getQuitSaveFile() {
        // The path is built as home, separator, abp2, separator, then the file name; for example,
        // a home of /home/u on a Pro Plus install gives /home/u/abp2/QuitSaveFilepp.txt.
        String fileName = System.getProperty("user.home"); //$NON-NLS-1$
        fileName += System.getProperty("file.separator"); //$NON-NLS-1$
        fileName += "abp2"; //$NON-NLS-1$
        fileName += System.getProperty("file.separator"); //$NON-NLS-1$
        // The pp or p suffix keeps the files of the two editions apart within the same abp2
        // folder.
        String suffix = SOFTWARE_TYPE.isPlus() ? "pp" : "p"; //$NON-NLS-1$ //$NON-NLS-2$
        fileName += "QuitSaveFile" + suffix + ".txt"; //$NON-NLS-1$ //$NON-NLS-2$
        return fileName;
    }
    
    /**
     * Builds the same abp2 path as getQuitSaveFile, but for a file named QuitTempFile with the
     * edition suffix and an .eps extension.
     */
    public static String getQuitTempFile() {
        String fileName = System.getProperty("user.home"); //$NON-NLS-1$
        fileName += System.getProperty("file.separator"); //$NON-NLS-1$
        fileName += "abp2"; //$NON-NLS-1$
        fileName += System.getProperty("file.separator"); //$NON-NLS-1$
        String suffix = SOFTWARE_TYPE.isPlus() ? "pp" : "p"; //$NON-NLS-1$ //$NON-NLS-2$
        fileName += "QuitTempFile" + suffix + ".eps"; //$NON-NLS-1$ //$NON-NLS-2$
        return fileName;
    }

    /**
     * Builds the same abp2 path, but for a file named TopPicture with the edition suffix and an
     * .ai extension.
     */
    public static String getTopPicture() {
        String fileName = System.getProperty("user.home"); //$NON-NLS-1$
        fileName += System.getProperty("file.separator"); //$NON-NLS-1$
        fileName += "abp2"; //$NON-NLS-1$
        fileName += System.getProperty("file.separator"); //$NON-NLS-1$
        String suffix = SOFTWARE_TYPE.isPlus() ? "pp" : "p"; //$NON-NLS-1$ //$NON-NLS-2$
        fileName += "TopPicture" + suffix + ".ai"; //$NON-NLS-1$ //$NON-NLS-2$
        return fileName;
    }

    /**
     * @return the fitToWindow
     */
    public static boolean isFitToWindow() {
        return fitToWindow;
    }

    /**
     * @return the originality
     */
    public static boolean isOriginality() {
        return originality;
    }

    /**
     * system font
     * 
     * @return font
     */
    public static String[] loadSystemFont() {
        GraphicsEnvironment genv = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fontName = genv.getAvailableFontFamilyNames();
        // The array from the previous line is replaced, so the names returned are the family names
        // localized for the current default locale.
        fontName = genv.getAvailableFontFamilyNames(Locale.getDefault());
        return fontName;
    }

    /**
     * reset locale
     * 
     * @param locale
     *            locale
     */
    public static void resetLocale(Locale locale) {
        if (locale == null) {
            // A null argument restores the locale cached by getDefaultLocale, which is taken as
            // the current default if nothing has been cached yet.
            Locale.setDefault((Locale) getDefaultLocale().clone());
        } else {
            Locale.setDefault((Locale) locale.clone());
        }
        // clear message resource
        messageResource = null;
    }

    /**
     * @param fitToWindow
     *            the fitToWindow to set
     */
    public static void setFitToWindow(boolean fitToWindow) {
        ApplicationContext.fitToWindow = fitToWindow;
        // The setters keep the two view modes from both being on: turning one on turns the other
        // off, while turning one off leaves the other as it is, so both can be off.
        if (fitToWindow) {
            ApplicationContext.originality = false;
        }
    }

    /**
     * @param mainWindow
     *            the mainWindow to set
     */
    public static void setMainWindow(MainWindow mainWindow) {
        ApplicationContext.mainWindow = mainWindow;
    }

    /**
     * @param originality
     *            the originality to set
     */
    public static void setOriginality(boolean originality) {
        ApplicationContext.originality = originality;
        // Mirror of setFitToWindow: when original size is turned on, fit-to-window is turned off.
        if (originality) {
            ApplicationContext.fitToWindow = false;
        }
    }

    /**
     * private constructor
     */
    private ApplicationContext() {
    }
}
