/*
 * Reads the whole response into memory, optionally from the first entry of a ZIP archive, and
 * delivers it as one String to the callback; any exception becomes a NetException.
 */
package com.velteza.android.ghin.util;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.util.zip.ZipInputStream;

import org.apache.http.util.ByteArrayBuffer;

public class TextResponseHandler implements StreamHandler {

    private TextCallback callback;
    private boolean gzipped;

    public TextResponseHandler(TextCallback callback, boolean gzipped) {
        this.callback = callback;
        this.gzipped = gzipped;
    }

    @Override
    public void readStream(BufferedInputStream stream) throws NetException {
        FilterInputStream in = stream;
        try {
            if (this.gzipped) {
                // getNextEntry positions the stream at the first entry's data, and reads then stop
                // at the end of that entry.
                ZipInputStream zipIn = new ZipInputStream(stream);
                zipIn.getNextEntry();
                in = zipIn;
            }

            final byte[] buffer = new byte[8192];
            final ByteArrayBuffer baos = new ByteArrayBuffer(8192);
            byte[] bytes = null;
            int n;

            // The loop stops when read returns -1 at the end of the stream.
            while ((n = in.read(buffer, 0, buffer.length)) > 0) {
                baos.append(buffer, 0, n);
            }

            in.close();
            bytes = baos.toByteArray();
            // Decoded with the platform default charset.
            String output = new String(bytes);
            if (callback != null)
                callback.onResult(output);
        } catch (Exception e) {
            throw new NetException(e);
        }
    }

}
