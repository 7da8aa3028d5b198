/*
 * Checks a remote JSON version manifest for a newer installer and, if the user agrees, opens that
 * installer's download address. checkNeedUpdate fetches the manifest with fetchUpdateInfo and
 * confirms through checkUpdatesJSONFile that it has an entry for the key from buildKey. It then
 * compares version strings by turning each into a long and shows message boxes according to the
 * result. Only after the user answers yes does openDownload build the installer URL and hand it to
 * the operating system. A failed download or parse yields null, and the check then ends with no
 * message.
 */
package com.bc.framework.update;

import com.alibaba.fastjson.JSON;
import com.bc.framework.ApplicationContext;
import com.bc.framework.update.bean.UpdateBean;
import com.bc.framework.update.bean.UpdateItemBean;
import com.bc.framework.utilities.MessageBoxUtils;

import java.awt.Component;
import java.awt.Desktop;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import javax.swing.JOptionPane;

public final class AutoUpdateHelper extends AbstractUpdateHelper {

    public static final String FILE_NAME_ACCUBARCODE = "AccuBarcode";
    public static final String FILE_NAME_TYPE_PRO = "Pro";
    public static final String FILE_NAME_TYPE_PLUS = "ProPlus";
    public static final String FILE_NAME_PLATFORM_WINDOWS = "windows.exe";
    public static final String FILE_NAME_PLATFORM_MACOS = "macos.dmg";
    
    public static final String BASE_URL_HTTP = "https://www.updates-vendor.example";
    
    /**
     * Both the manifest and the installers live under this directory; the manifest URL is this
     * prefix plus UPDATES_JSON_FILE_NAME.
     */
    public static final String UPDATES_BASE_URL = BASE_URL_HTTP+"/sites/default/files/updates/";
    public static final String UPDATES_JSON_FILE_NAME = "vers.json";
    public static final String UPDATES_JSON_FILE_URL = UPDATES_BASE_URL+UPDATES_JSON_FILE_NAME;
    public static final String RESOURCE_PREFIX = "updates/";

    /**
     * Created eagerly; the static methods use it only to reach the inherited instance methods
     * buildKey and buildVersionPath.
     */
    private static final AutoUpdateHelper instance = new AutoUpdateHelper();
    
    public static AutoUpdateHelper getInstance(){
        return instance;
    }  
    
