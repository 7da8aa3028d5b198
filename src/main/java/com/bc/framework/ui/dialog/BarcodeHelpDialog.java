/*
 * Shows a plugin's input help in a read-only, word-wrapped text area inside an application-modal
 * dialog, and hands the keyboard focus back to a registered data field once the dialog is
 * disposed. The caller fills the text with setTextMessage and registers the field with setMainData
 * before showing it. okPanel is shared with BarcodeDialog, so both dialogs close the same way, by
 * OK or by Enter.
 */
package com.bc.framework.ui.dialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal dialog with the input help of a plugin; the data field gets the focus back when it closes.
 */
public class BarcodeHelpDialog extends JDialog {
    private static final long serialVersionUID = 1L;

    private final JTextArea textMessage = new JTextArea(12, 40);
    private JFormattedTextField mainData;

    public BarcodeHelpDialog(Window owner) {
        super(owner, ModalityType.APPLICATION_MODAL);
        // DISPOSE_ON_CLOSE matters because windowClosed fires only after a dispose, so closing
        // from the title bar also returns the focus.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        textMessage.setEditable(false);
        textMessage.setLineWrap(true);
        textMessage.setWrapStyleWord(true);
        getContentPane().add(new JScrollPane(textMessage), BorderLayout.CENTER);
        getContentPane().add(okPanel(this), BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                // mainData is optional; without it the focus goes wherever Swing puts it.
                if (mainData != null) {
                    mainData.requestFocusInWindow();
                }
            }
        });
        // Sized once from the 12-row, 40-column area; a longer message scrolls instead of growing
        // the dialog.
        pack();
    }

    public void setTextMessage(String message) {
        textMessage.setText(message);
        // The caret goes back to the start so a long message shows from its first line.
        textMessage.setCaretPosition(0);
    }

    public void setMainData(JFormattedTextField mainData) {
        this.mainData = mainData;
    }

    /**
     * @return a panel with an OK button that closes the dialog
     */
    static JPanel okPanel(final JDialog dialog) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        panel.add(ok);
        // Making OK the root pane's default button lets Enter close the dialog; the dispose then
        // fires windowClosed in the help dialog.
        dialog.getRootPane().setDefaultButton(ok);
        return panel;
    }
}
