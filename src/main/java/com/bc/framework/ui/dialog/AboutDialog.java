/*
 * Shows a modal, fixed-size dialog with an icon on the left and a read-only HTML pane of version
 * and licence text. The constructor builds the layout once. showDialog picks a message key from
 * the activation state and the software type, fills the pane, and then shows the dialog. Activated
 * hyperlinks in the text are passed to CommonUtils.openUrl.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;
import com.bc.license.bean.LicenseBean;
import com.bc.framework.license.bean.SystemStatusBean;
import com.bc.framework.utilities.CommonUtils;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * about dialog to software info
 *
 */
public class AboutDialog extends JDialog {
	private static final long serialVersionUID = -4226927832531602775L;
	/**
	 * Holds the scroll pane in the centre and the icon on the west, inside a 5-pixel margin.
	 */
	private final JPanel contentPanel = new JPanel();
	private JTextPane tpAbout;

	public AboutDialog() {
		super(ApplicationContext.getMainWindow());
		setResizable(false);
		setModal(true);
		setSize(440, 330);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));

		JScrollPane scrollPane = new JScrollPane();
		contentPanel.add(scrollPane, BorderLayout.CENTER);

		tpAbout = new JTextPane();
		tpAbout.setEditable(false);
		// HTML content lets the message resources carry markup and links. The listener reacts only
		// to ACTIVATED events, which are clicks, not to hover enter or exit events.
		tpAbout.setContentType("text/html");
		tpAbout.addHyperlinkListener(new HyperlinkListener() {
			@Override
			public void hyperlinkUpdate(HyperlinkEvent e) {
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					CommonUtils.openUrl(e.getURL());
				}
			}

		});
		scrollPane.setViewportView(tpAbout);

		JLabel lblIcon = new JLabel();
		URL iconURL = getClass().getResource("/com/bc/framework/resources/about.gif");
		lblIcon.setIcon(new ImageIcon(iconURL));
		contentPanel.add(lblIcon, BorderLayout.WEST);
	}

	public void showDialog() {
		SystemStatusBean stateBean = ApplicationContext.SYSTEM_STATUS;
		LicenseBean licenseBean = stateBean.getLicenseBean();
		String message = null;
		// Activated licences add the user, company, serial and activation numbers to the message;
		// demo mode shows only the version.
		if (stateBean.hasActivation()) {
			if (ApplicationContext.SOFTWARE_TYPE.isPlus()) {
				// The version is passed as the first message argument in all four branches.
				message = ApplicationContext.getMessage("license.plus.actived.about", ApplicationContext.APP_VERSION,
						licenseBean.getUsername(), licenseBean.getCompany(), licenseBean.getSerialNum(),
						licenseBean.getActivationNum());
			} else {
				message = ApplicationContext.getMessage("license.pro.actived.about", ApplicationContext.APP_VERSION,
						licenseBean.getUsername(), licenseBean.getCompany(), licenseBean.getSerialNum(),
						licenseBean.getActivationNum());
			}
		} else {
			if (ApplicationContext.SOFTWARE_TYPE.isPlus()) {
				message = ApplicationContext.getMessage("license.plus.demo.about", ApplicationContext.APP_VERSION);
			} else {
				message = ApplicationContext.getMessage("license.pro.demo.about", ApplicationContext.APP_VERSION);
			}
		}
		// The text is filled before setVisible because a modal dialog blocks in setVisible until
		// it is closed.
		tpAbout.setText(message);
		setVisible(true);
	}
}
