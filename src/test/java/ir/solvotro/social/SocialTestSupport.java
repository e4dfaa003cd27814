package ir.solvotro.social;

import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import io.realm.Realm;
import ir.solvotro.authentication.AuthTestSupport;
import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.social.model.SocialDB;
import ir.solvotro.social.model.memory.Memory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** What the social tests share besides AuthTestSupport: a clean post store, pictures, memories. */
public class SocialTestSupport {

    /** The app's classes stay loaded between tests: start each one from an empty social store. */
    public static void clearSocialStore() {
        Realm db = SocialDB.getDB();
        db.beginTransaction();
        db.deleteAll();
        db.commitTransaction();
    }

    /** A real picture file on the device's storage. */
    public static File picture(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        Files.copy(Paths.get("src/main/res/drawable/mokaleme1.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /** A memory of the signed-in user, stored as Add stores it. */
    public static Memory saveMemory(String title, String text, File picture) {
        ArrayList<Uri> images = new ArrayList<>();
        if (picture != null) images.add(Uri.fromFile(picture));
        Memory memory = new Memory(AuthDatabase.getUser(), title, text, 32.61, 44.03, "32.61 , 44.03", "2017-11-08T10:00:00UTC", images);
        Memory.save(memory);
        return memory;
    }

    /** The image view showing the drawable, or null. */
    public static ImageView withImage(View root, int drawable) {
        for (View view : AuthTestSupport.all(root, ImageView.class)) {
            ImageView image = (ImageView) view;
            if (image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == drawable) return image;
        }
        return null;
    }
}
