/*
 * Reads a JSON file into a UTF-8 string, and turns JSON text into an object of a given class with
 * Gson.
 */
package ir.norrera.zaaer.commons.utils;

import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	public static String getJsonTextString(File jsonFile) throws JSONException,
			IOException {
		String content = null;
		try {

			FileInputStream inputStream = new FileInputStream(jsonFile);
			try {
				int size = inputStream.available();
				byte[] buffer = new byte[size];

				inputStream.read(buffer);

				content = new String(buffer, "UTF-8");
			} finally {
				inputStream.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
			// Logged here, then rethrown unchanged to the caller.
			throw e;
		}
		return content;
	}

	public static <T> T createObjectFromJson(String jsonContent, Class<T> t)
			throws JSONException {
		// Parsing into a JSONObject first makes any text that is not a JSON object fail with
		// JSONException before Gson maps it onto the class.
		JSONObject jsonObject = new JSONObject(jsonContent);
		T resultObj = new GsonBuilder().create()
				.fromJson(jsonObject.toString(), t);
		return resultObj;
	}
}
