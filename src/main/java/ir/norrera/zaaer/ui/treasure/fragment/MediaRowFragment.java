/*
 * Shows one Multimedia item as a list row (title, author, formatted duration and, in the one-row
 * layout, a description) and keeps the row in step with the MediaManager singleton's playback and
 * download state. onCreateView picks a layout from isTwoRow, caches its views in a Holder, paints
 * the row from MediaManager's current state, registers the fragment as player and downloader
 * listener and wires the click handlers. MediaManager callbacks then switch the row between its
 * loading, playing, paused and stopped looks until onDestroyView unregisters it. setTwoRow and
 * setMultimedia must be called before the view is created, because onCreateView and setText read
 * both.
 */
package ir.norrera.zaaer.ui.treasure.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.audioplayer.util.UtilFunctions;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.logic.multimedia.IMediaDownloaderUiListener;
import ir.norrera.zaaer.logic.multimedia.IMediaPlayerUi;
import ir.norrera.zaaer.logic.multimedia.IMediaPlayerUiListener;
import ir.norrera.zaaer.logic.multimedia.MediaManager;
import ir.norrera.zaaer.model.treasure.Doa;
import ir.norrera.zaaer.model.treasure.Multimedia;
import ir.norrera.zaaer.ui.treasure.TreasureTextViewActivity;
import ir.norrera.zaaer.ui.treasure.TreasureVideoViewActivity;
import ir.norrera.zaaer.ui.treasure.TreasureVoiceViewActivity;

@SuppressLint("NewApi")
public class MediaRowFragment extends Fragment implements IMediaPlayerUiListener, IMediaPlayerUi, IMediaDownloaderUiListener {

    /**
     * Stays null until onCreateView runs, so setMultimedia checks it and the state methods below
     * rely on their try/catch when it is missing.
     */
    Holder holder;
    Multimedia multimedia;

    public boolean isTwoRow() {
        return isTwoRow;
    }

    public void setTwoRow(boolean twoRow) {
        isTwoRow = twoRow;
    }

    /**
     * When true, the doa_row layout is used; the description view is never looked up and the media
     * icon is never set, so every use of descriptionTextView is guarded by this flag.
     */
    boolean isTwoRow = false;

    public Multimedia getMultimedia() {
        return multimedia;
    }

