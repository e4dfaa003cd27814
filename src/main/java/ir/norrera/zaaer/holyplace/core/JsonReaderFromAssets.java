/*
 * Reads a file bundled in the app's assets into a string. It opens the file through the context's
 * AssetManager and passes a BufferedReader to the inherited readFile.
 */
package ir.norrera.zaaer.holyplace.core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class JsonReaderFromAssets extends JsonReader {

	private Context context;

	public JsonReaderFromAssets(Context context) {
		this.context = context;
	}

	@Override
	public String readFileToString(String path) throws IOException {
		// The path is relative to the assets root. A missing asset makes open throw IOException,
		// which reaches the caller.
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(context.getAssets().open(path)));
		return super.readFile(bufferedReader);
	}

}
