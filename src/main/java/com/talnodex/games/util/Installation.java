/*
 * Keeps one id per install in a file in the app's files directory: the first call writes a fresh
 * Utils.getDeviceUID value there, and every call, the first included, returns what the file holds,
 * so the id stays fixed although getDeviceUID changes on each call.
 */
package com.talnodex.games.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * One id per install: made once by Utils.getDeviceUID, written to the app's files and read back
 * on every later call, also after a restart.
 */
public class Installation {

    private static final String INSTALLATION = "INSTALLATION";

    /**
     * Synchronized on the class so two threads can't both find the file missing and write
     * different ids.
     */
    public static synchronized String id(Context context) {
        File installation = new File(context.getFilesDir(), INSTALLATION);
        try {
            if (!installation.exists()) {
                writeInstallationFile(installation);
            }
            return readInstallationFile(installation);
        } catch (IOException e) {
            // A failed read or write comes out unchecked, with no fallback id.
            throw new RuntimeException(e);
        }
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        try {
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes, "UTF-8");
        } finally {
            f.close();
        }
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        try {
            out.write(Utils.getDeviceUID().getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
