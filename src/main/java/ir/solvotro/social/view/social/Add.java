/*
 * Creates a new Memory, or edits the one whose id arrives in the "id" extra, from a title, text,
 * time, map location and a set of images. initGUI stacks edit texts, a time row, a location row,
 * image buttons and a SelectImageFragment into the main layout. The rows launch DatePicker and
 * MapPickLocationActivity, and every result returns through onActivityResult, which also forwards
 * it to the fragment. onBackPressed is the one exit path: the done action sets saveButtonPressed
 * and calls it. closeState and saveButtonPressed pick whether it validates and saves, asks through
 * ConfirmDialog, or closes.
 */
package ir.solvotro.social.view.social;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.commons.map.util.GPSTrackUtil;
import ir.norrera.zaaer.commons.ui.map.MapPickLocationActivity;
import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.social.R;
import ir.solvotro.social.model.memory.Memory;
import ir.solvotro.social.view.helper.SelectImageFragment;
import ir.solvotro.social.view.social.dialog.ConfirmDialog;
import ir.solvotro.social.view.social.dialog.DatePicker;
import ir.solvotro.social.view.social.socialpage.SocialPage;

import java.util.Calendar;
import java.util.Locale;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.DateHelper;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.StringHelper;
import net.belnetro.helper.simple.helper.TimeHelper;

public class Add extends SimplePage{

	/**
	 * Request codes that let onActivityResult tell apart the results of the four screens this page
	 * launches.
	 */
	private static final int PICK_TIME_CODE = 101, PICK_LOCATION_CODE = 102, CLOSE_CONFIRM_CODE = 103, FORM_COMPLETE_CODE = 104;

	private Memory memory;
	private LinearLayout main;
	private LinearLayout timeLine, locationLine, buttonsLine;
	private EditText title, text;
	private ImageView timeIcon, locationIcon;
	private TextView timeView, locationView;
	/**
	 * timeValue holds an ISO date string; locationName stays null until a location is picked or
	 * loaded.
	 */
	private String timeValue = "", locationName;
	/**
	 * -1 means no location chosen; checkForm and the location row's click handler both test
	 * latitude against it.
	 */
	private double locationLatitude = -1, locationLongitude = -1;
	
