/*
 * Lazily created singleton that returns the pictures of a holy city's gallery. getCityPictures
 * reads them through the city's gallery. If that read throws any exception, it prints the
 * exception and returns a new empty list, so callers get a list rather than an exception.
 */
package ir.norrera.zaaer.holyplace.model.gallery;

import android.content.Context;

import ir.norrera.zaaer.holyplace.model.holycity.HolyCity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PictureMgr {

    private static PictureMgr instance;

    public static PictureMgr getInstance() {
        if (instance == null) {
            instance = new PictureMgr();
        }
        return instance;
    }

    public List<Picture> getCityPictures(HolyCity holyCity) {
        List<Picture> list;
        try {
            list = holyCity.getGallery().getPictures();
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        return list;
    }

    private String[] getFolderArray(String path, Context context)
            throws IOException {
        String[] files = context.getAssets().list(path);

        return files;
    }
}
