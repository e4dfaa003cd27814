/*
 * Header bar fragment that is configured first and displayed later. setUIItems stores the icon,
 * title, visibilities and click listeners in fields. onCreateView inflates the layout and calls
 * initUI, which copies those fields onto the views, so setUIItems must be called before the
 * fragment's view is created. The later setters change the views directly once they exist; the
 * tick setters otherwise only store the value for initUI. The back icon forwards to the host
 * activity's onBackPressed.
 */
package ir.norrera.zaaer.social.view.social.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.norrera.commons.ui.HeaderFragment;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.social.R;

import net.belnetro.helper.simple.helper.GUI;

public class ZaaerHeaderFragment extends HeaderFragment {

	private int headerMenuIconResId;
	private int headerBackgroundColor;
	private int headerSepratorColor;
	private String title;
	private int downloadVisibility;
	private int viewVisibility;
	private int menuIconVisibility;
	private View fragmentView;
	private ImageView menuIcon;
	private View.OnClickListener menuIconOnClickListener;
	private View.OnClickListener downloadIconOnClickListener;
	private ImageView backIcon;
	private View headerSepratorView;
	private TextView titleTextView;
	private ImageView downloadIcon;
	/**
	 * -1 means "no tick icon"; initUI then leaves the tick view as the layout defines it.
	 */
	private int headerTickIconResId;
	private ImageView tickIcon;
	private int backIconVisibility;
	private View.OnClickListener tickIconOnClick;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// fragmentView must be assigned before initUI, because every lookup in initUI goes through
		// it.
		fragmentView = inflater.inflate(R.layout.zaaer_header_fragment, container, false);
		initUI();
		return fragmentView;
	}

	public void setUIItems(int headerMenuIconResId,
			int headerBackgroundColor,
			int headerSepratorColor, String title, int menuIconVisibility,
			int backIconVisibility, int downloadVisibility, int viewVisibility,
			View.OnClickListener menuIconOnClick,
			View.OnClickListener downloadIconOnClick) {

		this.headerMenuIconResId = headerMenuIconResId;
		this.headerBackgroundColor = headerBackgroundColor;
		this.headerSepratorColor = headerSepratorColor;
		this.title = title;
		this.menuIconVisibility = menuIconVisibility;
		this.backIconVisibility = backIconVisibility;
		this.downloadVisibility = downloadVisibility;
		this.viewVisibility = viewVisibility;
		this.menuIconOnClickListener = menuIconOnClick;
		this.downloadIconOnClickListener = downloadIconOnClick;
		// setUIItems clears any tick icon chosen earlier, so setHeaderTickIconResId has to be
		// called after it.
		headerTickIconResId = -1;

	}

	@Override
	public void initUI() {
		menuIcon = (ImageView) fragmentView.findViewById(R.id.menuIcon);
		menuIcon.setImageResource(headerMenuIconResId);
		menuIcon.setVisibility(menuIconVisibility);
		menuIcon.setOnClickListener(menuIconOnClickListener);
		GUI.addMapClickAnimation(menuIcon);

		backIcon = (ImageView) fragmentView.findViewById(R.id.backIcon);
		backIcon.setVisibility(backIconVisibility);
		// The view is passed to backIconOnClick, so subclasses can override the back action.
		backIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backIconOnClick(backIcon);

			}
		});
		GUI.addMapClickAnimation(backIcon);

		downloadIcon = (ImageView) fragmentView.findViewById(R.id.downloadIcon);
		downloadIcon.setVisibility(downloadVisibility);
		downloadIcon.setOnClickListener(downloadIconOnClickListener);
		GUI.addMapClickAnimation(downloadIcon);

		titleTextView = (TextView) fragmentView.findViewById(R.id.titleTextView);
		titleTextView.setText(title);

		FontUtil.getInstance().setLargeFont(true, titleTextView);

		tickIcon = (ImageView) fragmentView.findViewById(R.id.tickImageView);
		// A tick resource set by setHeaderTickIconResId is shown with its listener. Any exception
		// here is printed and the rest of initUI still runs, so the separator is still configured.
		if (headerTickIconResId != -1)
			try {
				tickIcon.setImageResource(headerTickIconResId);
				tickIcon.setVisibility(View.VISIBLE);
				tickIcon.setOnClickListener(tickIconOnClick);
				GUI.addMapClickAnimation(tickIcon);
			} catch (Exception e) {
				e.printStackTrace();
			}

		headerSepratorView = fragmentView.findViewById(R.id.headerSepratorView);
		// viewVisibility controls only the separator line under the header.
		headerSepratorView.setVisibility(viewVisibility);

	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	protected void backIconOnClick(View v) {
		// Uses the activity's back handling; in MapPickLocationActivity that cancels the pick and
		// finishes.
		getActivity().onBackPressed();

	}

	/**
	 * Works only after initUI has looked up downloadIcon; before that the field is null.
	 */
	public void setDownloadVisibility(int visibility) {
		downloadIcon.setVisibility(visibility);
	}

	/**
	 * The id is stored so a later initUI shows it. If the view already exists, it is shown and
	 * updated at once.
	 */
	public void setHeaderTickIconResId(int headerTickIconResId) {
		this.headerTickIconResId = headerTickIconResId;
		if (tickIcon != null) {
			tickIcon.setVisibility(View.VISIBLE);
			tickIcon.setImageResource(headerTickIconResId);
		}
	}

	/**
	 * The listener is stored for initUI, and it is also applied now when the tick view exists.
	 */
	public void setTickIconOnClick(View.OnClickListener tickIconOnClick) {
		this.tickIconOnClick = tickIconOnClick;
		if (tickIcon != null)
			tickIcon.setOnClickListener(this.tickIconOnClick);
	}
}
