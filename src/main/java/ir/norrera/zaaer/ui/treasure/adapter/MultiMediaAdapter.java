/*
 * Binds Multimedia items to list rows that show title, author, duration, size, a
 * play/pause/loading control and a download button, and keeps those rows in step with the
 * MediaManager singleton. The constructor registers the adapter as both player and downloader
 * listener; every state callback except onProgress calls notifyDataSetChanged, so getView re-reads
 * play, loading, buffering and download state for each visible row. Clicks on a row's controls go
 * back to MediaManager, or for video items open TreasureVideoViewActivity. The owner must call
 * removeListener when the list goes away to undo the constructor's registration.
 */
package ir.norrera.zaaer.ui.treasure.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.audioplayer.util.UtilFunctions;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.logic.multimedia.IMediaDownloaderUiListener;
import ir.norrera.zaaer.logic.multimedia.IMediaPlayerUiListener;
import ir.norrera.zaaer.logic.multimedia.MediaManager;
import ir.norrera.zaaer.model.treasure.Multimedia;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.ui.treasure.TreasureVideoViewActivity;

import java.util.List;

public class MultiMediaAdapter extends BaseAdapter implements IMediaPlayerUiListener, IMediaDownloaderUiListener {

    Activity activity;
    List<Multimedia> rowItems;
    public static final String TAG = "MultiMediaAdapter";
    /**
     * Selects the doa_row layout instead of media_row; in that layout no description view is
     * looked up and the media type icon is left as inflated.
     */
    boolean isTwoRow = false;


    /**
     * Registers with MediaManager at construction, so each adapter made needs a matching
     * removeListener call.
     */
    public MultiMediaAdapter(Activity activity, List<Multimedia> rowItems, boolean isTowRow) {
        this.activity = activity;
        this.rowItems = rowItems;
        isTwoRow = isTowRow;

        MediaManager.getInstance().addMediaPlayerUiListener(this);
        MediaManager.getInstance().addMediaDownloaderUiListener(this);

    }

