/*
 * Shows playback controls for a single media item: a play icon, a pause icon, a loading spinner, a
 * seek bar and two duration labels. The item must be given through setMultimedia before the view
 * is created, because onCreateView reads its duration and asks MediaManager for its current state
 * to choose the visible control. While its view exists the fragment is registered with
 * MediaManager as a player UI listener. Callbacks about the same item switch the controls through
 * load, play, pause and stop, and progress callbacks update the labels and seek bar. Taps and
 * seek-bar drags go back to MediaManager for this item.
 */
package ir.norrera.zaaer.treasure.ui.treasure.fragment;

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
import ir.norrera.zaaer.treasure.R;
import ir.norrera.zaaer.treasure.logic.multimedia.IMediaPlayerUi;
import ir.norrera.zaaer.treasure.logic.multimedia.IMediaPlayerUiListener;
import ir.norrera.zaaer.treasure.logic.multimedia.MediaManager;
import ir.norrera.zaaer.treasure.model.treasure.TreasureItemJson;

public class MediaProgressFragment extends Fragment implements IMediaPlayerUi, IMediaPlayerUiListener{
    public void setMultimedia(TreasureItemJson multimedia) {
        this.multimedia = multimedia;
    }

    /**
     * The item this fragment controls. Every callback compares incoming items against it with
     * equals, and onCreateView calls getDuration on it, so it has to be set before the view is
     * created.
     */
    TreasureItemJson multimedia;


    public MediaProgressFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.media_progress_fragment , container , false);
        // The holder is rebuilt on each view creation. load, play, pause, stop and the callbacks
        // all read it, so they work only once the view exists.
        holder = new Holder();
        holder.totalDurationTextView = (TextView) view.findViewById(R.id.totalDurationTextView);
        holder.bufferDurationTextView = (TextView) view.findViewById(R.id.bufferDurationTextView);
        holder.playImageView = (ImageView) view.findViewById(R.id.playImageView);
        holder.pauseImageView = (ImageView) view.findViewById(R.id.pauseImageView);
        holder.loadingBar = (ProgressBar) view.findViewById(R.id.mediaLoadingProgressBar);
        FontUtil.getInstance().setMediumFont(false, holder.totalDurationTextView, holder.bufferDurationTextView);
        holder.progressBar = (SeekBar) view.findViewById(R.id.progressBar);
        // The current state is restored only when isNotificationShown is true; otherwise the play
        // icon is shown. isPlaying is checked before isLoading, so an item reporting both shows
        // the pause icon.
        if(MediaManager.getInstance().isNotificationShown(multimedia)){
            if (MediaManager.getInstance().isPlaying(multimedia)){
                holder.playImageView.setVisibility(View.GONE);
                holder.pauseImageView.setVisibility(View.VISIBLE);
                holder.loadingBar.setVisibility(View.GONE);
            }else if(MediaManager.getInstance().isLoading(multimedia)){
                holder.playImageView.setVisibility(View.GONE);
                holder.pauseImageView.setVisibility(View.GONE);
                holder.loadingBar.setVisibility(View.VISIBLE);
            }else{
                holder.playImageView.setVisibility(View.VISIBLE);
                holder.pauseImageView.setVisibility(View.GONE);
                holder.loadingBar.setVisibility(View.GONE);
            }
        }else {
            holder.playImageView.setVisibility(View.VISIBLE);
            holder.pauseImageView.setVisibility(View.GONE);
            holder.loadingBar.setVisibility(View.GONE);
        }
        holder.totalDurationTextView.setText(UtilFunctions.getDuration(multimedia.getDuration()));
        // The seek bar's maximum is the item's duration, so onProgress values and seeks share the
        // duration's units.
        holder.progressBar.setMax(multimedia.getDuration());
        // Registration here is paired with removal in onDestroyView, so callbacks reach this
        // fragment only while the holder's views belong to a live view.
        MediaManager.getInstance().addMediaPlayerUiListener(this);
        setListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the view is torn down, so no later callback can touch the
        // stale views in the holder.
        MediaManager.getInstance().removeMediaPlayerUiListener(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class Holder{
        ImageView playImageView;
        ImageView pauseImageView;
        TextView bufferDurationTextView;
        ProgressBar loadingBar;
        TextView totalDurationTextView;
        SeekBar progressBar;
    }

    Holder holder;


    /**
     * load, play, pause and stop each leave exactly one of the three controls visible. pause and
     * stop produce the same state.
     */
    public void load() {
        holder.playImageView.setVisibility(View.GONE);
        holder.pauseImageView.setVisibility(View.GONE);
        holder.loadingBar.setVisibility(View.VISIBLE);
    }


    public void play() {
        holder.playImageView.setVisibility(View.GONE);
        holder.loadingBar.setVisibility(View.GONE);
        holder.pauseImageView.setVisibility(View.VISIBLE);
    }

    public void pause() {
        holder.playImageView.setVisibility(View.VISIBLE);
        holder.pauseImageView.setVisibility(View.GONE);
        holder.loadingBar.setVisibility(View.GONE);
    }

    public void stop() {
        holder.playImageView.setVisibility(View.VISIBLE);
        holder.pauseImageView.setVisibility(View.GONE);
        holder.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onSongLoading(TreasureItemJson multimedia) {
        if (this.multimedia.equals(multimedia)) {
            load();
        }
    }

    /**
     * When any other item starts playing, this fragment falls back to the play icon, so only the
     * matching fragment shows pause.
     */
    @Override
    public void onSongPlayed(TreasureItemJson multimedia) {
        if (this.multimedia.equals(multimedia)) {
            play();
        }else {
            stop();
        }
    }

    @Override
    public void onSongPaused(TreasureItemJson multimedia) {
        if (this.multimedia.equals(multimedia)) {
            pause();
        }
    }

    @Override
    public void onSongStopped(TreasureItemJson multimedia) {
        if (this.multimedia.equals(multimedia)) {
            stop();
        }
    }

    /**
     * Both the buffer label and the seek bar position follow the buffer argument. The total label
     * and maximum are reset from the item's duration on each tick.
     */
    @Override
    public void onProgress(TreasureItemJson multimedia, int buffer, int progress) {
        if (this.multimedia.equals(multimedia)){
            holder.bufferDurationTextView.setText(UtilFunctions.getDuration(buffer));
            holder.totalDurationTextView.setText(UtilFunctions.getDuration(this.multimedia.getDuration()));
            holder.progressBar.setMax(this.multimedia.getDuration());
            if(this.multimedia.equals(multimedia)){
                holder.progressBar.setProgress(buffer);
            }
        }
    }



    private void setProgresBarListener() {
        holder.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress in onProgress also fires this method. The fromUser check keeps those
                // programmatic updates from being sent back to MediaManager as seeks.
                if(fromUser){
                    MediaManager.getInstance().progressChanged(multimedia,progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void setListeners(){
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
        // Tapping the spinner while the item is not buffering calls the item-less stop. While it
        // is buffering, only this item is paused.
        holder.loadingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!MediaManager.getInstance().isBuffering(multimedia))
                    MediaManager.getInstance().stop();
                else
                    MediaManager.getInstance().pause(multimedia);
            }
        });
    }

}
