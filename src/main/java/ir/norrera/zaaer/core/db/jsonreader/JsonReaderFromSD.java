/*
 * Reads a file from external storage: the relative path is joined to the external storage
 * directory with the platform separator, then read through the inherited readFile.
 */
package ir.norrera.zaaer.core.db.jsonreader;

import android.os.Environment;

import ir.norrera.zaaer.holyplace.core.JsonReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class JsonReaderFromSD extends JsonReader {

    public String readFileToString(String path) throws IOException{

        BufferedReader reader = new BufferedReader(new FileReader(Environment.getExternalStorageDirectory() + File.separator + path));

        return super.readFile(reader);
    }
}
