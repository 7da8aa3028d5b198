/*
 * Builds an application-modal dialog that stacks the panels of one optional feature from top to
 * bottom and puts the shared OK button from BarcodeHelpDialog below them.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.plugins.BarcodeOptionalFeature;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Modal dialog with the panels of a plugin's optional feature.
 */
public class BarcodeDialog extends JDialog {
    private static final long serialVersionUID = 1L;

    /**
     * Panels go in the order the feature returns them; nothing here packs or sizes the dialog, so
     * the caller has to before showing it.
     */
    public BarcodeDialog(Window owner, BarcodeOptionalFeature feature) {
        super(owner, ModalityType.APPLICATION_MODAL);
        JPanel panels = new JPanel();
        panels.setLayout(new BoxLayout(panels, BoxLayout.Y_AXIS));
        for (JPanel panel : feature.getPanelFeatures()) {
            panels.add(panel);
        }
        getContentPane().add(panels, BorderLayout.CENTER);
        getContentPane().add(BarcodeHelpDialog.okPanel(this), BorderLayout.SOUTH);
    }
}
