/*
 * Holds one shared instance that loads the native breakpad library when it is first created and
 * then registers a native exception handler for a given dump path. Two dump callbacks, one
 * instance and one static, only write the dump name to the debug log. The load and the singleton
 * each run at most once.
 */
package com.example.breakpad.breakpadtest;

import com.evmeto.lib.util.log.Logger;

public class BreakPadJava {

    private static boolean libraryLoaded = false;

    private static void loadBreakpadLibrary() {
        if (!libraryLoaded) {
            try {
                Logger.d("BreakPad", "loadLibrary breakpad");
                System.loadLibrary("breakpad");
                Logger.d("BreakPad", "loadLibrary breakpad end");
            } catch (Exception | UnsatisfiedLinkError ex) {
                Logger.d("BreakPad", "System.breakpad fail");
            }
            // Set after the attempt even when the load failed, so later calls never retry
            // the load.
            libraryLoaded = true;
        }
    }

    private static BreakPadJava instance = null;

    private BreakPadJava() {
        loadBreakpadLibrary();
    }

    /**
     * The first call builds the instance, which triggers the library load. Later calls return that
     * same object.
     */
    public static BreakPadJava getInstance() {
        if (instance == null)
            instance = new BreakPadJava();
        return instance;
    }

     private native void native_registerexceptionhandler(String dumpPath);

    /**
     * Hands the dump directory to the native side to set up its handler.
     */
    public void registerExceptionHandler(String dumpPath) {
        native_registerexceptionhandler(dumpPath);
    }
    
    public void dumpCallback(String dumpName,boolean success) {
        Logger.d("BreakPad", "DumpCallBack:dumpName:"+dumpName);
    }  

    /**
     * Same logging as the instance callback, but with no object needed.
     */
    public static void staticDumpCallback(String dumpName,boolean success) {
        Logger.d("BreakPad", "static  sucess sDumpCallBack:dumpName:"+dumpName);
    }


}
