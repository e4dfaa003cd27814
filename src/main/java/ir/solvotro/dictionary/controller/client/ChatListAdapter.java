/*
 * Lists dictionary sentences as chat bubbles, one row per sentence. Two parallel lists drive it:
 * sentences supplies the text and positions supplies the side, where a value of 1 puts the bubble
 * on the right. getView builds a ChatMessage for each row, whose getDisplayText joins the
 * languages enabled in SharedPreferenceHandler. It then wraps the text in a bubble drawable with
 * side padding and spacers.
 */
package ir.solvotro.dictionary.controller.client;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.dictionary.R;
import ir.solvotro.dictionary.model.model.Sentence;

import java.util.ArrayList;

import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.StringHelper;

public class ChatListAdapter extends BaseAdapter {

    /**
     * Created by each adapter from its own activity.
     */
    private LayoutInflater inflater = null;
    ArrayList<Integer> positions;
    /**
     * getCount uses positions, so sentences must hold an entry for every index below
     * positions.size().
     */
    ArrayList<Sentence> sentences;

    public ChatListAdapter(Activity activity, ArrayList<Integer> positions, ArrayList<Sentence> sentences) {
        this.positions = positions;
        this.sentences = sentences;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return positions.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index itself rather than the sentence.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage chatMessage = new ChatMessage(sentences.get(position), positions.get(position));
        View vi = convertView;
        // Recycled rows keep their inflated frame, but the inner container is cleared and refilled
        // every time, so no old bubble survives recycling.
        if (convertView == null)
            vi = inflater.inflate(R.layout.view_message_row, null);
        LinearLayout layout = (LinearLayout) vi.findViewById(R.id.main);
        layout.removeAllViews();
        layout.addView(buildMessageView(chatMessage));
        return vi;
    }

    private View buildMessageView(ChatMessage message) {
        LinearLayout singleMessage = GUI.createLinearLayout(GUI.WRAP, GUI.WRAP);
        singleMessage.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        TextView messageBodyText = GUI.createTextView(message.getDisplayText(), GUI.WRAP, GUI.WRAP, 14, GUI.defaultFont, 0xffffffff, StringHelper.getTextGravity());
        // Width is capped at the smaller of 70% of the screen width and 300dp. On a 1080-pixel
        // screen where 300dp is 900 pixels, the cap is min(756, 900) = 756 pixels.
        messageBodyText.setMaxWidth(Math.min(Device.getScreenWidth() * 7 / 10, Helper.dpToPx(300)));
        messageBodyText.setMinWidth(Helper.dpToPx(65));
        singleMessage.addView(messageBodyText);
        return wrapBubble(message.isRight ? R.drawable.right_dialog_image : R.drawable.left_dialog_image, singleMessage);
    }

    private View wrapBubble(int bubbleId, View view) {
        LinearLayout wrapper = GUI.createLinearLayout(GUI.MATCH, GUI.WRAP);
        wrapper.setPadding(Helper.dpToPx(15), 0, Helper.dpToPx(15), 0);
        // Any bubble other than the left drawable aligns right, so the row's side follows the
        // drawable chosen in buildMessageView.
        wrapper.setGravity(((bubbleId != R.drawable.left_dialog_image) ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
        wrapper.addView(createSpacer());
        //Init Message border
        LinearLayout bubble = GUI.createLinearLayout(GUI.WRAP, GUI.WRAP);
        bubble.setBackgroundResource(
                bubbleId
        );
        bubble.setPadding(Helper.dpToPx(11), Helper.dpToPx(8), Helper.dpToPx(11), Helper.dpToPx(15));
        wrapper.addView(bubble);
        bubble.addView(view);
        wrapper.addView(createSpacer());
        return wrapper;
    }

    private View createSpacer() {
        return GUI.createHorizontalSpace(Helper.dpToPx(8));
    }

    public class ChatMessage {
        public String persianText;
        public String arabicText;
        public String englishText;
        public boolean isRight;

        public ChatMessage(Sentence s, Integer position) {
            // Only the value 1 means right; any other value, including 0, gives a left bubble.
            this.isRight = (position == 1);
            // Index 0 fills arabicText, 1 fills persianText and the optional 2 fills englishText,
            // so each sentence needs at least two contents.
            this.arabicText = s.getContentList().get(0).getText();
            this.persianText = s.getContentList().get(1).getText();
            if (s.getContentList().size() > 2)
                this.englishText = s.getContentList().get(2).getText();
            else
                this.englishText = "";
        }

        public String getDisplayText() {
            String result = "";
            // Enabled languages are joined in the fixed order ar, fa, en, with a newline added
            // only when earlier text exists. With ar off and fa and en on, the result is
            // persianText + "\n" + englishText. If all three flags are off, the bubble text is
            // empty.
            if (SharedPreferenceHandler.getFlag("ar"))
                result += arabicText;
            if (SharedPreferenceHandler.getFlag("fa")) {
                if (!result.equals(""))
                    result += "\n";
                result += persianText;
            }
            if (SharedPreferenceHandler.getFlag("en")) {
                if (!result.equals(""))
                    result += "\n";
                result += englishText;
            }
            return result;
        }
    }
}
