/*
 * Turns MessageRowListView rows into chat bubbles for a ListView, rebuilding each row's content on
 * every getView call. Rows whose sender equals the logged-in user from AuthDatabase get a
 * right-aligned sent bubble, and the others a left-aligned received one. Each bubble holds content
 * chosen by message type plus a meta line of time and delivery icon. Bubbles still sending, and
 * sent messages not yet delivered, listen to MessageSendClient or MessageClient only while
 * attached, and redraw themselves when a matching id arrives. Video, image and voice rows all use
 * the voice view, whose button drives one shared MediaPlayer that updatePlayback polls every 100
 * ms.
 */
package ir.solvotro.messenger.view.message.chat;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import ir.solvotro.authentication.controller.api.auth.AuthDatabase;
import ir.solvotro.messenger.R;
import ir.solvotro.messenger.controller.api.MessageClient;
import ir.solvotro.messenger.controller.api.MessageSendClient;
import ir.solvotro.messenger.model.message.Message;
import ir.solvotro.messenger.view.helper.Component;

import java.util.ArrayList;

import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.StringHelper;
import net.belnetro.helper.simple.helper.TimeHelper;
import net.belnetro.medialibrary.media.helper.MediaHelper;

/**
 * Adapter over MessageRowListView rows. The playback fields hold one set only: each voice view
 * built, and each tap on its button, overwrites mediaPlayer's controls, so they refer to the most
 * recently built or tapped row.
 */
class MessageListAdapter extends BaseAdapter {
    /**
     * Tied to the looper of the thread that builds the adapter, so updatePlayback's repeats run on
     * that thread.
     */
    private final Handler handler = new Handler();
    Context context;
    ArrayList<MessageRowListView> rows;
    /**
     * Created by each adapter from its own context.
     */
    private LayoutInflater inflater = null;
    MediaPlayer mediaPlayer;
    ImageView playButton;
    TextView timeLabel;
    SeekBar seekBar;
    /**
     * Content string the current mediaPlayer was created from. A tap on a row with the same
     * content reuses the player instead of creating a new one.
     */
    private String playerContent;

    public MessageListAdapter(Context context, ArrayList<MessageRowListView> rows) {
        this.context = context;
        this.rows = rows;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift whenever insertMessage adds rows ahead, as paging in
        // older messages does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row view is reused. removeAllViews drops its previous bubble because the
        // bubble is built fresh each time.
        if (convertView == null) row = inflater.inflate(R.layout.message_row, null);
        LinearLayout parentLayout = (LinearLayout) row.findViewById(R.id.main);
        parentLayout.removeAllViews();

        if (rows.get(position).getSender().equals(AuthDatabase.getUser())) {
            parentLayout.addView(createSentBubble(rows.get(position)));
        } else {
            parentLayout.addView(createReceivedBubble(rows.get(position)));
        }

        return row;
    }

    public void addMessage(Message row) {
        insertMessage(rows.size(), row);
    }

    /**
     * Each row is a new MessageRowListView built from the message's fields, so setting id or time
     * on a row leaves the Message passed in unchanged.
     */
    public void insertMessage(int position, Message row) {
        rows.add(position, new MessageRowListView(row));
    }

    private View createSpacer() {
        return GUI.createSpace(Helper.dpToPx(8));
    }

