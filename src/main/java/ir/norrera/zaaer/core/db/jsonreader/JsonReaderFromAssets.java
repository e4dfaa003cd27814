/*
 * Reads a text file from the app's bundled assets: the path is opened through the context's asset
 * manager, wrapped in a buffered reader, and handed to the inherited readFile, which builds the
 * string.
 */
package ir.norrera.zaaer.core.db.jsonreader;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class JsonReaderFromAssets extends JsonReader{
    private Context context;

    public JsonReaderFromAssets(Context context) {

        this.context = context;
    }

    public String readFileToString(String path) throws IOException{

        // The path is relative to the assets root, not to the filesystem.
        InputStreamReader in = new InputStreamReader(context.getAssets().open(path));
        BufferedReader reader = new BufferedReader(in);

        return super.readFile(reader);
    }
}
