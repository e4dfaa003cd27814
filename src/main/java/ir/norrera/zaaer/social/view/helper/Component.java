/*
 * Builds the Android views for the social screens as static factory methods: post and memory
 * cards, their action lines, send-status badges, image lists, avatars, floating buttons and
 * separator lines. Card builders compose the smaller builders; createPostCard stacks
 * createUserDetails, createPostTexts, createPostImageBox and createPostActionLine, and
 * createMemoryCard stacks createSmallImage, createMemoryActionLine and createMemorySendStatus.
 * Widths are derived from Device.getScreenWidth() minus fixed Helper.DTP margins, so a child's
 * width follows from the same screen width as its parent's. Taps start activities carrying an "id"
 * extra, and the send-status badge listens to SocialSendClient only while it is attached to a
 * window.
 */
package ir.norrera.zaaer.social.view.helper;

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

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.client.social.SocialSendClient;
import ir.norrera.zaaer.social.api.models.memory.Memory;
import ir.norrera.zaaer.social.api.models.post.send.SendPost;
import ir.norrera.zaaer.social.api.models.post.simple.Post;
import ir.norrera.zaaer.social.api.models.user.User;
import ir.norrera.zaaer.social.helper.resource.ImageHelper;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.Device;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.social.view.social.Share;
import ir.norrera.zaaer.social.view.social.ViewMemory;
import ir.norrera.zaaer.social.view.social.ViewPost;
import ir.norrera.zaaer.social.view.social.ViewSendHistory;
import ir.norrera.zaaer.social.view.social.dialog.ConfirmDelete;
import ir.norrera.zaaer.social.view.user.profile.ViewProfile;

public class Component {


    /**
     * Used two ways: passed through Helper.DTP for the action line height, and passed unconverted
     * to createTimeLine, which converts it itself and scales the font against DTP(38).
     */
    private static final int ACTION_LINE_SIZE = 38;
    private static final int ACTION_LINE_COLOR = 0xfff0f0f0;


    /**
     * A post with an image gets a square view whose side is the screen width less DTP(40). Without
     * one it gets a DTP(1) line, so the card still has a child in this slot.
     */
    public static View createPostImageBox(Post post){
        if (post.hasImage()){
            int imageSize = Device.getScreenWidth() - Helper.DTP(40);
            View imageView =  ImageHelper.createHTTPImageView(imageSize, post.getImageUrl());
            return imageView;
        }else{
            return GUI.createLineSpace(Helper.DTP(1));
        }
    }

    /**
     * Children are stacked top to bottom in the order added. The whole card opens ViewPost. The
     * delete button inside the action line has its own click listener, so a tap on it goes to that
     * listener rather than opening the post.
     */
    public static View createPostCard (SimplePage page , final Post post){
        LinearLayout box = GUI.createVLayout(-1 , -2);
        box.setBackgroundColor(0xb0ffffff);
        box.addView(createUserDetails(post));
        // true makes createPostTexts shorten the title and body for the list view.
        box.addView(createPostTexts(post.getTitle(), post.getText() ,true));
        box.addView(GUI.createLineSpace(Helper.DTP(20)));
        box.addView(createPostImageBox(post));
        box.addView(GUI.createLineSpace(Helper.DTP(10)));
        box.addView(createPostActionLine(page , post));
        box.addView(createGrayLine());
        setClick(page , post , box , ViewPost.class);

        return box;
    }



    /**
     * Lays out, left to right, a spacer, the delete button, a right-aligned date box and another
     * spacer. The date box takes the width the other three leave. For example, with a screen 1080
     * wide, size 76 and space 14, it is 1080 - 76 - 28 = 976.
     */
    public static View  createPostActionLine (SimplePage page , final Post post){
        int size = Helper.DTP(ACTION_LINE_SIZE);
        int space = Helper.DTP(7);
        int screenWidth = Device.getScreenWidth();
        LinearLayout line = GUI.createHLayout(-1, size);
            line.setBackgroundColor(ACTION_LINE_COLOR);
        line.addView(GUI.createSpace(space));

        // The cast holds because createDeleteActionButton returns the ImageView made by
        // createActionImage; the variable holds the delete button despite its name.
        ImageView share = (ImageView) createDeleteActionButton(page, post);
        line.addView(share);
            LinearLayout dateLayout = GUI.createHLayout(screenWidth - size - 2*space, -2);
            dateLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        line.addView(dateLayout);

        dateLayout.addView(createTimeLine(post.getVisibleTime(), ACTION_LINE_SIZE));
        line.addView(GUI.createSpace(space));
     return line;
    }


