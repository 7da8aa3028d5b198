/*
 * Writes a PreferencesBean with another language id and loads it back. Then it stores the live
 * ApplicationContext.PREFERENCES again, so the node ends as it began.
 */
package com.bc.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bc.framework.beans.PreferencesBean;

import org.junit.Test;

/** The settings beans in the program's preferences node. */
public class SettingHelperTest {

    @Test
    public void storedBeansLoadBack() throws Exception {
        // Kept so the real language can be checked after it is written back over the test's value.
        String languageId = ApplicationContext.PREFERENCES.getLanguageId();
        PreferencesBean preferences = new PreferencesBean();
        preferences.setLanguageId("de_CH");
        // Writes to the shared preferences node, so the next load must see de_CH.
        SettingHelper.storePreferencesBean(preferences);
        assertEquals("de_CH", SettingHelper.loadPreferencesBean().getLanguageId());
        SettingHelper.storePreferencesBean(ApplicationContext.PREFERENCES);
        assertEquals(languageId, SettingHelper.loadPreferencesBean().getLanguageId());
        // ApplicationContext stored the other two when it started
        assertNotNull(SettingHelper.loadPageSettingBean());
        assertNotNull(SettingHelper.loadRestorationBean());
    }
}