    public void setMultimedia(Multimedia multimedia) {
        this.multimedia = multimedia;
        // Updates the icon only if the view already exists; otherwise onCreateView applies it from
        // the stored multimedia.
        if (holder != null && !isTwoRow) {
            // Only the exact type "voice" gets the audio icon; every other type, "video" included,
            // gets the clip icon.
            if (multimedia.getType().equals("voice"))
                holder.mediaImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.audio));
            else
                holder.mediaImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.clip));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        if (!isTwoRow)
            view = inflater.inflate(R.layout.media_row, container, false);
        else
            view = inflater.inflate(R.layout.doa_row, container, false);
        holder = new Holder();
        if (!isTwoRow)
            holder.descriptionTextView = (TextView) view.findViewById(R.id.summeryTextView);
        holder.mainLayout = (FrameLayout) view.findViewById(R.id.mediaRowLinearLayout);
        holder.titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        holder.nameTextView = (TextView) view.findViewById(R.id.nameTextView);
        holder.timeTextView = (TextView) view.findViewById(R.id.timeTextView);
        holder.playImageView = (ImageView) view.findViewById(R.id.playImageView);
        holder.pauseImageView = (ImageView) view.findViewById(R.id.pauseImageView);
        holder.mediaImageView = (ImageView) view.findViewById(R.id.mediaIconImageView);
        holder.downloadImageView = (ImageView) view.findViewById(R.id.downloadImageView);
        holder.barView = view.findViewById(R.id.selectBarView);

        if (multimedia != null && !isTwoRow) {
            if (multimedia.getType().equals("voice"))
                holder.mediaImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.audio));
            else
                holder.mediaImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.clip));
        }

        // A shown notification for this item marks it as the current one: red bar and shadow
        // background, with pause shown if it is playing and play shown if not. Any other item gets
        // the idle green bar and list selector.
        if (MediaManager.getInstance().isNotificationShown(multimedia)) {
            if (MediaManager.getInstance().isPlaying(multimedia)) {
                holder.playImageView.setVisibility(View.GONE);
                holder.pauseImageView.setVisibility(View.VISIBLE);
            } else {
                holder.playImageView.setVisibility(View.VISIBLE);
                holder.pauseImageView.setVisibility(View.GONE);
            }
            holder.barView.setBackgroundColor(getResources().getColor(R.color.red));
            // View.setBackground exists only from API 16, so older devices use
            // setBackgroundDrawable; the same split recurs in play, stop and load.
            if (Build.VERSION.SDK_INT < 16)
                holder.mainLayout.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shadow_selected));
            else if (Build.VERSION.SDK_INT >= 16)
                holder.mainLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.shadow_selected));
        } else {
            holder.playImageView.setVisibility(View.VISIBLE);
            holder.pauseImageView.setVisibility(View.GONE);
            holder.barView.setBackgroundColor(getResources().getColor(R.color.green_zaaer));
            if (Build.VERSION.SDK_INT < 16)
                holder.mainLayout.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.list_selector));
            else if (Build.VERSION.SDK_INT >= 16)
                holder.mainLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.list_selector));
        }

        // Gray tick when the file is already on the device, green download arrow otherwise;
        // onDownloadCompleted later swaps in the tick.
        if (MediaManager.getInstance().fileDownloded(multimedia)) {
            holder.downloadImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.tick_gray));

        } else {
            holder.downloadImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.download_green));
        }
        FontUtil.getInstance().setMediumFont(false, holder.titleTextView, holder.nameTextView);
        if (!isTwoRow)
            FontUtil.getInstance().setSmallFont(false, holder.descriptionTextView);
        // Runs after the Holder is filled, since it writes straight into those views.
        setText();
        // Paired with the removals in onDestroyView, so the manager stops calling a row whose
        // views are gone.
        MediaManager.getInstance().addMediaPlayerUiListener(this);
        MediaManager.getInstance().addMediaDownloaderUiListener(this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMediaActivities();
            }
        });
        setListener();

        return view;
    }

    /**
     * The Doa check comes before the type checks, so a Doa opens the text screen whatever its
     * type. Both Doa and voice pass their position in the voice list (indexOf gives -1 if the item
     * is absent), and any type other than "voice" or "video" throws.
     */
    private void startMediaActivities() {
        if (multimedia instanceof Doa) {
            Intent intent = new Intent(getActivity(), TreasureTextViewActivity.class);
            intent.putExtra("voice_index", MediaManager.getInstance().getVoiceList().indexOf(multimedia));
            getActivity().startActivity(intent);
        } else if (multimedia.getType().equals("voice")) {
            Intent intent = new Intent(getActivity(), TreasureVoiceViewActivity.class);
            intent.putExtra("voice_index", MediaManager.getInstance().getVoiceList().indexOf(multimedia));
            getActivity().startActivity(intent);
        } else if (multimedia.getType().equals("video")) {
            startVideoActivity();
        } else {
            throw new IllegalStateException("wrong multimedia type");
        }
    }

    /**
     * Uses the extra key "videoIndex" and the video list, unlike the "voice_index" key used for
     * voice and Doa items.
     */
    private void startVideoActivity() {
        Intent intent = new Intent(getActivity(), TreasureVideoViewActivity.class);
        intent.putExtra("videoIndex", MediaManager.getInstance().getVideoList().indexOf(multimedia));
        getActivity().startActivity(intent);
    }

    private void setText() {
        holder.titleTextView.setText(multimedia.getName());
        holder.nameTextView.setText(multimedia.getAuthor());
        if (!isTwoRow)
            holder.descriptionTextView.setText(multimedia.getDescription());
        // The stored length in milliseconds is turned into display text by
        // UtilFunctions.getDuration.
        holder.timeTextView.setText(UtilFunctions.getDuration(multimedia.getDurationInMillis()));
    }

    private void setListener() {
        // Video rows open the video screen instead of playing inline; every other type is handed
        // to MediaManager.play.
        holder.playImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multimedia.getType().equals("video"))
                    startVideoActivity();
                else
                    MediaManager.getInstance().play(multimedia);
            }
        });
        holder.pauseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaManager.getInstance().pause(multimedia);
            }
        });
        holder.downloadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a download only when the file is not already present; a repeat tap just
                // shows a toast.
                if (!MediaManager.getInstance().fileDownloded(multimedia))
                    MediaManager.getInstance().downloadMultimedia(multimedia);
                else
                    Toast.makeText(getActivity(), "you have downloaded this file", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Each registered row receives this call: the matching row turns red, and every other row
     * resets to stopped, so at most one listening row keeps the playing look.
     */
    @Override
    public void onSongPlayed(Multimedia myMultimedia) {
        if (multimedia.equals(myMultimedia))
            play();
        else
            stop();
    }

    /**
     * The catch absorbs failures such as a null holder before onCreateView, or getResources on a
     * fragment no longer attached to an activity.
     */
    @Override
    public void play() {
        try {
            holder.playImageView.setVisibility(View.GONE);
            holder.pauseImageView.setVisibility(View.VISIBLE);
            holder.barView.setBackgroundColor(getResources().getColor(R.color.red));
            if (Build.VERSION.SDK_INT < 16)
                holder.mainLayout.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shadow_selected));
            else if (Build.VERSION.SDK_INT >= 16)
                holder.mainLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.shadow_selected));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the play and pause icons flip; the red bar and shadow stay, so a paused item still
     * reads as the current one.
     */
    @Override
    public void onSongPaused(Multimedia myMultimedia) {
        if (multimedia.equals(myMultimedia))
            pause();
    }

    @Override
    public void pause() {
        try {
            holder.playImageView.setVisibility(View.VISIBLE);
            holder.pauseImageView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the played and loading callbacks, other rows are left untouched here.
     */
    @Override
    public void onSongStopped(Multimedia myMultimedia) {
        if (multimedia.equals(myMultimedia))
            stop();
    }

    /**
     * Restores the idle look that onCreateView gives a row with no shown notification.
     */
    @Override
    public void stop() {
        try {
            holder.playImageView.setVisibility(View.VISIBLE);
            holder.pauseImageView.setVisibility(View.GONE);
            holder.barView.setBackgroundColor(getResources().getColor(R.color.green_zaaer));
            if (Build.VERSION.SDK_INT < 16)
                holder.mainLayout.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.list_selector));
            else if (Build.VERSION.SDK_INT >= 16)
                holder.mainLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.list_selector));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters before the base call, so no callback arrives between the view being torn down
     * and the listeners being dropped.
     */
    @Override
    public void onDestroyView() {
        MediaManager.getInstance().removeMediaPlayerUiListener(this);
        MediaManager.getInstance().removeMediaDownloaderUiListener(this);
        super.onDestroyView();
    }

    /**
     * Playback progress is not shown in this row, so the callback is ignored.
     */
    @Override
    public void onProgress(Multimedia myMultimedia, int progressTime, int totalTime) {

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onDownloadCompleted(Multimedia myMultimedia) {
        // The work is posted with runOnUiThread, so this callback may arrive off the main thread;
        // only the row whose item matches changes its icon.
        if (multimedia.equals(myMultimedia))
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Context.getDrawable(int) only exists from API 21 on
                    if (Build.VERSION.SDK_INT < 21)
                        holder.downloadImageView.setImageDrawable(getActivity().getResources()
                                .getDrawable(R.drawable.tick_gray));
                    else
                        holder.downloadImageView.setImageDrawable(getActivity().getDrawable(R.drawable.tick_gray));
                }
            });


    }

    /**
     * Same split as onSongPlayed: the matching row shows the loading look and all other rows reset
     * to stopped.
     */
    @Override
    public void onSongLoading(Multimedia myMultimedia) {
        if (multimedia.equals(myMultimedia))
            load();
        else
            stop();
    }

    /**
     * Shows the pause icon while the item loads, and a yellow bar in place of red marks the
     * loading state.
     */
    @Override
    public void load() {
        try {
            holder.playImageView.setVisibility(View.GONE);
            holder.pauseImageView.setVisibility(View.VISIBLE);
            holder.barView.setBackgroundColor(getResources().getColor(R.color.yellow));
            if (Build.VERSION.SDK_INT < 16)
                holder.mainLayout.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shadow_selected));
            else if (Build.VERSION.SDK_INT >= 16)
                holder.mainLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.shadow_selected));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the views found in onCreateView; descriptionTextView stays null for two-row layouts.
     */
    private class Holder {
        FrameLayout mainLayout;
        View barView;
        TextView titleTextView;
        TextView descriptionTextView;
        TextView nameTextView;
        TextView timeTextView;
        ImageView playImageView;
        ImageView pauseImageView;
        ImageView mediaImageView;
        ImageView downloadImageView;
    }

}
