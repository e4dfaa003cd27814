package ir.norrera.zaaer.core.db.routingjson;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;
import ir.norrera.commons.map.model.path.GeoLocationPath;
import ir.norrera.commons.map.model.region.City;
import ir.norrera.commons.map.model.region.Country;
import ir.norrera.commons.map.model.region.Extent;
import ir.norrera.commons.map.model.region.GeoLocationRegion;
import ir.norrera.commons.map.model.region.Region;
import ir.norrera.zaaer.model.routing.Boundary;
import ir.norrera.zaaer.model.routing.Edge;
import ir.norrera.zaaer.model.routing.GeoLocationNode;
import ir.norrera.zaaer.model.routing.Node;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Builds the routing data set: creates the DAOs and mock records, then the cities,
 * nodes and edges, and writes the node and edge JSON files.
 */
public class RoutingInitialJsonDataSuite{

    /**
     * This is pi / 180 stored as a float. For example, 90 degrees * 0.017453292 gives about 1.5708
     * radians. Being a float, it keeps only about 7 significant digits.
     */
    public static final float DEG2RAD = 0.017453292F;
    /**
     * This is 180 / pi stored as a float, the inverse of DEG2RAD. For example, 1.5708 radians *
     * 57.29578 gives about 90 degrees.
     */
    public static final float RAD2DEG = 57.29578F;
    /**
     * Earth radius in whole meters. A distance computed from it comes out in meters.
     */
    public static final int RADIUS_EARTH_METERS = 6378137;

    // DAOs
    private Dao<Node, String> nodeDao;
    private Dao<Boundary, String> boundaryDao;
    private Dao<Extent, Long> extentDao;
    private Dao<GeoLocationNode, Long> geoLocationNodeDao;
    private Dao<GeoLocationRegion, Long> geoLocationRegionDao;
    private Dao<GeoLocationPath, Long> geoLocationPathDao;
    private Dao<City, String> cityDao;

    // Country fields
    private Country iran;
    private Country iraq;
    private Dao<Country, String> countryDao;

    // Region fields
    private Region iranRegion;
    private Region iraqRegion;
    private Region karbalaRegion;
    private Region najafRegion;
    private Region najafKarbalaRoadRegion;

    private Dao<Region, String> regionDao;


    // Mock fields
    private Extent mockExtent;
    private GeoLocationRegion mockLocation;
    private GeoLocationPath mockLocationPath;
    private Region mockRegion;


