/*
 * Sends an unlike for one news item as a queued job with priority 1 that waits for network and is
 * persisted by the queue. onRun posts an empty JSON body to the unlike endpoint, with the id put
 * in place of the newsId placeholder. An unsuccessful response calls News.cancelUnlikeNews without
 * retrying, while a thrown exception is retried with exponential backoff starting from 1000 ms.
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

public class UnLikeJob extends Job {

	private int newsId;

	public UnLikeJob(int newsId) {
		super(new Params(1).requireNetwork().persist());
		this.newsId = newsId;
	}

	@Override
	public void onAdded() {

	}

	@Override
	public void onRun() throws Throwable {
		JSONObject jsonObject = new JSONObject();
		HTTPResponse response = HTTPHelper.postWithSecret((ServerAddress.of("https://api.news-server.example/api/v2/news/newsId/unlike"))
				.replace("newsId", String.valueOf(newsId)), jsonObject);
		if (!response.isSuccess()) {
			News.cancelUnlikeNews(newsId);
		}
	}

	@Override
	protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
		return RetryConstraint.createExponentialBackoff(runCount, 1000L);
	}

	@Override
	protected void onCancel(int reason, @Nullable Throwable throwable) {
		// Cancellation by the queue also calls News.cancelUnlikeNews.
		News.cancelUnlikeNews(newsId);
	}
}
