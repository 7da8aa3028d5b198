package com.bc.framework.update;

/**
 * Names of the installers and their folders on the update site.
 */
public abstract class AbstractUpdateHelper {

    /**
     * @param isWindows
     *            windows platform
     * @param isPlus
     *            pro plus edition
     * @return key of the installer in the update items, such as AccuBarcode_Pro_windows.exe
     */
    public String buildKey(boolean isWindows, boolean isPlus) {
        // Parts are joined with underscores in the order name, edition, platform. Any platform
        // other than Windows gets the macOS name.
        return AutoUpdateHelper.FILE_NAME_ACCUBARCODE + "_"
                + (isPlus ? AutoUpdateHelper.FILE_NAME_TYPE_PLUS : AutoUpdateHelper.FILE_NAME_TYPE_PRO) + "_"
                + (isWindows ? AutoUpdateHelper.FILE_NAME_PLATFORM_WINDOWS : AutoUpdateHelper.FILE_NAME_PLATFORM_MACOS);
    }

    /**
     * @param version
     *            version
     * @param relative
     *            relative to the updates folder
     * @return folder of the version
     */
    public String buildVersionPath(String version, boolean relative) {
        // No separator is added, so RESOURCE_PREFIX must end with its own.
        return relative ? version : AutoUpdateHelper.RESOURCE_PREFIX + version;
    }
}