    // City and node objects
    private City abadanCity;
    private Node abadanNode;
    private City abadeCity;
    private Node abadeNode;
    private City abarkoohCity;
    private Node abarkoohNode;
    private City abharCity;
    private Node abharNode;
    private City aharCity;
    private Node aharNode;
    private Node ahvazAirwayNode;
    private City ahvazCity;
    private Node ahvazNode;
    private Node ahvazRailwayNode;
    private City ajabshirCity;
    private Node ajabshirNode;
    private Node ajabshirRailwayNode;
    private City aligharbiCity;
    private Node aligharbiNode;
    private City aligoodarzCity;
    private Node aligoodarzNode;
    private City alisharqiCity;
    private Node alisharqiNode;
    private City amarahCity;
    private Node amarahNode;
    private City amolCity;
    private Node amolNode;
    private City andimeshkCity;
    private Node andimeshkNode;
    private Node andimeshkRailwayNode;
    private City arakCity;
    private Node arakNode;
    private Node arakRailwayNode;
    private City aranobidgolCity;
    private Node aranobidgolNode;
    private City ardabilCity;
    private Node ardabilNode;
    private City ardakanCity;
    private Node ardakanNode;
    private City ardakaneyasujCity;
    private Node ardakaneyasujNode;
    private City ardestanCity;
    private Node ardestanNode;
    private City asadabadCity;
    private Node asadabadNode;
    private Node asaluyehAirwayNode;
    private City asaluyehCity;
    private Node asaluyehNode;
    private City astaraCity;
    private Node astaraNode;
    private City azarshahrCity;
    private Node azarshahrNode;
    private City aziziehCity;
    private Node aziziehNode;
    private City aznaCity;
    private Node aznaNode;
    private Node aznaRailwayNode;
    private City babolCity;
    private Node babolNode;
    private City babolsarCity;
    private Node babolsarNode;
    private City bafqCity;
    private Node bafqNode;
    private Node baghdadAirwayNode;
    private City baghdadCity;
    private Node baghdadNode;
    private City bamCity;
    private Node bamNode;
    private City bandareabbasCity;
    private Node bandareabbasNode;
    private City bandareanzaliCity;
    private Node bandareanzaliNode;
    private City bandaredeylamCity;
    private Node bandaredeylamNode;
    private City bandareimamkhomeiniCity;
    private Node bandareimamkhomeiniNode;
    private City bandarelengeCity;
    private Node bandarelengeNode;
    private City bandaretorkamanCity;
    private Node bandaretorkamanNode;
    private Node bandaretorkamanRailwayNode;
    private City baneCity;
    private Node baneNode;
    private City baqubehCity;
    private Node baqubehNode;
    private City basrehCity;
    private Node basrehNode;
    private City behbahanCity;
    private Node behbahanNode;
    private City behshahrCity;
    private Node behshahrNode;
    private City bijarCity;
    private Node bijarNode;
    private City birjandCity;
    private Node birjandNode;
    private City bojnurdCity;
    private Node bojnurdNode;
    private City bonabCity;
    private Node bonabNode;
    private City booeenzahraCity;
    private Node booeenzahraNode;
    private City bookanCity;
    private Node bookanNode;
    private City borazjanCity;
    private Node borazjanNode;
    private City boroojenCity;
    private Node boroojenNode;
    private City boroojerdCity;
    private Node boroojerdNode;
    private City bostanCity;
    private Node bostanNode;
    private City bostanabadCity;
    private Node bostanabadNode;
    private Node boushehrAirwayNode;
    private City bushehrCity;
    private Node bushehrNode;
    private City chabaharCity;
    private Node chabaharNode;
    private City chaloosCity;
    private Node chaloosNode;
    private City damghanCity;
    private Node damghanNode;
    private Node damghanRailwayNode;
    private City darabCity;
    private Node darabNode;
    private City daranCity;
    private Node daranNode;
    private City dehgolanCity;
    private Node dehgolanNode;
    private City dezfoolCity;
    private Node dezfoolNode;
    private City divandarrehCity;
    private Node divandarrehNode;
    private City divaniehCity;
    private Node divaniehNode;
    private City doroodCity;
    private Node doroodNode;
    private Node doroodRailwayNode;
    private City eqlidCity;
    private Node eqlidNode;
    private City erbilCity;
    private Node erbilNode;
    private City esfaraienCity;
    private City esfarayenCity;
    private Node esfarayenNode;
    private City eshaqiCity;
    private Node eshaqiNode;
    private City eslamshahrCity;
    private Node eslamshahrNode;
    private Node eslamshahrRailwayNode;
    private City estahbanCity;
    private Node estahbanNode;
    private City falujehCity;
    private Node falujehNode;
    private City farimanCity;
    private Node farimanNode;
    private City fasaCity;
    private Node fasaNode;
    private City favCity;
    private Node favNode;
    private City ferdowsCity;
    private Node ferdowsNode;
    private City firouzkouhCity;
    private Node firouzkouhNode;
    private Node firouzkouhRailwayNode;
    private City gachsaranCity;
    private Node gachsaranNode;
    private City garmsarCity;
    private Node garmsarNode;
    private Node garmsarRailwayNode;
    private City genavehCity;
    private Node genavehNode;
    private City golpayeganCity;
    private Node golpayeganNode;
    private City gonabadCity;
    private Node gonabadNode;
    private City gonbadekavoosCity;
    private Node gonbadekavoosNode;
    private City gorganCity;
    private Node gorganNode;
    private Node gorganRailwayNode;
    private City hajiabadCity;
    private Node hajiabadNode;
    private City hamedanCity;
    private Node hamedanNode;
    private City hellehCity;
    private Node hellehNode;
    private City hosseiniehCity;
    private Node hosseiniehNode;
    private Node ilamAirwayNode;
    private City ilamCity;
    private Node ilamNode;
    private City iranshahrCity;
    private Node iranshahrNode;
    private Node isfahanAirwayNode;
    private City isfahanCity;
    private Node isfahanNode;
    private City islamabadgharbCity;
    private Node islamabadgharbNode;
    private City ivanCity;
    private Node ivanNode;
    private City jahromCity;
    private Node jahromNode;
    private City jajarmCity;
    private Node jajarmNode;
    private Node jajarmRailwayNode;
    private City jamCity;
    private Node jamNode;
    private City jaskCity;
    private Node jaskNode;
    private City javanroodCity;
    private Node javanroodNode;
    private City jiroftCity;
    private Node jiroftNode;
    private City jolfaCity;
    private Node jolfaNode;
    private City kamyaranCity;
    private Node kamyaranNode;
    private City kanganCity;
    private Node kanganNode;
    private City kangavarCity;
    private Node kangavarNode;
    private City karajCity;
    private Node karajNode;
    private Node karajRailwayNode;
    private City karbalaCity;
    private Node karbalaNode;
    private Node karbalanorthterminalNode;
    private Node karbalasouthterminalNode;
    private City karkukCity;
    private Node karkukNode;
    private Node karoonRailwayNode;
    private City kashanCity;
    private Node kashanNode;
    private Node kashanRailwayNode;
    private City kashmarCity;
    private Node kashmarNode;
    private City kazemeinCity;
    private Node kazemeinNode;
    private City kazeroonCity;
    private Node kazeroonNode;
    private City kermanCity;
    private Node kermanNode;
    private Node kermanshahAirwayNode;
    private City kermanshahCity;
    private Node kermanshahNode;
    private City khanaqinCity;
    private Node khanaqinNode;
    private City khanonnasCity;
    private Node khanonnasNode;
    private Node khanonnasterminalNode;
    private City khansarCity;
    private Node khansarNode;
    private Node kharkAirwayNode;
    private City kharkCity;
    private Node kharkNode;
    private City khashCity;
    private Node khashNode;
    private City khomeinCity;
    private Node khomeinNode;
    private City khooyCity;
    private Node khooyNode;
    private Node khorramabadAirwayNode;
    private City khorramabadCity;
    private Node khorramabadNode;
    private City khorramshahrCity;
    private Node khorramshahrNode;
    private Node khorramshahrRailwayNode;
    private Node kishAirwayNode;
    private City kishCity;
    private Node kishNode;
    private City kordkooyCity;
    private Node kordkooyNode;
    private City kufehCity;
    private Node kufehMosqueNode;
    private Node kufehNode;
    private Node kufehterminalNode;
    private City kutCity;
    private Node kutNode;
    private City lahijanCity;
    private Node lahijanNode;
    private City langroodCity;
    private Node langroodNode;
    private City larCity;
    private Node larNode;
    private City mahabadCity;
    private Node mahabadNode;
    private City mahmoodabadCity;
    private Node mahmoodabadNode;
    private City mahmudiehCity;
    private Node mahmudiehNode;
    private City mahshahrCity;
    private Node mahshahrNode;
    private City makooCity;
    private Node makooNode;
    private City malayerCity;
    private Node malayerNode;
    private City manjilCity;
    private Node manjilNode;
    private City maragheCity;
    private Node maragheNode;
    private Node maragheRailwayNode;
    private City marandCity;
    private Node marandNode;
    private City marivanCity;
    private Node marivanNode;
    private City marvdashtCity;
    private Node marvdashtNode;
    private Node marzechazzabehiraqNode;
    private Node marzechazzabeiranNode;
    private Node marzekhosraviiranNode;
    private Node marzekhosraviiraqNode;
    private Node marzemehraniranNode;
    private Node marzemehraniraqNode;
    private Node marzeshalamchehiraqNode;
    private Node marzeshalamcheiranNode;
    private Node mashhadAirwayNode;
    private City mashhadCity;
    private Node mashhadNode;
    private Node mashhadRailwayNode;
    private City masjedsoleymanCity;
    private Node masjedsoleymanNode;
    private City mehranCity;
    private Node mehranNode;
    private City mehrizCity;
    private Node mehrizNode;
    private City meqdadiehCity;
    private Node meqdadieheNode;
    private City meshkinshahrCity;
    private Node meshkinshahrNode;
    private City meybodCity;
    private Node meybodNode;
    private City miandoabCity;
    private Node miandoabNode;
    private City mianeCity;
    private Node mianeNode;
    private Node mianeRailwayNode;
    private City minabCity;
    private Node minabNode;
    private City mobarakeCity;
    private Node mobarakeNode;
    private City mooselCity;
    private Node mooselNode;
    private Node movahhedterminalNode;
    private City naeenCity;
    private Node naeenNode;
    private City nahavndCity;
    private Node nahavndNode;
    private City nahiehfajrCity;
    private Node nahiehfajrNode;
    private City nahiesaadiehCity;
    private Node nahiesaadiehNode;
    private Node najafAirwayNode;
    private City najafCity;
    private Node najafNode;
    private City najafabadCity;
    private Node najafabadNode;
    private Node najafnorthterminalNode;
    private Node najafsouthterminalNode;
    private City naqadehCity;
    private Node naqadehNode;
    private City naseriehCity;
    private Node naseriehNode;
    private City natanzCity;
    private Node natanzNode;
    private City neghabCity;
    private Node neghabNode;
    private Node neghabRailwayNode;
    private City nehbandanCity;
    private Node nehbandanNode;
    private City neishaboorCity;
    private Node neishaboorNode;
    private Node neishaboorRailwayNode;
    private Node nowshahrAirwayNode;
    private City nowshahrCity;
    private Node nowshahrNode;
    private City numaniehCity;
    private Node numaniehNode;
    private City omidieCity;
    private Node omidieNode;
    private City ommeqasrCity;
    private Node ommeqasrNode;
    private City orumieCity;
    private Node orumieNode;
    private City oshnavieCity;
    private Node oshnavieNode;
    private City paveCity;
    private Node paveNode;
    private City piranshahrCity;
    private Node piranshahrNode;
    private City poldokhtarCity;
    private Node poldokhtarNode;
    private City polesefiedCity;
    private Node polesefiedNode;
    private Node polesefiedRailwayNode;
    private City qaemshahrCity;
    private Node qaemshahrNode;
    private Node qaemshahrRailwayNode;
    private City qasreshirinCity;
    private Node qasreshirinNode;
    private City qazvinCity;
    private Node qazvinNode;
    private Node qazvinRailwayNode;
    private City qomCity;
    private Node qomNode;
    private Node qomRailwayNode;
    private City qorveCity;
    private Node qorveNode;
    private City quchanCity;
    private Node quchanNode;
    private City rafsanjanCity;
    private Node rafsanjanNode;
    private City ramadiCity;
    private Node ramadiNode;
    private City ramsarCity;
    private Node ramsarNode;
    private Node rashtAirwayNode;
    private City rashtCity;
    private Node rashtNode;
    private City razanCity;
    private Node razanNode;
    private City reyCity;
    private Node reyNode;
    private Node reyRailwayNode;
    private City robatkarimCity;
    private Node robatkarimNode;
    private Node robatkarimRailwayNode;
    private City roodbarCity;
    private Node roodbarNode;
    private City roodsarCity;
    private Node roodsarNode;
    private City sabzevarCity;
    private Node sabzevarNode;
    private City safashahrCity;
    private Node safashahrNode;
    private Node sahlehmasqueNode;
    private City sahneCity;
    private Node sahneNode;
    private City salafcheganCity;
    private Node salafcheganNode;
    private City salmasCity;
    private Node salmasNode;
    private City samarraCity;
    private Node samarraNode;
    private City samawahCity;
    private Node samawahNode;
    private City samiromCity;
    private Node samiromNode;
    private City sanandajCity;
    private Node sanandajNode;
    private City saqqezCity;
    private Node saqqezNode;
    private City sarakhsCity;
    private Node sarakhsNode;
    private Node sarakhsRailwayNode;
    private City saravanCity;
    private Node saravanNode;
    private City sardashtCity;
    private Node sardashtNode;
    private City sarepolezahabCity;
    private Node sarepolezahabNode;
    private Node sariAirwayNode;
    private City sariCity;
    private Node sariNode;
    private Node sariRailwayNode;
    private City savehCity;
    private Node savehNode;
    private City semnanCity;
    private Node semnanNode;
    private Node semnanRailwayNode;
    private City shafiCity;
    private Node shafiNode;
    private City shahindezhCity;
    private Node shahindezhNode;
    private City shahinshahrCity;
    private Node shahinshahrNode;
    private City shahrebabakCity;
    private Node shahrebabakNode;
    private City shahrekordCity;
    private Node shahrekordNode;
    private City shahrezaCity;
    private Node shahrezaNode;
    private City shahroodCity;
    private Node shahroodNode;
    private Node shahroodRailwayNode;
    private Node shareolmadinehterminalNode;
    private Node sharesoorterminalNode;
    private City shatrahCity;
    private Node shatrahNode;
    private Node shirazAirwayNode;
    private City shirazCity;
    private Node shirazNode;
    private City shirvanCity;
    private Node shirvanNode;
    private City shooshCity;
    private Node shooshNode;
    private Node shooshRailwayNode;
    private City shooshtarCity;
    private Node shooshtarNode;
    private City sirjanCity;
    private Node sirjanNode;
    private City soleimaniehCity;
    private Node soleimaniehNode;
    private City soltanieCity;
    private Node soltanieNode;
    private City soomeesaraCity;
    private Node soomeesaraNode;
    private City soosangerdCity;
    private Node soosangerdNode;
    private City tabasCity;
    private Node tabasNode;
    private Node tabasRailwayNode;
    private City tabrizCity;
    private Node tabrizNode;
    private Node tabrizRailwayNode;
    private City takestanCity;
    private Node takestanNode;
    private Node takestanRailwayNode;
    private City takritCity;
    private Node takritNode;
    private City taleshCity;
    private Node taleshNode;
    private Node taxistation1Node;
    private Node taxistation2Node;
    private Node taxistationAlThawraNode;
    private Node taxistationThawraalEshreenNode;
    private Node taxistationalhayatNode;
    private Node taxistationhorNode;
    private City tehranCity;
    private Node tehranNode;
    private Node tehranRailwayNode;
    private Node tehranemamkhomeiniAirwayNode;
    private Node tehranmehrabadAirwayNode;
    private City tonekabonCity;
    private Node tonekabonNode;
    private City torbateheidariehCity;
    private Node torbateheidariehNode;
    private Node torbateheidariehRailwayNode;
    private City torbatejamCity;
    private Node torbatejamNode;
    private City varaminCity;
    private Node varaminNode;
    private Node varaminRailwayNode;
    private City yasujCity;
    private Node yasujNode;
    private City yazdCity;
    private Node yazdNode;
    private City zabolCity;
    private Node zabolNode;
    private City zahedanCity;
    private Node zahedanNode;
    private City zanjanCity;
    private Node zanjanNode;
    private Node zanjanRailwayNode;

