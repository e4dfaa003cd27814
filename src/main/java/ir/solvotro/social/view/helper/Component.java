/*
 * Builds the Android views for social-feed cards as static factory methods. Each card method
 * stacks a header, content, optional image, footer and divider in a LinearLayout and then binds a
 * click that opens a detail activity with the item's id as the "id" extra. Sizes come from the
 * screen width minus fixed dp margins, so each card fills the row without overflowing.
 * memorySendStatus subscribes to SocialSendClient only while its view is attached and redraws the
 * send badge when the status for that memory changes. Avatar and delete helpers start the profile
 * and ConfirmDelete activities.
 */
package ir.solvotro.social.view.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.solvotro.authentication.model.user.User;
import ir.solvotro.authentication.view.user.profile.ViewProfile;
import ir.solvotro.social.R;
import ir.solvotro.social.controller.api.SocialSendClient;
import ir.solvotro.social.model.memory.Memory;
import ir.solvotro.social.model.post.selected.SelectedPost;
import ir.solvotro.social.model.post.send.SendPost;
import ir.solvotro.social.model.post.simple.Post;
import ir.solvotro.social.view.social.Share;
import ir.solvotro.social.view.social.ViewMemory;
import ir.solvotro.social.view.social.ViewPost;
import ir.solvotro.social.view.social.ViewSelectedPost;
import ir.solvotro.social.view.social.ViewSendHistory;
import ir.solvotro.social.view.social.dialog.ConfirmDelete;

import net.belnetro.helper.resource.ImageHelper;
import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.StringHelper;

public class Component {

    /**
     * A null URL yields a 1 px vertical spacer, so callers can always add the result without
     * checking. Otherwise the loading view is the screen width minus 20 dp on each side.
     */
    public static View imageOrPlaceholder(String imageUrl) {
        return imageUrl != null ? ImageHelper.createLoadingView(Device.getScreenWidth() - Helper.dpToPx(40.0), imageUrl) : GUI.verticalSpace(Helper.dpToPx(1.0));
    }

    /**
     * The children must be added in this order because the vertical layout stacks them. The whole
     * card, not just the title, opens ViewPost.
     */
    public static View postCard(final SimplePage page, final Post post) {
        LinearLayout l = GUI.verticalLayout(GUI.MATCH, GUI.WRAP);
        l.setBackgroundColor(0xB0FFFFFF);
        l.addView(postHeader(post));
        l.addView(postContent(post.getTitle(), post.getText(), true));
        l.addView(GUI.verticalSpace(Helper.dpToPx(20.0)));
        l.addView(imageOrPlaceholder(post.hasImage() ? post.getImageUrl() : null));
        l.addView(GUI.verticalSpace(Helper.dpToPx(10.0)));
        l.addView(postFooter(page, post));
        l.addView(divider());
        bindPostClick(page, post, l, ViewPost.class);
        return l;
    }

    /**
     * Same layout as postCard, but the header takes its name from the SelectedPost, and tapping
     * opens ViewSelectedPost.
     */
    public static View selectedPostCard(final SimplePage page, final SelectedPost post) {
        LinearLayout l = GUI.verticalLayout(GUI.MATCH, GUI.WRAP);
        l.setBackgroundColor(0xB0FFFFFF);
        l.addView(selectedPostHeader(post));
        l.addView(postContent(post.getTitle(), post.getText(), true));
        l.addView(GUI.verticalSpace(Helper.dpToPx(20.0)));
        l.addView(imageOrPlaceholder(post.hasImage() ? post.getImageUrl() : null));
        l.addView(GUI.verticalSpace(Helper.dpToPx(10.0)));
        l.addView(selectedPostFooter(page, post));
        l.addView(divider());
        bindSelectedPostClick(page, post, l, ViewSelectedPost.class);
        return l;
    }

