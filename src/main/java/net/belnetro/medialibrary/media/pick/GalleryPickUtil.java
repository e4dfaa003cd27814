/*
 * PickUtil subclass built with a null activity and a null listener.
 */
package net.belnetro.medialibrary.media.pick;

import net.belnetro.medialibrary.media.pick.base.PickUtil;

public class GalleryPickUtil extends PickUtil {

    protected GalleryPickUtil() {
        super(null, null);
    }
}
