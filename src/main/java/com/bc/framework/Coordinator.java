package com.bc.framework;

import com.bc.framework.plugins.AbstractBarcodePlugin;
import com.bc.framework.plugins.IBarcodeChecker;
import com.bc.framework.utilities.MessageBoxUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Listens to every registered field's document and, after each edit, tells the plugin whether the
 * field set is complete under the current style.
 */
public class Coordinator implements DocumentListener {
	/** 全部有效模式 */
	public static final int ALL_VALID = 1;
	/** 非Master空值和Master有效模式 */
	public static final int MASTER_OTHER_EMPTY_VALID = 2;
	/** 全部有效Master和非Master空模式 */
	public static final int ALL_OR_MASTER_VALID = 3;

	/** context */
	private class InnerVerifierContext {
		/**检验器*/
		public IBarcodeChecker checker;
		/**对应输入框*/
		public JTextField textBox,textCheckCode;
		/**是否Master*/
		public boolean master;

		/**
		 * 
		 * @param textBox 依赖输入框
		 * @param master Master模式
		 * @param checker 校验类
		 * @param textCheckCode 放置校验码的文本框    
		 */
		public InnerVerifierContext(JTextField textBox, boolean master, IBarcodeChecker checker, JTextField textCheckCode) {
			this.textBox = textBox;
			this.master = master;
			this.checker = checker;
            this.textCheckCode = textCheckCode;
		}

		@Override
		public boolean equals(Object obj) {
			// Compared against the text field itself rather than another context; hashCode is not
			// overridden to match.
			return textBox.equals(obj);
		}
	}

	/** input verifier */
	private class InnerInputVerifier extends InputVerifier {
		/**输入校验类*/
		private InputVerifier verifier;
		/**消息提醒*/
		private String message;
		/**提醒模式*/
		private boolean alert;
		/**是否有效*/
		private boolean flag;
		/**是否无效*/
		private boolean invalid;

		/**
		 * 
		 * @param verifier 输入校验类
		 * @param alert 是否提醒
		 * @param message 消息提醒
		 */
		public InnerInputVerifier(InputVerifier verifier, boolean alert, String message) {
			this.verifier = verifier;
			this.message = message;
			this.alert = alert;
			this.flag = false;
			this.invalid = false;
		}

		/**
		 * construct
		 */
		public InnerInputVerifier() {
			// Fields added without a verifier fail verification always, so under ALL_VALID they
			// keep the status false.
			this.invalid = true;
		}

		@Override
		public boolean verify(JComponent input) {
			if (invalid) {
				return false;
			}
			if (verifier == null) {
				return true;
			}
			flag = verifier.verify(input);
			JTextField textBox = (JTextField) input;
			if (!flag && alert) {
	            // An empty field fails quietly, with no error box, while the user is still typing.
	            if (textBox.getText().length() == 0) {
	                return flag;
	            }
				if (message != null && message.length() != 0) {
				    MessageBoxUtils.error(ApplicationContext.getMainWindow(), message);				    
				}
			}
			return flag;
		}

		/**
		 * @return the alert
		 */
		public boolean isAlert() {
			return alert;
		}

		/**
		 * @return the flag
		 */
		public boolean isFlag() {
			return flag;
		}

		/**
		 * @param alert
		 *            the alert to set
		 */
		public void setAlert(boolean alert) {
			this.alert = alert;
		}
	}

	/** map */
	private Map<JTextField, InnerVerifierContext> textBoxsMap;
	/** plugin */
	private AbstractBarcodePlugin plugin;
	/** style */
	private int style;

	/**
	 * constructor
	 * 
	 * @param plugin
	 *            plugin
	 * @param style
	 *            style
	 */
	public Coordinator(AbstractBarcodePlugin plugin, int style) {
		this.plugin = plugin;
		this.textBoxsMap = new HashMap<JTextField, InnerVerifierContext>();
		this.style = style;
	}

	/**
	 * add
	 * 
	 * @param textBox
	 *            textBox
	 */
	public void addTextBox(JTextField textBox) {
		// A field registered twice keeps its first verifier and context and is not given a second
		// listener.
		if (textBoxsMap.containsKey(textBox)) {
			return;
		}
		InnerInputVerifier verifier = new InnerInputVerifier();
		textBox.setInputVerifier(verifier);
		InnerVerifierContext innerContext = new InnerVerifierContext(textBox, false, null, null);
		textBoxsMap.put(textBox, innerContext);
		// A document shared by several fields resolves to whichever of them findTextBox meets
		// first in the map.
		textBox.getDocument().addDocumentListener(this);
	}

	/**
	 * add
	 * 
	 * @param textBox
	 *            textBox
	 * @param verifier
	 *            verifier
	 * @param master
	 *            master
	 * @param message
	 *            message
	 */
	public void addTextBox(JTextField textBox, InputVerifier verifier, boolean master, String message) {
		addTextBox(textBox, verifier, master, message, null, null);
	}
	
