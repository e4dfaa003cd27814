/*
 * Base screen for the user pages. It wraps the authentication layout in a keyboard-detecting
 * layout and gives subclasses builders for input boxes, check boxes, message text and a submit
 * button, plus a reusable progress dialog. Subclasses assign message to the view that is hidden
 * while the soft keyboard is open on phones and shown again when it closes. The loading dialog is
 * created on first use, hidden rather than dismissed between uses, and dismissed only when the
 * activity is destroyed.
 */
package ir.norrera.zaaer.social.view.user;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.Device;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.SimpleDB;
import ir.norrera.zaaer.social.view.helper.Component;

public class UserParent extends SimplePage {
    protected GUI.KeyboardDetectorRelativeLayout keyboardLayout;
    /**
     * Both keyboard callbacks dereference this, so a subclass must set it before the keyboard can
     * appear.
     */
    protected View message=null;
    private ProgressDialog loadingDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        keyboardLayout=new GUI.KeyboardDetectorRelativeLayout(this,R.layout.authentication);
        setContentView(keyboardLayout);
        keyboardLayout.addKeyboardStateChangedListener(new GUI.KeyboardDetectorRelativeLayout.KeyboardChanged() {
            @Override
            public void onShow() {
                // On tablets the message stays visible while typing; only phones hide it.
                if(!Device.isTablet()) {
                    message.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHide() {
                message.setVisibility(View.VISIBLE);
            }
        });
    }


    protected void showLoadingDialog(){
        // Closes the keyboard before the dialog covers the form.
        GUI.hideSoftKeyboard(this);
        // Created once and reused, so later calls just show the same dialog.
        if(loadingDialog==null) {
            loadingDialog = ProgressDialog.show(this, "", Helper.getString(R.string.please_wait), true);
        }
        loadingDialog.show();
    }

    protected void hideLoadingDialog(){
        if (loadingDialog != null) {
            // hide keeps the dialog object for the next showLoadingDialog call.
            loadingDialog.hide();
        }
    }

    @Override
    public void onDestroy(){
        // Dismissed and cleared before super.onDestroy so the dialog does not outlive the
        // activity's window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    protected View createMessageBox(int textId){
        return createMessageBox(Helper.getString(textId));
    }

    protected View createMessageBox(String text){
        TextView message=GUI.createTextView(text, Helper.DTP(260),-2, 14,GUI.iranSharp,0xff999999, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        message.setPadding(0,Helper.DTP(10),0,0);
        return message;
    }

    /**
     * tag is the SimpleDB key that holds the checked state, read as false when absent.
     */
    protected View createCheckBoxView(final String tag,int textId){
        int size=Helper.DTP(55);
        int width=Helper.DTP(260);
        LinearLayout main= GUI.createHLayout(width, -2);
        main.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);

        final ImageView imageView=GUI.createImageView((SimpleDB.getBoolean(tag,false) ? R.drawable.icon_check_on_green : R.drawable.icon_check_off_gray),size,size,size/4);
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored value and reads it back to pick the icon, so the icon matches
                // what was saved.
                SimpleDB.putBoolean(tag,(!SimpleDB.getBoolean(tag,false)));
                int resource= SimpleDB.getBoolean(tag,false) ? R.drawable.icon_check_on_green : R.drawable.icon_check_off_gray;
                imageView.setImageResource(resource);
            }
        });
        main.addView(imageView);

        // The text takes the row width left over after the icon, which is width minus size.
        TextView message=GUI.createTextView(textId,width-size,-2, 12.5,GUI.iranSharp,0xff999999, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        message.setPadding(0,Helper.DTP(10),0,0);
        main.addView(message);
        return main;
    }

    protected void createSubmitButton(LinearLayout box,boolean enable) {
        createSubmitButton(box, enable, R.string.submit);
    }

    protected void createSubmitButton(LinearLayout box,boolean enable,int textId){
        // Clears the box so repeated calls swap the button instead of stacking buttons.
        box.removeAllViews();
        int padding=Helper.DTP(10);
        // A disabled button shows please_wait on the gray background instead of the given text.
        int text=enable ? textId : R.string.please_wait;
        TextView submit=GUI.createTextView(text,-2,Helper.DTP(37),14, GUI.iranSharp,-1, Gravity.CENTER);
        submit.setBackgroundResource((enable ? R.drawable.round_blue : R.drawable.round_gray));
        submit.setPadding(padding,0,padding,0);
        box.addView(submit);
    }

    /**
     * enableNumber switches the input type to numbers; a limit of -1 means no length limit is set.
     */
    protected EditText createInputBox(LinearLayout box, int hint, boolean enableNumber,int limit){
        int padding=Helper.DTP(5);
        LinearLayout main=GUI.createVLayout(-2,-2);
        EditText editText=GUI.createEditText(0,hint,Helper.DTP(260), Helper.DTP(45),16,GUI.iranSharp,0xff555555,0xffaaaaaa,Gravity.RIGHT | Gravity.CENTER_VERTICAL,(enableNumber ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT));
        if(limit!=-1) {
            GUI.setEditTextLimitSize(editText, limit);
        }
        editText.setPadding(padding,0,padding,0);
        main.addView(editText);
        // Keeps the field to one line.
        editText.setSingleLine();

        main.addView(Component.createSpaceLine(Helper.DTP(260)));
        box.addView(main);
        // Returned so the caller can read the entry, while the box holds the wrapper with the
        // space line under it.
        return editText;
    }
}
