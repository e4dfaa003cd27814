/*
 * Fills four media tables (Doa, Nava, Rowze, Sokhanrani) with fixed sample rows through ORMLite.
 * provide is the only public entry point. It stores the connection source and builds one DAO per
 * entity type from it. It then runs four seeding methods that pass literal field values to a
 * matching insert helper, which copies them onto a new entity and writes it with that DAO. The DAO
 * fields are shared state, so they must exist before any insert helper runs, and the tables must
 * already exist because nothing here creates them.
 */
package ir.norrera.zaaer.core.db.datasuite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;

import ir.norrera.zaaer.model.treasure.Doa;
import ir.norrera.zaaer.model.treasure.Nava;
import ir.norrera.zaaer.model.treasure.Rowze;
import ir.norrera.zaaer.model.treasure.Sokhanrani;

import java.sql.SQLException;

/**
 * Calling provide again on the same instance seeds another connection, because it replaces the
 * connection and all four DAOs.
 */
public class TreasureTestDataSuite {

    /**
     * Set by provide before createDaos reads it, and null until then.
     */
    private JdbcConnectionSource connectionSource;
    /**
     * Each DAO is keyed by Integer ids and is null until createDaos runs, so an insert helper
     * called before provide would throw a NullPointerException.
     */
    private Dao<Doa,Integer> doaDao;
    private Dao<Nava,Integer> navaDao;
    private Dao<Rowze,Integer> rowzeDao;
    private Dao<Sokhanrani,Integer> sokhanraniDao;

