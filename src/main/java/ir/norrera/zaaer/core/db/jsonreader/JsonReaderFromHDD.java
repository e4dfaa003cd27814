/*
 * Reads a file from a fixed local data directory: BASE_PATH is prefixed to the relative path, and
 * a buffered reader over it goes to the inherited readFile.
 */
package ir.norrera.zaaer.core.db.jsonreader;

import ir.norrera.zaaer.holyplace.core.JsonReader;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class JsonReaderFromHDD extends JsonReader{
    public static final String BASE_PATH = "E:\\AndroidStudio\\Project\\ZaaerAS\\zaaer\\data\\DataInputAutomation\\";


    public String readFileToString(String path) throws IOException{

        BufferedReader reader = new BufferedReader(new FileReader(BASE_PATH + path));

        return super.readFile(reader);
    }
}