    //Edge fields
    private Dao<Edge, String> edgeDao;

    /**
     * These lists start empty and belong to this instance. A second call to provide on the same
     * instance keeps adding to them instead of starting again.
     */
    private ArrayList<Node> nodes = new ArrayList<Node>();
    private ArrayList<Edge> edges = new ArrayList<Edge>();
    private int testNumNode;
    private int testNumEdge;

    /**
     * This is an absolute Windows path on a local drive, so the folder must exist on the machine
     * that runs this. The folder constants below each start with a backslash and are meant to be
     * appended directly to this path. For example, BASE_DIR + IRAN_ROAD_DIR ends in
     * "...\routing\iran road edges".
     */
    private static String BASE_DIR = "E:\\AndroidStudio\\Project\\ZaaerAS\\zaaer\\data\\DataInputAutomation\\routing";
    /**
     * The folder name is spelled "boundry" on disk as well, so correcting the spelling here breaks
     * the path.
     */
    private static String BOUNDRY_DIR = "\\boundry";
    private static String CENTER_TO_AIRPORT_DIR = "\\center to airport edges";
    private static String CENTER_TO_RAILWAY_DIR = "\\center to railway edges";
    private static String IRAN_ROAD_DIR = "\\iran road edges";
    private static String IRAQ_ROAD_DIR = "\\iraq road edges";
    private static String RAILWAY_DIR = "\\railway edges";
    /**
     * This one and NEW_GOOGLE_EDGES_DIRE point at two different folders. One name has a space and
     * the other has an underscore, so swapping them changes which files are read.
     */
    private static String GOOGLE_EDGES_DIR = "\\google edges";
    private static String NEW_GOOGLE_EDGES_DIRE = "\\google_edges";

