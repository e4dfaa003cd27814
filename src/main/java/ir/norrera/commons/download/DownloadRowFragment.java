/*
 * Shows one download task as a row with a title, a size or description, a progress bar with
 * percentage, a status text, an action button and a delete icon. The fragment registers as a
 * listener on its DownloadTask. Each status callback moves to the UI thread and calls one of
 * start, resume, pause, interrupted or complete, which set the button image, the status text and
 * what is visible. The task comes from setDownloadTask before the view is built, or is found again
 * by id in DownloadManager when the system recreates the fragment. Clicks either toggle pause and
 * resume, or cancel the task and remove the row.
 */
package ir.norrera.commons.download;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ir.norrera.commons.R;
import ir.norrera.commons.model.download.DownloadTask;
import ir.norrera.commons.model.download.FileDownloadTask;
import ir.norrera.commons.ui.util.FontUtil;

public class DownloadRowFragment extends Fragment implements DownloadTaskUiListener
{
    private LinearLayout downloadProgressLayout;
    private ImageView downloadActionBtn;
    private TextView downloadPercentTv;
    private ProgressBar downloadProgressBar;
    private TextView downloadStatusTv;
    /**
     * Must be non-null by onCreateView, since initUI, the click listeners and onDestroy all use it
     * directly.
     */
    private DownloadTask downloadTask;
    private ImageView deleteDownloadIcon;


    public DownloadTask getDownloadTask()
    {
        return downloadTask;
    }

    /**
     * Must be called before the view is created, because initUI reads the task. This registers the
     * fragment as a listener, and onDestroy unregisters it. The task's id goes into the arguments,
     * so a fragment the system recreates finds its task again in onCreate.
     */
    public void setDownloadTask(DownloadTask downloadTask)
    {
        this.downloadTask = downloadTask;
        this.downloadTask.insertStatusChangedListener(this);
        Bundle arguments = new Bundle();
        arguments.putString("taskId", downloadTask.getId());
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs only when no task was set directly, as after recreation. It scans DownloadManager's
        // tasks for the id saved in the arguments. If several tasks share that id, the listener is
        // added to each one and the last one is kept; if none matches, downloadTask stays null.
        if (downloadTask == null)
        {
            for (DownloadTask task : DownloadManager.getInstance().getTasks())
            {
                if (task.getId().equals(getArguments().getString("taskId")))
                {
                    downloadTask = task;
                    downloadTask.insertStatusChangedListener(this);
                }
            }
        }
    }

