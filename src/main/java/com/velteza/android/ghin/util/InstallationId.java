/*
 * Returns a per-installation identifier: a random UUID is written once to a file in the app's
 * private files directory, then read back and cached in a static field for later calls.
 */
package com.velteza.android.ghin.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {

	private static String cachedId = null;

	/**
	 * Synchronized so two first calls can't both create the file; an IO failure becomes an
	 * unchecked RuntimeException and leaves the cache null, so the next call tries again.
	 */
	public synchronized static String getInstallationId(Context context) {
		if (cachedId == null) {
			File installation = new File(context.getFilesDir(), "INSTALLATION");
			try {
				if (!installation.exists())
					writeIdFile(installation);
				cachedId = readIdFile(installation); 
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return cachedId;
	}

	private static String readIdFile(File installation) throws IOException {
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);
	}

	private static void writeIdFile(File installation) throws IOException {
		FileOutputStream out = new FileOutputStream(installation);
		String id = UUID.randomUUID().toString();
		out.write(id.getBytes());
		out.close();
	}

}
