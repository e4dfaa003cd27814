/*
 * Lets the user pick one of three languages by tapping check icons, then continue with an OK
 * button. Each row from createLanguageOption registers its icon in languageIcons. Tapping an icon
 * turns only that icon on, records that a choice was made and applies the language at once through
 * LanguageHelper. OK does nothing until a choice exists; then markDestroyed opens Preview or
 * HomePage based on a stored flag and closes this screen.
 */
package ir.solvotro.launcher.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.solvotro.launcher.R;
import ir.solvotro.launcher.preview.Preview;

import java.util.ArrayList;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.LanguageHelper;
import net.belnetro.helper.simple.helper.SimpleDB;

public class LanguageSelectScreen extends SimplePage {
	/**
	 * Stays false until an icon is tapped, which keeps the OK button inert.
	 */
	private boolean languageChosen = false;
	/**
	 * One icon per row, in row order, used to switch all of them off before marking the tapped
	 * one.
	 */
	private ArrayList<ImageView> languageIcons = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.language_select_activity);
		// The "language_view_tag" flag is saved as false every time this screen is created.
		SimpleDB.saveBoolean("language_view_tag", false);
		markCreated();
	}

	private void markCreated() {
		LinearLayout main = (LinearLayout) findViewById(R.id.main);
		main.removeAllViews();
		// createLanguageOption appends to languageIcons, so clearing first keeps exactly one entry
		// per visible row if markCreated runs again.
		languageIcons.clear();
		// The second argument (0, 1 or 2) is the value passed to LanguageHelper.setLanguage when
		// that row is tapped.
		main.addView(createLanguageOption(R.string.farsi, 0));
		main.addView(createLanguageOption(R.string.arabic, 1));
		main.addView(createLanguageOption(R.string.english, 2));

		View s;
		s = GUI.verticalSpace(Helper.dpToPx(20));
		main.addView(s);

		int width = Helper.dpToPx(120);
		int height = Helper.dpToPx(40);
		int fontSize = 15;
		s = GUI.textViewFromResource(R.string.ok, width, height, fontSize, GUI.defaultFont, 0xffffffff, Gravity.CENTER);
		s.setBackgroundResource(R.drawable.round_blue);
		s.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (languageChosen)
					markDestroyed();
			}
		});
		main.addView(s);
	}

	private View createLanguageOption(int title, final int language) {
		LinearLayout l = GUI.horizontalLayout(Helper.dpToPx(240), Helper.dpToPx(40));
		View s;
		final ImageView icon = (ImageView) (s = GUI.imageView(R.drawable.icon_check_off_white, Helper.dpToPx(40), Helper.dpToPx(40), Helper.dpToPx(10)));
		languageIcons.add(icon);
		l.addView(s);
		int width = Helper.dpToPx(200);
		int height = Helper.dpToPx(40);
		int fontSize = 15;
		l.addView(s = GUI.textViewFromResource(title, width, height, fontSize, GUI.defaultFont, 0xffffffff, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
		// Only the icon is clickable; tapping the label does nothing.
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				languageChosen = true;
				// The loop variable shadows the captured icon. After the loop, icon again refers
				// to this row's icon, which is then switched on.
				for (ImageView icon : languageIcons)
					icon.setImageResource(R.drawable.icon_check_off_white);
				icon.setImageResource(R.drawable.icon_check_on_white);
				LanguageHelper.setLanguage(LanguageSelectScreen.this, language);
			}
		});
		return l;
	}

	private void markDestroyed() {
		// preview_view_tag defaults to true, so Preview opens unless the flag was saved as false.
		boolean showPreview = SimpleDB.getBooleanOrDefault("preview_view_tag", true);
		if(showPreview)
			 startActivity(new Intent(this, Preview.class));
		else
			 startActivity(new Intent(this, HomePage.class));
		// finish removes this screen from the back stack, so going back from the next page does
		// not return here.
		finish();
	}
}
