package ir.solvotro.news.controller.api.job;

import android.content.Context;
import android.util.Log;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;

public class MyJobManager {
	private static JobManager jobManager;

	private static void createJobManager(Context context) {
		// The logger sends a(String) to debug and b/a(Throwable) to error under tag "JOBS", and
		// drops c.
		Configuration.Builder builder = new Configuration.Builder(context)
				.a(new CustomLogger() {
					private static final String TAG = "JOBS";

					@Override
					public boolean a() {
						return true;
					}

					@Override
					public void a(String text, Object... args) {
						Log.d(TAG, String.format(text, args));
					}

					@Override
					public void b(String text, Object... args) {
						Log.e(TAG, String.format(text, args));
					}

					@Override
					public void c(String text, Object... args) {
					}

					@Override
					public void a(Throwable t, String text, Object... args) {
						Log.e(TAG, String.format(text, args), t);
					}

				})
				.c(1)
				.b(3)
				.d(3)
				.a(120);
		jobManager = new JobManager(builder.a());
	}

	/**
	 * Synchronized so concurrent first calls build only one JobManager. The context is used only
	 * on that first call.
	 */
	public static synchronized JobManager getInstance(Context context) {
		if (MyJobManager.jobManager == null) {
			MyJobManager.createJobManager(context);
		}
		return MyJobManager.jobManager;
	}
}
