/*
 * Downloads a package over HTTP with one shared OkHttp client and writes it to the target file in
 * 8 KB chunks. It reports progress and then completion through the inherited send methods. Any
 * status outside 200 to 299 closes the response and throws, so the caller sees a failure and no
 * file is written.
 */
package com.evrabex.property.update.ysyimpl;

import com.evrabex.property.update.base.DownloadWorker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkhttpDownloadWorker extends DownloadWorker {

    private static OkHttpClient sOkClient = new OkHttpClient();

    @Override
    protected void download(String apkurl, File targetFile) throws Exception{
        Request request = new Request.Builder().url(apkurl).get().build();
        Call call = sOkClient.newCall(request);
        // Any earlier copy is removed before the request; the stream below also opens in overwrite
        // mode.
        targetFile.delete();
        Response response = call.execute();
        int responseCode = response.code();

        if (responseCode < 200 || responseCode >= 300) {
            response.close();
            throw new RuntimeException("下载失败");
        }
        // OkHttp gives -1 here when the server sends no length, and that value is passed on
        // unchanged.
        long contentLen = response.body().contentLength();
        // Closing the body's stream releases the response; both streams close on any outcome.
        try (InputStream iStream = response.body().byteStream();
             OutputStream out = new FileOutputStream(targetFile, false)) {

            int readBytes = -1;
            byte[] buffer = new byte[8192];
            int downloadBytes = 0;
            long t = System.currentTimeMillis();

            while ((readBytes = iStream.read(buffer)) != -1) {
                out.write(buffer, 0, readBytes);
                out.flush();
                downloadBytes += readBytes;
                // Nothing is reported during the first second of the transfer; after that every
                // chunk written sends a report, because t is not updated in the loop.
                if (System.currentTimeMillis() - t > 1000) {
                    sendDownloadProgress(downloadBytes, contentLen);
                }
            }
        }
        sendDownloadComplete(targetFile);
    }
}
