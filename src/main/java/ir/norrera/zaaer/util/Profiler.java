/*
 * Measures wall-clock time between tic and toc and shows the elapsed milliseconds in a long Toast;
 * tic must run before toc.
 */
package ir.norrera.zaaer.util;

import android.content.Context;
import android.widget.Toast;

import java.util.Date;

public class Profiler {

	Date startTime;
	Date endTime;
	Context context;

	public Profiler(Context context) {
		this.context = context;
	}

	public void tic() {
		startTime = new Date();
	}

	public void toc() {
		endTime = new Date();
		Toast.makeText(context, "diff: " + (endTime.getTime() - startTime.getTime()), Toast.LENGTH_LONG).show();
	}

}
