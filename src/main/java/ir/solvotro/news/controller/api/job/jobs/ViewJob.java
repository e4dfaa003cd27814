/*
 * Reports that one news item was read, as a queued job with priority 1 that waits for network and
 * is persisted by the queue. Unlike the like jobs, it posts through postWithClientToken, sending
 * an empty body to the read endpoint with the id in the path. An unsuccessful response calls
 * News.cancelViewNews without retrying, while thrown exceptions retry with exponential backoff
 * from 1000 ms.
 */
package ir.solvotro.news.controller.api.job.jobs;

import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import ir.norrera.commons.environment.ServerAddress;
import ir.solvotro.authentication.controller.api.http.HTTPHelper;
import ir.solvotro.authentication.controller.api.http.HTTPResponse;
import ir.solvotro.news.model.news.News;

import org.json.JSONObject;

public class ViewJob extends Job {

	public int newsId;

	public ViewJob(int newsId) {
		super(new Params(1).requireNetwork().persist());
		this.newsId = newsId;
	}

	@Override
	public void onAdded() {

	}

	@Override
	public void onRun() throws Throwable {
		JSONObject jsonObject = new JSONObject();
		HTTPResponse response = HTTPHelper.postWithClientToken((ServerAddress.of("https://api.news-server.example/api/v2/news/newsId/read"))
				.replace("newsId", String.valueOf(newsId)), jsonObject);
		if (!response.isSuccess()) {
			News.cancelViewNews(newsId);
		}
	}

	@Override
	protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
		return RetryConstraint.createExponentialBackoff(runCount, 1000L);
	}

	@Override
	protected void onCancel(int reason, @Nullable Throwable throwable) {
		// Cancellation by the queue also calls News.cancelViewNews.
		News.cancelViewNews(newsId);
	}
}
