/*
 * Retrofit interface for a multipart POST that sends one file as the part named File and returns a
 * list of items through a callback.
 */
package ir.norrera.commons.map.api.file;

import retrofit.Callback;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

interface IUploadFileService {
        @Multipart
        @POST("/api/files/upload")
        void uploadImage(@Part("File") TypedFile fileRequest, Callback<UploadFileResponse> callback);

}
