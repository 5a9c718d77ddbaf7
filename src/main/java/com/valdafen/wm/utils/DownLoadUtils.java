/*
 * Downloads an image on a new background thread and writes it to the ad folder. init must run
 * first so that AD_PATH is set. Errors are only printed, so the caller learns the outcome only
 * from whether the file exists.
 */
package com.valdafen.wm.utils;

import android.content.Context;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.tools.JRFileUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownLoadUtils {

    private static final boolean interceptFlag = false;
    public static String ROOT_PATH;
    public static String AD_PATH;

    public static void init(Context context){
        // The ad folder sits under the app root directory that JRFileUtils returns.
        ROOT_PATH = JRFileUtils.getRootAppDirctory(context);
        AD_PATH = ROOT_PATH + "/ad/";
    }

    public static void downloadImg(final String imgUrl,final String saveFileName){
        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                File file = null;
                boolean done = false;
                try {
                    URL url = new URL(HttpAsynTask.target(imgUrl));
                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    conn.getContentLength();
                    is = conn.getInputStream();
                    JRFileUtils.createFolder(AD_PATH);
                    String savePath = AD_PATH  + saveFileName;
                    file = new File(savePath);
                    // An existing file with the same name is overwritten.
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[1024];
                    while (true) {
                        int numRead = is.read(buf);
                        // The loop stops when read returns -1 at the end of the stream.
                        if (numRead <= 0) {
                            break;
                        } else {
                            fos.write(buf, 0, numRead);
                        }
                    }
                    fos.close();
                    // done becomes true only after the whole body is written and the file is
                    // closed.
                    done = true;
                    is.close();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block closes the streams again for the paths that threw before
                    // the explicit close calls.
                    closeQuietly(fos);
                    closeQuietly(is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                    // On failure after the file was opened, the partial file is deleted. A failure
                    // before that point leaves no file to delete.
                    if (!done && fos != null) {
                        file.delete();
                    }
                }
            }
        }).start();
    }

    /**
     * Close errors are printed, not rethrown, so cleanup in finally continues.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
