/*
 * Adapts a list of Message objects to rows, each showing the phrase matched in the content, the
 * date with time, and the sender's contact name. The adapter holds the caller's list itself, so
 * getCount and getItem read it on every call. Rows are recycled, with a ViewHolder stored in each
 * row's tag.
 */
package ir.norrera.zaaer.ui.friendstracking.inboxoutbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ir.norrera.commons.model.message.Message;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.commons.util.ContactsUtil;
import ir.norrera.commons.util.DateConvertor;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;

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
	public int getCount() {

		return messages.size();
	}

	@Override
	public Object getItem(int position) {

		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {

		// indexOf returns the first equal element, so for distinct messages this equals the
		// position. If two messages are equal, the later one gets the earlier one's id.
		return messages.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;

		// A row is inflated only when there is no recycled view, and its holder goes in the tag so
		// that reuse skips findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.inbox_outbox_row, null);
			holder = new ViewHolder();

			holder.contentTextView = (TextView) convertView.findViewById(R.id.contentTexView);
			holder.senderTextView = (TextView) convertView.findViewById(R.id.senderTexView);
			holder.dateTextView = (TextView) convertView.findViewById(R.id.dateTexView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		Message message = (Message) getItem(position);

		// A message matching none of the phrases gets an empty label, so a recycled row does not
		// keep its previous one.
		if (message.getContent().contains(context.getString(R.string.where_are_you))) {
			holder.contentTextView.setText(context.getString(R.string.where_are_you));

		} else if (message.getContent().contains(context.getString(R.string.Im_here))) {

			holder.contentTextView.setText(context.getString(R.string.Im_here));

		} else if (message.getContent().contains(context.getString(R.string.come_here))) {

			holder.contentTextView.setText(context.getString(R.string.come_here));

		} else {

			holder.contentTextView.setText("");

		}

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(message.getDate());

		// Calendar.MONTH is zero-based (January is 0) and is passed as is to DateConvertor.
		DateConvertor convertor = new DateConvertor(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));

		// The hour is not padded; the minute is, so 9:05 shows as "9:05".
		String date = (convertor.getIranianDate() + "  " + cal.get(Calendar.HOUR_OF_DAY) + ":" + (cal.get(Calendar.MINUTE) < 10 ? "0" : "") + cal.get(Calendar.MINUTE));

		date = StringHelper.convertNumberEnToFa(date);
		holder.dateTextView.setText(date);
		// The sender is resolved through ContactsUtil on every bind.
		holder.senderTextView.setText(ContactsUtil.getInstance(context).getContactName(message.getSender()));

		// Fonts are reapplied on each bind, because a recycled row may be reused for any position.
		FontUtil.getInstance().setLargeFont(false, holder.contentTextView);
		FontUtil.getInstance().setMediumFont(false, holder.senderTextView);
		FontUtil.getInstance().setMediumFont(false, holder.dateTextView);
		return convertView;

	}

	private class ViewHolder {
		TextView contentTextView;
		TextView dateTextView;
		TextView senderTextView;

	}

}