	 /**
     * add
     * 
     * @param textBox
     *            textBox
     * @param verifier
     *            verifier
     * @param master
     *            master
     * @param message
     *            message
     * @param checker 校验类实例
     * @param txtCheckCode 校验码文本框
     */
	public void addTextBox(JTextField textBox, InputVerifier verifier, boolean master, String message, 
	        IBarcodeChecker checker, JTextField txtCheckCode) {
		if (textBoxsMap.containsKey(textBox)) {
			return;
		}
		InnerInputVerifier innerVerifier = new InnerInputVerifier(verifier, true, message);
		textBox.setInputVerifier(innerVerifier);
		InnerVerifierContext innerContext = new InnerVerifierContext(textBox, master, checker, txtCheckCode);
		textBoxsMap.put(textBox, innerContext);
		textBox.getDocument().addDocumentListener(this);
	}

	/**
	 * add
	 * 
	 * @param textBox
	 *            textBox
	 * @param regex
	 *            regex
	 * @param msg
	 *            msg
	 * @param acceptNull
	 *            acceptNull
	 */
	public void addTextBox(JTextField textBox, String regex, String msg, boolean acceptNull) {
		addTextBox(textBox, regex, msg, acceptNull, false, null, null);
	}
	
	 /**
     * add
     * 
     * @param textBox
     *            textBox
     * @param regex 正则
     * @param msg
     *            msg
     * @param acceptNull
     *            acceptNull
     * @param master
     *            is master
     * @param checker 校验类实例
     * @param txtCheckCode 校验码文本框
     */
    public void addTextBox(JTextField textBox, String regex, String msg, boolean acceptNull, 
            boolean master, IBarcodeChecker checker, JTextField txtCheckCode) {
        RegexVerifier verifier = new RegexVerifier(regex, acceptNull);
        addTextBox(textBox, verifier, master, msg, checker, txtCheckCode);
    }

	/**
	 * is valid
	 * 
	 * @param textBox
	 *            textBox
	 * @return valid
	 */
	public boolean isValid(JTextField textBox) {
		if (!textBoxsMap.containsKey(textBox)) {
			return false;
		}
		InnerInputVerifier verifier= (InnerInputVerifier) textBox.getInputVerifier();
		// shouldYieldFocus calls verify, which updates the cached flag that allVerify and
		// masterVerify read later.
		boolean flag = verifier.shouldYieldFocus(textBox);
		return flag;
	}

	/**
	 * is valid
	 * 
	 * @param textBox
	 *            textBox
	 * @param text
	 *            text
	 * @return valid
	 */
	public boolean isValid(JTextField textBox, String text) {
		if (!textBoxsMap.containsKey(textBox)) {
			return false;
		}
		// A throwaway field lets text be tested without editing the real field; the verifier's
		// cached flag keeps the real field's result.
		JTextField tmpTextBox = new JTextField();
		tmpTextBox.setText(text);
		InnerInputVerifier verifier = (InnerInputVerifier) textBox.getInputVerifier();
		boolean cached = verifier.isFlag();
		boolean flag = verifier.verify(tmpTextBox);
		verifier.flag = cached;
		return flag;
	}

	/**
	 * remove
	 * 
	 * @param textBox
	 *            textBox
	 */
	public void removeTextBox(JTextField textBox) {
		InnerVerifierContext ctx = textBoxsMap.get(textBox);
		if (ctx != null) {
			textBox.getDocument().removeDocumentListener(this);
			textBoxsMap.remove(textBox);
			textBox.setInputVerifier(null);
		}
	}

	/**
	 * @return the style
	 */
	public int getStyle() {
		return style;
	}

	/**
	 * @param style
	 *            the style to set
	 */
	public void setStyle(int style) {
		this.style = style;
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		JTextField textBox = findTextBox(e.getDocument());
		InnerVerifierContext ctx = textBoxsMap.get(textBox);
		if (ctx != null) {
			check(ctx);
		}
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		JTextField textBox = findTextBox(e.getDocument());
		InnerVerifierContext ctx = textBoxsMap.get(textBox);
		if (ctx != null) {
			check(ctx);
		}
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		JTextField textBox = findTextBox(e.getDocument());
		InnerVerifierContext ctx = textBoxsMap.get(textBox);
		if (ctx != null) {
			check(ctx);
		}
	}

	/**
	 * find
	 * 
	 * @param document
	 *            document
	 * @return result
	 */
	private JTextField findTextBox(Document document) {
		// Linear scan over the registered fields; returns null for a document that is not
		// registered.
		for (Iterator<JTextField> i = textBoxsMap.keySet().iterator(); i.hasNext();) {
			JTextField textBox = i.next();
			if (textBox.getDocument().equals(document)) {
				return textBox;
			}
		}
		return null;
	}

