package ir.norrera.zaaer.holyplace.core;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Reads a whole text file; subclasses say where the path is looked up.
 */
public abstract class JsonReader {

	public abstract String readFileToString(String path) throws IOException;

	/**
	 * Reads every line and closes the reader; line breaks are kept.
	 */
	protected String readFile(BufferedReader reader) throws IOException {
		StringBuilder text = new StringBuilder();
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				text.append(line).append('\n');
			}
		} finally {
			reader.close();
		}
		return text.toString();
	}
}