    @Override
    public int getCount() {
        return rowItems.size();
    }

    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the first index of an equal item, which matches the position unless an equal
        // item appears earlier.
        return rowItems.indexOf(getItem(position));
    }

    /* private view holder class */
    private class ViewHolder {
        TextView titleTextView, descriptionTextView, nameTextView, timeTextView, sizeTextView;
        ImageView mediaImageView, downloadImageView, playImageView, pauseImageView;
        LinearLayout shadowLayout;
        View barView;
        ProgressBar playProgressBar, downloadProgressBar;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The layout is fixed per adapter by isTwoRow, so a recycled row always has the matching
        // views; descriptionTextView stays null in the two-row case, which is why every use of it
        // is guarded by !isTwoRow.
        if (convertView == null) {
            if (!isTwoRow)
                convertView = mInflater.inflate(R.layout.media_row, null);
            else
                convertView = mInflater.inflate(R.layout.doa_row, null);
            holder = new ViewHolder();
            if (!isTwoRow)
                holder.descriptionTextView = (TextView) convertView.findViewById(R.id.summeryTextView);
            holder.shadowLayout = (LinearLayout) convertView.findViewById(R.id.shadowLinearLayout);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.timeTextView);
            holder.sizeTextView = (TextView) convertView.findViewById(R.id.sizeTextView);
            holder.playImageView = (ImageView) convertView.findViewById(R.id.playImageView);
            holder.pauseImageView = (ImageView) convertView.findViewById(R.id.pauseImageView);
            holder.mediaImageView = (ImageView) convertView.findViewById(R.id.mediaIconImageView);
            holder.downloadImageView = (ImageView) convertView.findViewById(R.id.downloadImageView);
            holder.barView = convertView.findViewById(R.id.selectBarView);
            holder.playProgressBar = (ProgressBar) convertView.findViewById(R.id.playLoadingProgressBar);
            holder.downloadProgressBar = (ProgressBar) convertView.findViewById(R.id.downloadLoadingProgressBar);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        Multimedia multimedia = (Multimedia) getItem(position);
        // The download spinner is hidden on every bind; nothing in this adapter shows it again.
        holder.downloadProgressBar.setVisibility(View.GONE);
        if (multimedia != null && !isTwoRow) {
            // Type "voice" gets the audio icon; any other type, "video" included, gets the movie
            // icon.
            if (multimedia.getType().equals("voice"))
                holder.mediaImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.audio));
            else
                holder.mediaImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_movie));
        }

        // Only the item MediaManager reports as shown in the notification gets the red bar, the
        // shadow and a state-dependent control: pause while playing, the spinner while loading or
        // buffering, play otherwise. Every other row is reset to play, green bar and no shadow,
        // which is needed because a recycled row may still carry the highlighted look.
        if (MediaManager.getInstance().isNotificationShown(multimedia)) {
            if (MediaManager.getInstance().isPlaying(multimedia)) {
                holder.playImageView.setVisibility(View.GONE);
                holder.pauseImageView.setVisibility(View.VISIBLE);
                holder.playProgressBar.setVisibility(View.GONE);
            } else if (MediaManager.getInstance().isLoading(multimedia) || MediaManager.getInstance().isBuffering(multimedia)) {
                holder.playImageView.setVisibility(View.GONE);
                holder.pauseImageView.setVisibility(View.GONE);
                holder.playProgressBar.setVisibility(View.VISIBLE);

            } else {
                holder.playImageView.setVisibility(View.VISIBLE);
                holder.pauseImageView.setVisibility(View.GONE);
                holder.playProgressBar.setVisibility(View.GONE);

            }
            holder.barView.setBackgroundColor(activity.getResources().getColor(R.color.red));
            holder.shadowLayout.setVisibility(View.VISIBLE);

        } else {
            holder.playImageView.setVisibility(View.VISIBLE);
            holder.pauseImageView.setVisibility(View.GONE);
            holder.playProgressBar.setVisibility(View.GONE);
            holder.barView.setBackgroundColor(activity.getResources().getColor(R.color.green_zaaer));
            holder.shadowLayout.setVisibility(View.GONE);


        }
        // The download button shows a grey tick once MediaManager reports the file as downloaded,
        // and the green download icon until then.
        if (MediaManager.getInstance().fileDownloded(multimedia))
            holder.downloadImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.tick_gray));
        else
            holder.downloadImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.download_green));


        setText(holder, multimedia);
        setListener(holder, multimedia);
        return convertView;
    }

    private void setText(ViewHolder holder, final Multimedia multimedia) {
        holder.titleTextView.setText(multimedia.getName());
        holder.nameTextView.setText(multimedia.getAuthor());
        // Size is truncated, not rounded, to one decimal before the unit is appended: 3.47 gives
        // floor(34.7) = 34, then 3.4; a size of zero or less hides the view with INVISIBLE so the
        // row keeps its layout.
        if (multimedia.getFileSize() > 0) {
            holder.sizeTextView.setVisibility(View.VISIBLE);
            holder.sizeTextView.setText(StringHelper.convertNumberEnToFa(Math.floor(multimedia.getFileSize() * 10) / 10 + " " + activity.getString(R.string.megabyte)));
        } else
            holder.sizeTextView.setVisibility(View.INVISIBLE);
        if (!isTwoRow)

            holder.descriptionTextView.setText(multimedia.getDescription());
        // Duration is stored in milliseconds and formatted by UtilFunctions.getDuration.
        holder.timeTextView.setText(UtilFunctions.getDuration(multimedia.getDurationInMillis()));

        FontUtil.getInstance().setSmallFont(false, holder.titleTextView);
        FontUtil.getInstance().setSmallestFont(false, holder.nameTextView);
        FontUtil.getInstance().setSmallestFont(false, holder.sizeTextView);
        if (!isTwoRow)
            FontUtil.getInstance().setSmallestFont(false, holder.descriptionTextView);

    }

    /**
     * Listeners are replaced on each bind because rows are recycled; each anonymous listener
     * captures this row's multimedia, so a reused row must not keep the previous item's listener.
     */
    private void setListener(ViewHolder holder, final Multimedia multimedia) {
        holder.playImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video is not played in the list: the activity receives the item's position in
                // MediaManager's video list (-1 if it is not there) and a flag to start playback.
                if (multimedia.getType().equals("video")) {
                    Intent mIntent = new Intent(activity, TreasureVideoViewActivity.class);
                    mIntent.putExtra("videoIndex", MediaManager.getInstance().getVideoList().indexOf(multimedia));
                    mIntent.putExtra("videoPlay", true);
                    activity.startActivity(mIntent);
                } else
                    MediaManager.getInstance().play(multimedia);
            }
        });
        holder.pauseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaManager.getInstance().pause(multimedia);
            }
        });
        holder.downloadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an already downloaded item only shows a toast and starts no new
                // download.
                if (!MediaManager.getInstance().fileDownloded(multimedia)) {
                    MediaManager.getInstance().downloadMultimedia(multimedia);
                } else
                    Toast.makeText(activity, R.string.you_hava_downloaded, Toast.LENGTH_LONG).show();
            }
        });

        holder.playProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the spinner pauses the item while it is buffering and stops playback
                // otherwise, such as while it is still loading.
                if (!MediaManager.getInstance().isBuffering(multimedia))
                    MediaManager.getInstance().stop();
                else
                    MediaManager.getInstance().pause(multimedia);
            }
        });
    }

    @Override
    public void onDownloadCompleted(Multimedia multimedia) {
        // Download completion is posted to the UI thread with runOnUiThread before the list is
        // refreshed; the player callbacks below call notifyDataSetChanged directly.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onSongPlayed(Multimedia multimedia) {
        notifyDataSetChanged();
    }

    @Override
    public void onSongPaused(Multimedia multimedia) {
        notifyDataSetChanged();

    }

    @Override
    public void onSongStopped(Multimedia multimedia) {
        notifyDataSetChanged();

    }

    @Override
    public void onSongLoading(Multimedia multimedia) {
        notifyDataSetChanged();
    }

    /**
     * Progress ticks are ignored, so rows redraw only on state changes and finished downloads.
     */
    @Override
    public void onProgress(Multimedia multimedia, int progressTime, int totalTime) {

    }

    /**
     * Unregisters both listeners added in the constructor so MediaManager stops calling back into
     * this adapter and its activity.
     */
    public void removeListener() {
        MediaManager.getInstance().removeMediaDownloaderUiListener(this);
        MediaManager.getInstance().removeMediaPlayerUiListener(this);
    }
}
