/*
 * Keeps one license per product type in the current user's Java Preferences tree. store() turns
 * the bean into JSON with fastjson, encrypts it with DESEncrypt and writes it under a node named
 * by product type. load() reads the entry, decrypts it and parses it back. The entry name is the
 * MD5 hex of a fixed word, so each product's node holds a single license entry. A
 * BackingStoreException is printed and turned into null or false rather than thrown.
 */
package com.bc.license.manager;

import com.alibaba.fastjson.JSON;
import com.bc.framework.encrypt.DESEncrypt;
import com.bc.license.ProductType;
import com.bc.license.bean.LicenseBean;

import java.nio.charset.Charset;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.apache.commons.codec.digest.DigestUtils;

public final class LicenseManager {
    final Charset UTF_8 = Charset.forName("UTF-8");
    final String KEY_PRO = "accubarcode pro";
    final String KEY_PLUS = "accubarcode pro plus";
    /**
     * A fixed 32-character MD5 hex string, used as the preference entry name.
     */
    final String KEY_LICENSE = DigestUtils.md5Hex("License".getBytes(UTF_8));
    final String nodepath;

    public LicenseManager(ProductType type) {
        this.nodepath = type.isPlus() ? KEY_PLUS : KEY_PRO;
    }

    /**
     * 读取并解密、反序列化授权信息
     *
     * @return 授权信息
     */
    public LicenseBean load() {
        // Null when the node or entry is missing, when decryption returns null, or when the
        // backing store fails.
        LicenseBean licenseBean = null;
        try {
            licenseBean = loadBean(LicenseBean.class, nodepath, KEY_LICENSE);
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
        return licenseBean;
    }

    /**
     * 序列化，再加密并保存授权信息
     *
     * @param license 授权信息
     * @return 是否成功
     */
    public boolean store(LicenseBean license) {
        boolean result = false;
        try {
            result = storeBean(license, nodepath, KEY_LICENSE);
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
        return result;
    }

    // key 应该是指结点中的字段
    private <T> T loadBean(Class<T> type, String nodepath, String key) throws BackingStoreException {
        return loadBean(type, nodepath, key, null);
    }

    /**
     * Checks nodeExists before calling node(), because Preferences.node creates missing nodes; a
     * load therefore never adds nodes to the tree. A null or empty subpath reads directly under
     * nodepath.
     */
    private <T> T loadBean(Class<T> type, String nodepath, String key, String subpath) throws BackingStoreException {
        if (nodepath == null || nodepath.length() == 0 || key == null || key.length() == 0) {
            return null;
        }
        Preferences preferences = Preferences.userRoot();
        if (!preferences.nodeExists(nodepath)) {
            return null;
        }
        preferences = preferences.node(nodepath);
        if (subpath != null && subpath.length() > 0) {
            if (!preferences.nodeExists(subpath)) {
                return null;
            }
            preferences = preferences.node(subpath);
        }

        System.out.println("key?: " + key);
        System.out.println("KEY_LICENSE?: " + KEY_LICENSE);
        String contents = preferences.get(key, null);
        if (contents == null) {
            return null;
        }

        if (KEY_LICENSE.equals(key)) {
            System.out.println("contents E: " + contents);
        }
        // 读取和解密
        contents = DESEncrypt.decrypt(contents);
        // 解密失败
        if (contents == null) {
            return null;
        }
        // 进行反序列化
        return JSON.parseObject(contents, type);
    }

    // key 应该是指结点中的字段
    private boolean storeBean(Object contents, String nodepath, String key) throws BackingStoreException {
        return storeBean(contents, nodepath, key, null);
    }

    private boolean storeBean(Object contents, String nodepath, String key, String subpath)
            throws BackingStoreException {
        // Unlike loading, node() here creates the path if it is missing. flush() pushes the write
        // to the backing store before true is returned; a flush failure becomes a
        // BackingStoreException, and store() then returns false.
        if (contents == null || nodepath == null || nodepath.length() == 0) {
            return false;
        }
        if (key == null || key.length() == 0) {
            return false;
        }
        Preferences preferences = Preferences.userRoot();
        preferences = preferences.node(nodepath);
        if (subpath != null && subpath.length() > 0) {
            preferences = preferences.node(subpath);
        }
        // 先进行序列化
        String licenseInfo = JSON.toJSONString(contents);
        // 再进行加密
        preferences.put(key, DESEncrypt.encrypt(licenseInfo));
        preferences.flush();
        return true;
    }


    /**
     * Prints the stored Pro license for the current user, or null if none exists.
     */
    public static void main(String[] args) {
        final LicenseManager engine = new LicenseManager(ProductType.WinPro);
        System.out.println(engine.load());
    }
}
