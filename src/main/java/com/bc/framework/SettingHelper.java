/*
 * Persists three settings beans as JSON strings under fixed keys in a user preferences node whose
 * path comes from ApplicationContext. Each load reads one key and parses it into the requested
 * bean class, giving null when nothing was stored. Each store serialises the bean with fastjson,
 * puts it into the node and flushes at once.
 */
package com.bc.framework;

import com.alibaba.fastjson.JSON;
import com.bc.framework.beans.PreferencesBean;
import com.bc.framework.beans.RestorationBean;
import com.bc.framework.printer.bean.PageSettingBean;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Loads and stores the settings beans as JSON in the program's preferences node.
 */
public class SettingHelper {
    private static final String KEY_PREFERENCES = "preferences";
    private static final String KEY_PAGE_SETTING = "pageSetting";
    private static final String KEY_RESTORATION = "restoration";

    /**
     * The node is looked up on every call rather than cached, so each load or store uses whatever
     * path ApplicationContext reports at that moment.
     */
    private static Preferences node() {
        return Preferences.userRoot().node(ApplicationContext.getPropertyNode());
    }

    private static <T> T load(String key, Class<T> type) {
        String json = node().get(key, null);
        // A missing key yields null, not a default bean, so callers must handle a first run with
        // no stored settings.
        return json == null ? null : JSON.parseObject(json, type);
    }

    private static void store(String key, Object bean) throws BackingStoreException {
        Preferences node = node();
        node.put(key, JSON.toJSONString(bean));
        // Flushing writes to the backing store now; a failure surfaces here as
        // BackingStoreException, after the value was already put into the node.
        node.flush();
    }

    public static PreferencesBean loadPreferencesBean() {
        return load(KEY_PREFERENCES, PreferencesBean.class);
    }

    public static PageSettingBean loadPageSettingBean() {
        return load(KEY_PAGE_SETTING, PageSettingBean.class);
    }

    public static RestorationBean loadRestorationBean() {
        return load(KEY_RESTORATION, RestorationBean.class);
    }

    public static void storePreferencesBean(PreferencesBean bean) throws BackingStoreException {
        store(KEY_PREFERENCES, bean);
    }

    public static void storePageSettingBean(PageSettingBean bean) throws BackingStoreException {
        store(KEY_PAGE_SETTING, bean);
    }

    public static void storeRestorationBean(RestorationBean bean) throws BackingStoreException {
        store(KEY_RESTORATION, bean);
    }
}
