/*
 * Streams a zip archive into a destination folder one entry at a time, creating folders as needed.
 * Each entry's canonical path is checked against the destination before anything is written, so
 * the unzip stops with an IOException at the first entry that would land outside it.
 */
package com.dy.live.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUnzipper {

    /** Extracts every entry of the zip file into destDir, keeping the entries' folders. */
    public static void unzip(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath));
        try {
            byte[] buffer = new byte[8192];
            String destPath = dest.getCanonicalPath() + File.separator;
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(dest, entry.getName());
                String filePath = file.getCanonicalPath();
                // Canonical paths resolve ".." and links. The second test lets through an entry
                // that names the destination itself, e.g. "./".
                if (!filePath.startsWith(destPath) && !(filePath + File.separator).equals(destPath)) {
                    throw new IOException("Zip entry outside destination folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // A file entry can come before its folder's entry, so its parent folders are made
                // here.
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    for (int n; (n = zip.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            zip.close();
        }
    }
}