	/**
	 * Set once leaving is confirmed or the memory is saved, so the next onBackPressed closes
	 * without asking again.
	 */
	private boolean closeState = false;
	private SelectImageFragment selectImageFragment;
	/**
	 * True while the done action is handled; onBackPressed then validates and saves instead of
	 * asking whether to exit.
	 */
	private boolean saveButtonPressed = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_post);
		getExtras();
		init();
	}
	
	@Override
	public void onBackPressed() {
		// Save path: an incomplete form opens a dialog asking whether to save anyway, and the flag
		// is cleared so a later back press takes the exit path.
		if(saveButtonPressed){
			if(checkForm() == false){
				startActivityForResult(new Intent(this, ConfirmDialog.class)
				.putExtra("description", Helper.getString(R.string.some_form_field_is_empty)), FORM_COMPLETE_CODE);
				saveButtonPressed = false;
			}else{
				// Complete form: saveMemory stores the memory and finishes the activity.
				saveMemory();
				super.onBackPressed();
			}
		}else
		if(!closeState){
			startActivityForResult(new Intent(this, ConfirmDialog.class)
			.putExtra("description", Helper.getString(R.string.exit_confirm)), CLOSE_CONFIRM_CODE);
			saveButtonPressed = false;
		}else{
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the image fragment first, so results from its image picker reach it
		// even though no branch here handles them.
		selectImageFragment.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if(requestCode == CLOSE_CONFIRM_CODE){
				// ConfirmDialog reports its choice in the "result" extra. "one" confirms, so
				// closeState lets the re-entered onBackPressed fall through to super.
				if(data.getStringExtra("result").equals("one")){
					closeState = true;
					onBackPressed();
				}else{
					closeState = false;
				}
			}else if(requestCode == FORM_COMPLETE_CODE){
				// Here "one" means save even with empty fields; saveMemory stores whatever was
				// entered and the page closes.
				if(data.getStringExtra("result").equals("one")){
					saveMemory();
					finish();
				}
			}else {
				if(requestCode == PICK_LOCATION_CODE){
					// A missing lat or lon extra reads as -1, so the value stays the no-location
					// sentinel.
					locationLatitude = data.getExtras().getDouble("lat", -1);
					locationLongitude = data.getExtras().getDouble("lon", -1);
					// The label is cut to two decimals, not rounded: latitude 35.6892 gives 35 and
					// (int)3568.92 % 100 = 68, so "35.68". With longitude 51.389 the label is
					// "35.68 , 51.38".
					locationName = (int)locationLatitude + "." + String.format(Locale.US, "%02d", (int)(locationLatitude*100) % 100) + " , "+ (int)locationLongitude + "." + String.format(Locale.US, "%02d", (int)(locationLongitude*100) % 100);
					locationView.setText(StringHelper.convertNumberEnToFa(locationName));
				}
				if(requestCode == PICK_TIME_CODE){
					int year = data.getExtras().getInt("year"), month = data.getExtras().getInt("month"), day = data.getExtras().getInt("day"),
							hour = data.getExtras().getInt("hour"), minute = data.getExtras().getInt("minute");
					// DatePicker answers in Gregorian values (month 1-based); the ISO form is saved.
					Calendar calendar = TimeHelper.getCalendar();
					// Only the fields down to the minute are set; seconds keep whatever the
					// calendar from TimeHelper.getCalendar held.
					calendar.set(year, month - 1, day, hour, minute);
					timeValue = DateHelper.createIsoFromCalendar(calendar);
					timeView.setText(StringHelper.convertNumberEnToFa(DateHelper.formatDate(timeValue)));
				}
			}
		}

	}

	/**
	 * Leaves memory null on any failure, including a missing extra, and a null memory makes the
	 * page a new-post form.
	 */
	public void getExtras(){
		try{
			memory = Memory.getMemoryById(getIntent().getExtras().getInt("id"));
		}catch(Exception e){
			memory = null;
		}
	}

	private void init(){
		// Coordinates start at the -1 sentinel; initLocationLine overwrites them only when
		// editing.
		locationLatitude = -1;
		locationLongitude = -1;
		initActionbar();
		initGUI();
	}
	
	private void initGUI(){
		// main must be looked up before the other init steps, because each of them adds to it.
		// Their call order is the on-screen order, with the image fragment added to the same
		// layout last.
		main = (LinearLayout)findViewById(R.id.main);
		initEditTexts();
		initTimeLine();
		initLocationLine();
		initAddGalleryButtons();
		initHorizontalImageList();
	}
	
	private void initActionbar(){
		SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
		actionbar.setBackgroundColor(Helper.getColor(R.color.application_color));
		actionbar.setTitleText(memory == null ? R.string.new_post : R.string.edit_post);
		actionbar.addRightAction(R.drawable.icon_back, new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		actionbar.addLeftAction(R.drawable.icon_done, new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveButtonPressed = true;
				onBackPressed();
			}
		});
	}
	
	private void saveMemory(){
		// An existing memory is saved with its own id; without one, the id-less constructor is
		// used for a new memory.
		if(memory != null)
			Memory.save(new Memory(memory.getId(), AuthDatabase.getUser(), title.getText().toString(), text.getText().toString(),
				locationLatitude, locationLongitude, locationName, timeValue, selectImageFragment.getSelectedImages()));
		else 
			Memory.save(new Memory(AuthDatabase.getUser(), title.getText().toString(), text.getText().toString(),
					locationLatitude, locationLongitude, locationName, timeValue, selectImageFragment.getSelectedImages()));

		// Reports success to the caller and sets both flags, so any further onBackPressed call
		// closes without prompts.
		setResult(RESULT_OK);
		SocialPage.markCreated();
		closeState = true;
		saveButtonPressed = true;
		finish();
	}
	
	private void initTimeLine(){
		// The row is the screen width minus 50 dp; the text takes 40 dp less than that to leave
		// room for the 40 dp icon.
		int screenWidth = Device.getScreenWidth() - Helper.DTP(50);
		timeLine = GUI.createHLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		timeView = GUI.createTextView(R.string.time, screenWidth - Helper.DTP(40), Helper.DTP(40), 15, GUI.iranSharp, 0xFF666666,  Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		timeView.setPadding(Helper.DTP(10), 0, Helper.DTP(10), 0);
		timeView.setSingleLine();
		timeLine.addView(timeView);
		
		// Editing shows the stored time. A new post starts at the current time, so the time field
		// is filled without any user action.
		if( memory != null ){
			timeValue = memory.getTime();
			timeView.setText(memory.getVisibleTime());
		}else{
			timeValue = DateHelper.createIsoFromCalendar(TimeHelper.getCalendar());
			timeView.setText(StringHelper.convertNumberEnToFa(DateHelper.formatDate(timeValue)));
		}
		
		timeIcon = GUI.createImageView(R.drawable.icon_time_gray, Helper.DTP(40), Helper.DTP(40), Helper.DTP(8));
		timeLine.addView(timeIcon);
		main.addView(timeLine);
		timeLine.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Add.this, DatePicker.class), PICK_TIME_CODE);
			}
		});
	}
	
	private void initEditTexts(){
		main.addView(GUI.createLineSpace(Helper.DTP(10)));
		int width = Device.getScreenWidth() - Helper.DTP(50);
		title = GUI.createEditText(EditorInfo.IME_NULL, R.string.title, width, LayoutParams.WRAP_CONTENT, 17, GUI.iranSharp, 0xFF444444, 0xFFAAAAAA, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		title.setMinimumHeight(Helper.DTP(55));
		title.setPadding(Helper.DTP(10), 0, Helper.DTP(10), 0);
		// The title is capped at 50 and, below, the text at 500 through GUI.setMaxLength.
		GUI.setMaxLength(title , 50);
		main.addView(title);
		if( memory != null )
			title.setText(memory.getTitle());
		
		main.addView(GUI.createLineSpace(Helper.DTP(10)));
		
		text = GUI.createEditText(EditorInfo.IME_NULL, R.string.text, width, LayoutParams.WRAP_CONTENT, 15, GUI.iranSharp, 0xFF666666, 0xFFAAAAAA, Gravity.RIGHT | Gravity.TOP);
		text.setPadding(Helper.DTP(10), 0, Helper.DTP(10), 0);
		GUI.setMaxLength(text, 500);
		text.setMinHeight(Helper.DTP(150));
		main.addView(text);
		if( memory != null )
			text.setText(memory.getText());
		
		main.addView(GUI.createLineSpace(Helper.DTP(10)));
	}
	
	private void initLocationLine(){
		int screenWidth = Device.getScreenWidth() - Helper.DTP(50);
		locationLine = GUI.createHLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		locationView = GUI.createTextView(R.string.location, screenWidth - Helper.DTP(40), Helper.DTP(40), 15, GUI.iranSharp, 0xFF666666,  Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		locationView.setPadding(Helper.DTP(10), 0, Helper.DTP(10), 0);
		locationView.setSingleLine();
		locationLine.addView(locationView);
		
		if( memory != null ){
			// Loading the stored coordinates also satisfies the location check in checkForm and
			// seeds the map picker on the next tap.
			locationLatitude = memory.getLocationLatitude();
			locationLongitude = memory.getLocationLongitude();
			locationName = memory.getLocationName();
			// An empty stored name leaves the default location label in place.
			if(!TextUtils.isEmpty(locationName))
				locationView.setText(StringHelper.convertNumberEnToFa(locationName));
		}
	
		locationIcon = GUI.createImageView(R.drawable.icon_location_gray, Helper.DTP(40), Helper.DTP(40), Helper.DTP(8));
		locationLine.addView(locationIcon);
		main.addView(locationLine);
		locationLine.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Add.this, MapPickLocationActivity.class);
				// Existing coordinates are passed on so the map can open at them; while latitude
				// is -1 the picker gets no extras.
				if( locationLatitude != -1 ){
					i.putExtra("lat", locationLatitude);
					i.putExtra("lon", locationLongitude);
				}
				startActivityForResult(i, PICK_LOCATION_CODE);
				GPSTrackUtil.getInstance(Add.this);
			}
		});
	}
	
	private void  initAddGalleryButtons(){
		int space = Helper.DTP(10);
		buttonsLine = GUI.createHLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		buttonsLine.setPadding(space, space*2, space, space);
		
		View gal = createBlueButton(R.string.choose_gallery, R.drawable.icon_photo);
		gal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// A failure in the picker is shown as a message instead of propagating out of the
				// click.
				try{
					selectImageFragment.startImagePicker();
				} catch (Exception e) {
					MessageHelper.showResourceMessage(R.string.select_image_error);
				}
			}
		});
		buttonsLine.addView(gal);
		
		buttonsLine.addView(GUI.createSpace(Helper.DTP(10)));
		
		View cap = createBlueButton(R.string.capture_image, R.drawable.icon_camera);
		cap.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					selectImageFragment.stopImagePicker();
				} catch (Exception e) {
					MessageHelper.showResourceMessage(R.string.capture_image_error);
				}
			}
		});
		buttonsLine.addView(cap);
		main.addView(buttonsLine);
	}

	private void initHorizontalImageList(){
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Created during onCreate, before any result can arrive in onActivityResult, which calls
		// it without a null check.
		selectImageFragment = new SelectImageFragment();

		transaction.add(R.id.main, selectImageFragment, "fragment_one");
		transaction.commit();
		// Existing images are fed in as if picked, so getSelectedImages returns them and
		// saveMemory keeps them.
		if( memory != null )
			for(Uri uri : memory.getImages())
				selectImageFragment.onImagePicked(uri);
	}
	
	/**
	 * Rounded blue button: a 5 dp spacer, the label, a gap equal to the padding, then a 30 dp
	 * icon.
	 */
	private View createBlueButton(int textRid ,int imageRid){
		int flaterSize = Helper.DTP(7);
		LinearLayout main = GUI.createHLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		main.setBackgroundResource(R.drawable.round_blue);
		main.setPadding(flaterSize, flaterSize, flaterSize, flaterSize);
		
		main.addView(GUI.createSpace(Helper.DTP(5)));
		TextView text =  GUI.createTextView(textRid, LayoutParams.WRAP_CONTENT, Helper.DTP(30), 13, GUI.iranSharp, Color.WHITE, Gravity.CENTER);
		main.addView(text);
		main.addView(GUI.createSpace(flaterSize));
		ImageView image = GUI.createImageView(imageRid, Helper.DTP(30), Helper.DTP(30), 0);
		main.addView(image);
		
		return main;
	}
	
	public boolean checkForm(){

		// All five parts are required: a time, a non-empty title and text, at least one image, and
		// a picked location. A post with no images returns false and triggers the save-anyway
		// dialog.
		boolean answer = 
			!TextUtils.isEmpty(timeValue) &&
			!TextUtils.isEmpty(title.getText().toString()) &&
			!TextUtils.isEmpty(text.getText().toString()) &&
			!selectImageFragment.getSelectedImages().isEmpty() &&
			locationLatitude != -1;

		return answer;
	}
}
