/*
 * Uploads a photo by POSTing it as a JPEG body to the given URL. upload opens the connection, then
 * decodes, rotates and compresses the photo straight into the request stream, and finally reads
 * the whole response and logs it as text. It returns false if memory runs out while decoding or if
 * any exception is thrown, and true otherwise. The connection is disconnected either way.
 */
package com.velteza.android.ghin.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.velteza.android.ghin.util.ImageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

public class PhotoUploadTask {

    private String url;
    private String photoPath;
    private Context context;

    public PhotoUploadTask(Context context, String urlBase, String photoPath, String globalId,
        long golferId) {
        this.context = context;
        this.url = urlBase;
        this.photoPath = photoPath;
    }

    public boolean upload() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(this.url).openConnection();
            // Timeouts are 10 seconds for reads and 15 seconds for connecting; exceeding either
            // throws and returns false.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            connection.setRequestProperty("Content-Type", "image/jpeg");
            connection.setRequestMethod("POST");
            // Output must be enabled before getOutputStream can send a request body.
            connection.setDoOutput(true);

            {
                OutputStream out = new BufferedOutputStream(connection.getOutputStream(), 8192);

                try {
                    // decode the image scaled to fit 1024x1024, rotate it and write it
                    // as a 60% quality JPEG
                    Bitmap bitmap = ImageUtils.decodeSampledFile(this.photoPath, 1024, 1024);
                    ImageUtils.rotateImage(this.context, bitmap, this.photoPath)
                            .compress(Bitmap.CompressFormat.JPEG, 60, out);
                }
                // decoding a large photo can run out of memory; give up on the upload
                catch (OutOfMemoryError e) {
                    Log.e("Ghin", "OutOfMemory while decoding image to upload", e);
                    // Asks for a collection to recover memory after the failed decode. The request
                    // is then abandoned, and the finally block disconnects.
                    System.gc();

                    return false;
                }
                // Closing flushes the buffered JPEG bytes and finishes the request body.
                out.close();

            }
            {
                // Getting the input stream waits for the server's reply. An error status makes
                // HttpURLConnection throw here, which the outer catch turns into false.
                BufferedInputStream in = new BufferedInputStream(connection.getInputStream(), 8192);
                byte buffer[] = new byte[8192];
                ByteArrayBuffer content = new ByteArrayBuffer(8192);

                int size;
                // Reading stops when read returns -1 at the end of the stream.
                while ((size = in.read(buffer, 0, buffer.length)) > 0) {
                    content.append(buffer, 0, size);
                }
                in.close();

                // The bytes are decoded with the platform default charset only for logging; the
                // content is not otherwise used.
                Log.d("Ghin", new String(content.toByteArray()));
                in.close();
            }
        }
        catch (Exception e) {
            return false;
        }
        finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return true;
    }
}
