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
			while ((entry = zis.getNextEntry()) != null) {
				File file = new File(destinationPath, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					file.getParentFile().mkdirs();
					OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
					int len;
					while ((len = zis.read(buffer)) != -1)
						os.write(buffer, 0, len);
					os.close();
				}
				zis.closeEntry();
			}
		} finally {
			zis.close();
		}
	}
}