    /**
     * Precondition: the manifest has a non-null item for the key, which checkNeedUpdate ensures
     * through checkUpdatesJSONFile before calling. The URL is UPDATES_BASE_URL + version path +
     * "/" + the item's file name. Any exception is printed and logged, never thrown.
     */
    private static void openDownload(UpdateBean updateBean, boolean isWindows, boolean isPlus){
        try {
            String key = getInstance().buildKey(isWindows, isPlus);
            String version = getInstance().buildVersionPath(updateBean.getLatestVersion(), true);
            
            UpdateItemBean item = updateBean.getItems().get(key);
            String installerName = item.getFileName();
            Runtime runtime = Runtime.getRuntime();
            
            String urlPath = buildInstallerDownloadPath(version, installerName);
            URI downloadUri = new URI(urlPath);
            // The opener is chosen by the running platform in ApplicationContext, not by
            // isWindows, which only selects the manifest entry.
            if(ApplicationContext.SOFTWARE_TYPE.isWindows()) {
                Desktop.getDesktop().browse(downloadUri);
            } else {
                runtime.exec(new String[]{"open", downloadUri.toString()});
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
    }
    
    /**
     * Non-forced check with no parent component, so nothing is shown when the installed version is
     * already current.
     */
    public static void checkNeedUpdate(boolean isWindows, boolean isPlus, String srcVer, String destVer){
        checkNeedUpdate(isWindows, isPlus, srcVer, destVer, false,null);
    }
    
    /**
     * Returns the parsed manifest, or null on any failure; the connection is always disconnected
     * in finally.
     */
    private static UpdateBean fetchUpdateInfo(String destUrl){
        
        URL url = null;
        HttpURLConnection httpConnection = null;
        
        try {
            
            url = new URL(destUrl);
            httpConnection =(HttpURLConnection) url.openConnection();
            long totalLen = httpConnection.getContentLength();
            // A missing Content-Length header, for example on a chunked response, is treated the
            // same as a failure.
            if(totalLen == -1){
                return null;
            }
            
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            InputStream input = httpConnection.getInputStream();
            int readLen=0;
            byte[] buff = new byte[128];
            // read returns -1 at end of stream, which ends the loop; the whole body is buffered
            // before fastjson parses it.
            while((readLen=input.read(buff))>0){
                outputStream.write(buff,0,readLen);
            } 
            return JSON.parseObject(outputStream.toByteArray(),UpdateBean.class);
            
        } catch (Exception e) {
            return null;
        }finally {
            try {
                if(httpConnection != null){
                    httpConnection.disconnect();
                }
            } catch (Exception e) {
            }
        }

    }
 
    /**
     * 检查是否有最新版本
     * @param isWindows
     * @param isPlus
     * @param srcVer
     * @param destVer
     * @param isForceCheck
     * @param parentComponent
     */
    public static void checkNeedUpdate(boolean isWindows, boolean isPlus, String srcVer, String destVer,boolean isForceCheck,Component parentComponent){

        // A null manifest makes checkUpdatesJSONFile false, so network or parse failures end here
        // silently.
        UpdateBean checkUpdateBean = fetchUpdateInfo(UPDATES_JSON_FILE_URL);
        
        if(checkUpdatesJSONFile(isWindows, isPlus, checkUpdateBean)){
            
            // Only a result of -1 (destVer older than the latest) leads to the prompt. Example:
            // destVer "2.1.0" is 2001000 and latest "2.0.9" is 2000009, so compare gives 1 and no
            // update is offered. An unparsable latest version becomes -1 and is also treated as up
            // to date.
            if(AutoUpdateHelper.compare(destVer, checkUpdateBean.getLatestVersion()) != -1){
                // Routine checks stay silent when current; only a forced check reports that no
                // update exists.
                if(isForceCheck == false){
                    return;
                }
                
                // 显示已经是最新版本
                if(parentComponent != null ){
                    MessageBoxUtils.message(parentComponent, ApplicationContext.getMessage("update.no.update.tip"));
                }else{
                    MessageBoxUtils.message(ApplicationContext.getMessage("update.no.update.tip"));
                }    
                return;
            }
            
            // The question box is shown without the parent component even when one was passed.
            int rslt = MessageBoxUtils.question(ApplicationContext.getMessage("update.need.update.tip"));
            if (rslt != JOptionPane.YES_OPTION) {
                return;
            }     
            
            openDownload(checkUpdateBean, isWindows, isPlus);
        }
            
    }
    
    /**
     * True only when the manifest, its item map and a non-null item for this platform and edition
     * key all exist.
     */
    private static boolean checkUpdatesJSONFile(boolean isWindows, boolean isPlus,UpdateBean updateBean){
        
        if(updateBean == null || updateBean.getItems() == null){
            return false;
        }
        
        String key = getInstance().buildKey(isWindows, isPlus);
        if(!updateBean.getItems().containsKey(key) || updateBean.getItems().get(key) == null){
            return false;
        }
  
        return true;
    }
    
    /**
     * 比较版本号大小。returns 0 if the same, less than 0 if less, more than 0 if more.
     * @param srcVersion
     * @param destVersion
     * @return 
     */
    private static int compare(String srcVersion,String destVersion){
        
        // Returns exactly -1, 0 or 1. An invalid version maps to -1, so it sorts below every valid
        // version.
        long srcVal = convertVersionToLong(srcVersion);
        long destVal = convertVersionToLong(destVersion);
            
        if(srcVal == destVal){
            return 0;
        }

        return srcVal < destVal ? -1 : 1;
        
    }
    
    /**
     * 将版本号用一个合适的long类型来判断大小
     * @param version
     * @return 
     */
    private static long convertVersionToLong(String version){
        
        // Null, a leading or trailing dot, more than three parts, or an empty part ("1..2", "")
        // all give -1.
        if(version == null){
            return -1;
        }
        
        // 将非正确的信息过滤掉
        String temp = version.replaceAll("[^0-9\\.]", "");

        if(temp.startsWith(".") || temp.endsWith(".")){
            return -1;
        }
            
        String[] values = temp.split("\\.");
        boolean resState = true;
        
        if(values.length > 3){
            return -1;
        }
        
        for(String value : values){
            if(value.length() <= 0){
                resState = false;
                break;
            }
        } 
        
        if(!resState){
            return -1;
        }    
        
        long sum = 0;
        int times = 1;
        // Parts are weighted from the right by 1, 1000 and 1000000: "1.2.3" gives 3 + 2000 +
        // 1000000 = 1002003. Shorter versions align to the right, so "1.2" equals "0.1.2". Each
        // part must stay below 1000 for the ordering to hold.
        for(int i = values.length-1;i >= 0;i--){
            sum += Integer.parseInt(values[i])*times;
            times = times * 1000;
        }
        
        return sum;
    }
    
    /**
     * Example: version path "x" and file "a.exe" give UPDATES_BASE_URL + "x/a.exe".
     */
    private static String buildInstallerDownloadPath(String filepath,String filename){     
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(UPDATES_BASE_URL).append(filepath).append("/").append(filename);
        return urlBuilder.toString();
    }
    
   
}
