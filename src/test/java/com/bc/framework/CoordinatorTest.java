/*
 * Checks how a Coordinator decides that a BC412 plugin is ready under each of its three styles, by
 * watching plugin.isReady() as text is set on a master field and one other field. The master's
 * checker writes "C" plus the master's length into the check field, so the tests also see when the
 * check is filled or cleared. Each setText is asserted on straight away, so the coordinator reacts
 * within the call.
 */
package com.bc.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.plugins.bc412.BC412Plugin;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.Test;

/** A plugin's fields coordinated under each style, with a checker filling the check field. */
public class CoordinatorTest {
    private final BC412Plugin plugin = new BC412Plugin();
    private final JTextField master = new JTextField();
    private final JTextField other = new JTextField();
    private final JTextField checkCode = new JTextField();

    private Coordinator coordinator(int style) {
        Coordinator coordinator = new Coordinator(plugin, style);
        // The true after the message makes this the master field, and the lambda is its checker,
        // which fills checkCode.
        coordinator.addTextBox(master, "[0-9]+", null, false, true, () -> "C" + master.getText().length(), checkCode);
        coordinator.addTextBox(other, "[0-9]+", null, false);
        return coordinator;
    }

    @Test
    public void allValidNeedsEveryFieldFilledAndValid() {
        coordinator(Coordinator.ALL_VALID);
        master.setText("12");
        // "12" gives C2, but the other field is still empty, so ALL_VALID is not yet met.
        assertEquals("C2", checkCode.getText());
        assertFalse(plugin.isReady());
        other.setText("3");
        assertTrue(plugin.isReady());
        master.setText("1x");
        // "1x" fails [0-9]+, which clears the check field as well as the readiness.
        assertEquals("", checkCode.getText());
        assertFalse(plugin.isReady());
    }

    @Test
    public void masterValidNeedsTheOthersEmpty() {
        coordinator(Coordinator.MASTER_OTHER_EMPTY_VALID);
        master.setText("12");
        assertTrue(plugin.isReady());
        other.setText("3");
        assertFalse(plugin.isReady());
        // an emptied field fails its own verifier; the master's next edit counts again
        other.setText("");
        assertFalse(plugin.isReady());
        // The checker gives C3 for three characters.
        master.setText("123");
        assertEquals("C3", checkCode.getText());
        assertTrue(plugin.isReady());
    }

    @Test
    public void eitherRuleWillDo() {
        coordinator(Coordinator.ALL_OR_MASTER_VALID);
        master.setText("12");
        assertTrue(plugin.isReady());
        other.setText("3");
        // Under ALL_OR_MASTER_VALID, a valid other field keeps the plugin ready because all fields
        // are then valid, while an invalid one breaks it.
        assertTrue(plugin.isReady());
        other.setText("x");
        assertFalse(plugin.isReady());
    }

    @Test(timeout = 20000)
    public void typingOpensNoErrorBoxAndAnAcceptNullFieldMayBeEmpty() throws Exception {
        Coordinator coordinator = new Coordinator(plugin, Coordinator.MASTER_OTHER_EMPTY_VALID);
        coordinator.addTextBox(master, "[0-9]{3}", "Type three digits", false, true, null, null);
        // The true here lets the other field be empty without failing, unlike the fields in the
        // earlier tests.
        coordinator.addTextBox(other, "[0-9]+", null, true);
        // typed off the Swing thread, so that an error box would block the typing, not the test
        Thread typing = new Thread(() -> master.setText("12"));
        typing.start();
        // Waits at most 3 seconds; a thread blocked on a modal box would still be alive
        // afterwards.
        typing.join(3000);
        // Disposes any dialog left open so a blocked thread ends and later tests start with no
        // boxes.
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog) {
                window.dispose();
            }
        }
        assertFalse("an error box opened while typing", typing.isAlive());
        // "123" matches [0-9]{3} and the empty other field passes, so the plugin is ready.
        master.setText("123");
        assertTrue(plugin.isReady());
        other.setText("4");
        assertFalse(plugin.isReady());
        // Emptying the accept-empty field restores readiness, unlike the emptied field in
        // masterValidNeedsTheOthersEmpty.
        other.setText("");
        assertTrue(plugin.isReady());
    }
}