	/**
	 * all verify
	 * 
	 * @param ctx
	 *            ctx
	 * @return result
	 */
	public boolean allVerify(InnerVerifierContext ctx) {
	    // The edited field is skipped since check has already confirmed it; every other field has
	    // to be non-empty and have passed its last verification.
	    boolean allFlags = true;
		for (Iterator<JTextField> i = textBoxsMap.keySet().iterator(); i.hasNext();) {
			JTextField textBox =  i.next();
			if (textBox.equals(ctx.textBox))
				continue;
			InnerInputVerifier inVerifier = (InnerInputVerifier) textBox.getInputVerifier();
			if (textBox.getText().length() != 0) {
				if (!inVerifier.isFlag()) {
					allFlags=false;
					break;
				}
			} else {
				allFlags=false;
				break;
			}
		}
		return allFlags;
	}

	/**
	 * master verify
	 * 
	 * @param ctx
	 *            ctx
	 * @return result
	 */
	public boolean masterVerify(InnerVerifierContext ctx) {
		JTextField textBox = ctx.textBox;
		InnerVerifierContext tmpCtx = null;
		// An edited master field counts as complete only when it has text and every non-master
		// field is empty.
		if (ctx.master) {
			if (textBox.getText().length() == 0) {
				return false;
			}
			boolean allNullFlag = true;
			for (Iterator<JTextField> i = textBoxsMap.keySet().iterator(); i.hasNext();) {
				JTextField tmp = i.next();
				if (tmp.equals(ctx.textBox)) {
					continue;
				}
				tmpCtx=textBoxsMap.get(tmp);
				if(!tmpCtx.master&&tmp.getText().length()!=0){
					allNullFlag=false;
					break;
				}
			}
			return allNullFlag;
		}
		//非master文本框
		tmpCtx = textBoxsMap.get(textBox);
		// An edited non-master field that has text breaks the "others empty" rule at once.
		if(!tmpCtx.master&&textBox.getText().length()!=0){
			return false;
		}
		boolean tmpFlag=true;
		for (Iterator<JTextField> i = textBoxsMap.keySet().iterator(); i.hasNext();) {
			JTextField tmpTextBox =  i.next();
			tmpCtx = textBoxsMap.get(tmpTextBox);
			if (tmpCtx.master) {
				InnerInputVerifier inVerifier = (InnerInputVerifier) tmpTextBox.getInputVerifier();
				// Every master must have text and a passing cached flag, and every non-master must
				// be empty.
				if (!inVerifier.isFlag()||tmpTextBox.getText().length()==0) {
					tmpFlag=false;
					break;
				}
			}else{
				if(tmpTextBox.getText().length()!=0){
					tmpFlag=false;
					break;
				}
			}
		}
		return tmpFlag;
	}

	/**
	 * check
	 * 
	 * @param ctx
	 *            ctx
	 */
	private void check(InnerVerifierContext ctx) {
		// The old check code is cleared first so that it never stays visible next to input that is
		// now invalid.
		if(ctx.textCheckCode != null){
			ctx.textCheckCode.setText("");
		}
		JTextField tmpTextBox = ctx.textBox;
		InnerInputVerifier verifier = (InnerInputVerifier) tmpTextBox.getInputVerifier();
		// No error box while the user types; the field's verifier still alerts when focus leaves it.
		boolean alert = verifier.isAlert();
		verifier.setAlert(false);
		boolean flag = verifier.shouldYieldFocus(ctx.textBox);
		verifier.setAlert(alert);
		if (!flag) {
			plugin.statusChange(false);
			return;
		}
		if(ctx.checker != null){ 
			// The check digit is computed only after the edited field passes its own verifier.
			String checkCode = ctx.checker.calcCheck();
			if(ctx.textCheckCode != null){
				ctx.textCheckCode.setText(checkCode);
			}
		}
		// An unknown style value sends no status change, so the plugin keeps its last state.
		switch (getStyle()) {
		case ALL_VALID:
			plugin.statusChange(allVerify(ctx));
			break;
		case MASTER_OTHER_EMPTY_VALID:
			plugin.statusChange(masterVerify(ctx));
			break;
		case ALL_OR_MASTER_VALID:
			plugin.statusChange(allVerify(ctx) || masterVerify(ctx));
			break;
		}
	}

	/**
	 * remove all
	 */
	public void removeAll() {
		// Each field loses its verifier and this listener too, so a field registered again is
		// checked once per edit.
		for (JTextField textBox : new ArrayList<JTextField>(textBoxsMap.keySet())) {
			removeTextBox(textBox);
		}
		this.textBoxsMap = new HashMap<JTextField, InnerVerifierContext>();
	}
}
