/*
 * Binds each message in a list to a row showing a short label, the sender's display name, a date
 * and time, and an unseen marker. getView reuses recycled rows through a view holder kept in each
 * row's tag, so child views are looked up only when a row is first inflated. The list is held by
 * reference, so changes made to its messages elsewhere appear once the list view redraws.
 */
package ir.norrera.zaaer.map.ui.friendstracking.inboxoutbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.norrera.commons.model.message.Message;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.commons.util.ContactsUtil;
import ir.norrera.commons.util.DateConvertor;
import net.belnetro.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.map.R;

import java.util.Calendar;
import java.util.List;

public class InboxOutboxBaseAdapter extends BaseAdapter {

	Context context;
	List<Message> messages;

	public InboxOutboxBaseAdapter(Context context, List<Message> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			// Inflated without a parent and attached later by the list view.
			convertView = inflater.inflate(R.layout.inbox_outbox_row, null);
			holder = new ViewHolder();
			holder.contentTextView = (TextView) convertView.findViewById(R.id.contentTexView);
			holder.senderTextView = (TextView) convertView.findViewById(R.id.senderTexView);
			holder.dateTextView = (TextView) convertView.findViewById(R.id.dateTexView);
			holder.seenImageView = (ImageView) convertView.findViewById(R.id.seenImageView);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Message message = (Message) getItem(position);

		// INVISIBLE rather than GONE keeps the marker's space, so seen and unseen rows line up.
		if (message.isSeen()) {
			holder.seenImageView.setVisibility(View.INVISIBLE);
		} else {
			holder.seenImageView.setVisibility(View.VISIBLE);
		}

		// The row shows only the matched phrase, tested in the same order as the click handler;
		// content with none of the phrases gets an empty label.
		if (message.getContent().contains(context.getString(R.string.where_are_you))) {
			holder.contentTextView.setText(context.getString(R.string.where_are_you));
		} else if (message.getContent().contains(context.getString(R.string.Im_here)))
			holder.contentTextView.setText(context.getString(R.string.Im_here));
		else if (message.getContent().contains(context.getString(R.string.come_here)))
			holder.contentTextView.setText(context.getString(R.string.come_here));
		else
			holder.contentTextView.setText("");

		// getDate is read as epoch milliseconds and split into fields in the device's default time
		// zone.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(message.getDate());

		// Calendar.MONTH is zero-based, January being 0, and is passed to DateConvertor unchanged.
		DateConvertor dateConvertor = new DateConvertor(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));

		// Minutes are zero-padded but hours are not, so 9:05 becomes "9:05" and 14:30 becomes
		// "14:30", and the whole string then goes through StringHelper.convertNumberEnToFa.
		String dateAsString = StringHelper.convertNumberEnToFa(dateConvertor.getDateString() + "  "
				+ calendar.get(Calendar.HOUR_OF_DAY) + ":" + (calendar.get(Calendar.MINUTE) < 10 ? "0" : "")
				+ calendar.get(Calendar.MINUTE));
		holder.dateTextView.setText(dateAsString);
		holder.senderTextView.setText(ContactsUtil.getInstance(context).getDisplayName(message.getSender()));

		FontUtil.getInstance().setMediumFont(false, holder.contentTextView);
		FontUtil.getInstance().setMediumFont(false, holder.senderTextView);
		FontUtil.getInstance().setMediumFont(false, holder.dateTextView);

		return convertView;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf returns the first equal element, so the id equals the position unless an earlier
		// message is equal, in which case it is that earlier index.
		return messages.indexOf(getItem(position));
	}

	class ViewHolder {
		TextView contentTextView;
		TextView senderTextView;
		TextView dateTextView;
		ImageView seenImageView;
	}
}
