/*
 * Shows playback controls and a seek bar for one Multimedia item and mirrors MediaManager's player
 * state for it. setMultimedia must be called before the view is created, because onCreateView
 * reads the item's duration and state at once. onCreateView sets the initial control state,
 * registers the fragment as a player listener and wires the click and seek handlers; onDestroyView
 * unregisters it, so callbacks arrive only while holder points at live views. Player callbacks are
 * filtered by equals against the held item and routed to load, play, pause and stop, which choose
 * which of the play, pause and loading controls is visible.
 */
package ir.norrera.zaaer.ui.treasure.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import ir.norrera.audioplayer.util.UtilFunctions;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.logic.multimedia.IMediaPlayerUi;
import ir.norrera.zaaer.logic.multimedia.IMediaPlayerUiListener;
import ir.norrera.zaaer.logic.multimedia.MediaManager;
import ir.norrera.zaaer.model.treasure.Multimedia;

public class MediaProgressFragment extends Fragment implements IMediaPlayerUiListener, IMediaPlayerUi {

    Multimedia multimedia;
    /**
     * Filled in onCreateView; the callback methods dereference it, so they must not run before the
     * view exists.
     */
    Holder holder;

    public void setMultimedia(Multimedia multimedia) {
        this.multimedia = multimedia;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.media_progress_fragment, container, false);
        holder = new Holder();
        holder.totalDurationTextView = (TextView) view.findViewById(R.id.totalDurationTextView);
        holder.bufferDurationTextView = (TextView) view.findViewById(R.id.bufferDurationTextView);
        holder.playImageView = (ImageView) view.findViewById(R.id.playImageView);
        holder.pauseImageView = (ImageView) view.findViewById(R.id.pauseImageView);
        holder.loadingBar = (ProgressBar) view.findViewById(R.id.mediaLoadingProgressBar);
        FontUtil.getInstance().setMediumFont(false, holder.totalDurationTextView, holder.bufferDurationTextView);
        holder.progressBar = (SeekBar) view.findViewById(R.id.progressBar);

        // Only when this item is in the notification can it start with pause (playing) or the
        // spinner (loading); in every other case the play button shows.
        if (MediaManager.getInstance().isNotificationShown(multimedia)) {
            if (MediaManager.getInstance().isPlaying(multimedia)) {
                holder.playImageView.setVisibility(View.GONE);
                holder.pauseImageView.setVisibility(View.VISIBLE);
                holder.loadingBar.setVisibility(View.GONE);
            } else if (MediaManager.getInstance().isLoading(multimedia)) {
                holder.playImageView.setVisibility(View.GONE);
                holder.pauseImageView.setVisibility(View.GONE);
                holder.loadingBar.setVisibility(View.VISIBLE);
            } else {
                holder.playImageView.setVisibility(View.VISIBLE);
                holder.pauseImageView.setVisibility(View.GONE);
                holder.loadingBar.setVisibility(View.GONE);

            }
        } else {
            holder.playImageView.setVisibility(View.VISIBLE);
            holder.pauseImageView.setVisibility(View.GONE);
            holder.loadingBar.setVisibility(View.GONE);

        }
        holder.totalDurationTextView.setText(UtilFunctions.getDuration(multimedia.getDurationInMillis()));
        // Seek bar units are milliseconds: max is the duration, so a 180000 ms item dragged
        // halfway gives progress 90000.
        holder.progressBar.setMax(multimedia.getDurationInMillis());
        // Registered after holder is filled, so a callback arriving at once finds its views ready.
        MediaManager.getInstance().addMediaPlayerUiListener(this);
        setListeners();
        return view;
    }


    @Override
    public void onDestroyView() {
        // Unregistering before the views are torn down keeps later callbacks from touching a
        // destroyed view hierarchy.
        MediaManager.getInstance().removeMediaPlayerUiListener(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each of these four methods leaves exactly one control visible: the spinner for load, pause
     * for play, and play for both pause and stop.
     */
    @Override
    public void load() {
        holder.playImageView.setVisibility(View.GONE);
        holder.pauseImageView.setVisibility(View.GONE);
        holder.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void play() {

        holder.playImageView.setVisibility(View.GONE);
        holder.loadingBar.setVisibility(View.GONE);
        holder.pauseImageView.setVisibility(View.VISIBLE);

    }

    @Override
    public void pause() {
        holder.playImageView.setVisibility(View.VISIBLE);
        holder.pauseImageView.setVisibility(View.GONE);
        holder.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void stop() {
        holder.playImageView.setVisibility(View.VISIBLE);
        holder.pauseImageView.setVisibility(View.GONE);
        holder.loadingBar.setVisibility(View.GONE);
    }


    @Override
    public void onSongLoading(Multimedia myMultimedia) {
        if (multimedia.equals(myMultimedia))
            load();
    }

    /**
     * Any other item starting to play resets this item's controls to the stopped look.
     */
    @Override
    public void onSongPlayed(Multimedia myMultimedia) {
        if (multimedia.equals(myMultimedia))
            play();

        else {
            stop();

        }


    }

    @Override
    public void onSongPaused(Multimedia myMultimedia) {
        if (multimedia.equals(myMultimedia))
            pause();


    }

    @Override
    public void onSongStopped(Multimedia myMultimedia) {
        if (multimedia.equals(myMultimedia))

            stop();


    }


    /**
     * Updates the elapsed time and seek position on each tick and reapplies the total duration and
     * max; setProgress from here reaches the seek listener with fromUser false, so it does not
     * trigger a seek.
     */
    @Override
    public void onProgress(Multimedia myMultimedia, int progressTime, int totalTime) {
        if (multimedia.equals(myMultimedia)) {


            holder.bufferDurationTextView.setText(UtilFunctions.getDuration(progressTime));
            holder.totalDurationTextView.setText(UtilFunctions.getDuration(multimedia.getDurationInMillis()));
            holder.progressBar.setMax(multimedia.getDurationInMillis());
            if (multimedia.equals(myMultimedia))
                holder.progressBar.setProgress(progressTime);
        }
    }

    private void setProgresBarListener() {
        holder.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the progress value is in milliseconds and is passed
                // straight to MediaManager, while programmatic updates from onProgress are
                // filtered out so ticks do not seek back into the player.
                if (fromUser)
                    MediaManager.getInstance().progressChanged(multimedia, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void setListeners() {
        setProgresBarListener();
        holder.playImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaManager.getInstance().play(multimedia);

            }
        });
        holder.pauseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaManager.getInstance().pause(multimedia);

            }
        });
        // Tapping the spinner pauses the item while it is buffering and stops playback otherwise.
        holder.loadingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MediaManager.getInstance().isBuffering(multimedia))
                    MediaManager.getInstance().stop();
                else
                    MediaManager.getInstance().pause(multimedia);
            }
        });
    }


    private class Holder {
        TextView totalDurationTextView, bufferDurationTextView;
        SeekBar progressBar;
        ImageView playImageView, pauseImageView;
        ProgressBar loadingBar;
    }
}
