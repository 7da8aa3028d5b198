package com.bc.license.checker;

import com.bc.license.bean.LicenseBean;

/**
 * Stand-in for the vendor's licence validation, which cannot be had here. It refuses every
 * licence, so the program always runs as the demo.
 */
public class LicenseChecker {

    /**
     * @param licenseBean
     *            licence to validate
     * @return always false
     */
    public boolean validate(LicenseBean licenseBean) {
        return false;
    }
}
