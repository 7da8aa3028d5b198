/*
 * Saves the current barcode as an EPS file through the active plugin, but only after the user
 * retypes a short code shown in a prompt. actionPerformed does nothing when there is no plugin or
 * the prompt is cancelled. It then sets two static flags on ApplicationContext around the plugin's
 * save call. Any exception from the save is shown in an error box and logged. checkSecretCode is a
 * separate check of a 23-character code.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.encrypt.MD5Encrypt;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.utilities.MessageBoxUtils;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * save eps file action
 */
public class SaveSpecialEpsFileAction extends AbstractBarcodeAction {
	private static final long	serialVersionUID	= 1L;

	/**
	 * Passes an empty string as the second superclass argument, next to the title.
	 */
	public SaveSpecialEpsFileAction(String title) {
		super(title, "");
	}

	/**
	 * Splits the 23 character code into interleaved parts and compares one part
	 * with a slice of the MD5 hash of the others.
	 */
	@Deprecated
	protected boolean checkSecretCode(String code) {
		if (code == null) {
			return false;
		}

		String secretCode = code.trim().toUpperCase();
		if (secretCode.length() != 23) {
			return false;
		}

		StringBuilder stringBuilder = new StringBuilder();
		StringBuilder stringBuilder2 = new StringBuilder();
		for (int i = 0; i < 22; i++) {
			stringBuilder.append(secretCode.charAt(i++));
			stringBuilder2.append(secretCode.charAt(i));
		}
		stringBuilder.append(secretCode.charAt(secretCode.length() - 1));

		StringBuilder stringBuilder3 = new StringBuilder();
		StringBuilder stringBuilder4 = new StringBuilder();
		// The same alternating split runs on the 12 characters, putting 6 into stringBuilder3 and
		// 6 into stringBuilder4. Those last 6 are compared with hash characters 7 to 12.
		for (int i = 0; i < 12; i++) {
			stringBuilder3.append(stringBuilder.charAt(i++));
			stringBuilder4.append(stringBuilder.charAt(i));
		}

		String spStr = stringBuilder2.append(stringBuilder3.toString()).toString();
		String md5Str = stringBuilder4.toString();
		String tmpMd5Str = MD5Encrypt.encrypt(spStr).toUpperCase().substring(7, 13);
		return md5Str.equals(tmpMd5Str);
	}

	/**
	 * Keeps the first length/5 characters of the hash of the hex time, for example 6 characters of
	 * a 32-character string.
	 */
	private String randomValue() {
		String temp = Long.toHexString(System.currentTimeMillis());
		temp = MD5Encrypt.encrypt(temp);
		return temp.substring(0, temp.length() / 5);
	}

	/**
	 * Re-prompts after each wrong entry, comparing without regard to case. It returns true only on
	 * a match and false once the user cancels, which makes the dialog return null.
	 */
	protected boolean testCAPTCHA() {
		String randomValue = randomValue();
		String input = null;
		boolean flag = false;
		while ((input = JOptionPane.showInputDialog(ApplicationContext.getMainWindow(),
				ApplicationContext.getMessage("file.menu.savenormal.help", randomValue))) != null) {
			if (randomValue.equalsIgnoreCase(input)) {
				flag = true;
				break;
			}
			MessageBoxUtils.error(ApplicationContext.getMainWindow(), ApplicationContext.getMessage("file.menu.savenormal.error"));
		}
		return flag;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if (ApplicationContext.getMainWindow().getBarcodePlugin() == null || !testCAPTCHA()) {
			return;
		}
		
		try {
			// Sets both flags before the plugin call, which receives true, and lowers forceNormal
			// after the call returns.
			ApplicationContext.drawEPS = false;
			ApplicationContext.forceNormal = true;
			ApplicationContext.getMainWindow().getBarcodePlugin().saveBarcodeToEPSFile(true);
			ApplicationContext.forceNormal = false;
		} catch (Exception exp) {
			// Builds the message from the barcode name, the plugin method name and the exception
			// text.
			String msg = ApplicationContext.getMessage(
					"barcode.plugins.inside.exception", ApplicationContext
							.getMainWindow().getBarcodeTreeNode()
							.getBarcodeName(), "saveBarcodeToEPSFile", exp
							.getMessage());
			MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
			ApplicationContext.getBarcodeLogger().error(msg, exp);
		}
	}

	/**
	 * Always enabled; the missing-plugin case is handled in actionPerformed instead.
	 */
	@Override
	public boolean canEnable(IBarcodePlugin plugin) {
		return true;
	}
}