    /**
     * The widths add up to the full screen. If dpToPx(38) is 76, dpToPx(7) is 14 and the screen is
     * 1080 px, the row is 14 + 76 (delete icon) + 976 (time box) + 14 = 1080.
     */
    public static View postFooter(final SimplePage page, final Post post) {
        int height = Helper.dpToPx(38.0);
        int m = Helper.dpToPx(7.0);
        int maxWidth = Device.getScreenWidth();
        LinearLayout footer = GUI.horizontalLayout(GUI.MATCH, height);
        footer.setBackgroundColor(0xFFF0F0F0);
        footer.addView(GUI.horizontalSpace(m));
        footer.addView(postDeleteButton(page, post));
        // The time box takes whatever is left after the 38 dp delete icon and the two side gaps,
        // so its right gravity pushes the time label to the far edge.
        LinearLayout c = GUI.horizontalLayout(maxWidth - height - m * 2, GUI.WRAP);
        c.setGravity(Gravity.RIGHT | Gravity.CENTER);
        footer.addView(c);
        c.addView(textLabel(post.getVisibleTime(), 38));
        footer.addView(GUI.horizontalSpace(m));
        return footer;
    }

    /**
     * Matches postFooter, but the delete button sends the SelectedPost's id.
     */
    public static View selectedPostFooter(final SimplePage page, final SelectedPost post) {
        int height = Helper.dpToPx(38.0);
        int m = Helper.dpToPx(7.0);
        int maxWidth = Device.getScreenWidth();
        LinearLayout footer = GUI.horizontalLayout(GUI.MATCH, height);
        footer.setBackgroundColor(0xFFF0F0F0);
        footer.addView(GUI.horizontalSpace(m));
        footer.addView(selectedPostDeleteButton(page, post));
        LinearLayout c = GUI.horizontalLayout(maxWidth - height - m * 2, GUI.WRAP);
        c.setGravity(Gravity.RIGHT | Gravity.CENTER);
        footer.addView(c);
        c.addView(textLabel(post.getVisibleTime(), 38));
        footer.addView(GUI.horizontalSpace(m));
        return footer;
    }

    /**
     * The horizontal padding of 15 dp on each side equals the 30 dp taken off maxWidth. The 90 dp
     * image, a 15 dp gap and the text column of width at then fill maxWidth exactly.
     */
    public static View memoryCard(final SimplePage page, final Memory memory) {
        int m = Helper.dpToPx(15.0);
        int maxWidth = Device.getScreenWidth() - Helper.dpToPx(30.0);
        LinearLayout l = GUI.horizontalLayout(GUI.MATCH, GUI.WRAP);
        l.setPadding(m, m, m, m);
        l.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        l.addView(memoryImage(memory, Helper.dpToPx(90.0)));
        // Text column width: maxWidth minus the 90 dp image and the 15 dp gap.
        int at = maxWidth - (Helper.dpToPx(90.0) + m);
        l.addView(GUI.horizontalSpace(m));

        LinearLayout c = GUI.verticalLayout(at, GUI.WRAP);
        c.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        l.addView(c);
        TextView tt = GUI.textView(memory.getTitle(), at, Helper.dpToPx(28.0),
                14.5, GUI.typeface, Color.DKGRAY, StringHelper.alignmentGravity());
        // The title is kept to one line ending in an ellipsis, and the body below to two lines, so
        // every card in a list has the same height.
        tt.setEllipsize(TextUtils.TruncateAt.END);
        tt.setSingleLine();
        c.addView(tt);
        c.addView(GUI.verticalSpace(Helper.dpToPx(5.0)));
        TextView tx = GUI.textView(memory.getText(), at, Helper.dpToPx(57.0),
                12.5, GUI.typeface, 0xFF666666, Gravity.TOP | Gravity.RIGHT);
        tx.setEllipsize(TextUtils.TruncateAt.END);
        tx.setMaxLines(2);
        c.addView(tx);
        bindMemoryClick(page,
                memory, l,ViewMemory.class);
        return l;
    }

