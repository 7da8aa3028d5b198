package com.bc.framework.license.utilities;

import com.bc.framework.ApplicationContext;
import com.bc.framework.license.bean.SystemStatusBean;
import com.bc.license.bean.LicenseBean;
import com.bc.license.checker.LicenseChecker;
import com.bc.license.manager.LicenseManager;

/**
 * Reads the stored licence and checks it.
 */
public class SystemStatusUtils {

    /**
     * @return the status, activated only for a stored licence that the checker accepts
     */
    public static SystemStatusBean checkSystemStatus() {
        LicenseBean licenseBean = new LicenseManager(ApplicationContext.SOFTWARE_TYPE).load();
        // A stored licence that the checker rejects gives the same status as no licence: not
        // activated.
        if (licenseBean != null && new LicenseChecker().validate(licenseBean)) {
            return new SystemStatusBean(licenseBean);
        }
        return new SystemStatusBean(null);
    }
}
