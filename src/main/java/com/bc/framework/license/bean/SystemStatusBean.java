package com.bc.framework.license.bean;

import com.bc.license.bean.LicenseBean;

/**
 * Licence status of the running program.
 */
public class SystemStatusBean {
    private final LicenseBean licenseBean;

    /**
     * @param licenseBean
     *            a validated licence, or null for the demo
     */
    public SystemStatusBean(LicenseBean licenseBean) {
        this.licenseBean = licenseBean;
    }

    public LicenseBean getLicenseBean() {
        return licenseBean;
    }

    public boolean isActivated() {
        return licenseBean != null;
    }

    /**
     * Same as isActivated: true exactly when a licence is held.
     */
    public boolean hasActivation() {
        return isActivated();
    }
}
