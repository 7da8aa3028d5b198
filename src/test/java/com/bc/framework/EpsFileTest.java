/*
 * Drives the running program's main window through the Gui helpers to save a BC412 barcode as EPS
 * and open it again. Each test gets the plugin from a started window and a temporary folder of its
 * own. ApplicationContext.lastSaveFilePath is the shared state that links a save to the later
 * open. The save test answers the prompt for the shown code, wrongly first, before choosing the
 * file; the other tests set the path and call the plugin directly.
 */
package com.bc.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.ui.MainWindow;
import com.bc.plugins.bc412.BC412Plugin;

import java.io.File;
import java.nio.file.Files;
import java.text.MessageFormat;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/** File > Save special EPS... and File > Open... in the running program. */
public class EpsFileTest {
    private MainWindow window;
    private BC412Plugin plugin;
    private File folder;

    /**
     * Runs before every test, so no test depends on files or data left by another.
     */
    @Before
    public void start() throws Exception {
        window = Gui.start();
        plugin = (BC412Plugin) window.getBarcodePlugin();
        folder = Files.createTempDirectory("eps").toFile();
    }

    /** Types the text into the message box's field and presses OK. */
    private void enter(JOptionPane pane, String text) throws Exception {
        // The text is set on the Swing thread; the click goes through Gui.click.
        Gui.edt(() -> Gui.find(pane, JTextField.class).setText(text));
        Gui.click(pane, "OK");
    }

    /** Saves as the window does once it has a path. */
    private void save(File file) throws Exception {
        ApplicationContext.lastSaveFilePath = file.getPath();
        // The save's checked exception is wrapped so it can leave the lambda and fail the test.
        Gui.edt(() -> {
            try {
                plugin.saveBarcodeToEPSFile(false);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test(timeout = 60000)
    public void saveAsksForTheShownCodeThenThePathAndWritesTheHeader() throws Exception {
        Gui.type(plugin, "B4S9");
        // clickLater is used because the menu action opens modal boxes that would block a direct
        // click.
        Gui.clickLater(Gui.menuItem(window, "menu.file", "menu.file.savespecial"));
        JOptionPane ask = Gui.inDialog(JOptionPane.class);
        // The expected code is parsed back out of the prompt with the same message pattern, so the
        // test need not know the code's form.
        String code = (String) new MessageFormat(ApplicationContext.getMessage("file.menu.savenormal.help"))
                .parse((String) ask.getMessage())[0];
        // A wrong answer must bring up the savenormal error box before the prompt appears again.
        enter(ask, code + "X");
        JOptionPane error = Gui.inDialog(JOptionPane.class);
        assertEquals(ApplicationContext.getMessage("file.menu.savenormal.error"), error.getMessage());
        Gui.click(error, "OK");
        enter(Gui.inDialog(JOptionPane.class), code);

        JFileChooser chooser = Gui.inDialog(JFileChooser.class);
        // The chooser proposes the main data plus .eps; the test then picks its own file in the
        // temporary folder.
        assertEquals("B4S9.eps", chooser.getSelectedFile().getName());
        File file = new File(folder, "b4s9.eps");
        Gui.edt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        // Polls until the file has content, since the write happens after the chooser is approved.
        Gui.until(() -> file.length() > 0);
        assertEquals(file.getPath(), ApplicationContext.lastSaveFilePath);

        EPSFileHeadReader reader = new EPSFileHeadReader(file);
        assertEquals("B4S9", reader.getHeaderString("Main Code"));
        // Header values come back as strings; bar height is compared as a number with zero
        // tolerance.
        assertEquals(plugin.getSymbolBean().getBarHeightInch().getCurValue(),
                Double.parseDouble(reader.getHeaderString("Bar height")), 0);
        assertEquals(String.valueOf(plugin.getSymbolBean().getDpi()), reader.getHeaderString("Bar DPI"));
        String eps = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(eps.startsWith("%!PS-Adobe-3.0 EPSF-3.0"));
        // The Main Code comment must sit before %%EndComments, and a fill line in the body shows
        // that bars were drawn.
        assertTrue(eps.indexOf("%%Main Code: B4S9\n") < eps.indexOf("%%EndComments"));
        assertTrue(eps.contains("\nfill\n"));
    }

    @Test(timeout = 60000)
    public void openBringsBackTheCodeAndTheSymbolSettings() throws Exception {
        Gui.type(plugin, "AQ45670");
        Gui.edt(() -> plugin.getSymbolBean().getBarHeightInch().setCurValue(0.5));
        save(new File(folder, "saved.eps"));

        Gui.type(plugin, "");
        // The height changes from the saved 0.5 to 0.33, so the open must restore 0.5.
        Gui.edt(() -> plugin.getSymbolBean().getBarHeightInch().setCurValue(0.33));
        // Opening from lastSaveFilePath also checks that the save recorded its path.
        Gui.edt(() -> window.openEPSFile(new File(ApplicationContext.lastSaveFilePath)));
        assertEquals("AQ45670", plugin.getJftfMainData().getText());
        assertEquals("Q", plugin.getJftfCheckCodeData().getText());
        assertTrue(plugin.isReady());
        assertEquals(0.5, plugin.getSymbolBean().getBarHeightInch().getCurValue(), 0);
        // A dark span on the canvas shows that the reopened code was drawn.
        assertNotNull(Gui.darkSpan(Gui.canvas(window)));
    }

    @Test(timeout = 60000)
    public void emptyDataSavesTheHeaderAndNoBars() throws Exception {
        Gui.type(plugin, "");
        File file = new File(folder, "empty.eps");
        save(file);
        // Empty data still writes a header, with an empty Main Code, and no fill line, so no bars.
        assertEquals("", new EPSFileHeadReader(file).getHeaderString("Main Code"));
        assertFalse(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("\nfill\n"));
    }
}
