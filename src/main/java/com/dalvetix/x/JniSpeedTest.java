/*
 * Gives Java code a speed test in a native library. The constructor loads that library at most
 * once per process. The start and stop calls each log first when logEnabled is set, then pass
 * straight to their native methods.
 */
package com.dalvetix.x;

import com.evmeto.lib.util.log.Logger;

/** 
* 
* @Description:java调用C 的SpeedTest工具 
* 
*/
public class JniSpeedTest {
    private final String logTag = "ZC_JniSpeedTest";
    
    private static boolean logEnabled = false;
    
    private static boolean libraryLoaded = false;
    
    private static void loadSpeedTestLibrary() {
        if (!libraryLoaded) {
            try {
                System.loadLibrary("speedtest");
            } catch (Exception | UnsatisfiedLinkError ex) {
                Logger.d("ZC_JniSpeedTest", "System Load SpeedTest Fail");
            }
            // The flag is set even when loading fails, so later constructors never retry the load.
            libraryLoaded = true;
        }
    }
    
    public JniSpeedTest() {
        loadSpeedTestLibrary();
    }
    
    public void startSpeedTest(String server) {
        if (logEnabled) {
            Logger.d("ZC_JniSpeedTest", "server: " + server);
        }
        // The server string is handed to the native side unchanged.
        native_start_speed_test(server);
    }
    
    private native void native_start_speed_test(String server);
    
    public void stopSpeedTest() {
        if (logEnabled) {
            Logger.d("ZC_JniSpeedTest", "stop_speed_test");
        }
        native_stop_speed_test();
    }
    
    private native void native_stop_speed_test();
}