    /**
     * The outer card is maxWidth + 2m wide. The inner row is maxWidth wide, with m of right
     * padding. The 110 dp thumbnail, an m gap and a text column of at - 2m add up to maxWidth - m,
     * and the padding covers the rest.
     */
    public static View memoryRow(final SimplePage page, final Memory memory) {
        int m = Helper.dpToPx(10.0);
        int maxWidth = Device.getScreenWidth() - Helper.dpToPx(46.0);
        LinearLayout l = GUI.verticalLayout(maxWidth + m * 2, GUI.WRAP);
        l.setBackgroundResource(R.drawable.card_background);
        l.addView(GUI.verticalSpace(Helper.dpToPx(5.0)));

        LinearLayout r = GUI.horizontalLayout(maxWidth, GUI.WRAP);
        r.setPadding(0, 0, m, 0);
        l.addView(r);
        r.addView(memoryThumbnail(memory));
        // Example: on a 1080 px screen where dp is doubled, maxWidth = 1080 - 92 = 988 and at =
        // 988 - 220 = 768, so the text column is 768 - 40 = 728 px.
        int at = maxWidth - Helper.dpToPx(110.0);
        r.addView(GUI.horizontalSpace(m));
        LinearLayout c = GUI.verticalLayout(at - m * 2, GUI.WRAP);
        r.addView(c);
        TextView tt = GUI.textView(memory.getTitle(), at - m * 2, Helper.dpToPx(25.0),
                15.0, GUI.typeface, 0xFF050505, StringHelper.alignmentGravity());
        tt.setEllipsize(TextUtils.TruncateAt.END);
        tt.setSingleLine();
        c.addView(tt);

        c.addView(GUI.verticalSpace(Helper.dpToPx(7.0)));
        TextView tx = GUI.textView(memory.getText(), at - m * 2, Helper.dpToPx(78.0),
                12.0, GUI.typeface, 0xFF050505, Gravity.TOP | StringHelper.alignmentGravity());
        tx.setEllipsize(TextUtils.TruncateAt.END);
        // At most three lines of body text, cut off with an ellipsis.
        tx.setMaxLines(3);
        c.addView(tx);
        l.addView(GUI.verticalSpace(Helper.dpToPx(10.0)));

        l.addView(GUI.line(Helper.dpToPx(1.0), 0xFFB5B5B5));
        l.addView(GUI.verticalSpace(Helper.dpToPx(5.0)));
        l.addView(memoryFooter(page,memory));
        l.addView(GUI.verticalSpace(Helper.dpToPx(5.0)));
        // The send badge goes last, under the footer, and updates itself. See memorySendStatus.
        l.addView(memorySendStatus(memory));
        bindMemoryClick(page,
                memory, l, ViewMemory.class);
        return l;
    }

