/*
 * Reads the archive entry by entry, creating folders and copying each file's bytes through one
 * shared 32 KB buffer. The archive stream is closed even when an entry fails.
 */
package ir.norrera.commons.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip archive into a folder, keeping the folders the archive holds.
 */
public class UnzipfileUtil {

	public void unizpFile(File zipFile, String destinationPath) throws IOException {
		ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
		try {
			byte[] buffer = new byte[32 * 1024];
			ZipEntry entry;
			String destRoot = new File(destinationPath).getCanonicalPath();
			while ((entry = zis.getNextEntry()) != null) {
				File file = new File(destinationPath, entry.getName());
				String filePath = file.getCanonicalPath();
				// Canonical paths resolve "..", so an entry named ../x lands outside destRoot and
				// stops the whole extraction with an IOException; files already written stay. The
				// separator suffix keeps a sibling folder such as /data/outX from matching
				// /data/out.
				if (!filePath.equals(destRoot) && !filePath.startsWith(destRoot + File.separator))
					throw new IOException("Zip entry is outside the destination folder: " + entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					file.getParentFile().mkdirs();
					OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
					try {
						int len;
						while ((len = zis.read(buffer)) != -1)
							os.write(buffer, 0, len);
					} finally {
						os.close();
					}
				}
				zis.closeEntry();
			}
		} finally {
			zis.close();
		}
	}
}
