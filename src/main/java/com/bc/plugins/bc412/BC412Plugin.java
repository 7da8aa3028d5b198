/*
 * Swing plugin for BC412 symbols, with a toolbar holding a main-data field and a read-only
 * check-code field. Each document change runs check, which cleans the text, validates it against
 * the allowed character pattern, encodes it and shows the check character. initEncoder repeats
 * that before drawing and also sets the human-readable text with the check character inserted.
 * drawBarcode hands the context's beans and the encoder to the painter, and the symbol bean sizes
 * the symbol from the encoder's module count.
 */
package com.bc.plugins.bc412;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Map;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class BC412Plugin extends BarcodePluginSupport implements DocumentListener, FocusListener {

	private BC412Painter painter = new BC412Painter(this);

	private JLabel mainLabel;
	private JFormattedTextField mainTextField;
	private JFormattedTextField checkcodeTextField;

	public BC412Plugin() {
		new ExportBean();

		setLeftQuietZone(0.25);
		setTopQuietZone(0.01f);
	}

	@Override
	public void activate(Map<String, String> map) {
		super.activate(map);

		mainTextField.setText("");
		checkcodeTextField.setText("");

		// Accepts 1 to 80 characters from the digits and the capital letters other than O, the
		// same characters the encoder's CHAR_SET holds; lowercase input fails.
		RegexVerifier mainVerifier = new RegexVerifier("[0-9A-NP-Z]{1,80}");
		mainTextField.setInputVerifier(mainVerifier);

		MyDocuments document = new MyDocuments(80);
		mainTextField.setDocument(document);
		document.addDocumentListener(document);

		ApplicationContext.setStatusText(Messages.getString("status.message.input.format"));

		// Focus is requested through invokeLater so it happens after the current event finishes
		// rather than during activation.
		SwingUtilities.invokeLater(new Runnable() { // 调用焦点

			@Override
			public void run() {
				mainTextField.requestFocusInWindow();
			}
		});
	}

	@Override
	public String getSaveCode() {
		return mainTextField.getText();
	}

	@Override
	protected void initToolBar() {
		JToolBar toolBar = getPluginToolbar();

		mainLabel = new JLabel(Messages.getString("lable.text.main"));
		toolBar.add(mainLabel);

		mainTextField = new JFormattedTextField();
		mainTextField.setMaximumSize(new Dimension(130, 22));
		mainTextField.setMinimumSize(new Dimension(130, 22));
		mainTextField.getDocument().addDocumentListener(this);
		mainTextField.addFocusListener(this);
		toolBar.add(mainTextField);

		checkcodeTextField = new JFormattedTextField();
		checkcodeTextField.setMaximumSize(new Dimension(40, 22));
		checkcodeTextField.setMinimumSize(new Dimension(40, 22));
		// Code sets this field's text to the computed check character or clears it.
		checkcodeTextField.setEditable(false);
		checkcodeTextField.setHorizontalAlignment(JFormattedTextField.CENTER);
		toolBar.add(checkcodeTextField);

		toolBar.addSeparator();
		toolBar.add(jbtHelp);
		jbtHelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
				helpDialog.setTextMessage(Messages.getString("input.format.help.info"));
				helpDialog.setMainData(mainTextField);
				CommonUtils.toCenterOwner(helpDialog);
				helpDialog.setVisible(true);
			}
		});

	}

	@Override
	protected SymbolBean createSymbolBean() {
		final SymbolBean symbolBean = new BC412SymbolBean();

		symbolBean.getUnitWidthBean().setMin(0.0025f);
		symbolBean.getUnitWidthBean().setMax(0.04f);
		symbolBean.getUnitWidthBean().setCurValue(0.01f);
		symbolBean.getUnitWidthBean().setIncrease(0.001f);

		symbolBean.getBarHeightInch().setMin(0.25);
		symbolBean.getBarHeightInch().setMax(12);
		symbolBean.getBarHeightInch().setCurValue(0.33f);
		symbolBean.getBarHeightInch().setIncrease(0.001);

		symbolBean.getFrameWidthInch().setMin(0f);
		symbolBean.getFrameWidthInch().setMax(0.5f);
		symbolBean.getFrameWidthInch().setCurValue(0);
		symbolBean.getFrameWidthInch().setIncrease(0.01f);

		// Pixel size is 1/2400 inch, and the reduction limits below use the same pixels, from -3
		// to 48 of them.
		symbolBean.setPixelSizeInch((float) (1 / (double) 2400));

		symbolBean.computeSuggestedUnitWidth();
		symbolBean.computeSuggestedBarReduction();
		symbolBean.computeSuggestedWNRatio();

		// The reduction's current value is read after the suggested values above have been
		// computed.
		symbolBean.getReductionBean().setMin(-3.0 / 2400.0);
		symbolBean.getReductionBean().setMax(48 / 2400.0);
		symbolBean.getReductionBean().setCurValue(symbolBean.getSBRInch());
		symbolBean.getReductionBean().setIncrease(0.0001);

		symbolBean.getVerMagBean().setCurValue(100);
		symbolBean.getVerMagBean().setMax(3637);
		symbolBean.getVerMagBean().setMin(75);
		symbolBean.getVerMagBean().setIncrease(1);
		return symbolBean;
	}

	private final class BC412SymbolBean extends SymbolBean {

		@Override
		public double unitToSymbolWidthInch(double unitWidth, double ratio) {
			// Symbol width is unit width times the module count, for example 0.01 in × 102 = 1.02
			// in; before any pattern exists the count is 0 and the width passes through unchanged.
			double xNumber = encoder.getXNumber(ratio);
			if (xNumber != 0) {
				return unitWidth * xNumber;
			} else {
				return unitWidth;
			}
		}

		@Override
		public double symbolToUnitWidthInch(double symbolWidth, double ratio) {
			// Inverse of the conversion above: 1.02 in / 102 = 0.01 in, with the same pass-through
			// while the count is 0.
			double xNumber = encoder.getXNumber(ratio);
			if (xNumber != 0) {
				return symbolWidth / xNumber;
			} else {
				return symbolWidth;
			}
		}
	}

	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		// The context is held only while drawing and is cleared afterwards.
		this.barcodeContext = barcodeContext;
		painter.setColorBean(barcodeContext.getColorBean());
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		painter.setFontBean(barcodeContext.getFontBean());
		painter.setInformationBean(barcodeContext.getInformationBean());
		painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
		painter.setEncoder(getEncoder());
		painter.draw(g2d);
		this.barcodeContext = null;
	}

	@Override
	public FromTextLineError fromTextLine(int count, String barcode) {
		return null;
	}

	@Override
	public boolean generation(String barcode) {
		return false;
	}

	@Override
	public boolean fromEPSHeader(EPSFileHeadReader headerReader) {
		// Restores the main data from the "Main Code" entry that setupCustomEPSHeader writes;
		// setting the text fires document events on the field.
		if (!headerReader.contains("Main Code")) {
			return false;
		}
		mainTextField.setText(headerReader.getHeaderString("Main Code"));
		return true;
	}

	@Override
	public String getSerialNumber(String str) {
		// Null or empty input gives null; text longer than 9 characters is cut to its last 8, so
		// "0123456789" gives "23456789", while text of 9 or fewer characters is returned whole.
		if (str == null || str.length() == 0)
			return null;
		String serialNumber = str;
		if (str.length() > 9) {
			serialNumber = str.substring(str.length() - 8);
		}
		return serialNumber;
	}

	@Override
	public ExportBean getExportBean() {
		return null;
	}

	@Override
	protected void setupCustomEPSHeader(Map<String, String> map) {
		map.put("Main Code", mainTextField.getText());
	}

	@Override
	public JFormattedTextField getJftfMainData() {
		return mainTextField;
	}

	@Override
	public JFormattedTextField getJftfCheckCodeData() {
		return checkcodeTextField;
	}

	/**
	 * 检验条码数据内容的正确性
	 */
	@Override
	protected void check() {
		// The invalid event is fired and the encoder set to not ready first, so listeners see an
		// invalid state until the input passes.
		fireBarcodePluginInvalidEvent();
		getEncoder().setReadyToEncode(false); // 条码输入校验状态值

		String mainData = getJftfMainData().getText();
		// Spaces are removed, and hyphens too when the font bean says to ignore them, so in that
		// case "AQ4-5670" is encoded as "AQ45670".
		mainData = mainData.replace(" ", "");
		if (getBcFontBean().isIgnoreHyphens()) {
			mainData = mainData.replace("-", "");
		}
		getEncoder().setMainString(mainData);

		if (StringUtils.isEmpty(mainData)) {
			// Empty input still runs doEncode with the encoder not ready, then clears the
			// check-code field and fires no ready event.
			getEncoder().doEncode();
			getJftfCheckCodeData().setText(""); // 校验码内容
			return; // 输入为空时不做其他操作
		}

		if (getEncoder().isMainStringValid("[0-9A-NP-Z]{1,80}")) {
			getEncoder().setReadyToEncode(true); // 条码数据输入正确，输入校验状态设置为true

			getEncoder().doEncode(); // 开始编码

			if (getEncoder().getCheckCodesString() != null)
				getJftfCheckCodeData().setText(getEncoder().getCheckCodesString()); // 校验码内容

			fireBarcodePluginReadyEvent();
		} else {
			// Invalid input leaves the encoder not ready, with the invalid event as the last one
			// fired.
			getJftfCheckCodeData().setText("");
		}
	}

	@Override
	public AbstractBarcodeEncoder getEncoder() {
		if (encoder == null) {
			encoder = new BC412Encoder(this);
		}
		return this.encoder;
	}

	@Override
	public void focusGained(FocusEvent event) {
	}

	@Override
	public void focusLost(FocusEvent event) {
	}

	@Override
	public void changedUpdate(DocumentEvent event) {
		// Every kind of document change revalidates, so the check-code field follows each edit.
		check(); // ************************DOM监听，内容改变时调用
	}

	@Override
	public void insertUpdate(DocumentEvent event) {
		check(); // ************************DOM监听，内容改变时调用
	}

	@Override
	public void removeUpdate(DocumentEvent event) {
		check(); // ************************DOM监听，内容改变时调用
	}

	@Override
	protected void initEncoder(FontBean fontBean, SymbolBean symbolBean) {
		String checkcodeStr = "";
		// Unlike check, this encodes even when the text fails validation, with ready set to false,
		// and it always writes the check-code field, using "" when the encoder has no check code.
		getEncoder().setReadyToEncode(false); // 条码输入校验状态值

		String mainData = getJftfMainData().getText();
		mainData = mainData.replace(" ", "");
		if (fontBean.isIgnoreHyphens()) {
			mainData = mainData.replace("-", "");
			getEncoder().setMainString(mainData);
		} else {
			getEncoder().setMainString(mainData);
		}

		if (getEncoder().isMainStringValid("[0-9A-NP-Z]{1,80}")) {
			getEncoder().setReadyToEncode(true); // 条码数据输入正确，输入校验状态设置为true
		} else {
			getEncoder().setReadyToEncode(false); // 条码数据输入错误,输入校验状态设置为false
		}

		getEncoder().doEncode(); // 开始编码

		if (getEncoder().getCheckCodesString() != null)
			checkcodeStr = getEncoder().getCheckCodesString(); // 校验码

		getJftfCheckCodeData().setText(checkcodeStr); // 校验码内容

		// This re-reads the raw field text, so the human-readable string keeps the spaces and
		// hyphens that were stripped for encoding. An empty field stays empty.
		mainData = getJftfMainData().getText();

		// 校验码插在首字符之后
		if (mainData.length() > 0)
			mainData = mainData.substring(0, 1) + checkcodeStr + mainData.substring(1);

		// For "AQ45670" the human-readable text becomes "AQQ45670"; it goes to the font bean
		// before the base class sets up the encoder.
		getEncoder().setHumanReadableString(mainData); // 前端定义字符串格式(人读码)

		fontBean.setText(getEncoder().getHumanReadableString());
		super.initEncoder(fontBean, symbolBean);
	}

}