    /**
     * The outer layout l owns the attach listener, and the inner bl is the only part that is
     * rebuilt, so the row keeps its place in the card while its content changes.
     */
    public static View memorySendStatus(Memory memory) {
        LinearLayout l = GUI.horizontalLayout(GUI.MATCH, GUI.WRAP);

        final LinearLayout bl = GUI.verticalLayout(GUI.MATCH, GUI.WRAP);
        bl.addView(sendStatusView(memory.getId()));
        l.addView(bl);
        // Captured once, so the listener compares incoming ids against this memory's id without
        // going back to the Memory object.
        final int target = memory.getId();
        // Rebuild the status view whenever the send state of this memory changes, while the card
        // is on screen
        final SocialSendClient.OnPostSendStatusChangeListener listener = new SocialSendClient.OnPostSendStatusChangeListener() {
            @Override
            public void onStatusChanged(int postTarget) {
                // Every registered listener receives changes for any target, so changes for other
                // memories are ignored here.
                if(postTarget == target) {
                    bl.removeAllViews();
                    bl.addView(sendStatusView(target));
                }
            }
        };
        // The listener is added when the view attaches and removed when it detaches, so it is only
        // registered while the card is on screen. A view that is built but never attached never
        // subscribes. A view that is re-attached subscribes again.
        l.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                SocialSendClient.addStatusListener(listener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                SocialSendClient.removeStatusListener(listener);
            }
        });
        return l;
    }

    /**
     * Returns a 1 px spacer when no send record exists for the target. Otherwise it returns a
     * green rounded badge that reads "sending" or "sent in" plus the finish time. Tapping the
     * badge opens ViewSendHistory with the target as "id".
     */
    public static View sendStatusView(final int target) {
        SendPost post = SendPost.getEndSendPostByTarget(target);
        View r;
        if (post != null) {
            LinearLayout l = GUI.horizontalLayout(GUI.WRAP, Helper.dpToPx(35.0));
            r = l;
            String s = Helper.getString(R.string.sending_post);
            // The default text is the in-progress message, and only a finished send replaces it
            // with the finish time.
            if(post.isFinish()) {
                s = Helper.getString(R.string.sent_in) + " " +
                        StringHelper.toDisplayText(post.getVisibleFinishTime());
            }
            TextView tv = GUI.textView(s, GUI.WRAP, GUI.WRAP,
                    14.0, GUI.typeface, 0xFFFFFFFF, StringHelper.alignmentGravity());
            tv.setBackgroundResource(R.drawable.round_green);
            tv.setPadding(Helper.dpToPx(10.0), Helper.dpToPx(5.0), Helper.dpToPx(10.0), Helper.dpToPx(5.0));

            l.addView(tv);

            // The listener is attached to the text, not to the 35 dp row, so only the badge itself
            // reacts to taps.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.getContext().startActivity(new Intent(Helper.getContext(),
                            ViewSendHistory.class)
                            .putExtra("id", target)
                    );
                }
            });
        } else {
            r = GUI.verticalSpace(Helper.dpToPx(1.0));
        }
        return r;
    }

    /**
     * The footer is 50 dp narrower than the screen to fit inside the memoryRow card. The share
     * icon sits at the start, and the time box uses the layout direction's alignment gravity
     * instead of a fixed right gravity.
     */
    public static View memoryFooter(final SimplePage page, final Memory memory) {
        int height = Helper.dpToPx(38.0);
        int m = Helper.dpToPx(3.0);
        int maxWidth = Device.getScreenWidth() - Helper.dpToPx(50.0);
        LinearLayout footer = GUI.horizontalLayout(maxWidth, height);
        footer.addView(GUI.horizontalSpace(m));
        footer.addView(shareButton(page, memory));
        // Same width rule as postFooter: the row width minus the 38 dp icon and the two 3 dp gaps.
        LinearLayout c = GUI.horizontalLayout(maxWidth - height - m * 2, GUI.WRAP);
        c.setGravity(StringHelper.alignmentGravity());
        footer.addView(c);
        c.addView(textLabel(memory.getVisibleTime(), 38));
        footer.addView(GUI.horizontalSpace(m));
        return footer;
    }

    public static View memoryThumbnail(Memory memory) {
        return memoryImage(memory, Helper.dpToPx(110.0));
    }

    /**
     * Returns a square ImageView of the given side. If the memory has no main image, it is left
     * empty on a light gray background instead of being decoded.
     */
    public static View memoryImage(Memory memory, int size) {
        ImageView v = GUI.imageView(
                0, size, size, 0);
        if(memory.getMainImage() == null) {
            v.setBackgroundColor(0xFFEEEEEE);
        }else{
            v.setImageBitmap(ImageHelper.decodeScaledBitmap(memory.getMainImage(), size));
        }
        return v;
    }

    /**
     * Returns an empty layout when the memory has no images. One image is shown as a full-width
     * square. Two or more are shown as a horizontal strip of squares, each 80 percent of that
     * width.
     */
    public static View memoryGallery(Memory memory) {
        LinearLayout view = GUI.horizontalLayout(GUI.MATCH,GUI.WRAP);
        if(memory.getImages().size() != 0) {
            int maxWidth = Device.getScreenWidth() - Helper.dpToPx(40.0);
            // The single-image branch decodes getMainImage(), not the list entry.
            if (memory.getImages().size() == 1) {
                ImageView pic = GUI.imageView(
                        0, maxWidth, maxWidth, 0);
                pic.setImageBitmap(ImageHelper.decodeScaledBitmap(memory.getMainImage(), maxWidth));
                view.addView(pic);
            } else {
                // maxWidth * 8 / 10 multiplies before dividing. Writing maxWidth * (8 / 10) would
                // give 0 with integer math. Example: maxWidth 1000 gives 800 px tiles in an 800 px
                // tall scroller.
                HorizontalScrollView sl = GUI.horizontalScrollView(maxWidth, maxWidth * 8 / 10);
                view.addView(sl);
                LinearLayout gl = GUI.horizontalLayout(GUI.WRAP, GUI.WRAP);
                sl.addView(gl);
                for (Uri uri : memory.getImages()) {
                    ImageView r = GUI.imageView(
                            0, maxWidth * 8 / 10, maxWidth * 8 / 10, 0);
                    r.setImageBitmap(ImageHelper.decodeScaledBitmap(uri, maxWidth * 8 / 10));
                    gl.addView(r);
                }
            }
        }
        return view;
    }

    /**
     * The icon is a 38 dp square with padding of one 4.5th of the side, cast down. Example: a 76
     * px side gives (int) 16.88 = 16 px of padding.
     */
    public static ImageView iconButton(int icon) {
        int size = Helper.dpToPx(38.0);
        ImageView b = GUI.imageView(icon, size, size, (int) (size / 4.5));
        GUI.setTouchFeedback(b);
        return b;
    }

    /**
     * size is in dp. Empty or null text returns a 1 px spacer instead of a label.
     */
    public static View textLabel(String text, int size) {
        View r;
        if (!TextUtils.isEmpty(text)) {
            int buttonSize = Helper.dpToPx((double) size);
            LinearLayout l = GUI.horizontalLayout(GUI.WRAP, GUI.WRAP);
            r = l;
            // The font scales with the requested height relative to 38 dp. At size 38 it is 13.5,
            // and at size 19 it is 6.75.
            TextView tv = GUI.textView(text, GUI.WRAP, buttonSize,
                    (13.5 * buttonSize / (double) Helper.dpToPx(38.0)), GUI.typeface, 0xFF050505, StringHelper.alignmentGravity());
            tv.setPadding(Helper.dpToPx(5.0), 0, Helper.dpToPx(5.0), 0);
            l.addView(tv);
        } else {
            r = GUI.horizontalSpace(1);
        }
        return r;
    }

    /**
     * Tapping opens the Share activity with the memory's id, using the same binding as a card tap.
     */
    public static View shareButton(final SimplePage page, final Memory memory) {
        ImageView b = iconButton(R.drawable.icon_share_black);
        GUI.setTouchFeedback(b);
        bindMemoryClick(page,
                memory, b, Share.class);
        return b;

    }

    /**
     * Opens ConfirmDelete for a result with request code 1, so the result returns to page's
     * onActivityResult carrying this post's "id".
     */
    public static View postDeleteButton(final SimplePage page, final Post post) {
        ImageView b = iconButton(R.drawable.icon_delete_gray);
        GUI.setTouchFeedback(b);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.startActivityForResult(new Intent(page, ConfirmDelete.class)
                                .putExtra("id", post.getId())
                        , 1);
            }
        });
        return b;

    }

    /**
     * Same flow as postDeleteButton, with request code 1 and the SelectedPost's id.
     */
    public static View selectedPostDeleteButton(final SimplePage page, final SelectedPost post) {
        ImageView b = iconButton(R.drawable.icon_delete_gray);
        GUI.setTouchFeedback(b);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.startActivityForResult(new Intent(page, ConfirmDelete.class)
                                .putExtra("id", post.getId())
                        , 1);
            }
        });
        return b;

    }

    /**
     * The name takes the screen width minus the avatar's 55 dp side, so the name and the avatar
     * share one row. The avatar is always clickable here.
     */
    public static View postHeader(Post post) {
        User owner = post.getOwner();
        final int height = Helper.dpToPx(55.0);
        int m = Helper.dpToPx(15.0);
        int maxWidth = Device.getScreenWidth();
        LinearLayout l = GUI.horizontalLayout(GUI.MATCH, GUI.WRAP);
        // The owner must not be null, since getNonEmptyName() is called on it directly.
        TextView user = GUI.textView(owner.getNonEmptyName(),
                maxWidth - height, Helper.dpToPx(55.0),
                15.0, GUI.typeface,
                Color.DKGRAY, StringHelper.alignmentGravity());
        user.setPadding(m, 0, 0, 0);
        l.addView(user);
        l.addView(userAvatarClickable(height, owner,
                true));
        return l;
    }

    /**
     * The name comes from the post rather than the owner and falls back to the no_name string when
     * it is null or empty. The owner may be null, and userAvatarClickable handles that case.
     */
    public static View selectedPostHeader(SelectedPost post) {
        User owner = post.getOwner();
        final int height = Helper.dpToPx(55.0);
        int m = Helper.dpToPx(15.0);
        int maxWidth = Device.getScreenWidth();
        LinearLayout l = GUI.horizontalLayout(GUI.MATCH, GUI.WRAP);
        String name = post.getOwnerName();
        TextView user = GUI.textView(TextUtils.isEmpty(name)?Helper.getString(R.string.no_name):name,
                maxWidth - height, Helper.dpToPx(55.0),
                15.0, GUI.typeface,
                Color.DKGRAY, StringHelper.alignmentGravity());
        user.setPadding(m, 0, 0, 0);
        l.addView(user);
        // The avatar opens the profile only when the post is not selected.
        l.addView(userAvatarClickable(height, owner,
                !post.isSelected()));
        return l;
    }

    /**
     * When showMoreDetails is true, the title is cut to 40 and the body to 100, and a long body
     * gets the "continue" text appended. showMoreDetails is a boxed Boolean, so passing null
     * throws NullPointerException when it is unboxed.
     */
    public static View postContent(String title, String textContent, Boolean showMoreDetails) {
        int m = Helper.dpToPx(15.0);
        int maxWidth = Device.getScreenWidth() - Helper.dpToPx(44.0);
        LinearLayout c = GUI.verticalLayout(GUI.MATCH, GUI.WRAP);
        if (showMoreDetails)
            title = StringHelper.truncate(title, 40);

        TextView tt = GUI.textView(title, maxWidth, GUI.WRAP,
                16.0, GUI.typeface, Color.DKGRAY, StringHelper.alignmentGravity());
        // The 50 dp minimum keeps short or empty titles at a steady height across cards.
        tt.setMinimumHeight(Helper.dpToPx(50.0));
        tt.setPadding(m, 0, m, 0);
        c.addView(tt);
        c.addView(GUI.verticalSpace(Helper.dpToPx(10.0)));
        // Null or empty text adds no body view, so the content is just the title and a 10 dp gap.
        if (!TextUtils.isEmpty(textContent)) {
            if (showMoreDetails) {
                textContent = StringHelper.truncate(textContent, 100);
            }
            TextView tx = GUI.textView(textContent, maxWidth, GUI.WRAP,
                    14.5, GUI.typeface, 0xFF666666, StringHelper.alignmentGravity());

            tx.setPadding(m, 0, m, 0);
            c.addView(tx);
            // The test runs on textContent after truncation, and the extra text is added to the
            // view's current text.
            if (textContent.length() > 100 && showMoreDetails) {
                tx.setText(tx.getText().toString() + " " + Helper.getString(R.string.text_continue));
            }

        }
        return c;
    }

    /**
     * The post is final and captured, so the id is read when the user taps, not when the listener
     * is bound.
     */
    public static void bindPostClick(final SimplePage page,
                                     final Post post,
                                     View view,
                                     final Class<?> viewPostClass) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.startActivity(new Intent(page, viewPostClass)
                        .putExtra("id", post.getId()));
            }
        });
    }

    /**
     * The same as bindPostClick for SelectedPost, which does not share the Post type.
     */
    public static void bindSelectedPostClick(final SimplePage page,
                                     final SelectedPost post,
                                     View view,
                                     final Class<?> viewPostClass) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.startActivity(new Intent(page, viewPostClass)
                        .putExtra("id", post.getId()));
            }
        });
    }

    /**
     * The destination class is a parameter, so one binder serves memory cards (ViewMemory) and the
     * share button (Share).
     */
    public static void bindMemoryClick(final SimplePage page,
                                       final Memory memory,
                                       View view,
                                       final Class<?> viewPostClass) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.startActivity(new Intent(page, viewPostClass)
                        .putExtra("id", memory.getId()));
            }
        });
    }

    /**
     * A 70 dp avatar, with a click to the profile only when the flag is set and the user is not
     * null.
     */
    public static View userAvatar(User user, boolean hasOnClickListener) {
        return userAvatarClickable(Helper.dpToPx(70.0), user, hasOnClickListener);
    }

    /**
     * The outer box is s square. The avatar is 70 percent of s, with integer division; for
     * example, s = 110 gives 77. It shows noAvatarResource unless the user has a bitmap, which is
     * then cropped to a circle and center-cropped.
     */
    public static View avatarView(int s, int noAvatarResource, User user) {
        LinearLayout l = GUI.verticalLayout(s, s);
        int aS = s * 7 / 10;
        RelativeLayout layout = GUI.relativeLayout(aS, aS);
        ImageView pr = GUI.imageView(noAvatarResource, aS, aS, 0);
        if (user != null) {
            Bitmap avatar = user.getAvatar(-1);
            if (avatar != null) {
                pr.setImageBitmap(ImageHelper.toCircleBitmap(avatar));
                pr.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
        layout.addView(pr);
        l.addView(layout);
        return l;
    }
    /**
     * A null user always gets the placeholder with no click. Otherwise a click, when enabled,
     * opens ViewProfile with the user's phone as "phone_number".
     */
    public static View userAvatarClickable(final int s,
                                       final User user,
                                       boolean hasOnClickListener) {
        View r;
        if(user == null){
            r = avatarView(s,
                    R.drawable.icon_account_gray, null);
        }else {
            r = avatarView(s,
                    R.drawable.icon_account_gray, user);
            if (hasOnClickListener) {
                r.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This starts the activity from Helper's context, not from a page.
                        Helper.getContext().startActivity(new Intent(Helper.getContext(), ViewProfile.class)
                                .putExtra("phone_number", user.getPhone()));
                    }
                });
            }
        }
        return r;
    }

    /**
     * A 60 dp square holding the add icon. No click is bound here, so callers must attach their
     * own.
     */
    public static View floatingAddButton() {
        int fbS = Helper.dpToPx(60.0);
        RelativeLayout fb = GUI.relativeLayout(fbS, fbS);
        fb.addView(GUI.imageView(R.drawable.new_add_float, fbS, fbS, 0));
        return fb;
    }

    /**
     * A 1 px line in gray at partial alpha, placed under each post card.
     */
    public static View divider() {
        return GUI.line(Helper.dpToPx(1.0), 0x60999999);
    }

    /**
     * historyPanel must contain a LinearLayout with id gradient_top. Its children are cleared
     * before the new 7 dp gradient strip is added, so repeated calls leave one strip, not a stack.
     */
    public static void setGradientTop(View historyPanel) {
        LinearLayout box = GUI.horizontalLayout(GUI.MATCH,Helper.dpToPx(7.0));
        LinearLayout in = GUI.horizontalLayout(GUI.MATCH,Helper.dpToPx(7.0));
        in.setBackgroundResource(R.drawable.gradient);
        box.addView(in);
        ((LinearLayout)historyPanel.findViewById(R.id.gradient_top)).removeAllViews();
        ((LinearLayout)historyPanel.findViewById(R.id.gradient_top)).addView(box);
    }
}