    /**
     * The order is fixed: DAOs first, then four rows each of Doa, Nava, Rowze and Sokhanrani, in
     * that sequence.
     */
    public void provide(JdbcConnectionSource conn) throws SQLException {
        this.connectionSource = conn;
        try{
            createDaos();
            createDoas();
            createNavas();
            createRowzes();
            createSokhanranis();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * DaoManager.createDao looks up or builds a DAO for each entity class from its ORMLite
     * annotations, and throws SQLException if that mapping cannot be built.
     */
    private void createDaos() throws SQLException {
        doaDao = DaoManager.createDao(connectionSource, Doa.class);
        navaDao = DaoManager.createDao(connectionSource,Nava.class);
        rowzeDao = DaoManager.createDao(connectionSource,Rowze.class);
        sokhanraniDao = DaoManager.createDao(connectionSource,Sokhanrani.class);
    }

    /**
     * Each call passes eight values in the order name, url, path, type, description, author,
     * duration, text. Every text argument begins with a newline, a tab and a newline before the
     * passage, and those characters are stored as part of the text.
     */
    private void createDoas() throws SQLException {

        insertDoa("زیارت اربعین",
                "http://snd1.tebyan.net/1393/09/Arbaein_Mirdamad_144896.mp3",
                "ziaratarbaeen1",
                "voice",
                "حاج سید مهدی میرداماد",
                "حاج سید مهدی میرداماد",
                635,
                "\n" +
                        "\t\n" +
                        "اَلسَّلامُ عَلَيْكَ يا اَباعَبْدِاللهِ ، اَلسَّلامُ عَلَيْكَ يَابْنَ رَسُولِ اللهِ ، اَلسَّلاٰمُ عَلَيْكَ يَا بْنَ اَميرِالْمُؤْمِنين ، وَ ابْنَ سَيِّدِ الْوَصِيّينَ اَلسَّلامُ عَلَيْكَ يَا بْنَ فاطِمَةَ سَيِّدَةِ نِسٰاءِ الْعٰالَمينَ"
               );

        insertDoa("زیارت اربعین",
                "http://snd1.tebyan.net/1389/11/ziarat-arbaein_chin.mp3_81338.mp3",
                "ziaratarbaeen2",
                "voice",
                "حاج احمد چينی",
                "حاج احمد چينی",
                487,
                "\n" +
                        "\t\n" +
                        "اَلسَّلامُ عَلَيْكَ يا اَباعَبْدِاللهِ ، اَلسَّلامُ عَلَيْكَ يَابْنَ رَسُولِ اللهِ ، اَلسَّلاٰمُ عَلَيْكَ يَا بْنَ اَميرِالْمُؤْمِنين ، وَ ابْنَ سَيِّدِ الْوَصِيّينَ اَلسَّلامُ عَلَيْكَ يَا بْنَ فاطِمَةَ سَيِّدَةِ نِسٰاءِ الْعٰالَمينَ"
               );
        insertDoa("پیاده روی به سمت کربلا",
                "http://snd1.tebyan.net/1389/11/ziarat-arbaein_chin.mp3_81338.mp3",
                "piaderavikarbala",
                "voice",
                "حاج حسین سیب سرخی",
                "حاج حسین سیب سرخی",
                228,
                "\n" +
                        "\t\n" +
                        "اَلسَّلامُ عَلَيْكَ يا اَباعَبْدِاللهِ ، اَلسَّلامُ عَلَيْكَ يَابْنَ رَسُولِ اللهِ ، اَلسَّلاٰمُ عَلَيْكَ يَا بْنَ اَميرِالْمُؤْمِنين ، وَ ابْنَ سَيِّدِ الْوَصِيّينَ اَلسَّلامُ عَلَيْكَ يَا بْنَ فاطِمَةَ سَيِّدَةِ نِسٰاءِ الْعٰالَمينَ"
               );

        insertDoa("شب اول تنهایی یا امام حسین ",
                "http://snd1.tebyan.net/1393/09/Arbaein_Mirdamad_144896.mp3",
                "shabeavaltanhaei",
                "voice",
                "محسن فیضی",
                "محسن فیضی",
                481,
                "\n" +
                        "\t\n" +
                        "اَلسَّلامُ عَلَيْكَ يا اَباعَبْدِاللهِ ، اَلسَّلامُ عَلَيْكَ يَابْنَ رَسُولِ اللهِ ، اَلسَّلاٰمُ عَلَيْكَ يَا بْنَ اَميرِالْمُؤْمِنين ، وَ ابْنَ سَيِّدِ الْوَصِيّينَ اَلسَّلامُ عَلَيْكَ يَا بْنَ فاطِمَةَ سَيِّدَةِ نِسٰاءِ الْعٰالَمينَ"
               );
    }

    /**
     * Nava rows take the same first seven values as Doa, with no text. The type is "voice" for the
     * two mp3 URLs and "video" for the two mp4 URLs.
     */
    private void createNavas() throws SQLException {
        insertNava("توصيف وقايع اربعين حسيني",
                "http://snd1.tebyan.net/1388/11/arbaein-agha.mp364007.mp3",
                "tosifevaghaye",
                "voice",
                "مقام معظم رهبری",
                "مقام معظم رهبری",
                480);
        insertNava("شعر خوانی در مدح امام حسین",
                "http://dl5.zahra-media.ir/ya%20mahdi/mr-imam%20hosein.mp3",
                "sherkhani",
                "voice",
                "مجتبی رمضانی",
                "مجتبی رمضانی",
                635);
        insertNava("فیلم حمید علیمی و مهدی مختاری در کربلا سال۸۰",
                "http://hn14.asset.aparat.com/aparat-video/68179c0349f7ace32c4d0a59537a394f85926__45822.mp4",
                "hamidalimi",
                "video",
                "فقط اربعین بیا کربلا",
                "فقط اربعین بیا کربلا",
                337);
        insertNava("سفر کربلا با حاج حسین سیب سرخی",
                "http://hw5.asset.aparat.com/aparat-video/db95de20a58de3304969375da7c9797893612__81531.mp4",
                "safarekarbala",
                "video",
                " فقط اربعین بیا کربلا",
                "فقط اربعین بیا کربلا",
                74);
    }

    /**
     * Rowze rows use the same seven-value order. Each call inserts its row immediately, so a
     * failure on the third call leaves the first two rows created.
     */
    private void createRowzes() throws SQLException {
        insertRowze("چرا جابر به کربلا آمد؟",
                "http://snd1.tebyan.net/1387/11/amadan-jaber-dar-roze-arbain47317.mp3",
                "jaberbekarbala",
                "voice",
                "ستاد فاطمی نیا",
                "ستاد فاطمی نیا",
                492);
        insertRowze("مومن کیست؟",
                "http://snd1.tebyan.net//hozeh/soundgallery/sokhanrani/kafy/046.mp3",
                "momenkist",
                "voice",
                "مرحوم کافی",
                "مرحوم کافی",
                1337);
        insertRowze("روضه اربعین.حجت الاسلام غلامحسین پور",
                "http://hn7.asset.aparat.com/aparat-video/23c3c8f82f95c79f63502e6695c6fb671928227__17322.mp4",
                "rozegholamhoseinpour",
                "video",
                "حجت الاسلام غلامحسین پور ",
                "حجت الاسلام غلامحسین پور ",
                120);
        insertRowze("روضه اربعین حاج محمود کریمی",
                "http://hn14.asset.aparat.com/aparat-video/af2d1ff5b2e711bb9d4a8b4e7c741ec0897194__36508.mp4",
                "rozemahmoudkarimi",
                "video",
                "حاج محمود کریمی ",
                " حاج محمود کریمی ",
                786);
    }

    /**
     * Sokhanrani rows follow the same pattern. Their duration values range from 53 to 2544 and are
     * passed through unchanged as ints.
     */
    private void createSokhanranis() throws SQLException {
        insertSokhanrani("مردم به خود بیایید!",
                "http://snd1.tebyan.net//hozeh/soundgallery/sokhanrani/kafy/047.mp3",
                "mardom",
                "voice",
                "مرحوم کافی",
                "مرحوم کافی",
                198);
        insertSokhanrani("پیام جابر",
                "http://snd1.tebyan.net//hozeh/soundgallery/sokhanrani/moharam/60_08_21_52191.mp3",
                "payamjaber",
                "voice",
                " استاد قرائتی",
                " استاد قرائتی",
                2544);
        insertSokhanrani("سخنرانی استاد رائفی پور در راهپیمایی اربعین ",
                "http://hn13.asset.aparat.com/aparat-video/c8b47b3f00353e559e61ececbc9c7c3c2365590-360p__82197.mp4",
                "rafeipourdararbaeein",
                "video",
                "ستاد رائفی پور",
                "ستاد رائفی پور",
                223);
        insertSokhanrani("سخنرانی مراسم شب اربعین حسینی شهرخنجین ",
                "http://hw3.asset.aparat.com/aparat-video/3b60a2a69da7b70f22853f5194e175f21870972__91514.mp4",
                "shahrekhanjin",
                "video",
                "عبدالعظیم آقامحمدی",
                "عبدالعظیم آقامحمدی",
                53);
    }


    /**
     * Copies every argument onto a fresh Doa through its setters and then inserts it. For example,
     * the first call in createDoas yields a row with path "ziaratarbaeen1", type "voice" and
     * duration 635. No id is set here, so the id depends on how Doa maps its key.
     */
    private void insertDoa(String name, String url,String path, String type, String description, String author,int duration, String text) throws SQLException {
        Doa doa = new Doa();
        doa.setName(name);
        doa.setUrl(url);
        doa.setPath(path);
        doa.setType(type);
        doa.setDescription(description);
        doa.setAuthor(author);
        doa.setDuration(duration);
        doa.setText(text);
        // create issues one insert per call and throws SQLException on failure, which propagates
        // up to the catch in provide.
        doaDao.create(doa);
    }

    /**
     * Same steps as insertDoa, but with seven values and no text.
     */
    private void insertNava(String name, String url,String path, String type, String description, String author,int duration) throws SQLException {
        Nava nava = new Nava();
        nava.setName(name);
        nava.setUrl(url);
        nava.setPath(path);
        nava.setType(type);
        nava.setDescription(description);
        nava.setAuthor(author);
        nava.setDuration(duration);
        navaDao.create(nava);
    }


    /**
     * Same seven-value copy-then-create sequence, writing through rowzeDao.
     */
    private void insertRowze(String name, String url,String path, String type, String description, String author,int duration) throws SQLException {
        Rowze rowze = new Rowze();
        rowze.setName(name);
        rowze.setUrl(url);
        rowze.setPath(path);
        rowze.setType(type);
        rowze.setDescription(description);
        rowze.setAuthor(author);
        rowze.setDuration(duration);
        rowzeDao.create(rowze);
    }
    /**
     * Same seven-value copy-then-create sequence, writing through sokhanraniDao.
     */
    private void insertSokhanrani(String name, String url,String path, String type, String description, String author,int duration) throws SQLException {
        Sokhanrani sokhanrani = new Sokhanrani();
        sokhanrani.setName(name);
        sokhanrani.setUrl(url);
        sokhanrani.setPath(path);
        sokhanrani.setType(type);
        sokhanrani.setDescription(description);
        sokhanrani.setAuthor(author);
        sokhanrani.setDuration(duration);
        sokhanraniDao.create(sokhanrani);
    }
}
