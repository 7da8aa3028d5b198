/*
 * Wraps JOptionPane so every box carries ApplicationContext.APP_TITLE as its title; the overloads
 * without a parent use ApplicationContext.getMainWindow() as the parent. Each call is modal and
 * returns only after the user closes the box.
 */
package com.bc.framework.utilities;

import com.bc.framework.ApplicationContext;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Message boxes titled with the program's name.
 */
public class MessageBoxUtils {

    public static void error(Component parent, String message) {
        JOptionPane.showMessageDialog(parent, message, ApplicationContext.APP_TITLE, JOptionPane.ERROR_MESSAGE);
    }

    public static void message(Component parent, String message) {
        JOptionPane.showMessageDialog(parent, message, ApplicationContext.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void message(String message) {
        message(ApplicationContext.getMainWindow(), message);
    }

    /**
     * @return JOptionPane.YES_OPTION or another answer
     */
    public static int question(String message) {
        // Closing the box without answering returns JOptionPane.CLOSED_OPTION, so a caller testing
        // only for YES_OPTION reads that as no.
        return JOptionPane.showConfirmDialog(ApplicationContext.getMainWindow(), message, ApplicationContext.APP_TITLE,
                JOptionPane.YES_NO_OPTION);
    }
}
