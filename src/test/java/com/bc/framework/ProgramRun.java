package com.bc.framework;

import com.bc.framework.ui.MainWindow;
import com.bc.framework.ui.dialog.AboutDialog;

import java.util.Locale;

import javax.swing.JTextPane;

/**
 * Test helper run in a JVM of its own: starts the program, prints its title, preferences node,
 * locale and about text, sets the language id given and quits from File > Exit.
 */
public class ProgramRun {

    /**
     * args[0] is the language id to set. If File > Exit has not ended the JVM after 20 seconds,
     * the exit status 3 tells the caller so.
     */
    public static void main(String[] args) throws Exception {
        MainWindow window = Gui.start();
        System.out.println("title: " + window.getTitle());
        System.out.println("node: " + ApplicationContext.getPropertyNode());
        System.out.println("locale: " + Locale.getDefault());
        Gui.clickLater(Gui.menuItem(window, "menu.help", "menu.help.about"));
        AboutDialog about = Gui.window(AboutDialog.class);
        // Whitespace is collapsed so the about text prints on one line.
        System.out.println("about: " + Gui.find(about, JTextPane.class).getText().replaceAll("\\s+", " "));
        Gui.edt(about::dispose);
        ApplicationContext.PREFERENCES.setLanguageId(args[0]);
        Gui.clickLater(Gui.menuItem(window, "menu.file", "menu.file.exit"));
        Thread.sleep(20000);
        System.exit(3);
    }
}