    /**
     * Each step relies on fields set by the steps before it: the DAOs first, then the mock
     * records, which createRegion is given. A SQLException from any step stops the run at that
     * point. No transaction is opened here, so rows stored by earlier steps stay in the database.
     * Calling this twice on the same database stores the mock records again, because each create
     * call inserts a row.
     */
    public void provide(JdbcConnectionSource connectionSource) throws SQLException {
        createDaos(connectionSource);
        createMocks();
        createRegions();
        createCountries();

        createIranCities();
        // These progress lines show which step last finished when a later step throws.
        System.out.println("IranCities ends");
        createIraqCities();
        System.out.println("IraqCities ends");

        createIranCityNodes();
        System.out.println("IranCityNodes ends");
        createIraqCityNodes();
        System.out.println("IraqCityNodes ends");

        createIranBoundryNodes();
        System.out.println("IranBoundryNodes ends");
        createIraqBoundryNodes();
        System.out.println("IraqBoundryNodes ends");

        createIranRailwayNodes();
        System.out.println("IranRailwayNodes ends");
        createIranAirportNodes();
        System.out.println("IranAirportNodes ends");
        createIraqAirportNodes();
        System.out.println("IraqAirportNodes ends");
        createIraqTerminalNodes();
        System.out.println("IraqTerminalNodes ends");
        createIraqTaxiNodes();
        System.out.println("IraqTaxiNodes ends");

        // Written only after every node step above has run and before any edge step. A node step
        // moved below this line runs after the node file already exists.
        createJsonNodeFile();

        createIraqRoadEdges();
        System.out.println("IraqRoadEdges ends");

        createIranRoadEdges();
        System.out.println("IranRoadEdges ends");

        createIranAirwayEdges();
        System.out.println("IranAirwayEdges ends");
        createIranIraqAirwayEdges();
        System.out.println("IranIraqAirwayEdges ends");
        createBoundryEdges();
        System.out.println("BoundryEdges ends");
        createIranCityCenterToRailwayEdges();
        System.out.println("IranCityCenterToRailwayEdges ends");
        createIranCityCenterToAirwayEdges();
        System.out.println("IranCityCenterToAirwayEdges ends");
        createIraqCityCenterToAirwayEdges();
        System.out.println("IraqCityCenterToAirwayEdges ends");
        createIranRailwayEdges();
        System.out.println("IranRailwayEdges ends");
        createIraqTaxiEdges();
        System.out.println("IraqTaxiEdges ends");


        // Runs last, after every edge step, so the edge file is written only once all of them have
        // finished.
        createJsonEdgeFile();
    }



