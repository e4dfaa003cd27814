/*
 * Provides a lazily created GalleryMgr singleton with an updateGallery entry point that takes a
 * Gallery and declares SQLException.
 */
package ir.norrera.zaaer.holyplace.model.gallery;

import java.sql.SQLException;

public class GalleryMgr {

    private static GalleryMgr instance;

    public static GalleryMgr getInstance(){
        if(instance == null){
            instance = new GalleryMgr();
        }
        return instance;
    }

    public void updateGallery(Gallery gallery) throws SQLException {
    }
}
