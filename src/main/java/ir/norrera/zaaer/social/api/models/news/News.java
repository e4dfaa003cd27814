/*
 * Wraps a RealmNews item from the separate news store DB.getNewsDB() and holds its queries and an
 * insert-or-update save. Both constructors build a new RealmNews from field values, so a wrapper
 * obtained from a query does not hold the stored record itself. The content field holds a JSON
 * array that getContents turns into NewsContent parts, and the list queries order items by id,
 * highest first.
 */
package ir.norrera.zaaer.social.api.models.news;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import ir.norrera.zaaer.social.api.models.DB;
import ir.norrera.zaaer.social.helper.simple.helper.DateHelper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class News {

    private RealmNews news;

    public News(RealmNews news) {
        this(news.getId(), news.getTime(), news.getContent(), news.getTitle(), news.getSummary(), news.getThumbnail(), news.getSource());
    }

    public News(int id, String time, String content, String title, String summary, String thumbnail, String source) {
        news = new RealmNews(id, time, content, title, summary, thumbnail, source);
    }

    public RealmNews getBaseNews() {
        return news;
    }

    public int getId() {
        return getBaseNews() == null ? -1 : getBaseNews().getId();
    }

    public String getTitle() { return getBaseNews() == null ? "" : getBaseNews().getTitle(); }

    public String getSummary() {return getBaseNews() == null ? "" : getBaseNews().getSummary(); }

    public String getThumbnail() {return getBaseNews() == null ? "" : getBaseNews().getThumbnail(); }

    public String getSource() { return getBaseNews() == null ? "" : getBaseNews().getSource(); }

    public String getTime() {
        return getBaseNews() == null ? "" : getBaseNews().getTime();
    }

    public String getFormattedTime() {
        return getBaseNews() == null ? "" : StringHelper.convertNumberEnToFa(DateHelper.convertISOToHejriShamsiDateShort(getBaseNews().getTime()));
    }

    public ArrayList<NewsContent> getContents() {
        ArrayList<NewsContent> list;
        try {
            list = new ArrayList<>();
            // Each element needs string keys type and content; any failure, such as a missing key
            // or text that is not a JSON array, returns an empty list and drops parts already
            // read. For example [{"type":"text","content":"a"}] gives one text part.
            JSONArray array = new JSONArray(getBaseNews().getContent());
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String type = object.getString("type");
                String content = object.getString("content");
                list.add(new NewsContent(type, content));
            }
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;
    }

    public static boolean save(News news) {
        boolean isNewNews = false;
        DB.getNewsDB().beginTransaction();
        try {
            // Because getNewsById wraps a newly built RealmNews, the stored record is fetched
            // again so the updates below change the stored object inside this transaction.
            News tmp = getNewsById(news.getId());
            if (tmp != null)
                tmp.news = DB.getNewsDB().where(RealmNews.class).equalTo("id", news.getId()).findAll().first();
            if (tmp != null && tmp.getBaseNews() != null) {
                // Time, content, title, summary and thumbnail are overwritten; source is set only
                // when the item is first inserted, and an update returns false.
                tmp.getBaseNews().setTime(news.getTime());
                tmp.getBaseNews().setContent(news.getBaseNews().getContent());
                tmp.getBaseNews().setTitle(news.getTitle());
                tmp.getBaseNews().setSummary(news.getSummary());
                tmp.getBaseNews().setThumbnail(news.getThumbnail());
            } else {
                // A new item is copied in as a RealmNews built from the wrapper's fields, and only
                // this branch makes save return true.
                DB.getNewsDB().copyToRealm
                        (new RealmNews(news.getId(), news.getTime(), news.getBaseNews().getContent(),
                        news.getTitle(), news.getSummary(), news.getThumbnail(), news.getSource()));
                isNewNews = true;
            }
        } catch (Exception e) {
            MessageHelper.Log(e.toString());
        }
        DB.getNewsDB().commitTransaction();
        return isNewNews;
    }

    public static News getNewsById(int id) {
        RealmResults<RealmNews> results = DB.getNewsDB().where(RealmNews.class).equalTo("id", id).findAll();
        return (results == null || results.size() == 0) ? null : new News(results.first());
    }

    public static News getEndNews() {
        RealmQuery<RealmNews> query = DB.getNewsDB().where(RealmNews.class);
        RealmResults<RealmNews> results = query.findAll();
        // Sorting by id descending puts the highest id first; an empty store gives null.
        results.sort("id", false);
        return (!results.isEmpty())? new News(results.first()) : null;
    }


    public static ArrayList<News> getAllNewses() {
        RealmQuery<RealmNews> query = DB.getNewsDB().where(RealmNews.class);
        RealmResults<RealmNews> results = query.findAll();
        results.sort("id", false);

        ArrayList<News> out = new ArrayList<>();
        // Each result passes through the RealmNews constructor, so callers get newly built objects
        // rather than the stored records.
        for (RealmNews news : results)
            out.add(new News(news));

        return out;
    }

}