    /**
     * Horizontal card: image of side DTP(90), a spacer, then a details column. The DTP(30)
     * deducted from the screen width matches the two DTP(15) paddings. The image and spacer are
     * then subtracted, so the details column gets exactly the remaining width.
     */
    public static View createSimpleMemoryCard(SimplePage page, final Memory memory){

        int padding = Helper.DTP(15);
        int linearWidth = Device.getScreenWidth() - Helper.DTP(30);
        LinearLayout card = GUI.createHLayout(-1 , -2);
        card.setPadding(padding , padding , padding , padding);
        card.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        card.addView(createSmallImage(memory, Helper.DTP(90)));
        linearWidth = linearWidth - (Helper.DTP(90) + padding);
        card.addView(GUI.createSpace(padding));
        LinearLayout details = GUI.createVLayout(linearWidth , -2);
        details.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        card.addView(details);
            // The title is cut to one line with an ellipsis, so a long title cannot push the body
            // text out of its fixed DTP(28) height.
            TextView title = GUI.createTextView(memory.getTitle(), linearWidth, Helper.DTP(28), 14.5, GUI.iranSharp,
                    Color.DKGRAY, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
        details.addView(title);
        details.addView(GUI.createLineSpace(Helper.DTP(5)));
            // The body is limited to two lines inside a fixed DTP(57) height, so every card in a
            // list has the same height whatever the text length.
            TextView text = GUI.createTextView(memory.getText(), linearWidth, Helper.DTP(57), 12.5, GUI.iranSharp,
                    0xff666666, Gravity.TOP | Gravity.RIGHT);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setMaxLines(2);
        details.addView(text);

        setClick(page, memory, card, ViewMemory.class);
        return card;
    }


    /**
     * Vertical card whose width is the inner width plus padding on both sides. The image row uses
     * the inner width. Its details column is that width less the DTP(110) default image size from
     * createSmallImage(memory) and twice the padding.
     */
    public static View createMemoryCard(SimplePage page, final Memory memory){

        int padding = Helper.DTP(10);
        int linearWidth = Device.getScreenWidth() - Helper.DTP(46);
        LinearLayout card = GUI.createVLayout(linearWidth + padding * 2, -2);
        card.setBackgroundResource(R.drawable.card_background);
            card.addView(GUI.createLineSpace(Helper.DTP(5)));
            LinearLayout image = GUI.createHLayout(linearWidth , -2);
                image.setPadding(0 , 0 , padding , 0);
            card.addView(image);
                image.addView(createSmallImage(memory));
                // DTP(110) must stay equal to the size used by createSmallImage(Memory), or the
                // details column will no longer fit beside the image.
                linearWidth = linearWidth - Helper.DTP(110);
                image.addView(GUI.createSpace(padding));
                LinearLayout details = GUI.createVLayout(linearWidth - padding * 2, -2);
                image.addView(details);
                    TextView title = GUI.createTextView(memory.getTitle(), linearWidth - padding * 2, Helper.DTP(25), 15,
                            GUI.iranSharp, 0xff050505, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    title.setEllipsize(TextUtils.TruncateAt.END);
                    title.setSingleLine();
            details.addView(title);
            details.addView(GUI.createLineSpace(Helper.DTP(7)));
                TextView text = GUI.createTextView(memory.getText(), linearWidth - padding * 2, Helper.DTP(78), 12,
                        GUI.iranSharp, 0xff050505,  Gravity.TOP | Gravity.RIGHT);
                text.setEllipsize(TextUtils.TruncateAt.END);
                text.setMaxLines(3);
            details.addView(text);
            card.addView(GUI.createLineSpace(Helper.DTP(10)));
            card.addView(GUI.createLineSpace(Helper.DTP(1), 0xffb5b5b5));
            card.addView(GUI.createLineSpace(Helper.DTP(5)));
        // The action line and send status sit below a thin gray divider made of a 1-unit coloured
        // line space between two blank ones.
        card.addView(createMemoryActionLine(page, memory));
            card.addView(GUI.createLineSpace(Helper.DTP(5)));
        card.addView(createMemorySendStatus(memory));

        setClick(page, memory, card, ViewMemory.class);

        return card;

    }


    /**
     * Wraps the status text in statusLayout so it can be swapped in place when the send status
     * changes.
     */
    public static View createMemorySendStatus(final Memory memory){
        LinearLayout layout = GUI.createHLayout(-1, -2);
        final LinearLayout statusLayout = GUI.createVLayout(-1, -2);
        statusLayout.addView(createMemorySendStatusText(memory.getId()));
        layout.addView(statusLayout);
        // The id is copied into a final local so the anonymous listener can compare against it.
        final int MEMORY_ID = memory.getId();
        // Rebuild the status text whenever this memory's send status changes, while the card is
        // on screen
        final SocialSendClient.OnPostSendStatusChangeListener listener = new SocialSendClient.OnPostSendStatusChangeListener() {
            @Override
            public void onChangeStatus(int id) {
                if(id==MEMORY_ID){
                    statusLayout.removeAllViews();
                    statusLayout.addView(createMemorySendStatusText(id));
                }
            }
        };
        // Registration follows the window lifecycle. A detached card stops receiving callbacks,
        // and a card that is attached again registers again. No updates reach it while it is off
        // screen.
        layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                SocialSendClient.addOnPostSendStatusChangeListener(listener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                SocialSendClient.removeOnPostSendStatusChangeListener(listener);
            }
        });

        return layout;
    }
    /**
     * Looks up the last send record for this memory id through SendPost.getEndSendPostByTarget.
     * With no record it returns a DTP(1) line so the caller always gets a view. Otherwise it
     * returns a green rounded badge that reads as sending, or as sent with the finish time once
     * isFinish() is true.
     */
    public static View createMemorySendStatusText(final int memoryId){
        View textView = null;
        SendPost post = SendPost.getEndSendPostByTarget(memoryId);
        if (post != null){
            LinearLayout statusArea = GUI.createHLayout(-2 , Helper.DTP(35));
            String sendText = Helper.getString(R.string.sending_post);
            if (post.isFinish()){
                // Digits of the finish time are passed through StringHelper.convertNumberEnToFa
                // before display.
                sendText = Helper.getString(R.string.sent_in) + " " + StringHelper.convertNumberEnToFa(post.getVisibleFinishTime());
            }
            TextView status = GUI.createTextView(sendText , -2 , -2 , 14 , GUI.iranSharp , Color.WHITE , Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            status.setBackgroundResource(R.drawable.round_green);
            status.setPadding(Helper.DTP(10) , Helper.DTP(5) , Helper.DTP(10) , Helper.DTP(5));
            statusArea.addView(status);

            textView = statusArea;
            // Only the badge itself is clickable, not the surrounding row; a tap opens
            // ViewSendHistory for the same memory id.
            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.getContext().startActivity(new Intent(Helper.getContext() , ViewSendHistory.class).putExtra("id" , memoryId));
                }
            });
        }else {
            textView = GUI.createLineSpace(Helper.DTP(1));
        }
        return textView;

    }
    /**
     * Same layout as the post action line, but with a share button. The width is based on the
     * screen less DTP(50), and the spacers are DTP(3). The date box gets totalWidth - size -
     * 2*space.
     */
    public static View createMemoryActionLine(SimplePage page, final Memory memory){
        int size = Helper.DTP(38);
        int space = Helper.DTP(3);
        int totalWidth = Device.getScreenWidth() - Helper.DTP(50);
        LinearLayout actionLine = GUI.createHLayout(totalWidth, size);
        actionLine.addView(GUI.createSpace(space));
        actionLine.addView(createShareActionButton(page, memory));
        LinearLayout dateLayout = GUI.createHLayout(totalWidth  - size - space * 2 , -2);
        dateLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        actionLine.addView(dateLayout);

            dateLayout.addView(createTimeLine(memory.getVisibleTime(), ACTION_LINE_SIZE));
            actionLine.addView(GUI.createSpace(space));
   return actionLine;
    }

    public static View createSmallImage(Memory memory){
        return createSmallImage(memory , Helper.DTP(110));
    }
    /**
     * A memory without a main image gets a plain light gray square of the requested size.
     * Otherwise its main image is decoded at that size through ImageHelper.getBitmapFromUri.
     */
    public static View createSmallImage(Memory memory, int size){
        ImageView imageView = GUI.createImageView(0 , size , size , 0);
        if (memory.getMainImage() == null){
            imageView.setBackgroundColor(0xffEEEEEE);
        }else{
            imageView.setImageBitmap(ImageHelper.getBitmapFromUri(memory.getMainImage() , size));
        }
        return imageView;
    }

    /**
     * Three cases by image count. With none, an empty row is returned. With one, a full square of
     * the screen width less DTP(40) shows the main image. With more, a horizontal scroll view is
     * used.
     */
    public static View createHorizontalImageList(Memory memory){
        LinearLayout line = GUI.createHLayout(-1 , -2);
        if(memory.getImages().size() == 0){
            return line;
        }else{
            int imageSize =  Device.getScreenWidth() - Helper.DTP(40);
            if (memory.getImages().size() == 1){
                ImageView image = GUI.createImageView(0 , imageSize , imageSize , 0);
                image.setImageBitmap(ImageHelper.getBitmapFromUri(memory.getMainImage() , imageSize));
                line.addView(image);


            }else{
                // With more than one image, the scroll view keeps the full width but is 80% as
                // tall. Each image is an 80% square, so a 1000-wide area gives 800 by 800 images.
                // Multiplying before dividing keeps integer precision: 1005 * 8 / 10 is 804.
                HorizontalScrollView scrollView = GUI.createHorizontalScrollView(imageSize , imageSize * 8 / 10);
                line.addView(scrollView);
                LinearLayout images = GUI.createHLayout(-2 , -2);
                scrollView.addView(images);
                for (Uri image : memory.getImages()){
                 ImageView imageView =   GUI.createImageView(0 , imageSize * 8 /10 , imageSize * 8 / 10 , 0);
                    imageView.setImageBitmap(ImageHelper.getBitmapFromUri(image , imageSize * 8 /10));
                    images.addView(imageView);
                }




            }
        }

        return line;
    }



    /**
     * Square action icon of side DTP(38) with the click animation applied. The fourth argument is
     * size / 4.5, truncated: for a size of 76 it is 16.
     */
    public static ImageView createActionImage(int resId){
        int size = Helper.DTP(38);
        ImageView imageView = GUI.createImageView(resId, size, size , (int)((float)size/4.5));
            GUI.addLightClickAnimation(imageView);
        return imageView;
    }
    /**
     * A null or empty time gives a 1-wide space so the date box is not left without a child.
     * Otherwise the font size scales with size relative to 38: 13.5 at size 38, 6.75 at size 19.
     */
    public static View createTimeLine(String time , int size){
        View timeText;
        if (TextUtils.isEmpty(time)){
            timeText = GUI.createSpace(1);
        }else{
            int textSize = Helper.DTP(size);
            LinearLayout timeBox = GUI.createHLayout(-2, -2);
            timeText = timeBox;
            timeBox.addView(GUI.createTextView(time , -2 , textSize  , 13.5 * textSize / Helper.DTP(38), GUI.iranSharp , 0xff050505 , Gravity.CENTER | Gravity.RIGHT));
            timeBox.getChildAt(0).setPadding(Helper.DTP(5),0,Helper.DTP(5),0);
        }
        return timeText;
    }
    /**
     * The share icon opens Share with the memory id through setClick.
     */
    public static View createShareActionButton(SimplePage page, final Memory memory){
        View actionButton = createActionImage(R.drawable.icon_share_black);
        GUI.addLightClickAnimation(actionButton);
        setClick(page, memory, actionButton, Share.class);
        return actionButton;
    }

    /**
     * Opens ConfirmDelete for a result with request code 1. Android delivers the outcome to the
     * page's onActivityResult with that code, so the page, not this button, decides what happens
     * after confirmation.
     */
    public static View createDeleteActionButton(final SimplePage page , final Post post){
        View actionButton = createActionImage(R.drawable.icon_delete_gray);
        GUI.addLightClickAnimation(actionButton);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.startActivityForResult(new Intent(page , ConfirmDelete.class).putExtra("id" , post.getId()) , 1);
            }
        });
        return actionButton;
    }

    /**
     * Shows the owner's non-empty name unless the post is selected. In that case the post's own
     * owner name is shown, falling back to the no_name string when empty. The avatar is clickable
     * only for posts that are not selected.
     */
    public static View createUserDetails(final Post post){
       final User user = post.getOwner();
        int avatarSize = Helper.DTP(55);
        int space = Helper.DTP(15);
        int screenWidth = Device.getScreenWidth();
        LinearLayout userDetail = GUI.createHLayout(-1, -2);

        String name = user.getNonEmptyName();
        if (post.isSelected()){
            name = post.getOwnerName();
            if (TextUtils.isEmpty(name)){
                name = Helper.getString(R.string.no_name);
            }
        }
        // Title width is the screen width less the avatar size, so name and avatar share one row.
        TextView title = GUI.createTextView(name, screenWidth - avatarSize, Helper.DTP(55), 15,
                GUI.iranSharp, Color.DKGRAY, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        title.setPadding(space , 0 , 0 , 0);
        userDetail.addView(title);
        userDetail.addView(createAvatarImage( avatarSize , user , !post.isSelected()));
        return userDetail;
    }

    /**
     * When compress is true, the title is limited to 40 characters and the body to 100 through
     * StringHelper.limitText. An empty or null body adds no text view, leaving only the title and
     * a DTP(10) gap.
     */
    public static View createPostTexts(String postTitle , String postText , Boolean compress){
        int space = Helper.DTP(15);
        int screenWidth = Device.getScreenWidth() - Helper.DTP(44);
        LinearLayout textBox = GUI.createVLayout(-1, -2);

        TextView postView = GUI.createTextView(compress ? StringHelper.limitText(postTitle , 40) : postTitle  , screenWidth , -2 , 16 ,
                GUI.iranSharp, Color.DKGRAY, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        postView.setMinimumHeight(Helper.DTP(50));
        postView.setPadding(space, 0, space, 0);
        textBox.addView(postView);
        textBox.addView(GUI.createLineSpace(Helper.DTP(10)));
        if (!TextUtils.isEmpty(postText)){
            if (compress){
                postText = StringHelper.limitText(postText , 100) ;
            }
            TextView text = GUI.createTextView(postText, screenWidth, -2, 14.5,
                    GUI.iranSharp, 0xff666666,  Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            text.setPadding(space, 0, space, 0);
            textBox.addView(text);
            // Runs after limitText has replaced postText. The continue label is appended only when
            // compressing and the string returned by limitText is longer than 100 characters.
            if (postText.length() > 100 && compress){
                postText = text.getText().toString()  + " " + Helper.getString(R.string.text_continue) ;
                text.setText(postText);
            }
        }

        return textBox;
    }

    /**
     * Each tap starts cls from the page with the post id under the "id" key. The memory overload
     * below does the same with the memory id.
     */
    public static void setClick(final SimplePage page , final Post post , final View view , final Class<?> cls  ){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.startActivity(new Intent(page , cls).putExtra("id", post.getId()));
            }
        });
    }
    public static void setClick(final SimplePage page , final Memory memory , final View view , final Class<?> cls  ){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.startActivity(new Intent(page , cls).putExtra("id", memory.getId()));
            }
        });
    }

    /**
     * Defaults the avatar to DTP(70).
     */
    public static View createAvatarImage(final User user , final boolean isClickable){
        return createAvatarImage(Helper.DTP(70) , user , isClickable);
    }

    /**
     * The outer layout is size square and the avatar inside is 70% of it, in integer math, so 70
     * gives 49. The border resource is shown as the image until a non-null avatar bitmap replaces
     * it, cropped and centre-cropped to fill the square.
     */
    public static View createCircleImage(int size , int borderResourceId , final User user){
        LinearLayout mainLayout = GUI.createVLayout(size , size);

        int avatarSize = size * 7 / 10;
        RelativeLayout avatarLayout = GUI.createRelativeLayout(avatarSize, avatarSize);
        ImageView avatarImage = GUI.createImageView(borderResourceId, avatarSize , avatarSize , 0) ;
        // Without a user only the default image is shown
        Bitmap bitmap = user == null ? null : user.getAvatar(-1);
        if (bitmap != null){
            avatarImage.setImageBitmap(ImageHelper.getCroppedBitmap(bitmap));
            avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        avatarLayout.addView(avatarImage);
        mainLayout.addView(avatarLayout);
        return mainLayout;
    }
    /**
     * A null user gets the default account icon and no click handler. Otherwise, when isClickable
     * is true, a tap opens ViewProfile keyed by the user's phone number under "phone_number".
     */
    public static View createAvatarImage(int avatarSize ,final User user , boolean isClickable){
        View view;
        if (user == null){
            view = createCircleImage(avatarSize , R.drawable.icon_account_gray , null);
        }
        else{
            view = createCircleImage(avatarSize , R.drawable.icon_account_gray , user);
            if (isClickable){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        Helper.getContext().startActivity(new Intent(Helper.getContext(), ViewProfile.class).putExtra("phone_number", user.getPhone()));
                    }
                });
            }

        }
        return view;
    }


    public static View createAddFloatButton(){
        int size = Helper.DTP(60);
        RelativeLayout parent = GUI.createRelativeLayout(size , size);
            ImageView image = GUI.createImageView(R.drawable.new_add_float , size , size , 0);
        parent.addView(image);
        return parent;
    }

    /**
     * Stacks the icon over a blue circle of the same size within a RelativeLayout. The icon's
     * fourth argument is size / 4.1, truncated.
     */
    public static View createSmallFloatButton(int iconRes){
        int size = Helper.DTP(45);
        RelativeLayout parent = GUI.createRelativeLayout(size , size);
        ImageView image = GUI.createImageView(R.drawable.circle_blue , size , size , 0);
        parent.addView(image);
        ImageView icon = GUI.createImageView(iconRes , size , size , (int)(size /4.1));
        parent.addView(icon);
        return parent;
    }

    /**
     * One-unit translucent gray separator, used under each post card.
     */
    public static View createGrayLine(){
        return GUI.createLineSpace(Helper.DTP(1), 0x60999999);
    }

    public static View createSpaceLine(int topSpace){
        return GUI.createSpace(topSpace , Helper.DTP(1) , 0x40000000);
    }

    /**
     * The view must contain a LinearLayout with id gradient_top; otherwise the cast or the lookup
     * fails at runtime. Its children are removed first, so calling this twice leaves one shadow,
     * not two.
     */
    public static void createLineShadow(View view){
       LinearLayout shadow = GUI.createHLayout(-1 , Helper.DTP(7));
        LinearLayout second = GUI.createHLayout(-1 , Helper.DTP(7));
        second.setBackgroundResource(R.drawable.gradient);
        shadow.addView(second);

            ((LinearLayout)view.findViewById(R.id.gradient_top)).removeAllViews();
            ((LinearLayout)view.findViewById(R.id.gradient_top)).addView(shadow);
    }

}
