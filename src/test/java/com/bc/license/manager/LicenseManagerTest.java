/*
 * Works on the preferences node where LicenseManager keeps the licence under the MD5 hex of
 * "License". The first test clears that entry, stores a filled LicenseBean, checks that the raw
 * value lacks the user name, and loads each field back. It then stores a value that cannot be
 * read. SystemStatusUtils is checked before and after, showing that a stored licence alone does
 * not activate the program. The second test shows that MulticastUtil reports a datagram that
 * cannot be sent.
 */
package com.bc.license.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.bc.framework.ApplicationContext;
import com.bc.framework.license.utilities.SystemStatusUtils;
import com.bc.license.ProductType;
import com.bc.license.bean.LicenseBean;
import com.bc.license.utilities.MulticastUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.prefs.Preferences;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;

/** The stored licence, the status the program starts with and the keeper's datagrams. */
public class LicenseManagerTest {

    @Test
    public void storedLicenceRoundTripsEncryptedAndTheCheckerKeepsTheDemo() throws Exception {
        LicenseManager manager = new LicenseManager(ApplicationContext.SOFTWARE_TYPE);
        Preferences node = Preferences.userRoot().node("accubarcode pro");
        String key = DigestUtils.md5Hex("License");
        // Cleared first, so load starts from no licence whatever earlier runs left.
        node.remove(key);
        assertNull(manager.load());
        assertFalse(SystemStatusUtils.checkSystemStatus().isActivated());

        LicenseBean licence = new LicenseBean();
        licence.setUsername("Ann");
        licence.setCompany("Labels Ltd");
        licence.setSerialNum("SN-1");
        licence.setActivationNum("ACT-2");
        licence.setProductType(ProductType.WinPro);
        licence.setExpired(1234567890123L);
        licence.setCopies(3);
        assertEquals(true, manager.store(licence));
        // An index of -1 means "Ann" does not appear in the stored text, so the licence is not
        // kept in plain form.
        assertEquals(-1, node.get(key, "").indexOf("Ann"));

        LicenseBean loaded = manager.load();
        assertEquals("Ann", loaded.getUsername());
        assertEquals("Labels Ltd", loaded.getCompany());
        assertEquals("SN-1", loaded.getSerialNum());
        assertEquals("ACT-2", loaded.getActivationNum());
        assertEquals(ProductType.WinPro, loaded.getProductType());
        assertEquals(1234567890123L, loaded.getExpired());
        assertEquals(3, loaded.getCopies());
        // the checker refuses it, so the program stays the demo
        assertFalse(SystemStatusUtils.checkSystemStatus().hasActivation());

        // Text that is not hex makes load return null instead of throwing.
        node.put(key, "not hex");
        assertNull(manager.load());
        // Removed again so the node ends without a licence.
        node.remove(key);
    }

    @Test
    public void aDatagramThatAnInterfaceCannotSendIsReported() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try {
            // past the 65507 bytes a UDP datagram can hold
            MulticastUtil.sendMulticast(loopback, 9, new byte[70000], null, NetworkInterface.getByInetAddress(loopback));
            // Reached only if the send returns normally instead of throwing IOException.
            fail("the failed send counted as sent");
        } catch (IOException expected) {
        }
    }
}
