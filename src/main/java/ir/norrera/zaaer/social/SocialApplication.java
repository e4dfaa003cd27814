/*
 * Starts the social features. It schedules two self-repeating jobs on Handlers bound to the thread
 * that loads this class: one runs a data sync and one syncs news. It also starts SyncService and
 * sets a Picasso singleton with a very large disk cache. Finally it registers a contacts observer
 * that runs a sync on every change. Rates from Synchronize are in seconds and are multiplied by
 * 1000 to get Handler delays in milliseconds.
 */
package ir.norrera.zaaer.social;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Contacts;

import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import ir.norrera.zaaer.social.api.client.news.NewsClient;
import ir.norrera.zaaer.social.api.client.sync.Synchronize;
import ir.norrera.zaaer.social.api.client.sync.services.SyncService;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;

public class SocialApplication {
    private static ContactObserver contactObserver;


    /**
     * Passing null gives the observer no Handler, and every contacts change runs a full
     * Synchronize.sync().
     */
    private static class ContactObserver extends ContentObserver {
        public ContactObserver() {
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            Synchronize.sync();
            super.onChange(selfChange);
        }
    }

    private static void initPicasso(Context context) {
        try {
        	Picasso.Builder builder = new Picasso.Builder(context);
        	// Integer.MAX_VALUE is the downloader's disk-cache limit in bytes, so only free
        	// storage bounds the cache.
        	builder.downloader(new OkHttpDownloader(context,Integer.MAX_VALUE));
        	
        	Picasso built = builder.build();
        	// Picasso accepts the singleton only once, so on a second call this line throws and
        	// the catch below logs the error.
        	Picasso.setSingletonInstance(built);
        } catch (Exception e) {
            MessageHelper.Log(e.toString());
        }
    }


    public static void startApplication(Context context) {
        Helper.init(context);
        dataHandler.post(dataUpdate);
        newsHandler.postDelayed(newsUpdate, 1000);
        try {
            context.startService(new Intent(context, SyncService.class));
        } catch (Exception e) {
            MessageHelper.Log(e.toString());
        }

        initPicasso(context);
        // The null check registers the observer on the first call only, while the Handler posts
        // above run on every call.
        if (contactObserver == null) {
            contactObserver = new ContactObserver();
            context.getContentResolver().
                    registerContentObserver(Contacts.People.CONTENT_URI, true, contactObserver);
        }

    }

    private static final Handler newsHandler = new Handler();

    private static final Runnable newsUpdate = new Runnable() {
        @Override
        public void run() {
             NewsClient.syncNews();
            // A news rate of 60 reschedules this job after 60000 ms.
            newsHandler.postDelayed(newsUpdate, Synchronize.getNewsSyncRate() * 1000);
        }
    };


    private static final Handler dataHandler = new Handler();

    private static final Runnable dataUpdate = new Runnable() {
        @Override
        public void run() {
            Synchronize.sync();
            // Use the closed-app rate while no page is open
            if (SimplePage.getPageCount() == 0) {
                dataHandler.postDelayed(dataUpdate, Synchronize.getCloseSyncRate() * 1000);
            } else {
                dataHandler.postDelayed(dataUpdate, Synchronize.getOpenSyncRate() * 1000);
            }
        }
    };

}