    private View createSendingView() {
        LinearLayout r = GUI.createHorizontalLayout(WRAP_CONTENT, WRAP_CONTENT);
        r.setPadding(0, Helper.dpToPx(5), 0, 0);
        r.addView(GUI.createTextView(context.getString(R.string.sending), WRAP_CONTENT, WRAP_CONTENT, 11, GUI.defaultFont, 0xccffffff, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        r.addView(GUI.createSpace(Helper.dpToPx(4)));
        int size = Helper.dpToPx(16);
        r.addView(GUI.createImageView(R.drawable.icon_upload, size, size, 0));
        return r;
    }

    /**
     * Returns an empty padded layout when the formatted time is empty. For a sent message, the
     * icon shows delivered or sent. An undelivered one gets a listener that, on a match, swaps the
     * icon and marks the row delivered, so a later rebuild of the same row shows delivered and
     * registers nothing.
     */
    private View createMetaView(final MessageRowListView row) {
        final Message msg = row;
        String st = row.getFormattedTime();

        LinearLayout r = GUI.createHorizontalLayout(WRAP_CONTENT, WRAP_CONTENT);
        r.setPadding(0, Helper.dpToPx(5), 0, 0);

        if (!TextUtils.isEmpty(st)) {
            r.addView(GUI.createTextView(st, WRAP_CONTENT, WRAP_CONTENT, 11, GUI.defaultFont, 0xffffffff, Gravity.LEFT | Gravity.CENTER_VERTICAL));
            if (row.isSendMessage()) {
                r.addView(GUI.createSpace(Helper.dpToPx(4)));

                int size = Helper.dpToPx(17);
                final ImageView icon = GUI.createImageView(row.isDelivered() ? R.drawable.icon_delivered : R.drawable.icon_sent, size, size, 0);
                r.addView(icon);
                final int id = row.getId();
                if (!row.isDelivered()) {
                    // Listens while the row is on screen.
                    final MessageClient.OnDeliverMessageListener listener = new MessageClient.OnDeliverMessageListener() {
                        @Override
                        public void onDelivered(int deliver_id) {
                            // Every attached listener hears every delivery, so the id check limits
                            // the change to this row.
                            if (deliver_id == id) {
                                icon.setImageResource(R.drawable.icon_delivered);
                                msg.setAsDelivered(true);
                            }
                        }
                    };
                    r.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            MessageClient.addDeliverListener(listener);
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            MessageClient.removeDeliverListener(listener);
                        }
                    });
                }
            }
        }
        return r;
    }

    /**
     * Content is chosen by the type string: anything other than video, voice or image is shown as
     * text. Only text bubbles copy their content to the clipboard on a long press.
     */
    private View createSentBubble(final MessageRowListView row) {
        final LinearLayout container = GUI.createVerticalLayout(MATCH_PARENT, WRAP_CONTENT);
        View content;
        LinearLayout rowView = GUI.createVerticalLayout(WRAP_CONTENT, WRAP_CONTENT);
        rowView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        if (row.getType().equals("video")) {
            content = createVideoView(row);
        } else if (row.getType().equals("voice")) {
            content = createVoiceView(row);
        } else if (row.getType().equals("image")) {
            content = createImageView(row);
        } else {
            content = createTextView(row);
            rowView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) Helper.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", row.getTextContent());
                    clipboard.setPrimaryClip(clip);
                    MessageHelper.showResourceMessage(R.string.copy_to_clipboard);
                    // Returning false reports the long click as not consumed.
                    return false;
                }
            });
        }

        rowView.addView(content);

        // Messages with ids from this value up are still being sent
        if (row.getId() < 1999000000) {
            // Finished messages get the meta line and the send background.
            rowView.addView(createMetaView(row));
            container.addView(wrapBubble(R.drawable.background_send, rowView));
        } else {
            // A bubble that is still sending shows the sending label and upload icon in place of
            // the meta line.
            rowView.addView(createSendingView());
            final int lid = row.getId();
            final MessageSendClient.OnSendMessageListener listener = new MessageSendClient.OnSendMessageListener() {
                @Override
                public void onSent(int old_id, Message msg) {
                    // onSent passes the id the bubble was built with. On a match, the row takes
                    // msg's id and time, and the container is emptied and rebuilt from a new row
                    // made from it, which goes through the id check again with the new id.
                    if (lid == old_id) {
                        try {
                            final Message nrow = ((Message) row);
                            nrow.setId(msg.getId());
                            nrow.setTime(msg.getTime());

                            container.removeAllViews();
                            container.addView(createSentBubble(new MessageRowListView(row)));
                        } catch (Exception e) {
                            MessageHelper.logDebug(e.toString());
                        }
                    }
                }
            };
            // Listens while the bubble is on screen.
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    MessageSendClient.addSendListener(listener);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    MessageSendClient.removeSendListener(listener);
                }
            });
            container.addView(wrapBubble(R.drawable.background_sending, rowView));
        }

        return container;
    }

    /**
     * Content and meta line stack in one container, which wrapBubble aligns left because of the
     * receive background.
     */
    private View createReceivedBubble(final MessageRowListView row) {
        final LinearLayout container = GUI.createVerticalLayout(WRAP_CONTENT, WRAP_CONTENT);
        container.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        View rowView;
        if (row.getType().equals("video")) {
            rowView = createVideoView(row);
        } else if (row.getType().equals("voice")) {
            rowView = createVoiceView(row);
        } else if (row.getType().equals("image")) {
            rowView = createImageView(row);
        } else {
            rowView = createTextView(row);
        }

        container.addView(rowView);
        container.addView(createMetaView(row));
        return wrapBubble(R.drawable.background_receive, container);
    }

    /**
     * Alignment follows the background: only background_receive aligns left, so sent and sending
     * bubbles both sit right. An 8 dp spacer above and below separates consecutive bubbles.
     */
    private View wrapBubble(int res, View content) {
        LinearLayout wrapper = GUI.createVerticalLayout(MATCH_PARENT, WRAP_CONTENT);
        wrapper.setPadding(Helper.dpToPx(15), 0, Helper.dpToPx(15), 0);
        wrapper.setGravity(res == R.drawable.background_receive ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        wrapper.addView(createSpacer());

        LinearLayout l = GUI.createVerticalLayout(WRAP_CONTENT, WRAP_CONTENT);
        l.setBackgroundResource(res);
        l.setPadding(Helper.dpToPx(11), Helper.dpToPx(8), Helper.dpToPx(11), Helper.dpToPx(15));

        wrapper.addView(l);
        l.addView(content);

        wrapper.addView(createSpacer());

        return wrapper;
    }

    public View createTextView(final MessageRowListView row) {
        final TextView view = GUI.createTextView(row.getTextContent(), WRAP_CONTENT, WRAP_CONTENT, 14, GUI.defaultFont, 0xffffffff, StringHelper.getDirectionGravity());
        // Width is capped at the smaller of 70% of the screen and 300 dp. For example, if 300 dp
        // came to 900 px, a 1080 px wide screen would cap at min(756, 900) = 756 px. The 65 dp
        // minimum keeps very short texts from making a sliver of a bubble.
        view.setMaxWidth(Math.min(Device.getScreenWidth() * 7 / 10, Helper.dpToPx(300)));
        view.setMinWidth(Helper.dpToPx(65));
        return view;
    }

    /**
     * Video rows, like image rows below, reuse the voice view and so get the same player controls.
     */
    private View createVideoView(final MessageRowListView row) {
        return createVoiceView(row);
    }

    private View createImageView(final MessageRowListView row) {
        return createVoiceView(row);
    }

    /**
     * The button toggles row.playable. The player is created from the row content when that row
     * first plays after another, and is then kept in the single mediaPlayer field.
     */
    private View createVoiceView(final MessageRowListView row) {
        // The click handler finds its controls by position inside r. The button must stay child 0,
        // and child 1 must be the layout holding the seek bar and then the label.
        final LinearLayout r = GUI.createHorizontalLayout(WRAP_CONTENT, WRAP_CONTENT);
        View w = Component.createCircleIcon(R.drawable.ic_play);
        r.addView(w);
        playButton = (ImageView) w.findViewById(R.id.float_btn_image_id);
        w.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Re-reading the controls from the tapped view points the shared fields at this
                // row's widgets before playback starts or pauses.
                playButton = (ImageView) v.findViewById(R.id.float_btn_image_id);
                LinearLayout pl = (LinearLayout) r.getChildAt(1);
                seekBar = (SeekBar) pl.getChildAt(0);
                timeLabel = (TextView) pl.getChildAt(1);
                if (row.playable) {
                    row.playable = false;
                    playButton.setImageResource(R.drawable.ic_play);
                    mediaPlayer.pause();
                } else {
                    row.playable = true;
                    playButton.setImageResource(R.drawable.ic_pause);
                    try {
                        // A new player is made only when none exists or this row's content differs
                        // from playerContent. A second tap on the same row resumes the kept
                        // player.
                        if (mediaPlayer == null || !row.getContent().equals(playerContent)) {
                            MediaPlayer previous = mediaPlayer;
                            preparePlayer(Uri.parse(row.getContent()));
                            // MediaPlayer.create returns null when it cannot prepare the URI. The
                            // previous player is then put back and the button reset, so a file
                            // that cannot be played leaves earlier playback alone.
                            if (mediaPlayer == null) {
                                mediaPlayer = previous;
                                row.playable = false;
                                playButton.setImageResource(R.drawable.ic_play);
                                return;
                            }
                            // The old player is released only after the new one exists, so a
                            // failed create still leaves a usable player.
                            if (previous != null) {
                                previous.release();
                            }
                            playerContent = row.getContent();
                            // Completion only clears the flag; updatePlayback resets the icon once
                            // isPlaying turns false.
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    row.playable = false;
                                }
                            });
                        }
                        mediaPlayer.start();
                        // Starts the 100 ms refresh loop that moves the seek bar and time label.
                        updatePlayback();
                    } catch (IllegalStateException e) {
                        mediaPlayer.pause();
                    }
                }
            }

        });
        LinearLayout plLayout = GUI.createVerticalLayout(WRAP_CONTENT, WRAP_CONTENT);

        // The duration in milliseconds sets the seek bar maximum in whole seconds; for example,
        // 95,400 ms gives 95. The label shows the full length until playback updates it.
        long duration = MediaHelper.getMediaDuration(row.getContent());
        plLayout.addView(createSeekBar((int) (duration / 1000)));
        plLayout.addView(createTimeLabel(TimeHelper.formatDuration(duration)));
        r.addView(plLayout);

        return r;

    }

    /**
     * Each pass copies the position to the shared seek bar in seconds (12,345 ms gives 12) and to
     * the label, then reposts itself after 100 ms while playing. Once playback stops, by pause or
     * completion, the loop ends and the button returns to the play icon.
     */
    public void updatePlayback() {
        if (mediaPlayer != null) {
            long currentPos = mediaPlayer.getCurrentPosition();
            seekBar.setProgress((int) (currentPos / 1000));
            timeLabel.setText(TimeHelper.formatDuration(currentPos));
            if (mediaPlayer.isPlaying()) {
                Runnable statusChecker = new Runnable() {
                    public void run() {
                        updatePlayback();
                    }
                };
                handler.postDelayed(statusChecker, 100);
            } else {
                mediaPlayer.pause();
                playButton.setImageResource(R.drawable.ic_play);
            }
        }
    }

    /**
     * Progress is in whole seconds, matching updatePlayback and the seek in the touch listener.
     * The thumb and layout sizes here are raw pixels, not dp.
     */
    private View createSeekBar(int count) {
        seekBar = new SeekBar(context);
        seekBar.setMax(count);

        ShapeDrawable thumb = new ShapeDrawable(new OvalShape());
        thumb.setIntrinsicHeight(80);
        thumb.setIntrinsicWidth(30);

        seekBar.setThumb(thumb);
        seekBar.setProgress(1);
        seekBar.setVisibility(View.VISIBLE);
        seekBar.setBackgroundColor(0xff0000ff);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(200, 50);
        seekBar.setLayoutParams(lp);

        // Seeks the current player to the bar's progress times 1000 ms. Returning false lets the
        // SeekBar still handle the touch itself.
        seekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SeekBar sb = (SeekBar) v;
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(sb.getProgress() * 1000);
                }
                return false;
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                System.out.println(".....111.......");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                System.out.println(".....222.......");
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                System.out.println(".....333......." + progress);
            }
        });
        return seekBar;
    }

    private View createTimeLabel(String time) {
        timeLabel = GUI.createTextView(time, WRAP_CONTENT, WRAP_CONTENT, 14, GUI.defaultFont, 0xffffffff, Gravity.CENTER);
        return timeLabel;
    }

    /**
     * MediaPlayer.create returns an already prepared player, or null on failure, which the caller
     * checks.
     */
    private void preparePlayer(Uri uri) {
        mediaPlayer = MediaPlayer.create(context, uri);
    }
}
