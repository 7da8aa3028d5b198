package com.bc.framework;

import com.bc.framework.ui.MainWindow;
import com.bc.plugins.bc412.BC412Plugin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the program once, runs code on the Swing thread and finds the windows it
 * opens, each wait bounded.
 */
public final class Gui {
    /**
     * Milliseconds. Every until() loop gives up after this, so a missing window fails the test
     * with "timed out" instead of hanging it.
     */
    private static final long TIMEOUT = 20000;

    /** Starts the program as Workbench.main does, once per JVM, and waits for its window. */
    public static synchronized MainWindow start() throws Exception {
        // Workbench.main runs at most once per JVM, because a second call would open a second
        // program. Later tests only wait for the window, and synchronized keeps two threads from
        // both starting it.
        if (ApplicationContext.getMainWindow() == null) {
            Workbench.main(new String[0]);
        }
        return until(() -> {
            MainWindow window = ApplicationContext.getMainWindow();
            // The main window is registered before it shows, so a window that is not yet showing
            // still counts as not ready.
            return window != null && window.isShowing() ? window : null;
        });
    }

    /** Polls until the call gives a value other than null or false. */
    public static <T> T until(Callable<T> call) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            AtomicReference<T> value = new AtomicReference<T>();
            // Each try runs on the Swing thread, so the call may read and change components. An
            // exception it throws ends the wait at once instead of being retried.
            SwingUtilities.invokeAndWait(() -> {
                try {
                    value.set(call.call());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            // Both null and Boolean.FALSE mean "not yet", so a Callable<Boolean> waits for true.
            if (value.get() != null && !Boolean.FALSE.equals(value.get())) {
                return value.get();
            }
            // The sleep is off the Swing thread, so pending events can run between tries.
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    public static void edt(Runnable code) throws Exception {
        SwingUtilities.invokeAndWait(code);
    }

    /** Types the data into the BC412 plugin's data field. */
    public static void type(BC412Plugin plugin, String data) throws Exception {
        edt(() -> plugin.getJftfMainData().setText(data));
    }

    /** Clicks later on the Swing thread, so that a modal dialog the click opens does not block the test. */
    public static void clickLater(AbstractButton button) {
        // invokeAndWait would not return until the modal dialog closed, so the test could never
        // answer it.
        SwingUtilities.invokeLater(button::doClick);
    }

    /** Waits for a showing window of the type. */
    public static <T extends Window> T window(Class<T> type) throws Exception {
        return until(() -> {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    return type.cast(window);
                }
            }
            return null;
        });
    }

    /** Waits for a showing dialog that holds a component of the type, such as a message box's pane. */
    public static <T extends Component> T inDialog(Class<T> type) throws Exception {
        return until(() -> {
            for (Window window : Window.getWindows()) {
                // Only dialogs are searched, so a matching component in the main window is never
                // returned.
                T component = window instanceof JDialog && window.isShowing() ? find(window, type) : null;
                if (component != null) {
                    return component;
                }
            }
            return null;
        });
    }

    /** Clicks the button that has the text, such as a message box's answer. */
    public static void click(Container root, String button) throws Exception {
        edt(() -> {
            for (Component component : all(root)) {
                // Every button with the text is clicked, not only the first.
                if (component instanceof AbstractButton && button.equals(((AbstractButton) component).getText())) {
                    ((AbstractButton) component).doClick();
                }
            }
        });
    }

    /**
     * Returns the first match in the depth-first order of all(), or null when there is none.
     */
    public static <T extends Component> T find(Container root, Class<T> type) {
        for (Component component : all(root)) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
        }
        return null;
    }

    /**
     * Pre-order: each component comes before its children, so find() prefers outer components.
     */
    private static java.util.List<Component> all(Container root) {
        java.util.List<Component> components = new java.util.ArrayList<Component>();
        for (Component component : root.getComponents()) {
            components.add(component);
            if (component instanceof Container) {
                components.addAll(all((Container) component));
            }
        }
        return components;
    }

    /** The menu item with the bundle's text, under the menu with the bundle's text. */
    public static JMenuItem menuItem(MainWindow window, String menuKey, String itemKey) {
        for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++) {
            JMenu menu = window.getJMenuBar().getMenu(i);
            // A menu whose text differs runs no items. getItem gives null for separators, hence
            // the check. Callers get null when nothing matches.
            for (int j = 0; menu.getText().equals(ApplicationContext.getMessage(menuKey)) && j < menu.getItemCount(); j++) {
                if (menu.getItem(j) != null && menu.getItem(j).getText().equals(ApplicationContext.getMessage(itemKey))) {
                    return menu.getItem(j);
                }
            }
        }
        return null;
    }

    /** Paints the window's canvas into an image. */
    public static BufferedImage canvas(MainWindow window) throws Exception {
        // The canvas is taken to be the CENTER component of the content pane's BorderLayout.
        Component canvas = ((BorderLayout) window.getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER);
        // The image is sized before painting. A canvas of zero width or height makes the
        // BufferedImage constructor throw.
        BufferedImage image = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
        edt(() -> {
            Graphics2D g = image.createGraphics();
            canvas.paint(g);
            g.dispose();
        });
        return image;
    }

    /** Leftmost and rightmost columns with a dark pixel, or null for none. */
    public static int[] darkSpan(BufferedImage image) {
        int left = -1;
        int right = -1;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // A blue channel below 128 counts as dark, which for gray pixels means darker than
                // mid-gray.
                if ((image.getRGB(x, y) & 0xFF) < 128) {
                    left = left < 0 ? x : left;
                    right = x;
                    // One dark pixel is enough for a column. With dark pixels in columns 10 to 40
                    // the result is {10, 40}.
                    break;
                }
            }
        }
        return left < 0 ? null : new int[] { left, right };
    }

    private Gui() {
    }
}
