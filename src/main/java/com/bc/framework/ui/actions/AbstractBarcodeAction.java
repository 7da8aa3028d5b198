package com.bc.framework.ui.actions;

import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.utilities.CommonUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

/**
 * Action on the active barcode plugin, enabled as the plugin allows.
 */
public abstract class AbstractBarcodeAction extends AbstractAction {
    /**
     * Bumped only when the serialized form changes on purpose.
     */
    private static final long serialVersionUID = 1L;

    protected IBarcodePlugin barcodePlugin;

    public AbstractBarcodeAction(String name, String description) {
        super(name);
        putValue(SHORT_DESCRIPTION, description);
    }

    /**
     * @return the action can work on the plugin
     */
    protected abstract boolean canEnable(IBarcodePlugin plugin);

    /**
     * canEnable is re-run on every plugin change, so it must accept whatever plugin is passed
     * here, null included if a caller passes one.
     */
    public void setBarcodePlugin(IBarcodePlugin plugin) {
        this.barcodePlugin = plugin;
        setEnabled(canEnable(plugin));
    }

    /**
     * @return the dialog the action shows, null for none
     */
    public JDialog getBarcodeDialog() {
        // With null, actionPerformed does nothing; subclasses that show a dialog override this.
        return null;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JDialog dialog = getBarcodeDialog();
        if (dialog != null) {
            // Positioned before setVisible, so the dialog opens already centred on its owner.
            CommonUtils.toCenterOwner(dialog);
            dialog.setVisible(true);
        }
    }
}
