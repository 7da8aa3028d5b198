/*
 * A barcode action that is enabled only when the plugin offers an optional feature with panel
 * features, and that opens a BarcodeDialog for that optional feature, parented to the main window.
 */
package com.bc.framework.ui.optional;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.ui.dialog.BarcodeDialog;

public class BarcodeOptionalAction extends AbstractBarcodeAction {
    
    private static final long serialVersionUID = 3500084891158802885L;

    public BarcodeOptionalAction(String id){
        super(id, "");
    }

    protected boolean canEnable(IBarcodePlugin plugin) {
        if ((plugin != null) && (plugin.getBarcodeOptionalFeature() != null) && (plugin.getBarcodeOptionalFeature().getPanelFeatures() != null))
            return true;
        else
            return false;
    }

    public BarcodeDialog getBarcodeDialog(){
        BarcodeDialog barcodeDialog = new BarcodeDialog(ApplicationContext.getMainWindow(), barcodePlugin.getBarcodeOptionalFeature());
        // pack sizes the dialog to the preferred sizes of its contents before it is returned.
        barcodeDialog.pack();
        return barcodeDialog;
    }
}
