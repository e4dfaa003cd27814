/*
 * Lets the user share a stored Memory, looked up by the integer "id" intent extra, with chosen
 * contacts, a public competition entry, or both. onCreate closes the page when no memory is found.
 * Otherwise init builds the action bar, a green competition banner whose tap toggles
 * sendPublicCheck, and one card per contact, skipping the main user and any contact whose phone is
 * "#". Each card registers its user in the parallel lists users and usersSend, so index i in both
 * refers to the same contact. The send button reads those lists and passes the memory, the public
 * flag and the chosen phone numbers to SocialSendClient's send queue.
 */
package ir.norrera.zaaer.social.view.social;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.api.client.auth.AuthClient;
import ir.norrera.zaaer.social.api.client.social.SocialSendClient;
import ir.norrera.zaaer.social.api.models.memory.Memory;
import ir.norrera.zaaer.social.api.models.user.User;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.Device;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;
import ir.norrera.zaaer.social.view.helper.Component;

import java.util.ArrayList;

public class Share extends SimplePage{
	
	private Memory memory;
	/**
	 * Contacts in card order, filled only by createCheckBox; usersSend holds each contact's ticked
	 * flag at the same index.
	 */
	private ArrayList<User> users;
	private ArrayList<Boolean> usersSend;
	/**
	 * Whether the competition banner is ticked; when sending, this alone counts as a valid
	 * selection.
	 */
	private Boolean sendPublicCheck = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_post);	
		getExtras();
		// Without a memory there is nothing to share, so init is skipped and the lists stay null.
		if( memory == null){
			finish();
		}else{
			init();
		}
	}

	private void getExtras(){
		try{
			// Any failure, such as an intent with no extras, leaves memory null instead of
			// throwing out of onCreate.
			memory = Memory.getMemoryById(getIntent().getExtras().getInt("id"));
		}catch(Exception e){
			memory = null;
		}
	}
	
	private void init(){
		// The lists are created before initGUI because createCheckBox appends to them while the
		// cards are built.
		users = new ArrayList<>();
		usersSend = new ArrayList<>();
		initActionbar();
		initGUI();
		initSubmitButton();
	}
	
	private void initGUI(){
		LinearLayout main = (LinearLayout)findViewById(R.id.main);
		main.removeAllViews();
		
		main.addView(createCompetitionLink());
		
		int userCounter = 0;
		// This local list shadows the field users; the field is filled card by card through
		// createCheckBox.
		ArrayList<User> users = User.getContacts();
		if(users != null){
			for(User user : users)
				if( user.equals(AuthClient.getMainUser()) == false && !user.getPhone().equals("#") ){
					main.addView(createCard(user));
					userCounter++;
				}
		}
		
		// Shows the empty-contacts message when every contact was filtered out or getContacts
		// returned null.
		if(userCounter == 0){
			main.addView(GUI.createLineSpace(Helper.DTP(20)));
			TextView message = GUI.createTextView(R.string.contact_list_is_empty, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 15, GUI.iranSharp, 0xFF8F8F8F, Gravity.CENTER);
			message.setPadding(Helper.DTP(30), 0, Helper.DTP(30), 0);
			main.addView(message);
			main.addView(GUI.createLineSpace(Helper.DTP(20)));
		}
	}
	
	private void initActionbar(){
		SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
		actionbar.setBackgroundColor(Helper.getColor(R.color.application_color));
		actionbar.setTitleText(R.string.post_share);
		actionbar.addRightMenu(R.drawable.icon_back, new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	private void initSubmitButton(){
		int space = Helper.DTP(10);
		LinearLayout bottom = (LinearLayout)findViewById(R.id.bottom);
		bottom.setPadding(space, space, space, space);
		bottom.setGravity(Gravity.CENTER);
		TextView submit = GUI.createTextView(R.string.send, Helper.DTP(90), Helper.DTP(40), 16, GUI.iranSharp, Color.WHITE, Gravity.CENTER);
		submit.setBackgroundResource(R.drawable.round_green);
		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		bottom.addView(submit);
		
		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Counts ticked contacts: usersSend [false, true, true] gives 2, which is enough
				// to send even with the banner unticked.
				int countSend = 0;
				for (Boolean check : usersSend) {
					countSend += check ? 1 : 0;
				}
				// Sending needs at least one contact or the public banner; otherwise the user sees
				// the select-one message and stays on the page.
				if(sendPublicCheck == false && countSend == 0){
					MessageHelper.showMessage(R.string.select_one_item);
				}else{
					ArrayList<String> list = new ArrayList<String>();
					// Walks both lists by the same index, so each phone added belongs to the flag
					// that was ticked.
					for(int i = 0; i < users.size() ; i++)
						if(usersSend.get(i))
							list.add(users.get(i).getPhone());
					SocialSendClient.addNewPostToSendQueue(memory, sendPublicCheck, list);
					MessageHelper.showMessage(R.string.added_send_list);
					onBackPressed();
				}
			}
		});
	}
	
	private View createCompetitionLink(){
		int flater = Helper.DTP(15);
		LinearLayout main = GUI.createHLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		main.setPadding(flater, flater, flater, flater);
		main.setGravity(Gravity.LEFT | Gravity.TOP);
		main.setBackgroundColor(0xFF439847);
		
		int size = Helper.DTP(40);
		final ImageView check = GUI.createImageView(R.drawable.icon_check_off_white, size, size, size/7);
		// The whole banner is the tap target; the check image only mirrors sendPublicCheck.
		main.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendPublicCheck = !sendPublicCheck;
				check.setImageResource( sendPublicCheck ?
						R.drawable.icon_check_on_white : R.drawable.icon_check_off_white );
			}
		});
		
		main.addView(check);
	
		LinearLayout right = GUI.createVLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		main.addView(right);
		
		
		TextView title = GUI.createTextView(R.string.competition_title, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 16, GUI.iranSharp, Color.WHITE, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		right.addView(title);
		
		right.addView(GUI.createLineSpace(Helper.DTP(5)));
		
		TextView text = GUI.createTextView(R.string.competition_text, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 14, GUI.iranSharp, Color.WHITE, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		right.addView(text);
		
		return main;
	}

	private View createCard(User user){
		LinearLayout main = GUI.createVLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		LinearLayout line = GUI.createHLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		main.addView(line);
		line.addView(createCheckBox(main, user));
		line.addView(createUserInfo(user));
		line.addView(Component.createAvatarImage(user, true));
		
		// Math.max keeps the divider at least one pixel tall if the dp conversion rounds down to
		// zero.
		main.addView(GUI.createLineSpace(Math.max(Helper.DTP(1), 1), 0xFFEEEEEE));
		return main;
	}
	
	
	final static int cardHeight = 70;
	private View createUserInfo(User user){
		int height = Helper.DTP(cardHeight);
		// Leaves two card heights of width beside the name; one of them is taken by the square
		// checkbox built at the same height.
		int width = Device.getScreenWidth() - 2*height;
		LinearLayout main = GUI.createVLayout(width, height);
		TextView textView = GUI.createTextView(user.getNonEmptyName(), width, height, 16, GUI.iranSharp, 0xFF666666, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		textView.setPadding(Helper.DTP(10), 0 ,Helper.DTP(10), 0);
		textView.setSingleLine();
		main.addView(textView);
		return main;
	}
	
	private View createCheckBox(LinearLayout parent, User user){
		int height = Helper.DTP(cardHeight);
		final ImageView check = GUI.createImageView(R.drawable.icon_check_off_gray, height, height, height/3);

		// Adds the user and an unticked flag together, so FLAG is their shared index; the third
		// card gets 2.
		users.add(user);
		usersSend.add(false);
		final int FLAG = users.size()-1; 
		// The listener goes on the whole card passed in as parent, not on the image, so tapping
		// anywhere on the row toggles that contact.
		parent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				usersSend.set(FLAG, !usersSend.get(FLAG));
				check.setImageResource(usersSend.get(FLAG) ? R.drawable.icon_check_on_gray : R.drawable.icon_check_off_gray);
			}
		});
		
		return check;
	}
}