    private View.OnClickListener downloadActionClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Running and Pending pause the task, Paused and Interrupted resume it, and Completed,
            // Canceled or any other status string does nothing. The new look arrives later through
            // the listener callbacks, not from this click.
            switch (downloadTask.getStatus())
            {
                case "Running":
                    downloadTask.pause();
                    break;

                case "Pending":
                    downloadTask.pause();
                    break;

                case "Paused":
                    downloadTask.resume();
                    break;

                case "Interrupted":
                    downloadTask.resume();
                    break;

                case "Completed":
                    break;

                case "Canceled":
                    break;

            }

        }
    };

    private View.OnClickListener deleteDownloadClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
                // Cancels first and then removes the row; removing it leads to onDestroy, which
                // unregisters the listener.
                downloadTask.cancel();
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .remove(DownloadRowFragment.this)
                        .commit();
        }

    };


    private View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.download_row_fragment, container, false);
        initUI(v);
        return v;
    }

    public void initUI(View v)
    {
        downloadProgressLayout = (LinearLayout) v.findViewById(R.id.downloadProgressLayout);
        deleteDownloadIcon = (ImageView) v.findViewById(R.id.deleteDownloadIcon);

        deleteDownloadIcon.setOnClickListener(deleteDownloadClickListener);

        TextView productItemTitleTv = (TextView) v.findViewById(R.id.productItemTitleTv);
        productItemTitleTv.setText(downloadTask.getTitle());
        FontUtil.getInstance().setMediumFont(true, productItemTitleTv);

        TextView productItemDescription = (TextView) v.findViewById(R.id.productItemDescription);
        // File tasks with a non-zero size show that size truncated to one decimal, followed by the
        // megabyte label. For example, 12.37 gives floor(123.7) / 10 = 12.3. Other tasks, or a
        // size of 0, show the description instead.
        if(downloadTask instanceof FileDownloadTask){
            if(((FileDownloadTask)downloadTask).getFileSize() != 0) {
                productItemDescription.setText("" + (Math.floor(((FileDownloadTask) downloadTask).getFileSize() * 10) / 10) + " " + getActivity().getString(R.string.megabyte));
            }else{
                productItemDescription.setText(downloadTask.getDescription());
            }
        }else{
            productItemDescription.setText(downloadTask.getDescription());
        }
        FontUtil.getInstance().setSmallFont(false, productItemDescription);

        downloadPercentTv = (TextView)v.findViewById(R.id.downloadPercentTv);
        downloadProgressBar = (ProgressBar)v.findViewById(R.id.downloadProgressBar);
        downloadProgressBar.setMax(100);

        // The cast truncates, so 57.9 percent shows as 57% on both the bar and the text.
        int percentage = (int)downloadTask.getProgressPercentage();
        downloadProgressBar.setProgress(percentage);
        downloadPercentTv.setText("" + percentage + "%");

        downloadActionBtn = (ImageView) v.findViewById(R.id.downloadActionButton);
        downloadActionBtn.setOnClickListener(downloadActionClickListener);

        downloadStatusTv = (TextView)v.findViewById(R.id.downloadStatusTextView);

        // Sets the starting look from the current status. Pending uses the queued look from
        // resume, while Canceled or an unknown status keeps the layout's defaults.
        switch (downloadTask.getStatus())
        {
            case "Running":
                start();
                break;

            case "Pending":
                resume();
                break;

            case "Paused":
                pause();
                break;

            case "Interrupted":
                interrupted();
                break;

            case "Completed":
                complete();
                break;
        }

        FontUtil.getInstance().setMediumFont(false, downloadActionBtn);
        FontUtil.getInstance().setSmallFont(false, downloadPercentTv, downloadStatusTv);
    }

    @Override
    public void onDownloadStarted(DownloadTask downloadTask) {
        // If no activity is attached, the fragment is detached and the update is dropped;
        // otherwise the view work is posted to the UI thread.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                start();
            }
        });
    }

    @Override
    public void onDownloadResumed(DownloadTask downloadTask) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resume();
            }
        });
    }

    @Override
    public void onDownloadPaused(DownloadTask downloadTask) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pause();
            }
        });
    }

    @Override
    public void onDownloadContinued(DownloadTask downloadTask, final double progressPerecentage) {
        // Progress is drawn only while the task reports Running, so a late tick after a pause or
        // completion does not overwrite that look. Like start, it keeps the delete icon hidden.
        if (getActivity() != null) {
            if (downloadTask.getStatus().equals("Running")) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadProgressBar.setProgress((int) progressPerecentage);
                        downloadPercentTv.setText(((int) progressPerecentage) + "%");
                        deleteDownloadIcon.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }
    }

    @Override
    public void onDownloadInterrupted(DownloadTask downloadTask) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interrupted();
            }
        });
    }

    /**
     * Empty: a canceled task leaves the row's look unchanged.
     */
    @Override
    public void onDownloadCanceled(DownloadTask downloadTask) {

    }

    @Override
    public void onDownloadComplete(DownloadTask downloadTask) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                complete();
            }
        });

    }

    /**
     * Uses INVISIBLE rather than GONE, so the bar and percentage keep their space and the row does
     * not shift.
     */
    public void setDownloadProgressLayoutVisibility(boolean visible){

        if(visible) {
            downloadPercentTv.setVisibility(View.VISIBLE);
            downloadProgressBar.setVisibility(View.VISIBLE);
        }else {
            downloadPercentTv.setVisibility(View.INVISIBLE);
            downloadProgressBar.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the insert in setDownloadTask or onCreate, so the task stops calling into a
        // destroyed fragment.
        downloadTask.removeStatusChangedListener(this);
    }

    /**
     * Look for Running: pause icon, downloading text, delete icon hidden, progress shown.
     */
    public void start(){
        downloadActionBtn.setImageResource(R.drawable.download_pause);
        downloadStatusTv.setText(getActivity().getString(R.string.downloading));
        deleteDownloadIcon.setVisibility(View.INVISIBLE);
        setDownloadProgressLayoutVisibility(true);
    }

    /**
     * Same as start except for the in-queue text; the Pending status and resume callbacks use this
     * look.
     */
    public void resume(){
        downloadActionBtn.setImageResource(R.drawable.download_pause);
        downloadStatusTv.setText(getActivity().getString(R.string.in_download_queue));
        deleteDownloadIcon.setVisibility(View.INVISIBLE);
        setDownloadProgressLayoutVisibility(true);
    }

    /**
     * Stopped look: start icon and stopped text, with the delete icon shown and the progress left
     * visible at its last value.
     */
    public void pause(){
        downloadActionBtn.setImageResource(R.drawable.download_start);
        downloadStatusTv.setText(getActivity().getString(R.string.download_stoped));
        deleteDownloadIcon.setVisibility(View.VISIBLE);
        setDownloadProgressLayoutVisibility(true);
    }

    /**
     * Final look: the action button is GONE and the progress is hidden. Nothing in this class
     * makes the button visible again, so a completed row stays this way.
     */
    public void complete(){
        downloadActionBtn.setImageResource(R.drawable.download_complete);
        downloadStatusTv.setText(getActivity().getString(R.string.download_succeed));
        deleteDownloadIcon.setVisibility(View.VISIBLE);
        downloadActionBtn.setVisibility(View.GONE);
        setDownloadProgressLayoutVisibility(false);
    }

    /**
     * Failed look: refresh icon, failed text, delete icon shown and progress hidden. The button
     * stays visible, and clicking it resumes the task.
     */
    public void interrupted(){
        downloadActionBtn.setImageResource(R.drawable.download_refresh);
        downloadStatusTv.setText(getActivity().getString(R.string.download_failed));
        deleteDownloadIcon.setVisibility(View.VISIBLE);
        setDownloadProgressLayoutVisibility(false);
    }
}
