/*
 * Each test gets the one MainWindow that Gui.start opens per JVM, together with its BC412 plugin.
 * Typed data and view mode therefore carry over between tests, so a test that needs data types it
 * first. Swing work goes through Gui.edt or Gui.until. Dialogs open through clickLater so a modal
 * one does not block the test thread. Drawing checks paint the centre component into an image and
 * measure its dark columns.
 */
package com.bc.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ui.MainWindow;
import com.bc.framework.ui.dialog.AboutDialog;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.plugins.bc412.BC412Plugin;
import com.bc.plugins.bc412.Messages;

import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JToolBar;

import org.junit.Before;
import org.junit.Test;

/** The program as its user starts it: Workbench.main, then the toolbar and the menus. */
public class WorkbenchTest {
    private MainWindow window;
    private BC412Plugin plugin;

    @Before
    public void start() throws Exception {
        window = Gui.start();
        // The cast relies on the window starting on BC412, which the first test asserts.
        plugin = (BC412Plugin) window.getBarcodePlugin();
    }

    @Test(timeout = 60000)
    public void startsWithBC412ToolbarCanvasAndStatus() throws Exception {
        assertEquals(ApplicationContext.APP_TITLE, window.getTitle());
        assertEquals("BC412", window.getBarcodeTreeNode().getBarcodeName());
        JToolBar toolBar = plugin.getPluginToolbar();
        assertTrue(toolBar.isShowing());
        assertEquals(Messages.getString("lable.text.main"), Gui.find(toolBar, JLabel.class).getText());
        assertTrue(plugin.getJftfMainData().isShowing());
        assertFalse(plugin.getJftfCheckCodeData().isEditable());
        assertNotNull(Gui.find(toolBar, JButton.class));
        // Read as the content pane's third child, so this depends on the order in which MainWindow
        // adds its parts.
        JLabel status = (JLabel) window.getContentPane().getComponent(2);
        assertEquals(Messages.getString("status.message.input.format"), status.getText());
    }

    @Test(timeout = 60000)
    public void typedDataGivesCheckCharacterAndDrawing() throws Exception {
        // Gui.type sets the text on the Swing thread, and the check field and the drawing must
        // follow from that change alone.
        Gui.type(plugin, "AQ45670");
        assertEquals("Q", plugin.getJftfCheckCodeData().getText());
        assertTrue(plugin.isReady());
        assertNotNull(Gui.darkSpan(Gui.canvas(window)));

        // Lower case and a letter O are both refused: the check field empties, the plugin is not
        // ready and the canvas has no dark pixel.
        for (String invalid : new String[] { "aq45670", "AO45670" }) {
            Gui.type(plugin, invalid);
            assertEquals(invalid, "", plugin.getJftfCheckCodeData().getText());
            assertFalse(invalid, plugin.isReady());
            assertNull(invalid, Gui.darkSpan(Gui.canvas(window)));
        }

        // Valid data comes first, so clearing the field shows the check character and the drawing
        // going away rather than never appearing.
        Gui.type(plugin, "AQ45670");
        Gui.type(plugin, "");
        assertEquals("", plugin.getJftfCheckCodeData().getText());
        assertFalse(plugin.isReady());
        assertNull(Gui.darkSpan(Gui.canvas(window)));
    }

    @Test(timeout = 60000)
    public void helpButtonShowsHelpAndGivesTheFocusBack() throws Exception {
        Gui.type(plugin, "AQ45670");
        Gui.until(() -> {
            // Focus is requested on each poll because requestFocusInWindow may not succeed at
            // once. The check field must own focus before the help opens.
            plugin.getJftfCheckCodeData().requestFocusInWindow();
            return plugin.getJftfCheckCodeData().isFocusOwner();
        });
        // The toolbar's first JButton is the help button; the dialog it opens is modal.
        Gui.clickLater(Gui.find(plugin.getPluginToolbar(), JButton.class));
        BarcodeHelpDialog dialog = Gui.window(BarcodeHelpDialog.class);
        assertTrue(dialog.isModal());
        assertEquals(Messages.getString("input.format.help.info"), Gui.find(dialog, JTextArea.class).getText());
        Gui.click(dialog, "OK");
        // After OK, focus lands on the main data field, not on the check field that held it
        // before.
        Gui.until(() -> plugin.getJftfMainData().isFocusOwner());
    }

    @Test(timeout = 60000)
    public void aboutShowsImageAndDemoText() throws Exception {
        Gui.clickLater(Gui.menuItem(window, "menu.help", "menu.help.about"));
        AboutDialog dialog = Gui.window(AboutDialog.class);
        // A positive icon width shows the image was loaded.
        assertTrue(Gui.find(dialog, JLabel.class).getIcon().getIconWidth() > 0);
        String text = Gui.find(dialog, JTextPane.class).getText();
        // Disposed before the assertion, so a failure does not leave the dialog open for later
        // tests.
        Gui.edt(dialog::dispose);
        assertTrue(text, text.contains("Demo version") && text.contains("3.05"));
    }

    @Test
    public void optionalFeatureIsDisabledForBC412() {
        // menuItem gives null when no menu text matches, and that would fail here with a
        // NullPointerException rather than an assertion.
        JMenuItem item = Gui.menuItem(window, "menu.options", "menu.options.optional");
        assertFalse(item.isEnabled());
    }

    @Test(timeout = 60000)
    public void viewMenuSwitchesBetweenFitAndOriginalSize() throws Exception {
        Gui.type(plugin, "AQ45670");
        // The click runs inside edt instead of clickLater because these items open no dialog, so
        // the flags can be read as soon as edt returns.
        Gui.edt(() -> Gui.menuItem(window, "menu.view", "menu.view.original").doClick());
        assertTrue(ApplicationContext.isOriginality());
        assertFalse(ApplicationContext.isFitToWindow());
        int[] original = Gui.darkSpan(Gui.canvas(window));
        // 102 modules of 0.01 inch at the screen's resolution
        double expected = 102 * plugin.getSymbolBean().getUnitWidthBean().getCurValue()
                * Toolkit.getDefaultToolkit().getScreenResolution();
        // Allows 3 pixels either way. For example, at 0.01 inch and 96 dpi: 102 * 0.01 * 96 =
        // 97.92 pixels.
        assertEquals(expected, original[1] - original[0], 3);

        Gui.edt(() -> Gui.menuItem(window, "menu.view", "menu.view.fit").doClick());
        assertTrue(ApplicationContext.isFitToWindow());
        assertFalse(ApplicationContext.isOriginality());
        int[] fit = Gui.darkSpan(Gui.canvas(window));
        // Fit to window must draw more than 10 pixels wider than the original size, which needs a
        // canvas wider than the original drawing.
        assertTrue(fit[1] - fit[0] > original[1] - original[0] + 10);
    }
}
