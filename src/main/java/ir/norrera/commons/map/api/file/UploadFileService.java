/*
 * Runs one file upload: builds a new Retrofit rest adapter for the given endpoint, creates the
 * upload interface from it and starts the asynchronous call, whose result or error reaches the
 * callback.
 */
package ir.norrera.commons.map.api.file;

import retrofit.Callback;
import retrofit.RestAdapter;

public class UploadFileService {

    public static void upload(
            String endpoint,
            UploadFileRequest file,
            Callback<UploadFileResponse> callback) {
        new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .build()
                .create(IUploadFileService.class)
                .uploadImage(file, callback);
    }

}
