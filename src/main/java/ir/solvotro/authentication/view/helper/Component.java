/*
 * Builds avatar views for a User: a square box whose inner image is 70% of the box, showing the
 * user's avatar as a circle or a default account icon. createClickableAvatar adds a click that
 * opens the profile page for that user's phone number, and createUserAvatar is the fixed 70dp form
 * of it.
 */
package ir.solvotro.authentication.view.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ir.solvotro.authentication.R;
import ir.solvotro.authentication.model.user.User;
import ir.solvotro.authentication.view.user.profile.ViewProfile;

import net.belnetro.helper.resource.ImageHelper;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;

public class Component {
    /**
     * Fixed 70dp size; the image inside comes out at 49dp.
     */
    public static View createUserAvatar(final User user, final boolean canStartProfile) {
        return createClickableAvatar(Helper.dpToPx(70), user, canStartProfile);
    }

    public static View createAvatarView(int size, int defaultAvatarRes, User user) {
        LinearLayout main = GUI.createVerticalLayout(size, size);
        // Integer math: a 100px box gives a 70px image, and a 45px box gives 31px.
        int avatarSize = size * 7 / 10;
        RelativeLayout avatarContainer = GUI.createRelativeLayout(avatarSize, avatarSize);
        ImageView avatar = GUI.createImageView(defaultAvatarRes, avatarSize, avatarSize, 0);
        if (user != null) {
            // When the user has no avatar bitmap, the default resource set above stays in place.
            Bitmap avatarBitmap = user.getAvatar(-1);
            if (avatarBitmap != null) {
                avatar.setImageBitmap(ImageHelper.toCircleBitmap(avatarBitmap));
                avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
        avatarContainer.addView(avatar);
        main.addView(avatarContainer);
        return main;
    }

    public static View createClickableAvatar(int size, final User user, final boolean canStartProfile) {
        View result;
        if (user == null) {
            result = createAvatarView(size, R.drawable.icon_account_gray, null);
        } else {
            result = createAvatarView(size, R.drawable.icon_account_gray, user);
            // A null user never gets a listener, and a known user gets one only when
            // canStartProfile is true.
            if (canStartProfile) {
                result.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity is looked up at tap time, and the profile page gets the
                        // user's phone under the key "phone_number".
                        Helper.getCurrentActivity().startActivity(new Intent(Helper.getCurrentActivity(), ViewProfile.class).putExtra("phone_number", user.getPhone()));
                    }
                });
            }
        }
        return result;
    }
}
