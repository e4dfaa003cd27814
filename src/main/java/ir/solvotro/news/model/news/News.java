/*
 * Wraps a detached RealmNews and adds content parsing, like and view flags, and static queries
 * over the news Realm. Objects built from query results copy each field into a new unmanaged
 * RealmNews, so they don't follow later database changes. Like and view actions ask NewsClient
 * first, store a local SimpleDB flag only when it reports success, and then pass the result to the
 * caller's listener. The static save and updateNews methods write through NewsDB inside a
 * transaction, and most queries filter by LanguageHelper's current language and sort by id, likes
 * or views in descending order.
 */
package ir.solvotro.news.model.news;

import io.realm.RealmResults;
import io.realm.Sort;

import ir.solvotro.news.controller.api.NewsClient;
import ir.solvotro.news.model.NewsDB;

import java.util.ArrayList;

import net.belnetro.helper.simple.helper.DateHelper;
import net.belnetro.helper.simple.helper.LanguageHelper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.SimpleDB;
import net.belnetro.helper.simple.helper.StringHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class News{
    private RealmNews news;

    public News(RealmNews realmNews) {
        // Copies a possibly managed record field by field into a fresh RealmNews through the full
        // constructor.
        this(realmNews.getId(), realmNews.getUpdateId(), realmNews.getUpdateTime(), realmNews.getTime(), realmNews.getContent(), realmNews.getTitle(), realmNews.getSummary(), realmNews.getThumbnail(),realmNews.getSource(),realmNews.getSourceUrl(), realmNews.getLanguage(),  realmNews.getViews(), realmNews.getLikes(), realmNews.isActive(), realmNews.isSelected());
    }

    public News(int id, int updateId, String updateTime, String time, String content, String title, String summary, String thumbnail, String source, String sourceUrl, String language, int views, int likes, boolean isActive, boolean isSelected) {
        news = new RealmNews(id, updateId, updateTime, time, content, title, summary, thumbnail, source, sourceUrl ,language, views, likes,isActive ,isSelected);
    }

    //region methods
    public int getId() {
        // The null checks fall back to -1 for numbers, "" for text and false for flags when there
        // is no backing record.
        return getBaseNews()==null?  -1:getBaseNews().getId();
    }

    public int getUpdateId() {
        return getBaseNews()==null?  -1:getBaseNews().getUpdateId();
    }

    public String getUpdateTime() {
        return getBaseNews()==null?  "":getBaseNews().getUpdateTime();
    }

    public boolean isActive() {
        return getBaseNews()==null?  false:getBaseNews().isActive();
    }

    public boolean isSelected() {
        return getBaseNews()==null?  false:getBaseNews().isSelected();
    }

    public int getLikes() {
        return getBaseNews()==null?  -1:getBaseNews().getLikes();
    }

    public int getViews() {
        return getBaseNews()==null?  -1:getBaseNews().getViews();
    }

    public String getTitle() {
        return getBaseNews()==null?  "":getBaseNews().getTitle();
    }

    public String getSummary() {
        return getBaseNews()==null?  "":getBaseNews().getSummary();
    }

    public String getThumbnail() {
        return getBaseNews()==null?  "":getBaseNews().getThumbnail();
    }

    public String getSource(){
        return getBaseNews()==null?  "":getBaseNews().getSource();
    }

    public String getSourceUrl(){
        return getBaseNews()==null?  "":getBaseNews().getSourceUrl();
    }

    public String getLanguage(){
        return getBaseNews()==null?  "":getBaseNews().getLanguage();
    }

    public String getTime() {
        return getBaseNews()==null?  "":getBaseNews().getTime();
    }

    public String getFormattedTime(){
        // The stored time string is formatted by DateHelper.formatLocalizedShort, and that result
        // is passed through StringHelper.localize.
        return getBaseNews()==null?  "":StringHelper.localize(DateHelper.formatLocalizedShort(getTime()));
    }

    /**
     * The stored content is a JSON array of objects, each with a "type" and a "content" string;
     * for example [{"type":"text","content":"Hi"}] gives one text NewsContent with content "Hi".
     */
    public ArrayList<NewsContent> getContents(){
        ArrayList<NewsContent> contents;
        try {
            contents = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(getBaseNews().getContent());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String type = jsonObject.getString("type");
                String content = jsonObject.getString("content");
                NewsContent child = new NewsContent(type , content);
                contents.add(child);
            }
        } catch (Exception err) {
            // Any failure, such as malformed JSON or a missing key, replaces the whole list with
            // an empty one, so items read before the failure are dropped as well.
            contents = new ArrayList<>();
        }

        return contents;
    }

    public String getNewsLikeStringToSave() {
        // The key is a fixed prefix followed by the id, so news 42 uses the prefix plus "42";
        // cancelLikeNews and cancelUnlikeNews build the same string by hand and must stay in step
        // with it.
        return "new_like_tag_0.9.0" + news.getId();
    }

    public boolean isUserLikedThis() {
        return SimpleDB.getBooleanOrDefault(getNewsLikeStringToSave(), false);
    }

    /**
     * Sets the local like flag to false when only an id is at hand; cancelUnlikeNews below sets it
     * back to true.
     */
    public static void cancelLikeNews(int id) {
        SimpleDB.saveBoolean("new_like_tag_0.9.0" + id, false);
    }

    public static void cancelUnlikeNews(int id) {
        SimpleDB.saveBoolean("new_like_tag_0.9.0" + id, true);
    }

    /**
     * The local flag changes only on success, and the listener is called in both cases, so a
     * failed request leaves isUserLikedThis unchanged.
     */
    public void likeNews(final NewsClient.OnTask listener){
        NewsClient.setNewsLiked(news.getId(), true, new NewsClient.OnTask() {
            @Override
            public void taskFinish(boolean success) {
                if (success) {
                    SimpleDB.saveBoolean(getNewsLikeStringToSave(), true);
                }
                listener.taskFinish(success);
            }
        });
    }

    public void unlikeNews(final NewsClient.OnTask listener){
        NewsClient.setNewsLiked(news.getId(), false, new NewsClient.OnTask() {
            @Override
            public void taskFinish(boolean success) {
                if (success) {
                    SimpleDB.saveBoolean(getNewsLikeStringToSave(), false);
                }
                listener.taskFinish(success);
            }
        });
    }

    public String getNewsViewStringToSave() {
        // The key follows the same pattern as the like key, with its own prefix: the prefix
        // followed by the id.
        return "new_view_tag_0.9.0" + news.getId();
    }

    public boolean isUserViewedThis() {
        return SimpleDB.getBooleanOrDefault(getNewsViewStringToSave(), false);
    }

    public static void cancelViewNews(int id) {
        SimpleDB.saveBoolean("new_view_tag_0.9.0"+id, false);
    }

    /**
     * A view is recorded locally only after NewsClient reports success, and there is no call that
     * unsets it apart from cancelViewNews.
     */
    public void viewNews(final NewsClient.OnTask listener) {
        NewsClient.setNewsViewed(news.getId(), new NewsClient.OnTask() {
            @Override
            public void taskFinish(boolean success) {
                if (success) {
                    SimpleDB.saveBoolean(getNewsViewStringToSave(), true);
                }
                listener.taskFinish(success);
            }
        });
    }

    public RealmNews getBaseNews() {
        return news;
    }

    /**
     * Both branches upsert a fresh copy keyed by the primary key id, so an existing row is
     * replaced whole; the only difference is the result. For example, saving id 7 for the first
     * time returns true, and saving it again returns false.
     */
    public static boolean save(News news) {
        NewsDB.getDB().beginTransaction();
        boolean isNew;
        try {
            News oldNews = getNewsById(news.getId());

            if (oldNews == null || oldNews.getBaseNews()== null) {
                NewsDB.getDB().copyToRealmOrUpdate(new RealmNews(news.getId(), news.getUpdateId(), news.getUpdateTime(), news.getTime(), news.getBaseNews().getContent(), news.getTitle(), news.getSummary(), news.getThumbnail(), news.getSource(), news.getSourceUrl(), news.getLanguage(), news.getViews(), news.getLikes(),news.isActive(), news.isSelected()));
                isNew = true;
            } else {
                NewsDB.getDB().copyToRealmOrUpdate(new RealmNews(news.getId(), news.getUpdateId(), news.getUpdateTime(), news.getTime(), news.getBaseNews().getContent(), news.getTitle(), news.getSummary(), news.getThumbnail(), news.getSource(), news.getSourceUrl(), news.getLanguage(), news.getViews(), news.getLikes(),news.isActive(), news.isSelected()));
                isNew = false;
            }
        } catch (Exception error) {
            MessageHelper.logDebug(error.toString());
            // An exception reports the item as not new, and the commit below still runs, so the
            // open transaction is always closed.
            isNew = false;
        }
        NewsDB.getDB().commitTransaction();
        return isNew;
    }

    /**
     * Changes only the counters, flags and updateId of an existing row and leaves text, content
     * and times as they are; it returns false when no row has that id.
     */
    public static boolean updateNews(int newsId, int updateId, int newsLikes, int newsViews, boolean isActive, boolean isSelected) {
        News oldNews = getNewsById(newsId);
        if (oldNews != null) {
            // The managed row is fetched again because getNewsById returns a detached copy, and
            // setters on that copy would not reach the database.
            RealmNews newsRealm = NewsDB.getDB().where(RealmNews.class).equalTo("id", newsId).findFirst();
            if (newsRealm != null) {
                NewsDB.getDB().beginTransaction();
                newsRealm.setUpdateId(updateId);
                newsRealm.setLikes(newsLikes);
                newsRealm.setViews(newsViews);
                newsRealm.setActive(isActive);
                newsRealm.setSelected(isSelected);

                NewsDB.getDB().commitTransaction();
                return true;
            }
            return false;
        }
        return false;
    }

    public static News getLatestNews(){
        News mNews;
        // The highest id in the current language is taken as the latest; null is returned when
        // that language has no news.
        RealmResults<RealmNews>news= NewsDB.getDB().where(RealmNews.class).equalTo("language",LanguageHelper.getCurrentLanguage()).findAllSorted("id", Sort.DESCENDING);
        if (!news.isEmpty()){
            mNews = new News(news.first());
        }
        else{
            mNews = null;
        }

        return mNews;
    }

    public static News getNewsById(int id) {
        News mNews;
        RealmResults<RealmNews> news;
        news = NewsDB.getDB().where(RealmNews.class)
                .equalTo("id", id)
                .findAll();
        if (news.size() == 0) {
            mNews = null;
        } else {
            mNews = new News(news.first());
        }
        return mNews;
    }

    public static News getMostLikedNews(){
        News mNews;
        RealmResults<RealmNews> news = NewsDB.getDB().where(RealmNews.class).equalTo("language",LanguageHelper.getCurrentLanguage()).findAllSorted("likes", Sort.DESCENDING);
        if (news.size() > 0) {
            mNews = new News(news.first());
        } else {
            mNews = null;
        }
        return mNews;
    }

    public static News getMostViewedNews(){
        News mNews;
        RealmResults<RealmNews> news = NewsDB.getDB().where(RealmNews.class).equalTo("language",LanguageHelper.getCurrentLanguage()).findAllSorted("views", Sort.DESCENDING);
        if (news.size() > 0) {
            mNews = new News(news.first());
        } else {
            mNews = null;
        }
        return mNews;
    }

    public static News getOneSelectedNews(){
        News mNews;
        // Only selected news in the current language count here, and the one with the highest id
        // among them is returned.
        RealmResults<RealmNews> news = NewsDB.getDB().where(RealmNews.class).equalTo("language",LanguageHelper.getCurrentLanguage()).equalTo("isSelected", true).findAllSorted("id", Sort.DESCENDING);
        if (news.size() > 0) {
            mNews = new News(news.first());
        } else {
            mNews = null;
        }
        return mNews;
    }

    /**
     * Returns up to three of the highest ids in the current language, so the list holds between
     * zero and three items, newest first.
     */
    public static ArrayList<News> getThreeMainNews() {
        ArrayList<News> mNews = new ArrayList<>();
        RealmResults<RealmNews> news = NewsDB.getDB().where(RealmNews.class).equalTo("language",LanguageHelper.getCurrentLanguage()).findAllSorted("id", Sort.DESCENDING);
        if (news.size() > 0) {
            mNews.add(new News(news.get(0)));
        }
        if (news.size() > 1) {
            mNews.add(new News(news.get(1)));
        }
        if (news.size() > 2) {
            mNews.add(new News(news.get(2)));
        }
        return mNews;
    }

    public static ArrayList<News> getAllNewsesTypeLiked(){
        ArrayList<News> mNews;
        RealmResults<RealmNews> news = NewsDB.getDB().where(RealmNews.class).equalTo("language",LanguageHelper.getCurrentLanguage()).findAllSorted("likes", Sort.DESCENDING);
        mNews = new ArrayList<>();
        for (RealmNews realmNews : news) {
            mNews.add(new News(realmNews));
        }
        return mNews;
    }

    public static ArrayList<News> getAllNewsesTypeViewed(){
        ArrayList<News> mNews;
        RealmResults<RealmNews> news = NewsDB.getDB().where(RealmNews.class).equalTo("language",LanguageHelper.getCurrentLanguage()).findAllSorted("views", Sort.DESCENDING);
        mNews = new ArrayList<>();
        for (RealmNews realmNews : news) {
            mNews.add(new News(realmNews));
        }
        return mNews;
    }

    public static ArrayList<News> getAllNewsesTypeFavorite(){
        ArrayList<News> mNews;
        // No sort is applied here, unlike the other list queries.
        RealmResults<RealmNews> news = NewsDB.getDB().where(RealmNews.class).equalTo("language",LanguageHelper.getCurrentLanguage()).equalTo("isSelected", true).findAll();
        mNews = new ArrayList<>();
        for (RealmNews realmNews : news) {
            mNews.add(new News(realmNews));
        }
        return mNews;
    }
    //endregion
}
