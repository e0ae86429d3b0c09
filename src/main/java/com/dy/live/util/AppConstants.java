package com.dy.live.util;

import com.dy.live.base.SoraApplication;

import java.io.File;

public class AppConstants {

    /** The folder, ending with a separator, that holds the downloaded chat emoticons. */
    public static String getFaceDir() {
        return SoraApplication.sSaveDir.getPath() + File.separator + "face" + File.separator;
    }
}
