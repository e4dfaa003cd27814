/*
 * A file path wrapped as a Retrofit typed file, always labelled image/png whatever the file holds.
 */
package ir.norrera.commons.map.api.file;

import java.io.File;

import retrofit.mime.TypedFile;

public class UploadFileRequest extends TypedFile {

    public UploadFileRequest(String fileAddress) {
        super("image/png", new File(fileAddress));
    }

}