    /**
     * Each call reads the table setup of its model class and throws SQLException if it cannot.
     * DaoManager caches DAOs per connection source and class, so a repeated call returns the DAO
     * it already built. All of these must be set before any other step uses them.
     */
    private void createDaos(JdbcConnectionSource connectionSource)
            throws SQLException
    {
        edgeDao = DaoManager.createDao(connectionSource, Edge.class);
        nodeDao = DaoManager.createDao(connectionSource, Node.class);
        boundaryDao = DaoManager.createDao(connectionSource, Boundary.class);
        cityDao = DaoManager.createDao(connectionSource, City.class);
        countryDao = DaoManager.createDao(connectionSource, Country.class);
        regionDao = DaoManager.createDao(connectionSource, Region.class);
        extentDao = DaoManager.createDao(connectionSource, Extent.class);
        geoLocationNodeDao = DaoManager.createDao(connectionSource, GeoLocationNode.class);
        geoLocationRegionDao =
                DaoManager.createDao(connectionSource, GeoLocationRegion.class);
        geoLocationPathDao =
                DaoManager.createDao(connectionSource, GeoLocationPath.class);
    }

    /**
     * Placeholder records with a zero extent and 0.0 coordinates. They stand in wherever a region
     * needs an extent, location or path before real values are set.
     */
    private void createMocks() throws SQLException {
        mockExtent = new Extent(0,0,0,0);
        // Stored before it is passed to createRegion below, so the region is built from a record
        // that already exists in the database. The same applies to mockLocation.
        extentDao.create(mockExtent);
        mockLocation = new GeoLocationRegion(0.0, 0.0);
        geoLocationRegionDao.create(mockLocation);
        mockLocationPath = new GeoLocationPath(0.0, 0.0);
        // mockLocationPath is stored here but is not used by any step in this method.
        geoLocationPathDao.create(mockLocationPath);
        // The region is built with an empty list and from records that were stored just above.
        mockRegion = createRegion(new ArrayList<>(), "mockRegionExtuid", mockExtent, mockLocation, "mockRegion");
    }

}
