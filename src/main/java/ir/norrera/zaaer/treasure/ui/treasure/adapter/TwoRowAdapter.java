/*
 * Shows each treasure item as a two-line row with title, author, duration and size, plus play,
 * pause, download and loading controls driven by MediaManager. TreasureAdapter's getView inflates
 * the two-row layout for new rows, caches its views in a ViewHolder and calls setRowUi on each
 * bind. setRowUi sets the play-state and download-state views. Then setText fills the labels and
 * setListener wires the clicks to the item now shown. Unlike the three-row form, no description is
 * shown.
 */
package ir.norrera.zaaer.treasure.ui.treasure.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.audioplayer.util.UtilFunctions;
import ir.norrera.commons.model.eventlog.EventLogMgr;
import ir.norrera.commons.ui.util.FontUtil;
import net.belnetro.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.treasure.R;
import ir.norrera.zaaer.treasure.logic.multimedia.MediaManager;
import ir.norrera.zaaer.treasure.model.treasure.TreasureItemJson;
import ir.norrera.zaaer.treasure.model.treasure.TreasureItemMgr;
import ir.norrera.zaaer.treasure.ui.treasure.TreasureVideoViewActivity;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class TwoRowAdapter extends TreasureAdapter {

    public TwoRowAdapter(Activity _activity, List<TreasureItemJson> _items) {
        super(_activity, _items);
    }

    /**
     * Every branch writes play, pause and spinner visibility, bar color and shadow, so a recycled
     * row carries nothing over from its previous item. The download spinner is hidden up front.
     */
    @Override
    protected void setRowUi(TreasureAdapter.ViewHolder viewHolder,TreasureItemJson treasureItem) {
        ((ViewHolder)viewHolder).downloadProgressBar.setVisibility(View.GONE);
        if (MediaManager.getInstance().isNotificationShown(treasureItem)) {
            // While the item's notification shows, exactly one control is visible: pause when
            // playing, the spinner when loading or buffering, and play otherwise. The red bar and
            // visible shadow mark the item as active. Without a notification the row falls back to
            // play, a green bar and no shadow.
            if (MediaManager.getInstance().isPlaying(treasureItem)) {
                ((ViewHolder)viewHolder).playImageView.setVisibility(View.GONE);
                ((ViewHolder)viewHolder).pauseImageView.setVisibility(View.VISIBLE);
                ((ViewHolder)viewHolder).playProgressBar.setVisibility(View.GONE);
            } else if (MediaManager.getInstance().isLoading(treasureItem) || MediaManager.getInstance().isBuffering(treasureItem)) {
                ((ViewHolder)viewHolder).playImageView.setVisibility(View.GONE);
                ((ViewHolder)viewHolder).pauseImageView.setVisibility(View.GONE);
                ((ViewHolder)viewHolder).playProgressBar.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder)viewHolder).playImageView.setVisibility(View.VISIBLE);
                ((ViewHolder)viewHolder).pauseImageView.setVisibility(View.GONE);
                ((ViewHolder)viewHolder).playProgressBar.setVisibility(View.GONE);
            }
            ((ViewHolder)viewHolder).barView.setBackgroundColor(activity.getResources().getColor(R.color.red));
            ((ViewHolder)viewHolder).shadowLayout.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder)viewHolder).playImageView.setVisibility(View.VISIBLE);
            ((ViewHolder)viewHolder).pauseImageView.setVisibility(View.GONE);
            ((ViewHolder)viewHolder).playProgressBar.setVisibility(View.GONE);
            ((ViewHolder)viewHolder).barView.setBackgroundColor(activity.getResources().getColor(R.color.green_zaaer));
            ((ViewHolder)viewHolder).shadowLayout.setVisibility(View.GONE);

        }
        // check downloaded file
        if (MediaManager.getInstance().fileDownloded(treasureItem)) {
            ((ViewHolder)viewHolder).downloadImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.tick_gray));
        } else {
            ((ViewHolder)viewHolder).downloadImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.download_green));
        }
        // Listeners are replaced on each bind so the buttons of a reused row target the item
        // currently displayed.
        setText(((ViewHolder) viewHolder),treasureItem);
        setListener(((ViewHolder) viewHolder),treasureItem);
    }

    /**
     * Runs once per inflated row; the returned holder is kept in the view's tag so later binds
     * avoid repeated findViewById calls.
     */
    @Override
    protected TreasureAdapter.ViewHolder getViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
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
        return holder;
    }

    /**
     * Inflated without a parent, and only when getView receives no view to recycle.
     */
    @Override
    protected View inflateConvertView(LayoutInflater mInflater) {
        return mInflater.inflate(R.layout.treasure_two_row, null);
    }

    /**
     * Sets title, author, size and duration, then a small font on the title and the smallest font
     * on author and size.
     */
    private void setText(ViewHolder holder,TreasureItemJson item) {

        holder.titleTextView.setText(item.getTitle());
        holder.nameTextView.setText(item.getAuthor());
        // A positive size is truncated to one decimal: 3.46 gives floor(34.6) / 10 = 3.4. The
        // megabyte string follows, and all of it passes through StringHelper.convertNumberEnToFa.
        // A zero or negative size makes the view INVISIBLE, which keeps its space in the layout.
        if (item.getFileSize() > 0) {
            holder.sizeTextView.setVisibility(View.VISIBLE);
            holder.sizeTextView.setText(StringHelper.convertNumberEnToFa((Math.floor(item.getFileSize() * 10) / 10 ) +" " + activity.getString(R.string.megabyte)));

        } else {
            holder.sizeTextView.setVisibility(View.INVISIBLE);
        }
        holder.timeTextView.setText(UtilFunctions.getDuration(item.getDuration()));

        FontUtil.getInstance().setSmallFont(false, holder.titleTextView);
        FontUtil.getInstance().setSmallestFont(false, holder.nameTextView);
        FontUtil.getInstance().setSmallestFont(false, holder.sizeTextView);
    }

    /**
     * Each of the four handlers captures the item from this bind.
     */
    private void setListener(ViewHolder holder,final TreasureItemJson treasureItem) {
        holder.playImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A video click logs media_played with the title and locates the item's index in
                // TreasureItemMgr's list for its treasure. It then opens TreasureVideoViewActivity
                // with the treasure, that index and a videoPlay flag of true. An IOException or
                // JSONException while loading is printed and no screen opens. Voice and voice-html
                // types are played through MediaManager; anything else is ignored.
                if (treasureItem.getType().equals("video")) {
                    EventLogMgr.addGeneralLog("media_played", treasureItem.getTitle());
                    try {
                        int index = TreasureItemMgr.getInstance().getTreasureItemList(activity, treasureItem.getTreasure()).indexOf(treasureItem);
                        Intent intent = new Intent(activity, TreasureVideoViewActivity.class);
                        intent.putExtra("treasure", rowItems.get(index).getTreasure());
                        intent.putExtra("index", index);
                        intent.putExtra("videoPlay", true);
                        activity.startActivity(intent);
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else if (treasureItem.getType().equals("voice") || treasureItem.getType().equals("voice-html")) {
                    MediaManager.getInstance().play(treasureItem);
                }
            }
        });

        holder.pauseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaManager.getInstance().pause(treasureItem);

            }
        });

        holder.downloadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a download only if the file is absent; otherwise a long toast reports it
                // was already downloaded.
                if (!MediaManager.getInstance().fileDownloded(treasureItem)) {
                    MediaManager.getInstance().downloadMultimedia(treasureItem);
                } else {
                    Toast.makeText(activity,R.string.you_hava_downloaded, Toast.LENGTH_LONG).show();
                }
            }
        });

        holder.playProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the spinner during buffering pauses the item; at any other time, such
                // as while loading, it stops MediaManager altogether.
                if (!MediaManager.getInstance().isBuffering(treasureItem)) {
                    MediaManager.getInstance().stop();
                } else {
                    MediaManager.getInstance().pause(treasureItem);
                }
            }
        });
    }

    /**
     * Caches the row's views; only this adapter can create it, through the private constructor.
     */
    class ViewHolder extends TreasureAdapter.ViewHolder {
        LinearLayout shadowLayout;
        View barView;
        TextView titleTextView;
        TextView nameTextView;
        TextView timeTextView;
        TextView sizeTextView;
        ImageView playImageView;
        ImageView pauseImageView;
        ImageView downloadImageView;
        ImageView mediaImageView;
        ProgressBar playProgressBar;
        ProgressBar downloadProgressBar;

        private ViewHolder() {
            super();
        }
    }
}
