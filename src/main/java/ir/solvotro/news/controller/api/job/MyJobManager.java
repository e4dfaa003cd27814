/*
 * Holds one lazily built job queue shared by all callers, configured with 1 to 3 consumers, a load
 * factor of 3 and a 120-second consumer keep-alive. getInstance builds it on first use and is
 * synchronized, so two threads cannot each create one. The context passed on later calls is
 * ignored.
 */
package ir.solvotro.news.controller.api.job;

import android.content.Context;
import android.util.Log;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;

public class MyJobManager {
	private static JobManager jobManager;

	private static void createJobManager(Context context) {
		Configuration.Builder builder = new Configuration.Builder(context)
				.customLogger(new CustomLogger() {
					private static final String TAG = "JOBS";

					@Override
					public boolean isDebugEnabled() {
						return true;
					}

					@Override
					public void d(String text, Object... args) {
						Log.d(TAG, String.format(text, args));
					}

					@Override
					public void e(String text, Object... args) {
						Log.e(TAG, String.format(text, args));
					}

					// Verbose messages are dropped, while debug and error messages go to the log.
					@Override
					public void v(String text, Object... args) {
					}

					@Override
					public void e(Throwable t, String text, Object... args) {
						Log.e(TAG, String.format(text, args), t);
					}

				})
				.minConsumerCount(1)
				.maxConsumerCount(3)
				.loadFactor(3)
				.consumerKeepAlive(120);
		jobManager = new JobManager(builder.build());
	}

	public static synchronized JobManager getInstance(Context context) {
		if (MyJobManager.jobManager == null) {
			MyJobManager.createJobManager(context);
		}
		return MyJobManager.jobManager;
	}
}
