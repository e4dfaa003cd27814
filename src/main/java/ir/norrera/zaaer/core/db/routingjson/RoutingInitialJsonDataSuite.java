/*
 * Seeds a routing database with a fixed graph of cities, border crossings, stations, airports and
 * taxi stops in Iran and Iraq, and writes JSON files of its nodes and freeway edges. provide is
 * the entry point and runs one strict sequence: DAOs, placeholder records, regions, countries,
 * cities, node kinds, the node JSON file, edge kinds, then the chunked edge JSON files. Each step
 * reads fields that an earlier step set, so reordering passes nulls into later ones. createNode
 * and createEdgeFromGoogle also append to the in-memory nodes and edges lists, and the JSON
 * writers serialise those lists.
 */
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
import ir.norrera.commons.map.model.geolocation.GeoLocation;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import com.google.gson.Gson;
import java.io.FileWriter;
import ir.norrera.zaaer.core.db.datasuite.util.GoogleXMLDirectionsHandler;
import ir.norrera.zaaer.core.db.datasuite.util.PolylineEncoder;
import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.apache.commons.io.IOUtils;
import org.xml.sax.SAXException;

/**
 * Builds the routing data set: creates the DAOs and mock records, then the cities,
 * nodes and edges, and writes the node and edge JSON files.
 */
public class RoutingInitialJsonDataSuite{

    /**
     * Degree-to-radian and radian-to-degree factors at float precision, plus the radius in metres.
     * distanceTo keeps its own local double factor and the same radius value rather than reading
     * these fields.
     */
    public static final float DEG2RAD = 0.017453292F;
    public static final float RAD2DEG = 57.29578F;
    public static final int RADIUS_EARTH_METERS = 6378137;

    // DAOs
    private Dao<Node, String> nodeDao;
    /**
     * Boundary rows hold the cross-border links. createBoundary stores the four road crossings in
     * both directions, and createBoundaryFromAirwayNodes stores the Iran–Iraq flights. Both are
     * straight two-point segments.
     */
    private Dao<Boundary, String> boundaryDao;
    /**
     * Only the zero extent from createMocks is stored through this DAO, and every region built by
     * createRegion in this class points at that one extent.
     */
    private Dao<Extent, Long> extentDao;
    /**
     * createGeoLocationNode inserts a node's location through this DAO. It runs as an argument of
     * createNode, so the location row is written before the node row that refers to it.
     */
    private Dao<GeoLocationNode, Long> geoLocationNodeDao;
    /**
     * Holds mockLocation, the zero-coordinate location that createMocks inserts and createRegions
     * then passes to each region.
     */
    private Dao<GeoLocationRegion, Long> geoLocationRegionDao;
    /**
     * Receives the single zero-coordinate path that createMocks inserts.
     */
    private Dao<GeoLocationPath, Long> geoLocationPathDao;
    /**
     * createCity inserts each City from createIranCities and createIraqCities through this DAO,
     * one row per call, before returning the city to its field.
     */
    private Dao<City, String> cityDao;

    // Country fields
    private Country iran;
    /**
     * Set by createCountries. createIraqCities passes it to each Iraqi city, and createNode copies
     * it from the city onto each Iraqi node, so it must be assigned before any Iraqi city is
     * created.
     */
    private Country iraq;
    /**
     * Receives two rows, iran and iraq, each inserted once in createCountries.
     */
    private Dao<Country, String> countryDao;

    // Region fields
    private Region iranRegion;
    /**
     * Built from data/boundry/iraq.txt by createRegions and passed to iraq as its region.
     * iranRegion is filled the same way from iran.txt just before it.
     */
    private Region iraqRegion;
    /**
     * createRegions fills karbalaRegion, najafRegion and najafKarbalaRoadRegion from karbala.txt,
     * najaf.txt and road.txt, each with the shared mock extent and location.
     */
    private Region karbalaRegion;
    private Region najafRegion;
    private Region najafKarbalaRoadRegion;

    /**
     * Stores mockRegion first, from createMocks, and then the five regions that createRegions
     * reads from file. Each region carries an encoded border string.
     */
    private Dao<Region, String> regionDao;


    // Mock fields
    private Extent mockExtent;
    /**
     * A location at latitude 0 and longitude 0. It is reused as the location of mockRegion and of
     * the five file-based regions.
     */
    private GeoLocationRegion mockLocation;
    /**
     * A zero-coordinate path persisted once by createMocks through geoLocationPathDao.
     */
    private GeoLocationPath mockLocationPath;
    /**
     * A region with an empty border that createIranCities and createIraqCities assign to every
     * city, so createMocks must run before either of those steps.
     */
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
    /**
     * Airport node for ahvazCity. It is the shared endpoint of nine of the two-way flights in
     * createIranAirwayEdges: kish, mashhad, tehranmehrabad, shiraz, khark, asaluyeh, rasht,
     * nowshahr and isfahan.
     */
    private Node ahvazAirwayNode;
    private City ahvazCity;
    private Node ahvazNode;
    /**
     * Railway node with uid ahvazRailwayExtuid. Like karoonRailwayNode, it is attached to
     * ahvazCity, so that city has two train_station nodes.
     */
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
    /**
     * Reached by two-way Boundary flights from the tehranemamkhomeini and mashhad airports, and by
     * a taxi edge from shareolmadinehterminalNode in createIraqTaxiEdges.
     */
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
    /**
     * esfaraienCity and esfarayenCity are two separate City rows. createIranCityNodes gives its
     * city node to esfarayenCity, while esfaraienCity is the city passed for neghabRailwayNode.
     */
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
    /**
     * One of three Karbala terminals. Road edges link it with baghdadNode in both directions and
     * lead from it to hellehNode. taxistationalhayatNode has a taxi edge into it.
     */
    private Node karbalanorthterminalNode;
    private Node karbalasouthterminalNode;
    private City karkukCity;
    private Node karkukNode;
    /**
     * A second train_station node on ahvazCity, at about 3.2 km from ahvazRailwayNode by the
     * coordinates given in createIranRailwayNodes.
     */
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
    /**
     * Built with createTaxiNode, so its type is taxi_station and its uid is kufehMosqueExtuid. It
     * is an endpoint of taxi edges only, not of road edges.
     */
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
    /**
     * Border-crossing nodes, one per side for each of four crossings. createBoundryEdges links
     * each Iranian node to its Iraqi twin in both directions. Road edges tie seven of the eight to
     * a nearby city; marzemehraniraqNode is the exception.
     */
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
    /**
     * The field is meqdadieheNode but the node's uid is meqdadiehNodeExtuid. Edge uids and route
     * file names are built from the uid, not the field name.
     */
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
    /**
     * A Karbala terminal. createIraqRoadEdges gives it two-way road links with hellehNode, plus
     * one-way edges from it to baghdadNode and khanonnasterminalNode.
     */
    private Node movahhedterminalNode;
    private City naeenCity;
    private Node naeenNode;
    private City nahavndCity;
    private Node nahavndNode;
    private City nahiehfajrCity;
    private Node nahiehfajrNode;
    private City nahiesaadiehCity;
    private Node nahiesaadiehNode;
    /**
     * Hub for the Iran–Iraq flights: five Iranian airports connect to it through Boundary rows. It
     * is also an endpoint of road edges to divanieh and helleh and of taxi edges to and from Najaf
     * and Kufa places.
     */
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
    /**
     * Built with createTaxiNode and typed taxi_station. Taxi edges link it with kufehMosqueNode in
     * both directions.
     */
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
    /**
     * Taxi-station nodes in Karbala, Najaf and Kufa. Their edges come from createIraqTaxiEdges,
     * which gives each a publicTransport type and a _taxi uid suffix.
     */
    private Node taxistation1Node;
    private Node taxistation2Node;
    private Node taxistationAlThawraNode;
    private Node taxistationThawraalEshreenNode;
    private Node taxistationalhayatNode;
    private Node taxistationhorNode;
    // City
    private City tehranCity;
    private Node tehranNode;
    private Node tehranRailwayNode;
    /**
     * Second airport node on tehranCity. Domestic flights in createIranAirwayEdges use
     * tehranmehrabadAirwayNode, while the Boundary flights to najaf and baghdad start from this
     * node.
     */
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
     * These hold the nodes and edges that were written to the database.
     */
    private ArrayList<Node> nodes = new ArrayList<Node>();
    /**
     * createEdgeFromGoogle appends here in call order. createEdgeFromAirwayNodes,
     * createTaxiEdgeFromGoogle, createEdgeFromRailwayPoints and createBoundary persist their
     * records without appending, so those records reach the database but not the edge JSON files.
     */
    private ArrayList<Edge> edges = new ArrayList<Edge>();
    /**
     * Incremented at the top of the five-argument createNode, before the node is built. A call
     * that then fails, for example on a null city, has still been counted.
     */
    private int testNumNode;
    /**
     * These count calls to createNode and createEdgeFromGoogle.
     */
    private int testNumEdge;

    /** The base directory of the routing input data. */
    // The paths use backslash separators, so they resolve as intended only on Windows.
    // RAILWAY_DIR and NEW_GOOGLE_EDGES_DIRE start with a separator because they are appended
    // directly to BASE_DIR.
    private static String BASE_DIR = "E:\\AndroidStudio\\Project\\ZaaerAS\\zaaer\\data\\DataInputAutomation\\routing";
    private static String BOUNDRY_DIR = "\\boundry";
    private static String CENTER_TO_AIRPORT_DIR = "\\center to airport edges";
    private static String CENTER_TO_RAILWAY_DIR = "\\center to railway edges";
    private static String IRAN_ROAD_DIR = "\\iran road edges";
    private static String IRAQ_ROAD_DIR = "\\iraq road edges";
    /** The directory of the railway edges, relative to BASE_DIR. */
    private static String RAILWAY_DIR = "\\railway edges";
    /**
     * Differs from NEW_GOOGLE_EDGES_DIRE by a space instead of an underscore. createEdgeFromGoogle
     * and createTaxiEdgeFromGoogle read from the underscore directory.
     */
    private static String GOOGLE_EDGES_DIR = "\\google edges";
    /** The directory of the google edges, relative to BASE_DIR. */
    private static String NEW_GOOGLE_EDGES_DIRE = "\\google_edges";

    /**
     * Runs every build step once, in a fixed order, against one connection source. SQLException is
     * the only declared exception, but IllegalStateException from file parsing,
     * NullPointerException from unreadable route files and RuntimeException from createBoundary
     * also propagate and stop the run at that step. Nothing in provide wraps the steps in a
     * transaction.
     */
    public void provide(JdbcConnectionSource connectionSource) throws SQLException {
        // DAOs come first because every later step writes through them, and a null DAO fails on
        // its first create call.
        createDaos(connectionSource);
        // Placeholders come before regions: createRegions passes mockExtent and mockLocation to
        // each region, and both city steps pass mockRegion to every city.
        createMocks();
        createRegions();
        // Countries follow regions because each country takes iranRegion or iraqRegion, which stay
        // null until createRegions has run.
        createCountries();

        // Cities come before any node. createNode calls city.getCountry(), so a node built over a
        // City field that is still null throws NullPointerException.
        createIranCities();
        // Progress markers on standard output, one after each step. When a later step throws, the
        // last marker shows which steps completed.
        System.out.println("IranCities ends");
        createIraqCities();
        System.out.println("IraqCities ends");

        // Each node step inserts a GeoLocationNode row and a Node row per place and appends the
        // node to nodes, so the order of these calls is the order of the node JSON array.
        createIranCityNodes();
        System.out.println("IranCityNodes ends");
        createIraqCityNodes();
        System.out.println("IraqCityNodes ends");

        // Boundary, railway, airport, terminal and taxi nodes all attach to City fields, so they
        // must follow both city steps. Among themselves, their order only decides their positions
        // in nodes and in the node JSON.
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

        // Written after the last node step and before any edge step, so the file holds every node
        // created in provide. A node made after this call would not appear in it.
        createJsonNodeFile();

        // Edge steps need both endpoint fields set, because getEdgeUid calls getUid on each end.
        // Iraqi road edges come first, which puts them at the start of edges and therefore in the
        // lowest-numbered JSON chunk files.
        createIraqRoadEdges();
        System.out.println("IraqRoadEdges ends");

        createIranRoadEdges();
        System.out.println("IranRoadEdges ends");

        // Domestic airway edges go to edgeDao. The Iran–Iraq flights in the next call and the
        // border links after that go to boundaryDao instead.
        createIranAirwayEdges();
        System.out.println("IranAirwayEdges ends");
        createIranIraqAirwayEdges();
        System.out.println("IranIraqAirwayEdges ends");
        // Needs all eight border nodes from createIranBoundryNodes and createIraqBoundryNodes. A
        // null border field throws NullPointerException inside createBoundary.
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
        // Taxi edges link terminal, taxi-station, mosque and airport nodes, so they depend on
        // createIraqTerminalNodes, createIraqTaxiNodes and both airport-node steps having run.
        createIraqTaxiEdges();
        System.out.println("IraqTaxiEdges ends");


        // This is the last step, so the chunk files see the final edges list. An edge appended
        // after this call would be left out of every file.
        createJsonEdgeFile();
    }



    /**
     * Creates one ORMLite DAO for each persisted type from the single connection source. The
     * assignments have no mutual dependency, so their order here does not matter, but the method
     * must complete before any create call.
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
     * Creates the placeholder records that the rest of the suite links to: an all-zero extent, a
     * region location and a path at 0, 0, and mockRegion. The extent and location are inserted
     * before mockRegion because mockRegion refers to them.
     */
    private void createMocks() throws SQLException {
        mockExtent = new Extent(0,0,0,0);
        extentDao.create(mockExtent);
        mockLocation = new GeoLocationRegion(0.0, 0.0);
        geoLocationRegionDao.create(mockLocation);
        mockLocationPath = new GeoLocationPath(0.0, 0.0);
        geoLocationPathDao.create(mockLocationPath);
        // The empty ArrayList gives mockRegion a border encoded from no points. The extuid and
        // name are plain labels.
        mockRegion = createRegion(new ArrayList<>(), "mockRegionExtuid", mockExtent, mockLocation, "mockRegion");
    }

    // ---- from RoutingInitialJsonDataSuite.2 ----
    // Builds the initial routing data: boundary regions, the two countries, the Iraqi cities and one
    // "city" node per city. Each create method reads fields set by an earlier one, so they must run as
    // regions, then countries, then cities, then nodes. Run out of order, a null region, country or
    // city is passed on.


	private void createRegions() throws SQLException {
		// A relative path, resolved by FileReader against the process working directory rather
		// than BASE_DIR. For example, the first read below opens data/boundry/iran.txt.
		String baseDir = "data/boundry/";
		// Index order matters: entries 0 to 4 are read in turn below and feed the iran, iraq,
		// najaf, karbala and road regions in that order. Inserting a name would shift every later
		// region onto the wrong file.
		String[] fileNames = new String[] { "iran", "iraq", "najaf",
				"karbala", "road" };
		String ext = ".txt";
		// Reused for each file. createRegion encodes the points into a string at once, so
		// reassigning the variable does not change regions already built.
		ArrayList<GeoLocation> polyline = null;

		polyline = readPolyline(baseDir + fileNames[0] + ext);
		// createRegion encodes the points and inserts the region immediately. A read failure on
		// any file throws before that region is created, so no later region is created either.
		this.iranRegion = createRegion(polyline, "iranRegionExtuid",
				this.mockExtent, this.mockLocation, "ایران");

		polyline = readPolyline(baseDir + fileNames[1] + ext);
		this.iraqRegion = createRegion(polyline, "iraqRegionExtuid",
				this.mockExtent, this.mockLocation, "عراق");

		polyline = readPolyline(baseDir + fileNames[2] + ext);
		this.najafRegion = createRegion(polyline, "najafRegionExtuid",
				this.mockExtent, this.mockLocation, "نجف");

		polyline = readPolyline(baseDir + fileNames[3] + ext);
		this.karbalaRegion = createRegion(polyline, "karbalaRegionExtuid",
				this.mockExtent, this.mockLocation, "کربلا");

		polyline = readPolyline(baseDir + fileNames[4] + ext);
		this.najafKarbalaRoadRegion = createRegion(polyline,
				"najafKarbalaRoadRegionExtuid", this.mockExtent,
				this.mockLocation, "جاده نجف کربلا");
	}

	/**
	 * Reads one "lat,lng" pair per line, latitude first. For example, "32.61629,44.032305" becomes
	 * GeoLocation(32.61629, 44.032305). A missing file or read error throws
	 * IllegalStateException.
	 */
	private ArrayList<GeoLocation> readPolyline(String path) {
		ArrayList<GeoLocation> polyline = new ArrayList<GeoLocation>();
		BufferedReader br;
		try {
			br = new BufferedReader(new FileReader(path));
			// Loops until readLine returns null at end of file. An empty file therefore yields an
			// empty list, not an error.
			while (true) {
				String strLine = br.readLine();
				if (strLine == null)
					break;
				// trim strips surrounding spaces and a trailing carriage return. An empty line
				// still splits into one element and fails the length check below, so a blank line
				// anywhere, including a final one, throws.
				String[] splitted = strLine.trim().split(",");
				// Exactly two comma-separated fields are accepted. A line with three values, such
				// as lat,lng,alt, is rejected, and the reader is closed before the throw.
				if (splitted.length != 2) {
					br.close();
					throw new IllegalStateException("wrong polyline point");
				}
				// parseDouble throws NumberFormatException on a non-numeric field. That exception
				// is not caught here and propagates unchanged.
				double lat = Double.parseDouble(splitted[0]);
				double lng = Double.parseDouble(splitted[1]);
				// Latitude comes first, matching the GeoLocation(lat, lng) order used by
				// createGeoLocationNode and the coordinate literals throughout this class.
				polyline.add(new GeoLocation(lat, lng));
			}
			br.close();
		} catch (FileNotFoundException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return polyline;
	}

	/**
	 * Creates Iran, then Iraq, each with an extuid and the region that createRegions built. Both
	 * countries are inserted at once through countryDao.
	 */
	private void createCountries() throws SQLException {
		ArrayList<GeoLocation> polyline = new ArrayList<GeoLocation>();
		polyline.add(new GeoLocation(37.834372, 61.201171));
		polyline.add(new GeoLocation(24.793383, 61.875));
		polyline.add(new GeoLocation(28.459033, 48.691406));
		polyline.add(new GeoLocation(39.594401, 45.08789));
		polyline.add(new GeoLocation(37.834372, 61.201171));
		this.iran = new Country();
		this.iran.setExtuid("iran-extuid");
		this.iran.setRegion(this.iranRegion);
		// this.iran is read by createIranCities and, through each Iranian city, by createNode, so
		// its row exists before any city or node refers to it.
		this.countryDao.create(this.iran);

		polyline = new ArrayList<GeoLocation>();
		polyline.add(new GeoLocation(37.101923, 44.882812));
		polyline.add(new GeoLocation(29.904154, 48.83789));
		polyline.add(new GeoLocation(29.28001, 41.05957));
		polyline.add(new GeoLocation(36.397704, 40.913085));
		this.iraq = new Country();
		this.iraq.setExtuid("iraq-extuid");
		this.iraq.setRegion(this.iraqRegion);
		this.countryDao.create(this.iraq);
	}

	/**
	 * Creates the Iraqi cities in this fixed order, each under mockRegion and the iraq country,
	 * and stores each in its named field for the node steps. Extuids follow the nameCityExtuid
	 * pattern, and the Persian string becomes the city's name.
	 */
	private void createIraqCities() throws SQLException {
		this.baghdadCity = createCity("baghdadCityExtuid", this.mockRegion,
				this.iraq, "بغداد");
		this.kazemeinCity = createCity("kazemeinCityExtuid", this.mockRegion,
				this.iraq, "کاظمین");
		this.hellehCity = createCity("hellehCityExtuid", this.mockRegion,
				this.iraq, "حله");
		this.mahmudiehCity = createCity("mahmudiehCityExtuid", this.mockRegion,
				this.iraq, "محمودیه");
		this.divaniehCity = createCity("divaniehCityExtuid", this.mockRegion,
				this.iraq, "دیوانیه");
		this.aziziehCity = createCity("aziziehCityExtuid", this.mockRegion,
				this.iraq, "عزیزیه");
		this.hosseiniehCity = createCity("hosseiniehCityExtuid",
				this.mockRegion, this.iraq, "حسینیه");
		this.falujehCity = createCity("falujehCityExtuid", this.mockRegion,
				this.iraq, "فلوجه");
		this.mooselCity = createCity("mooselCityExtuid", this.mockRegion,
				this.iraq, "موصل");
		this.takritCity = createCity("takritCityExtuid", this.mockRegion,
				this.iraq, "تکریت");
		this.erbilCity = createCity("erbilCityExtuid", this.mockRegion,
				this.iraq, "اربیل");
		this.karkukCity = createCity("karkukCityExtuid", this.mockRegion,
				this.iraq, "کرکوک");
		this.soleimaniehCity = createCity("soleimaniehCityExtuid",
				this.mockRegion, this.iraq, "سلیمانیه");
		this.khanaqinCity = createCity("khanaqinCityExtuid", this.mockRegion,
				this.iraq, "خانقین");
		this.nahiesaadiehCity = createCity("nahiesaadiehCityExtuid",
				this.mockRegion, this.iraq, "ناحیه السعدیه");
		this.meqdadiehCity = createCity("meqdadiehCityExtuid", this.mockRegion,
				this.iraq, "مقدادیه");
		this.baqubehCity = createCity("baqubehCityExtuid", this.mockRegion,
				this.iraq, "بعقوبه");
		this.samarraCity = createCity("samarraCityExtuid", this.mockRegion,
				this.iraq, "سامرا");
		this.eshaqiCity = createCity("eshaqiCityExtuid", this.mockRegion,
				this.iraq, "اسحاقی");
		this.ramadiCity = createCity("ramadiCityExtuid", this.mockRegion,
				this.iraq, "رمادی");
		this.numaniehCity = createCity("numaniehCityExtuid", this.mockRegion,
				this.iraq, "نعمانیه");
		this.kutCity = createCity("kutCityExtuid", this.mockRegion, this.iraq,
				"کوت");
		this.shatrahCity = createCity("shatrahCityExtuid", this.mockRegion,
				this.iraq, "شطره");
		this.naseriehCity = createCity("naseriehCityExtuid", this.mockRegion,
				this.iraq, "ناصریه");
		this.samawahCity = createCity("samawahCityExtuid", this.mockRegion,
				this.iraq, "سماوه");
		this.basrehCity = createCity("basrehCityExtuid", this.mockRegion,
				this.iraq, "بصره");
		this.favCity = createCity("favCityExtuid", this.mockRegion, this.iraq,
				"فاو");
		this.ommeqasrCity = createCity("ommeqasrCityExtuid", this.mockRegion,
				this.iraq, "ام قصر");
		this.shafiCity = createCity("shafiCityExtuid", this.mockRegion,
				this.iraq, "شافی");
		this.amarahCity = createCity("amarahCityExtuid", this.mockRegion,
				this.iraq, "عماره");
		this.alisharqiCity = createCity("alisharqiCityExtuid", this.mockRegion,
				this.iraq, "علی شرقی");
		this.aligharbiCity = createCity("aligharbiCityExtuid", this.mockRegion,
				this.iraq, "علی غربی");
		this.nahiehfajrCity = createCity("nahiehfajrCityExtuid",
				this.mockRegion, this.iraq, "ناحیه الفجر");
		// karbalaCity, najafCity and kufehCity also serve as the cities of the terminal, airport
		// and taxi nodes, so they must be set before those node steps run.
		this.karbalaCity = createCity("karbalaCityExtuid", this.mockRegion,
				this.iraq, "کربلا");
		this.najafCity = createCity("najafCityExtuid", this.mockRegion,
				this.iraq, "نجف");
		this.kufehCity = createCity("kufehCityExtuid", this.mockRegion,
				this.iraq, "کوفه");
		this.khanonnasCity = createCity("khanonnasCityExtuid", this.mockRegion,
				this.iraq, "خان النص");
	}

	/**
	 * Creates one node of type city per Iraqi city at fixed coordinates, each with a uid, a
	 * display name and its City. createNode takes the country from the city, so each node here
	 * ends up under iraq.
	 */
	private void createIraqCityNodes() throws SQLException {
		this.baghdadNode = createNode("baghdadNodeExtuid", "بغداد", "city",
				createGeoLocationNode(33.3128057, 44.3614875), this.baghdadCity);

		this.kazemeinNode = createNode("kazemeinNodeExtuid", "کاظمین", "city",
				createGeoLocationNode(33.3611026, 44.314193),
				this.kazemeinCity);

		this.hellehNode = createNode("hellehNodeExtuid", "حله", "city",
				createGeoLocationNode(32.4773359, 44.4276206), this.hellehCity);

		this.mahmudiehNode = createNode("mahmudiehNodeExtuid", "محمودیه",
				"city", createGeoLocationNode(33.061478, 44.358673),
				this.mahmudiehCity);

		this.divaniehNode = createNode("divaniehNodeExtuid", "دیوانیه", "city",
				createGeoLocationNode(31.9641427, 44.9066503), this.divaniehCity);

		this.aziziehNode = createNode("aziziehNodeExtuid", "عزیزیه", "city",
				createGeoLocationNode(32.909844, 45.063114), this.aziziehCity);

		this.hosseiniehNode = createNode("hosseiniehNodeExtuid", "حسینیه",
				"city", createGeoLocationNode(33.545341, 44.41339),
				this.hosseiniehCity);

		this.falujehNode = createNode("falujehNodeExtuid", "فلوجه", "city",
				createGeoLocationNode(33.3443576, 43.7812773), this.falujehCity);

		this.mooselNode = createNode("mooselNodeExtuid", "موصل", "city",
				createGeoLocationNode(36.3566484, 43.1640004), this.mooselCity);

		this.takritNode = createNode("takritNodeExtuid", "تکریت", "city",
				createGeoLocationNode(34.6187204, 43.6567219), this.takritCity);

		this.erbilNode = createNode("erbilNodeExtuid", "اربیل", "city",
				createGeoLocationNode(36.2062933, 44.0088697), this.erbilCity);

		this.karkukNode = createNode("karkukNodeExtuid", "کرکوک", "city",
				createGeoLocationNode(35.4655761, 44.3803921), this.karkukCity);

		this.soleimaniehNode = createNode("soleimaniehNodeExtuid", "سلیمانیه",
				"city", createGeoLocationNode(35.5641122, 45.3756114),
				this.soleimaniehCity);

		this.khanaqinNode = createNode("khanaqinNodeExtuid", "خانقین", "city",
				createGeoLocationNode(34.3542535, 45.3839381),
				this.khanaqinCity);

		this.nahiesaadiehNode = createNode("nahiesaadiehNodeExtuid",
				"ناحیه السعدیه", "city", createGeoLocationNode(34.181725,
						45.118789), this.nahiesaadiehCity);

		// The field name has an extra e but the uid is meqdadiehNodeExtuid. Edge uids, and the
		// route file names derived from them, use the uid.
		this.meqdadieheNode = createNode("meqdadiehNodeExtuid", "مقدادیه",
				"city", createGeoLocationNode(33.9485698, 44.9159938),
				this.meqdadiehCity);

		this.baqubehNode = createNode("baqubehNodeExtuid", "بعقوبه", "city",
				createGeoLocationNode(33.7596413, 44.6066578), this.baqubehCity);

		this.samarraNode = createNode("samarraNodeExtuid", "سامرا", "city",
				createGeoLocationNode(34.1660043, 43.9055155), this.samarraCity);

		this.eshaqiNode = createNode("eshaqiNodeExtuid", "اسحاقی", "city",
				createGeoLocationNode(34.047112, 43.989801), this.eshaqiCity);

		this.ramadiNode = createNode("ramadiNodeExtuid", "رمادی", "city",
				createGeoLocationNode(33.4352789, 43.2811579), this.ramadiCity);

		this.numaniehNode = createNode("numaniehNodeExtuid", "نعمانیه", "city",
				createGeoLocationNode(32.54621, 45.405006), this.numaniehCity);

		this.kutNode = createNode("kutNodeExtuid", "کوت", "city",
				createGeoLocationNode(32.5168459, 45.846961), this.kutCity);

		this.shatrahNode = createNode("shatrahNodeExtuid", "شطره", "city",
				createGeoLocationNode(31.4083804, 46.1756813), this.shatrahCity);

		this.naseriehNode = createNode("naseriehNodeExtuid", "ناصریه", "city",
				createGeoLocationNode(31.0452345, 46.2665911),
				this.naseriehCity);

		this.samawahNode = createNode("samawahNodeExtuid", "سماوه", "city",
				createGeoLocationNode(31.3188393, 45.2806177), this.samawahCity);

		this.basrehNode = createNode("basrehNodeExtuid", "بصره", "city",
				createGeoLocationNode(30.5081033, 47.7834888), this.basrehCity);

		this.favNode = createNode("favNodeExtuid", "فاو", "city",
				createGeoLocationNode(30.1603332, 48.1995591), this.favCity);

		this.ommeqasrNode = createNode("ommeqasrNodeExtuid", "ام قصر", "city",
				createGeoLocationNode(30.0397683, 47.9267674),
				this.ommeqasrCity);

		this.shafiNode = createNode("shafiNodeExtuid", "شافی", "city",
				createGeoLocationNode(30.850584, 47.529172), this.shafiCity);

		this.amarahNode = createNode("amarahNodeExtuid", "عماره", "city",
				createGeoLocationNode(31.8496076, 47.1459597), this.amarahCity);

		this.alisharqiNode = createNode("alisharqiNodeExtuid", "علی شرقی",
				"city", createGeoLocationNode(32.119195, 46.730775),
				this.alisharqiCity);

		this.aligharbiNode = createNode("aligharbiNodeExtuid", "علی غربی",
				"city", createGeoLocationNode(32.465719, 46.682653),
				this.aligharbiCity);

		this.nahiehfajrNode = createNode("nahiehfajrNodeExtuid", "ناحیه الفجر",
				"city", createGeoLocationNode(31.915838, 45.96219),
				this.nahiehfajrCity);

		// For example, this call first inserts a GeoLocationNode at latitude 32.61629, longitude
		// 44.032305, then a Node with uid karbalaNodeExtuid pointing to it, and appends that node
		// to nodes.
		this.karbalaNode = createNode("karbalaNodeExtuid", "کربلا", "city",
				createGeoLocationNode(32.61629, 44.032305), this.karbalaCity);

		this.najafNode = createNode("najafNodeExtuid", "نجف", "city",
				createGeoLocationNode(31.99558, 44.314513), this.najafCity);

		this.kufehNode = createNode("kufehNodeExtuid", "کوفه", "city",
				createGeoLocationNode(32.0329385, 44.3862462), this.kufehCity);

		// khanonnasNode is the city node. khanonnasterminalNode, about 700 m away by the two sets
		// of coordinates, is the one that the road and taxi edges use.
		this.khanonnasNode = createNode("khanonnasNodeExtuid", "خان النص",
				"city", createGeoLocationNode(32.3203589, 44.2757124),
				this.khanonnasCity);
	}

    // ---- from RoutingInitialJsonDataSuite.3 ----
    // Holds the shared region, the country and one City field per Iranian city, so the rest of this
    // suite can refer to each city by field name. Every City field stays null until createIranCities
    // has run.


    private void createIranCities() throws SQLException {
        // Each call inserts one Iranian city under mockRegion and the iran country and returns it
        // into its field. The calls run in sequence, so an SQLException partway through aborts
        // provide with the remaining City fields still null.
        sarakhsCity = createCity("sarakhsCityExtuid", mockRegion, iran, "سرخس");
        quchanCity = createCity("quchanCityExtuid", mockRegion, iran, "قوچان");
        farimanCity = createCity("farimanCityExtuid", mockRegion, iran, "فریمان");
        torbatejamCity = createCity("torbatejamCityExtuid", mockRegion, iran, "تربت جام");
        torbateheidariehCity = createCity("torbateheidariehCityExtuid", mockRegion, iran, "تربت حیدریه");
        shirvanCity = createCity("shirvanCityExtuid", mockRegion, iran, "شیروان");
        neishaboorCity = createCity("neishaboorCityExtuid", mockRegion, iran, "نیشابور");
        sabzevarCity = createCity("sabzevarCityExtuid", mockRegion, iran, "سبزوار");
        esfarayenCity = createCity("esfarayenCityExtuid", mockRegion, iran, "اسفراین");
        bojnurdCity = createCity("bojnurdCityExtuid", mockRegion, iran, "بجنورد");
        gonbadekavoosCity = createCity("gonbadekavoosCityExtuid", mockRegion, iran, "گنبد کاووس");
        gorganCity = createCity("gorganCityExtuid", mockRegion, iran, "گرگان");
        kordkooyCity = createCity("kordkooyCityExtuid", mockRegion, iran, "کردکوی");
        bandaretorkamanCity = createCity("bandaretorkamanCityExtuid", mockRegion, iran, "بندر ترکمن");
        behshahrCity = createCity("behshahrCityExtuid", mockRegion, iran, "بهشهر");
        sariCity = createCity("sariCityExtuid", mockRegion, iran, "ساری");
        babolsarCity = createCity("babolsarCityExtuid", mockRegion, iran, "بابلسر");
        qaemshahrCity = createCity("qaemshahrCityExtuid", mockRegion, iran, "قائم شهر");
        mahmoodabadCity = createCity("mahmoodabadCityExtuid", mockRegion, iran, "محمود آباد");
        babolCity = createCity("babolCityExtuid", mockRegion, iran, "بابل");
        amolCity = createCity("amolCityExtuid", mockRegion, iran, "آمل");
        nowshahrCity = createCity("nowshahrCityExtuid", mockRegion, iran, "نوشهر");
        chaloosCity = createCity("chaloosCityExtuid", mockRegion, iran, "چالوس");
        shahroodCity = createCity("shahroodCityExtuid", mockRegion, iran, "شاهرود");
        damghanCity = createCity("damghanCityExtuid", mockRegion, iran, "دامغان");
        semnanCity = createCity("semnanCityExtuid", mockRegion, iran, "سمنان");
        // tehranCity backs four nodes: the city node, tehranRailwayNode, tehranmehrabadAirwayNode
        // and tehranemamkhomeiniAirwayNode.
        tehranCity = createCity("tehranCityExtuid", mockRegion, iran, "تهران");
        gonabadCity = createCity("gonabadCityExtuid", mockRegion, iran, "گناباد");
        ferdowsCity = createCity("ferdowsCityExtuid", mockRegion, iran, "فردوس");
        tabasCity = createCity("tabasCityExtuid", mockRegion, iran, "طبس");
        birjandCity = createCity("birjandCityExtuid", mockRegion, iran, "بیرجند");
        zabolCity = createCity("zabolCityExtuid", mockRegion, iran, "زابل");
        zahedanCity = createCity("zahedanCityExtuid", mockRegion, iran, "زاهدان");
        nehbandanCity = createCity("nehbandanCityExtuid", mockRegion, iran, "نهبندان");
        qomCity = createCity("qomCityExtuid", mockRegion, iran, "قم");
        savehCity = createCity("savehCityExtuid", mockRegion, iran, "ساوه");
        salafcheganCity = createCity("salafcheganCityExtuid", mockRegion, iran, "سلفچگان");
        kashanCity = createCity("kashanCityExtuid", mockRegion, iran, "کاشان");
        aranobidgolCity = createCity("aranobidgolCityExtuid", mockRegion, iran, "آران و بیدگل");
        ardestanCity = createCity("ardestanCityExtuid", mockRegion, iran, "اردستان");
        naeenCity = createCity("naeenCityExtuid", mockRegion, iran, "نائین");
        ardakanCity = createCity("ardakanCityExtuid", mockRegion, iran, "اردکان");
        meybodCity = createCity("meybodCityExtuid", mockRegion, iran, "میبد");
        yazdCity = createCity("yazdCityExtuid", mockRegion, iran, "یزد");
        bafqCity = createCity("bafqCityExtuid", mockRegion, iran, "بافق");
        mehrizCity = createCity("mehrizCityExtuid", mockRegion, iran, "مهریز");
        shahrebabakCity = createCity("shahrebabakCityExtuid", mockRegion, iran, "شهر بابک");
        rafsanjanCity = createCity("rafsanjanCityExtuid", mockRegion, iran, "رفسنجان");
        kermanCity = createCity("kermanCityExtuid", mockRegion, iran, "کرمان");
        khashCity = createCity("khashCityExtuid", mockRegion, iran, "خاش");
        iranshahrCity = createCity("iranshahrCityExtuid", mockRegion, iran, "ایرانشهر");
        bamCity = createCity("bamCityExtuid", mockRegion, iran, "بم");
        saravanCity = createCity("saravanCityExtuid", mockRegion, iran, "سراوان");
        chabaharCity = createCity("chabaharCityExtuid", mockRegion, iran, "چابهار");
        jaskCity = createCity("jaskCityExtuid", mockRegion, iran, "جاسک");
        minabCity = createCity("minabCityExtuid", mockRegion, iran, "میناب");
        jiroftCity = createCity("jiroftCityExtuid", mockRegion, iran, "جیرفت");
        bandareabbasCity = createCity("bandareabbasCityExtuid", mockRegion, iran, "بندر عباس");
        hajiabadCity = createCity("hajiabadCityExtuid", mockRegion, iran, "حاجی آباد");
        sirjanCity = createCity("sirjanCityExtuid", mockRegion, iran, "سیرجان");
        bandarelengeCity = createCity("bandarelengeCityExtuid", mockRegion, iran, "بندر لنگه");
        larCity = createCity("larCityExtuid", mockRegion, iran, "لار");
        darabCity = createCity("darabCityExtuid", mockRegion, iran, "داراب");
        tonekabonCity = createCity("tonekabonCityExtuid", mockRegion, iran, "تنکابن");
        ramsarCity = createCity("ramsarCityExtuid", mockRegion, iran, "رامسر");
        roodsarCity = createCity("roodsarCityExtuid", mockRegion, iran, "رودسر");
        langroodCity = createCity("langroodCityExtuid", mockRegion, iran, "لنگرود");
        lahijanCity = createCity("lahijanCityExtuid", mockRegion, iran, "لاهیجان");
        bandareanzaliCity = createCity("bandareanzaliCityExtuid", mockRegion, iran, "بندر انزلی");
        rashtCity = createCity("rashtCityExtuid", mockRegion, iran, "رشت");
        soomeesaraCity = createCity("soomeesaraCityExtuid", mockRegion, iran, "صومعه سرا");
        roodbarCity = createCity("roodbarCityExtuid", mockRegion, iran, "رودبار");
        manjilCity = createCity("manjilCityExtuid", mockRegion, iran, "منجیل");
        qazvinCity = createCity("qazvinCityExtuid", mockRegion, iran, "قزوین");
        booeenzahraCity = createCity("booeenzahraCityExtuid", mockRegion, iran, "بوئین زهرا");
        takestanCity = createCity("takestanCityExtuid", mockRegion, iran, "تاکستان");
        razanCity = createCity("razanCityExtuid", mockRegion, iran, "رزن");
        hamedanCity = createCity("hamedanCityExtuid", mockRegion, iran, "همدان");
        malayerCity = createCity("malayerCityExtuid", mockRegion, iran, "ملایر");
        boroojerdCity = createCity("boroojerdCityExtuid", mockRegion, iran, "بروجرد");
        nahavndCity = createCity("nahavndCityExtuid", mockRegion, iran, "نهاوند");
        arakCity = createCity("arakCityExtuid", mockRegion, iran, "اراک");
        khomeinCity = createCity("khomeinCityExtuid", mockRegion, iran, "خمین");
        golpayeganCity = createCity("golpayeganCityExtuid", mockRegion, iran, "گلپایگان");
        khansarCity = createCity("khansarCityExtuid", mockRegion, iran, "خوانسار");
        najafabadCity = createCity("najafabadCityExtuid", mockRegion, iran, "نجف آباد");
        natanzCity = createCity("natanzCityExtuid", mockRegion, iran, "نطنز");
        shahinshahrCity = createCity("shahinshahrCityExtuid", mockRegion, iran, "شاهین شهر");
        isfahanCity = createCity("isfahanCityExtuid", mockRegion, iran, "اصفهان");
        mobarakeCity = createCity("mobarakeCityExtuid", mockRegion, iran, "مبارکه");
        boroojenCity = createCity("boroojenCityExtuid", mockRegion, iran, "بروجن");
        shahrezaCity = createCity("shahrezaCityExtuid", mockRegion, iran, "شهرضا");
        abadeCity = createCity("abadeCityExtuid", mockRegion, iran, "آباده");
        abarkoohCity = createCity("abarkoohCityExtuid", mockRegion, iran, "ابرکوه");
        eqlidCity = createCity("eqlidCityExtuid", mockRegion, iran, "اقلید");
        taleshCity = createCity("taleshCityExtuid", mockRegion, iran, "تالش");
        astaraCity = createCity("astaraCityExtuid", mockRegion, iran, "آستارا");
        ardabilCity = createCity("ardabilCityExtuid", mockRegion, iran, "اردبیل");
        meshkinshahrCity = createCity("meshkinshahrCityExtuid", mockRegion, iran, "مشکین شهر");
        bostanabadCity = createCity("bostanabadCityExtuid", mockRegion, iran, "بستان آباد");
        aharCity = createCity("aharCityExtuid", mockRegion, iran, "اهر");
        tabrizCity = createCity("tabrizCityExtuid", mockRegion, iran, "تبریز");
        marandCity = createCity("marandCityExtuid", mockRegion, iran, "مرند");
        jolfaCity = createCity("jolfaCityExtuid", mockRegion, iran, "جلفا");
        makooCity = createCity("makooCityExtuid", mockRegion, iran, "ماکو");
        mianeCity = createCity("mianeCityExtuid", mockRegion, iran, "میانه");
        zanjanCity = createCity("zanjanCityExtuid", mockRegion, iran, "زنجان");
        soltanieCity = createCity("soltanieCityExtuid", mockRegion, iran, "سلطانیه");
        abharCity = createCity("abharCityExtuid", mockRegion, iran, "ابهر");
        khooyCity = createCity("khooyCityExtuid", mockRegion, iran, "خوی");
        salmasCity = createCity("salmasCityExtuid", mockRegion, iran, "سلماس");
        orumieCity = createCity("orumieCityExtuid", mockRegion, iran, "ارومیه");
        azarshahrCity = createCity("azarshahrCityExtuid", mockRegion, iran, "آذر شهر");
        ajabshirCity = createCity("ajabshirCityExtuid", mockRegion, iran, "عجب شیر");
        bonabCity = createCity("bonabCityExtuid", mockRegion, iran, "بناب");
        maragheCity = createCity("maragheCityExtuid", mockRegion, iran, "مراغه");
        miandoabCity = createCity("miandoabCityExtuid", mockRegion, iran, "میاندوآب");
        oshnavieCity = createCity("oshnavieCityExtuid", mockRegion, iran, "اشنویه");
        piranshahrCity = createCity("piranshahrCityExtuid", mockRegion, iran, "پیرانشهر");
        naqadehCity = createCity("naqadehCityExtuid", mockRegion, iran, "نقده");
        mahabadCity = createCity("mahabadCityExtuid", mockRegion, iran, "مهاباد");
        sardashtCity = createCity("sardashtCityExtuid", mockRegion, iran, "سردشت");
        qorveCity = createCity("qorveCityExtuid", mockRegion, iran, "قروه");
        dehgolanCity = createCity("dehgolanCityExtuid", mockRegion, iran, "دهگلان");
        sanandajCity = createCity("sanandajCityExtuid", mockRegion, iran, "سنندج");
        saqqezCity = createCity("saqqezCityExtuid", mockRegion, iran, "سقز");
        bookanCity = createCity("bookanCityExtuid", mockRegion, iran, "بوکان");
        shahindezhCity = createCity("shahindezhCityExtuid", mockRegion, iran, "شاهین دژ");
        baneCity = createCity("baneCityExtuid", mockRegion, iran, "بانه");
        marivanCity = createCity("marivanCityExtuid", mockRegion, iran, "مریوان");
        kamyaranCity = createCity("kamyaranCityExtuid", mockRegion, iran, "کامیاران");
        kermanshahCity = createCity("kermanshahCityExtuid", mockRegion, iran, "کرمانشاه");
        javanroodCity = createCity("javanroodCityExtuid", mockRegion, iran, "جوانرود");
        paveCity = createCity("paveCityExtuid", mockRegion, iran, "پاوه");
        asadabadCity = createCity("asadabadCityExtuid", mockRegion, iran, "اسد آباد");
        kangavarCity = createCity("kangavarCityExtuid", mockRegion, iran, "کنگاور");
        sahneCity = createCity("sahneCityExtuid", mockRegion, iran, "صحنه");
        islamabadgharbCity = createCity("islamabadgharbCityExtuid", mockRegion, iran, "اسلام آباد غرب");
        sarepolezahabCity = createCity("sarepolezahabCityExtuid", mockRegion, iran, "سرپل ذهاب");
        qasreshirinCity = createCity("qasreshirinCityExtuid", mockRegion, iran, "قصر شیرین");
        ivanCity = createCity("ivanCityExtuid", mockRegion, iran, "ایوان");
        ilamCity = createCity("ilamCityExtuid", mockRegion, iran, "ایلام");
        khorramabadCity = createCity("khorramabadCityExtuid", mockRegion, iran, "خرم آباد");
        daranCity = createCity("daranCityExtuid", mockRegion, iran, "داران");
        aligoodarzCity = createCity("aligoodarzCityExtuid", mockRegion, iran, "الیگودرز");
        aznaCity = createCity("aznaCityExtuid", mockRegion, iran, "ازنا");
        doroodCity = createCity("doroodCityExtuid", mockRegion, iran, "دورود");
        poldokhtarCity = createCity("poldokhtarCityExtuid", mockRegion, iran, "پل دختر");
        dezfoolCity = createCity("dezfoolCityExtuid", mockRegion, iran, "دزفول");
        andimeshkCity = createCity("andimeshkCityExtuid", mockRegion, iran, "اندیمشک");
        mehranCity = createCity("mehranCityExtuid", mockRegion, iran, "مهران");
        shahrekordCity = createCity("shahrekordCityExtuid", mockRegion, iran, "شهر کرد");
        ahvazCity = createCity("ahvazCityExtuid", mockRegion, iran, "اهواز");
        shooshCity = createCity("shooshCityExtuid", mockRegion, iran, "شوش");
        shooshtarCity = createCity("shooshtarCityExtuid", mockRegion, iran, "شوشتر");
        masjedsoleymanCity = createCity("masjedsoleymanCityExtuid", mockRegion, iran, "مسجد سلیمان");
        soosangerdCity = createCity("soosangerdCityExtuid", mockRegion, iran, "سوسنگرد");
        bostanCity = createCity("bostanCityExtuid", mockRegion, iran, "بستان");
        shirazCity = createCity("shirazCityExtuid", mockRegion, iran, "شیراز");
        jahromCity = createCity("jahromCityExtuid", mockRegion, iran, "جهرم");
        safashahrCity = createCity("safashahrCityExtuid", mockRegion, iran, "صفا شهر");
        marvdashtCity = createCity("marvdashtCityExtuid", mockRegion, iran, "مرودشت");
        estahbanCity = createCity("estahbanCityExtuid", mockRegion, iran, "استهبان");
        fasaCity = createCity("fasaCityExtuid", mockRegion, iran, "فسا");
        kazeroonCity = createCity("kazeroonCityExtuid", mockRegion, iran, "کازرون");
        borazjanCity = createCity("borazjanCityExtuid", mockRegion, iran, "برازجان");
        bushehrCity = createCity("bushehrCityExtuid", mockRegion, iran, "بوشهر");
        karajCity = createCity("karajCityExtuid", mockRegion, iran, "کرج");
        kanganCity = createCity("kanganCityExtuid", mockRegion, iran, "کنگان");
        asaluyehCity = createCity("asaluyehCityExtuid", mockRegion, iran, "عسلویه");
        jamCity = createCity("jamCityExtuid", mockRegion, iran, "جم");
        genavehCity = createCity("genavehCityExtuid", mockRegion, iran, "گناوه");
        bandaredeylamCity = createCity("bandaredeylamCityExtuid", mockRegion, iran, "بندر دیلم");
        mahshahrCity = createCity("mahshahrCityExtuid", mockRegion, iran, "ماهشهر");
        // The name ends with a space, and createIranCityNodes passes the same trailing-space
        // string as the node's display name.
        bandareimamkhomeiniCity = createCity("bandareimamkhomeiniCityExtuid", mockRegion, iran, "بندر امام خمینی ");
        abadanCity = createCity("abadanCityExtuid", mockRegion, iran, "آبادان");
        khorramshahrCity = createCity("khorramshahrCityExtuid", mockRegion, iran, "خرمشهر");
        samiromCity = createCity("samiromCityExtuid", mockRegion, iran, "سمیرم");
        yasujCity = createCity("yasujCityExtuid", mockRegion, iran, "یاسوج");
        ardakaneyasujCity = createCity("ardakaneyasujCityExtuid", mockRegion, iran, "اردکان یاسوج");
        gachsaranCity = createCity("gachsaranCityExtuid", mockRegion, iran, "گچساران");
        behbahanCity = createCity("behbahanCityExtuid", mockRegion, iran, "بهبهان");
        omidieCity = createCity("omidieCityExtuid", mockRegion, iran, "امیدیه");
        kashmarCity = createCity("kashmarCityExtuid", mockRegion, iran, "کاشمر");
        mashhadCity = createCity("mashhadCityExtuid", mockRegion, iran, "مشهد");
        bijarCity = createCity("bijarCityExtuid", mockRegion, iran, "بیجار");
        divandarrehCity = createCity("divandarrehCityExtuid", mockRegion, iran, "دیواندره");
        kishCity = createCity("kishCityExtuid", mockRegion, iran, "کیش");
        // A City separate from esfarayenCity. createIranCityNodes gives the city node to
        // esfarayenCity, while this one is passed for neghabRailwayNode.
        esfaraienCity = createCity("esfaraienCityExtuid", mockRegion, iran, "اسفرایین");
        jajarmCity = createCity("jajarmCityExtuid", mockRegion, iran, "جاجرم");
        firouzkouhCity = createCity("firouzkouhCityExtuid", mockRegion, iran, "فیروزکوه");
        garmsarCity = createCity("garmsarCityExtuid", mockRegion, iran, "گرمسار");
        polesefiedCity = createCity("polesefiedCityExtuid", mockRegion, iran, "پل سفید");
        varaminCity = createCity("varaminCityExtuid", mockRegion, iran, "ورامین");
        reyCity = createCity("reyCityExtuid", mockRegion, iran, "ری");
        eslamshahrCity = createCity("eslamshahrCityExtuid", mockRegion, iran, "اسلام شهر");
        kharkCity = createCity("kharkCityExtuid", mockRegion, iran, "خارک");
        robatkarimCity = createCity("robatkarimCityExtuid", mockRegion, iran, "رباط کریم");
        neghabCity = createCity("neghabCityExtuid", mockRegion, iran, "نقاب");
    }

    // ---- from RoutingInitialJsonDataSuite.4 ----
    // Holds one City field and one Node field per city, paired by a shared prefix such as abadanCity
    // and abadanNode. The Node fields stay null until createIranCityNodes assigns them. The City
    // fields are only read there, so they must already hold their cities before that method runs;
    // otherwise null is passed as the node's city.

    
    // Creates the routing node of each Iranian city at the city's coordinates.
    private void createIranCityNodes() throws SQLException {
		// Each node here has type city and uid nameNodeExtuid. For example, sarakhsNodeExtuid sits
		// at 36.5448905, 61.1519716. createGeoLocationNode inserts the location row before
		// createNode inserts the node and appends it to nodes.
		this.sarakhsNode = createNode("sarakhsNodeExtuid", "سرخس", "city", createGeoLocationNode(36.5448905, 61.1519716), sarakhsCity);
		this.quchanNode = createNode("quchanNodeExtuid", "قوچان", "city", createGeoLocationNode(37.106076, 58.510551), quchanCity);
		this.farimanNode = createNode("farimanNodeExtuid", "فریمان", "city", createGeoLocationNode(35.7017899, 59.8468432), farimanCity);
		this.torbatejamNode = createNode("torbatejamNodeExtuid", "تربت جام", "city", createGeoLocationNode(35.243002, 60.624275), torbatejamCity);
		this.torbateheidariehNode = createNode("torbateheidariehNodeExtuid", "تربت حیدریه", "city", createGeoLocationNode(35.276292, 59.213905), torbateheidariehCity);
		this.shirvanNode = createNode("shirvanNodeExtuid", "شیروان", "city", createGeoLocationNode(37.394891, 57.930679), shirvanCity);
		this.neishaboorNode = createNode("neishaboorNodeExtuid", "نیشابور", "city", createGeoLocationNode(36.2140865, 58.7960915), neishaboorCity);
		this.sabzevarNode = createNode("sabzevarNodeExtuid", "سبزوار", "city", createGeoLocationNode(36.209861, 57.663402), sabzevarCity);
		this.esfarayenNode = createNode("esfarayenNodeExtuid", "اسفراین", "city", createGeoLocationNode(37.076408, 57.509994), esfarayenCity);
		this.bojnurdNode = createNode("bojnurdNodeExtuid", "بجنورد", "city", createGeoLocationNode(37.476129, 57.332611), bojnurdCity);
		this.gonbadekavoosNode = createNode("gonbadekavoosNodeExtuid", "گنبد کاووس", "city", createGeoLocationNode(37.251556, 55.167274), gonbadekavoosCity);
		this.gorganNode = createNode("gorganNodeExtuid", "گرگان", "city", createGeoLocationNode(36.84098, 54.433593), gorganCity);
		this.kordkooyNode = createNode("kordkooyNodeExtuid", "کردکوی", "city", createGeoLocationNode(36.7941426, 54.110274), kordkooyCity);
		this.bandaretorkamanNode = createNode("bandaretorkamanNodeExtuid", "بندر ترکمن", "city", createGeoLocationNode(36.8979986, 54.0738979), bandaretorkamanCity);
		this.behshahrNode = createNode("behshahrNodeExtuid", "بهشهر", "city", createGeoLocationNode(36.686958, 53.541412), behshahrCity);
		this.sariNode = createNode("sariNodeExtuid", "ساری", "city", createGeoLocationNode(36.566, 53.0587), sariCity);
		this.babolsarNode = createNode("babolsarNodeExtuid", "بابلسر", "city", createGeoLocationNode(36.700356, 52.650947), babolsarCity);
        this.qaemshahrNode = createNode("qaemshahrNodeExtuid", "قائم شهر", "city",  createGeoLocationNode(36.463861, 52.8586), qaemshahrCity);
        this.mahmoodabadNode = createNode("mahmoodabadNodeExtuid", "محمود آباد", "city", createGeoLocationNode(36.634378, 52.264108), mahmoodabadCity);
		this.babolNode = createNode("babolNodeExtuid", "بابل", "city", createGeoLocationNode(36.554786, 52.677612), babolCity);
		this.amolNode = createNode("amolNodeExtuid", "آمل", "city", createGeoLocationNode(36.4676264, 52.350694), amolCity);
		this.nowshahrNode = createNode("nowshahrNodeExtuid", "نوشهر", "city", createGeoLocationNode(36.646936, 51.493263), nowshahrCity);
		this.chaloosNode = createNode("chaloosNodeExtuid", "چالوس", "city", createGeoLocationNode(36.654556, 51.421394), chaloosCity);
		this.shahroodNode = createNode("shahroodNodeExtuid", "شاهرود", "city", createGeoLocationNode(36.413546, 54.957962), shahroodCity);
		this.damghanNode = createNode("damghanNodeExtuid", "دامغان", "city", createGeoLocationNode(36.166058, 54.343872), damghanCity);
		this.semnanNode = createNode("semnanNodeExtuid", "سمنان", "city", createGeoLocationNode(35.585479, 53.395042), semnanCity);
		// By road, createIranRoadEdges links tehranNode with karaj, qom, rey, eslamshahr,
		// firouzkouh, garmsar, varamin's neighbour garmsar, semnan, amol, chaloos and saveh, in
		// both directions for most pairs.
		this.tehranNode = createNode("tehranNodeExtuid", "تهران", "city", createGeoLocationNode(35.699686, 51.340255), tehranCity);
		this.gonabadNode = createNode("gonabadNodeExtuid", "گناباد", "city", createGeoLocationNode(34.358694, 58.67546), gonabadCity);
		this.ferdowsNode = createNode("ferdowsNodeExtuid", "فردوس", "city", createGeoLocationNode(34.018091, 58.170719), ferdowsCity);
		this.tabasNode = createNode("tabasNodeExtuid", "طبس", "city", createGeoLocationNode(33.597844, 56.917247), tabasCity);
		this.birjandNode = createNode("birjandNodeExtuid", "بیرجند", "city", createGeoLocationNode(32.8649039, 59.2262472), birjandCity);
		this.zabolNode = createNode("zabolNodeExtuid", "زابل", "city", createGeoLocationNode(31.0323677, 61.4902483), zabolCity);
		this.zahedanNode = createNode("zahedanNodeExtuid", "زاهدان", "city", createGeoLocationNode(29.489018, 60.864028), zahedanCity);
		this.nehbandanNode = createNode("nehbandanNodeExtuid", "نهبندان", "city", createGeoLocationNode(31.541138, 60.039882), nehbandanCity);
		this.qomNode = createNode("qomNodeExtuid", "قم", "city", createGeoLocationNode(34.6399443, 50.8759419), qomCity);
		this.savehNode = createNode("savehNodeExtuid", "ساوه", "city", createGeoLocationNode(35.0236107, 50.3585065), savehCity);
		this.salafcheganNode = createNode("salafcheganNodeExtuid", "سلفچگان", "city", createGeoLocationNode(34.4766738, 50.4553687), salafcheganCity);
		this.kashanNode = createNode("kashanNodeExtuid", "کاشان", "city", createGeoLocationNode(33.993093, 51.434211), kashanCity);
		this.aranobidgolNode = createNode("aranobidgolNodeExtuid", "آران و بیدگل", "city", createGeoLocationNode(34.0624686, 51.4782228), aranobidgolCity);
		this.ardestanNode = createNode("ardestanNodeExtuid", "اردستان", "city", createGeoLocationNode(33.36026, 52.37091), ardestanCity);
		this.naeenNode = createNode("naeenNodeExtuid", "نائین", "city", createGeoLocationNode(32.8599445, 53.0878321), naeenCity);
		this.ardakanNode = createNode("ardakanNodeExtuid", "اردکان", "city", createGeoLocationNode(32.309671, 54.018573), ardakanCity);
		this.meybodNode = createNode("meybodNodeExtuid", "میبد", "city", createGeoLocationNode(32.259749, 54.016685), meybodCity);
		this.yazdNode = createNode("yazdNodeExtuid", "یزد", "city", createGeoLocationNode(31.872892, 54.351425), yazdCity);
		this.bafqNode = createNode("bafqNodeExtuid", "بافق", "city", createGeoLocationNode(31.599396, 55.396499), bafqCity);
		this.mehrizNode = createNode("mehrizNodeExtuid", "مهریز", "city", createGeoLocationNode(31.590502, 54.425554), mehrizCity);
		this.shahrebabakNode = createNode("shahrebabakNodeExtuid", "شهر بابک", "city", createGeoLocationNode(30.133349, 55.1128), shahrebabakCity);
		this.rafsanjanNode = createNode("rafsanjanNodeExtuid", "رفسنجان", "city", createGeoLocationNode(30.406439, 55.981922), rafsanjanCity);
		this.kermanNode = createNode("kermanNodeExtuid", "کرمان", "city", createGeoLocationNode(30.2839379, 57.0833628), kermanCity);
		this.khashNode = createNode("khashNodeExtuid", "خاش", "city", createGeoLocationNode(28.220718, 61.212387), khashCity);
		this.iranshahrNode = createNode("iranshahrNodeExtuid", "ایرانشهر", "city", createGeoLocationNode(27.2012, 60.68658169999999), iranshahrCity);
		this.bamNode = createNode("bamNodeExtuid", "بم", "city", createGeoLocationNode(29.094177, 58.357543), bamCity);
	    this.saravanNode = createNode("saravanNodeExtuid", "سراوان", "city", createGeoLocationNode(27.368311, 62.338314), saravanCity);
		this.chabaharNode = createNode("chabaharNodeExtuid", "چابهار", "city", createGeoLocationNode(25.293, 60.649852), chabaharCity);
		this.jaskNode = createNode("jaskNodeExtuid", "جاسک", "city", createGeoLocationNode(25.644853, 57.775669), jaskCity);
		this.minabNode = createNode("minabNodeExtuid", "میناب", "city", createGeoLocationNode(27.145566, 57.073345), minabCity);
		this.jiroftNode = createNode("jiroftNodeExtuid", "جیرفت", "city", createGeoLocationNode(28.678841, 57.745742), jiroftCity);
		this.bandareabbasNode = createNode("bandareabbasNodeExtuid", "بندر عباس", "city", createGeoLocationNode(27.18787, 56.306076), bandareabbasCity);
		this.hajiabadNode = createNode("hajiabadNodeExtuid", "حاجی آباد", "city", createGeoLocationNode(28.318838, 55.894145), hajiabadCity);
		this.sirjanNode = createNode("sirjanNodeExtuid", "سیرجان", "city", createGeoLocationNode(29.446748, 55.682144), sirjanCity);
		this.bandarelengeNode = createNode("bandarelengeNodeExtuid", "بندر لنگه", "city", createGeoLocationNode(26.559177, 54.885063), bandarelengeCity);
		this.larNode = createNode("larNodeExtuid", "لار", "city", createGeoLocationNode(27.660115, 54.322128), larCity);
		this.darabNode = createNode("darabNodeExtuid", "داراب", "city", createGeoLocationNode(28.755444, 54.552812), darabCity);
		this.tonekabonNode = createNode("tonekabonNodeExtuid", "تنکابن", "city", createGeoLocationNode(36.8154975, 50.8716494), tonekabonCity);
		this.ramsarNode = createNode("ramsarNodeExtuid", "رامسر", "city", createGeoLocationNode(36.908164, 50.664467), ramsarCity);
		this.roodsarNode = createNode("roodsarNodeExtuid", "رودسر", "city", createGeoLocationNode(37.138584, 50.28182), roodsarCity);
		this.langroodNode = createNode("langroodNodeExtuid", "لنگرود", "city", createGeoLocationNode(37.187877, 50.160112), langroodCity);
		this.lahijanNode = createNode("lahijanNodeExtuid", "لاهیجان", "city", createGeoLocationNode(37.206724, 50.000524), lahijanCity);
		this.bandareanzaliNode = createNode("bandareanzaliNodeExtuid", "بندر انزلی", "city", createGeoLocationNode(37.460688, 49.494037), bandareanzaliCity);
		this.rashtNode = createNode("rashtNodeExtuid", "رشت", "city", createGeoLocationNode(37.267848, 49.595232), rashtCity);
		this.soomeesaraNode = createNode("soomeesaraNodeExtuid", "صومعه سرا", "city", createGeoLocationNode(37.30065, 49.313077), soomeesaraCity);
		this.roodbarNode = createNode("roodbarNodeExtuid", "رودبار", "city", createGeoLocationNode(36.819969, 49.427239), roodbarCity);
		this.manjilNode = createNode("manjilNodeExtuid", "منجیل", "city", createGeoLocationNode(36.742506, 49.403786), manjilCity);
		this.qazvinNode = createNode("qazvinNodeExtuid", "قزوین", "city", createGeoLocationNode(36.28824, 50.007419), qazvinCity);
		this.booeenzahraNode = createNode("booeenzahraNodeExtuid", "بوئین زهرا", "city", createGeoLocationNode(35.769822, 50.064954), booeenzahraCity);
		this.takestanNode = createNode("takestanNodeExtuid", "تاکستان", "city", createGeoLocationNode(36.0720984, 49.7013486), takestanCity);
		this.razanNode = createNode("razanNodeExtuid", "رزن", "city", createGeoLocationNode(35.392478, 49.032955), razanCity);
		this.hamedanNode = createNode("hamedanNodeExtuid", "همدان", "city", createGeoLocationNode(34.79172, 48.514022), hamedanCity);
		this.malayerNode = createNode("malayerNodeExtuid", "ملایر", "city", createGeoLocationNode(34.3020001, 48.8145943), malayerCity);
		this.boroojerdNode = createNode("boroojerdNodeExtuid", "بروجرد", "city", createGeoLocationNode(33.899011, 48.75884), boroojerdCity);
		this.nahavndNode = createNode("nahavndNodeExtuid", "نهاوند", "city", createGeoLocationNode(34.185819, 48.373546), nahavndCity);
		this.arakNode = createNode("arakNodeExtuid", "اراک", "city", createGeoLocationNode(34.105053, 49.696054), arakCity);
		this.khomeinNode = createNode("khomeinNodeExtuid", "خمین", "city", createGeoLocationNode(33.642217, 50.078938), khomeinCity);
		this.golpayeganNode = createNode("golpayeganNodeExtuid", "گلپایگان", "city", createGeoLocationNode(33.456293, 50.288486), golpayeganCity);
		this.khansarNode = createNode("khansarNodeExtuid", "خوانسار", "city", createGeoLocationNode(33.221025, 50.315294), khansarCity);
		this.najafabadNode = createNode("najafabadNodeExtuid", "نجف آباد", "city", createGeoLocationNode(32.6324231, 51.3679914), najafabadCity);
		this.natanzNode = createNode("natanzNodeExtuid", "نطنز", "city", createGeoLocationNode(33.507478, 51.914548), natanzCity);
		this.shahinshahrNode = createNode("shahinshahrNodeExtuid", "شاهین شهر", "city", createGeoLocationNode(32.860507, 51.553115), shahinshahrCity);
		this.isfahanNode = createNode("isfahanNodeExtuid", "اصفهان", "city", createGeoLocationNode(32.66527, 51.670503), isfahanCity);
		this.mobarakeNode = createNode("mobarakeNodeExtuid", "مبارکه", "city", createGeoLocationNode(32.348449, 51.505451), mobarakeCity);
		this.boroojenNode = createNode("boroojenNodeExtuid", "بروجن", "city", createGeoLocationNode(31.96425, 51.297969), boroojenCity);
		this.shahrezaNode = createNode("shahrezaNodeExtuid", "شهرضا", "city", createGeoLocationNode(32.012078, 51.859588), shahrezaCity);
		this.abadeNode = createNode("abadeNodeExtuid", "آباده", "city", createGeoLocationNode(31.162553, 52.648429), abadeCity);
		this.abarkoohNode = createNode("abarkoohNodeExtuid", "ابرکوه", "city", createGeoLocationNode(31.129693, 53.286924), abarkoohCity);
		this.eqlidNode = createNode("eqlidNodeExtuid", "اقلید", "city", createGeoLocationNode(30.887813, 52.688555), eqlidCity);
		this.taleshNode = createNode("taleshNodeExtuid", "تالش", "city", createGeoLocationNode(37.797271, 48.903994), taleshCity);
		this.astaraNode = createNode("astaraNodeExtuid", "آستارا", "city", createGeoLocationNode(38.422024, 48.86949), astaraCity);
		this.ardabilNode = createNode("ardabilNodeExtuid", "اردبیل", "city", createGeoLocationNode(38.236674, 48.30471), ardabilCity);
		this.meshkinshahrNode = createNode("meshkinshahrNodeExtuid", "مشکین شهر", "city", createGeoLocationNode(38.394617, 47.666215), meshkinshahrCity);
		this.bostanabadNode = createNode("bostanabadNodeExtuid", "بستان آباد", "city", createGeoLocationNode(37.84219, 46.834602), bostanabadCity);
		this.aharNode = createNode("aharNodeExtuid", "اهر", "city", createGeoLocationNode(38.475497, 47.080392), aharCity);
		this.tabrizNode = createNode("tabrizNodeExtuid", "تبریز", "city", createGeoLocationNode(38.071699, 46.305112), tabrizCity);
		this.marandNode = createNode("marandNodeExtuid", "مرند", "city", createGeoLocationNode(38.430687, 45.774178), marandCity);
		this.jolfaNode = createNode("jolfaNodeExtuid", "جلفا", "city", createGeoLocationNode(38.940774, 45.63313), jolfaCity);
		this.makooNode = createNode("makooNodeExtuid", "ماکو", "city", createGeoLocationNode(39.288674, 44.449625), makooCity);
		this.mianeNode = createNode("mianeNodeExtuid", "میانه", "city", createGeoLocationNode(37.431068, 47.703666), mianeCity);
		this.zanjanNode = createNode("zanjanNodeExtuid", "زنجان", "city", createGeoLocationNode(36.665894, 48.495454), zanjanCity);
		this.soltanieNode = createNode("soltanieNodeExtuid", "سلطانیه", "city", createGeoLocationNode(36.43659, 48.799009), soltanieCity);
		this.abharNode = createNode("abharNodeExtuid", "ابهر", "city", createGeoLocationNode(36.145938, 49.210166), abharCity);
		this.khooyNode = createNode("khooyNodeExtuid", "خوی", "city", createGeoLocationNode(38.552349, 44.943323), khooyCity);
		this.salmasNode = createNode("salmasNodeExtuid", "سلماس", "city", createGeoLocationNode(38.196078, 44.766397), salmasCity);
		this.orumieNode = createNode("orumieNodeExtuid", "ارومیه", "city", createGeoLocationNode(37.5392, 45.053443), orumieCity);
		this.azarshahrNode = createNode("azarshahrNodeExtuid", "آذر شهر", "city", createGeoLocationNode(37.755888, 45.977253), azarshahrCity);
		this.ajabshirNode = createNode("ajabshirNodeExtuid", "عجب شیر", "city", createGeoLocationNode(37.475925, 45.89354), ajabshirCity);
		this.bonabNode = createNode("bonabNodeExtuid", "بناب", "city", createGeoLocationNode(37.338181, 46.053829), bonabCity);
		this.maragheNode = createNode("maragheNodeExtuid", "مراغه", "city", createGeoLocationNode(37.388867, 46.237421), maragheCity);
		this.miandoabNode = createNode("miandoabNodeExtuid", "میاندوآب", "city", createGeoLocationNode(36.965666, 46.104869), miandoabCity);
		this.oshnavieNode = createNode("oshnavieNodeExtuid", "اشنویه", "city", createGeoLocationNode(37.039695, 45.099349), oshnavieCity);
		this.piranshahrNode = createNode("piranshahrNodeExtuid", "پیرانشهر", "city", createGeoLocationNode(36.70023, 45.140004), piranshahrCity);
		this.naqadehNode = createNode("naqadehNodeExtuid", "نقده", "city", createGeoLocationNode(36.956333, 45.3878348), naqadehCity);
		this.mahabadNode = createNode("mahabadNodeExtuid", "مهاباد", "city", createGeoLocationNode(36.764948, 45.721693), mahabadCity);
		this.sardashtNode = createNode("sardashtNodeExtuid", "سردشت", "city", createGeoLocationNode(36.156824, 45.476145), sardashtCity);
		this.qorveNode = createNode("qorveNodeExtuid", "قروه", "city", createGeoLocationNode(35.16768, 47.800769), qorveCity);
		this.dehgolanNode = createNode("dehgolanNodeExtuid", "دهگلان", "city", createGeoLocationNode(35.27781, 47.417435), dehgolanCity);
		this.sanandajNode = createNode("sanandajNodeExtuid", "سنندج", "city", createGeoLocationNode(35.311366, 46.996593), sanandajCity);
		this.saqqezNode = createNode("saqqezNodeExtuid", "سقز", "city", createGeoLocationNode(36.249903, 46.269035), saqqezCity);
		this.bookanNode = createNode("bookanNodeExtuid", "بوکان", "city", createGeoLocationNode(36.514867, 46.207509), bookanCity);
		this.shahindezhNode = createNode("shahindezhNodeExtuid", "شاهین دژ", "city", createGeoLocationNode(36.677987, 46.568741), shahindezhCity);
		this.baneNode = createNode("baneNodeExtuid", "بانه", "city", createGeoLocationNode(35.996803, 45.885686), baneCity);
		this.marivanNode = createNode("marivanNodeExtuid", "مریوان", "city", createGeoLocationNode(35.522097, 46.176352), marivanCity);
		this.kamyaranNode = createNode("kamyaranNodeExtuid", "کامیاران", "city", createGeoLocationNode(34.7955755, 46.9368047), kamyaranCity);
		this.kermanshahNode = createNode("kermanshahNodeExtuid", "کرمانشاه", "city", createGeoLocationNode(34.323165, 47.074356), kermanshahCity);
		this.javanroodNode = createNode("javanroodNodeExtuid", "جوانرود", "city", createGeoLocationNode(34.803843, 46.492009), javanroodCity);
		this.paveNode = createNode("paveNodeExtuid", "پاوه", "city", createGeoLocationNode(35.044086, 46.364078), paveCity);
		this.asadabadNode = createNode("asadabadNodeExtuid", "اسد آباد", "city", createGeoLocationNode(34.779901, 48.121004), asadabadCity);
		this.kangavarNode = createNode("kangavarNodeExtuid", "کنگاور", "city", createGeoLocationNode(34.502501, 47.968311), kangavarCity);
		this.sahneNode = createNode("sahneNodeExtuid", "صحنه", "city", createGeoLocationNode(34.480936, 47.692093), sahneCity);
		this.islamabadgharbNode = createNode("islamabadgharbNodeExtuid", "اسلام آباد غرب", "city", createGeoLocationNode(34.109767, 46.527671), islamabadgharbCity);
		this.sarepolezahabNode = createNode("sarepolezahabNodeExtuid", "سرپل ذهاب", "city", createGeoLocationNode(34.454152, 45.864028), sarepolezahabCity);
		this.qasreshirinNode = createNode("qasreshirinNodeExtuid", "قصر شیرین", "city", createGeoLocationNode(34.515491, 45.582218), qasreshirinCity);
		this.ivanNode = createNode("ivanNodeExtuid", "ایوان", "city", createGeoLocationNode(33.829749, 46.307787), ivanCity);
		this.ilamNode = createNode("ilamNodeExtuid", "ایلام", "city", createGeoLocationNode(33.634773, 46.407623), ilamCity);
		this.khorramabadNode = createNode("khorramabadNodeExtuid", "خرم آباد", "city", createGeoLocationNode(33.501228, 48.360328), khorramabadCity);
		this.daranNode = createNode("daranNodeExtuid", "داران", "city", createGeoLocationNode(32.985675, 50.41809), daranCity);
		this.aligoodarzNode = createNode("aligoodarzNodeExtuid", "الیگودرز", "city", createGeoLocationNode(33.407155, 49.693393), aligoodarzCity);
		this.aznaNode = createNode("aznaNodeExtuid", "ازنا", "city", createGeoLocationNode(33.453584, 49.452466), aznaCity);
		this.doroodNode = createNode("doroodNodeExtuid", "دورود", "city", createGeoLocationNode(33.498747, 49.05241), doroodCity);
		this.poldokhtarNode = createNode("poldokhtarNodeExtuid", "پل دختر", "city", createGeoLocationNode(33.152547, 47.709245), poldokhtarCity);
		this.dezfoolNode = createNode("dezfoolNodeExtuid", "دزفول", "city", createGeoLocationNode(32.381266, 48.404216), dezfoolCity);
		this.andimeshkNode = createNode("andimeshkNodeExtuid", "اندیمشک", "city", createGeoLocationNode(32.45937, 48.357753), andimeshkCity);
		this.mehranNode = createNode("mehranNodeExtuid", "مهران", "city", createGeoLocationNode(33.118886, 46.162548), mehranCity);
		this.shahrekordNode = createNode("shahrekordNodeExtuid", "شهر کرد", "city", createGeoLocationNode(32.332156, 50.855712), shahrekordCity);
		this.ahvazNode = createNode("ahvazNodeExtuid", "اهواز", "city", createGeoLocationNode(31.31659, 48.684768), ahvazCity);
		this.shooshNode = createNode("shooshNodeExtuid", "شوش", "city", createGeoLocationNode(32.203045, 48.253784), shooshCity);
		this.shooshtarNode = createNode("shooshtarNodeExtuid", "شوشتر", "city", createGeoLocationNode(32.046521, 48.855485), shooshtarCity);
		this.masjedsoleymanNode = createNode("masjedsoleymanNodeExtuid", "مسجد سلیمان", "city", createGeoLocationNode(31.933929, 49.302992), masjedsoleymanCity);
		this.soosangerdNode = createNode("soosangerdNodeExtuid", "سوسنگرد", "city", createGeoLocationNode(31.558912, 48.191041), soosangerdCity);
		this.bostanNode = createNode("bostanNodeExtuid", "بستان", "city", createGeoLocationNode(31.713346, 48.001155), bostanCity);
		this.shirazNode = createNode("shirazNodeExtuid", "شیراز", "city", createGeoLocationNode(29.623807, 52.532329), shirazCity);
		this.jahromNode = createNode("jahromNodeExtuid", "جهرم", "city", createGeoLocationNode(28.488734, 53.546447), jahromCity);
		this.safashahrNode = createNode("safashahrNodeExtuid", "صفا شهر", "city", createGeoLocationNode(30.580711, 53.12931), safashahrCity);
		this.marvdashtNode = createNode("marvdashtNodeExtuid", "مرودشت", "city", createGeoLocationNode(29.87873799999999, 52.8205515), marvdashtCity);
		this.estahbanNode = createNode("estahbanNodeExtuid", "استهبان", "city", createGeoLocationNode(29.124597, 54.038572), estahbanCity);
		this.fasaNode = createNode("fasaNodeExtuid", "فسا", "city", createGeoLocationNode(28.946269, 53.643493), fasaCity);
		this.kazeroonNode = createNode("kazeroonNodeExtuid", "کازرون", "city", createGeoLocationNode(29.612167, 51.652679), kazeroonCity);
		this.borazjanNode = createNode("borazjanNodeExtuid", "برازجان", "city", createGeoLocationNode(29.266733, 51.207046), borazjanCity);
		this.bushehrNode = createNode("bushehrNodeExtuid", "بوشهر", "city", createGeoLocationNode(28.957234, 50.837459), bushehrCity);
		this.karajNode = createNode("karajNodeExtuid", "کرج", "city", createGeoLocationNode(35.825978, 50.97908), karajCity);
		this.kanganNode = createNode("kanganNodeExtuid", "کنگان", "city", createGeoLocationNode(27.836925, 52.059431), kanganCity);
		this.asaluyehNode = createNode("asaluyehNodeExtuid", "عسلویه", "city", createGeoLocationNode(27.476737, 52.603282), asaluyehCity);
		this.jamNode = createNode("jamNodeExtuid", "جم", "city", createGeoLocationNode(27.827134, 52.328567), jamCity);
		this.genavehNode = createNode("genavehNodeExtuid", "گناوه", "city", createGeoLocationNode(29.567758, 50.51711), genavehCity);
		this.bandaredeylamNode = createNode("bandaredeylamNodeExtuid", "بندر دیلم", "city", createGeoLocationNode(30.055029, 50.165319), bandaredeylamCity);
		this.mahshahrNode = createNode("mahshahrNodeExtuid", "ماهشهر", "city", createGeoLocationNode(30.560684, 49.198093), mahshahrCity);
		this.bandareimamkhomeiniNode = createNode("bandareimamkhomeiniNodeExtuid", "بندر امام خمینی ", "city", createGeoLocationNode(30.554451, 49.056043), bandareimamkhomeiniCity);
		this.abadanNode = createNode("abadanNodeExtuid", "آبادان", "city", createGeoLocationNode(30.34488, 48.304424), abadanCity);
		this.khorramshahrNode = createNode("khorramshahrNodeExtuid", "خرمشهر", "city", createGeoLocationNode(30.441274, 48.176822), khorramshahrCity);
		this.samiromNode = createNode("samiromNodeExtuid", "سمیرم", "city", createGeoLocationNode(31.417591, 51.565275), samiromCity);
		this.yasujNode = createNode("yasujNodeExtuid", "یاسوج", "city", createGeoLocationNode(30.666905, 51.57938), yasujCity);
		this.ardakaneyasujNode = createNode("ardakaneyasujNodeExtuid", "اردکان یاسوج", "city", createGeoLocationNode(30.259388, 51.985101), ardakaneyasujCity);
		this.gachsaranNode = createNode("gachsaranNodeExtuid", "گچساران", "city", createGeoLocationNode(30.362556, 50.794858), gachsaranCity);
		this.behbahanNode = createNode("behbahanNodeExtuid", "بهبهان", "city", createGeoLocationNode(30.592952, 50.23344), behbahanCity);
		this.omidieNode = createNode("omidieNodeExtuid", "امیدیه", "city", createGeoLocationNode(30.756072, 49.700803), omidieCity);
		this.kashmarNode = createNode("kashmarNodeExtuid", "کاشمر", "city", createGeoLocationNode(35.253119, 58.466663), kashmarCity);
		this.mashhadNode = createNode("mashhadNodeExtuid", "مشهد", "city", createGeoLocationNode(36.297787, 59.606208), mashhadCity);
		this.bijarNode = createNode("bijarNodeExtuid", "بیجار", "city", createGeoLocationNode(35.868789, 47.606248), bijarCity);
		this.divandarrehNode = createNode("divandarrehNodeExtuid", "دیواندره", "city", createGeoLocationNode(35.91292, 47.024545), divandarrehCity);
		this.kishNode = createNode("kishNodeExtuid", "کیش", "city", createGeoLocationNode(26.5344701, 53.9738051), kishCity);
        this.jajarmNode = createNode("jajarmNodeExtuid", "جاجرم", "city", createGeoLocationNode(36.9500541, 56.3802779), jajarmCity);
		this.firouzkouhNode = createNode("firouzkouhNodeExtuid", "فیروزکوه", "city", createGeoLocationNode(35.7583276, 52.771569), firouzkouhCity);
		this.garmsarNode = createNode("garmsarNodeExtuid", "گرمسار", "city", createGeoLocationNode(35.2205425, 52.3388189), garmsarCity);
		this.polesefiedNode = createNode("polesefiedNodeExtuid", "پل سفید", "city", createGeoLocationNode(36.1158622, 53.0565582), polesefiedCity);
		this.varaminNode = createNode("varaminNodeExtuid", "ورامین", "city", createGeoLocationNode(35.3253657, 51.6455539), varaminCity);
		this.reyNode = createNode("reyNodeExtuid", "ری", "city", createGeoLocationNode(35.5863696, 51.4346683), reyCity);
		this.eslamshahrNode = createNode("eslamshahrNodeExtuid", "اسلام شهر", "city", createGeoLocationNode(35.5466342, 51.2319278), eslamshahrCity);
		this.kharkNode = createNode("kharkNodeExtuid", "خارک", "city", createGeoLocationNode(29.2436962, 50.308671), kharkCity);
		this.robatkarimNode = createNode("robatkarimNodeExtuid", "رباط کریم", "city", createGeoLocationNode(35.4819754, 51.0808028), robatkarimCity);
		this.neghabNode = createNode("neghabNodeExtuid", "نقاب", "city", createGeoLocationNode(36.710177, 57.415164), neghabCity);
	}

    // ---- from RoutingInitialJsonDataSuite.5 ----
    // Builds the boundary, terminal, railway, airport and taxi nodes for the routing
    // data, and writes the node and edge lists to JSON files.


	private void createIranBoundryNodes() throws SQLException {

		// The Iranian side of each crossing, typed boundary and attached to qasreshirinCity,
		// bostanCity, mehranCity and khorramshahrCity, so createNode gives each the iran country.
		// createBoundary later requires this type on both ends.
		marzekhosraviiranNode = createNode("marzekhosraviiranNodeExtuid", "مرز خسروی ایران", "boundary",
				createGeoLocationNode(34.392462, 45.474071), qasreshirinCity);

		marzechazzabeiranNode = createNode("marzechazzabeiranNodeExtuid", "مرز چزابه ایران", "boundary",
				createGeoLocationNode(31.853578, 47.802152), bostanCity);

		marzemehraniranNode = createNode("marzemehraniranNodeExtuid", "مرز مهران ایران", "boundary",
				createGeoLocationNode(33.122432, 46.052141), mehranCity);

		marzeshalamcheiranNode = createNode("marzeshalamcheiranNodeExtuid", "مرز شلمچه ایران", "boundary",
				createGeoLocationNode(30.505116, 48.026983), khorramshahrCity);

	}

	private void createIraqBoundryNodes() throws SQLException {

		// The Iraqi twins, attached to khanaqinCity, amarahCity, kutCity and basrehCity so that
		// they take the iraq country. By their coordinates, each sits between about 60 m and 2 km
		// from its Iranian counterpart.
		marzekhosraviiraqNode = createNode("marzekhosraviiraqNodeExtuid", "مرز خسروی عراق", "boundary",
				createGeoLocationNode(34.379428, 45.460940), khanaqinCity);

		marzechazzabehiraqNode = createNode("marzechazzabehiraqNodeExtuid", "مرز چزابه عراق", "boundary",
				createGeoLocationNode(31.853863, 47.801592), amarahCity);

		// Its uid is mehraniraqNodeExtuid, without the marze prefix that the field and the Iranian
		// twin use. Boundary uids built from it follow that spelling.
		marzemehraniraqNode = createNode("mehraniraqNodeExtuid", "مرز مهران عراق", "boundary",
				createGeoLocationNode(33.123115, 46.051154), kutCity);

		marzeshalamchehiraqNode = createNode("shalamchehiraqNodeExtuid", "مرز شلمچه عراق", "boundary",
				createGeoLocationNode(30.505286, 48.025732), basrehCity);
	}

	/**
	 * Terminal nodes, typed terminal. Four are attached to najafCity, three to karbalaCity, one to
	 * kufehCity and one to khanonnasCity. Road and taxi edges use them as endpoints instead of the
	 * city nodes.
	 */
	private void createIraqTerminalNodes() throws SQLException {
		sharesoorterminalNode = createNode("sharesoorterminalNodeExtuid", "گاراژ شارع السور", "terminal",
				createGeoLocationNode(31.9976243, 44.3104711), najafCity);
		najafsouthterminalNode = createNode("najafsouthterminalNodeExtuid", "گاراژ جنوبی نجف", "terminal",
				createGeoLocationNode(31.9824999, 44.3520696), najafCity);
		najafnorthterminalNode = createNode("najafnorthterminalNodeExtuid", "گاراژ شمالی نجف", "terminal",
				createGeoLocationNode(32.0292701, 44.3276599), najafCity);
		kufehterminalNode = createNode("kufehterminalNodeExtuid", "گاراژ کوفه", "terminal",
				createGeoLocationNode(32.0339816, 44.4086927), kufehCity);
		khanonnasterminalNode = createNode("khanonnasterminalNodeExtuid", "گاراژ خان النص", "terminal",
				createGeoLocationNode(32.3176786, 44.2688292), khanonnasCity);
		karbalasouthterminalNode = createNode("karbalasouthterminalNodeExtuid", "گاراژ جنوبی کربلا", "terminal",
				createGeoLocationNode(32.5766975, 44.0399068), karbalaCity);
		movahhedterminalNode = createNode("movahhedterminalNodeExtuid", "گاراژ موحد", "terminal",
				createGeoLocationNode(32.6081771, 44.0378159), karbalaCity);
		karbalanorthterminalNode = createNode("karbalanorthterminalNodeExtuid", "گاراژ شمالی کربلا", "terminal",
				createGeoLocationNode(32.6211886, 44.0398787), karbalaCity);
		shareolmadinehterminalNode = createNode("shareolmadinehterminalNodeExtuid", "گاراژ شارع المدینه", "terminal",
				createGeoLocationNode(31.9893577, 44.3171803), najafCity);
	}

	private void createIranRailwayNodes() throws SQLException {

		// Each call goes through createRailwayNode, which sets type train_station and uid name +
		// Extuid, for example mashhadRailwayExtuid. The Latin name also becomes the display name.
		mashhadRailwayNode = createRailwayNode("mashhadRailway", createGeoLocationNode(36.3043742, 59.6242036),
				mashhadCity);

		sarakhsRailwayNode = createRailwayNode("sarakhsRailway", createGeoLocationNode(36.5301547, 61.1650785),
				sarakhsCity);

		torbateheidariehRailwayNode = createRailwayNode("torbateheidariehRailway",
				createGeoLocationNode(35.273398, 59.307127), torbateheidariehCity);

		tabasRailwayNode = createRailwayNode("tabasRailway", createGeoLocationNode(33.594596, 56.857762), tabasCity);

		neishaboorRailwayNode = createRailwayNode("neishaboorRailway", createGeoLocationNode(36.1949179, 58.7851213),
				neishaboorCity);

		// neghabRailwayNode is attached to esfaraienCity, so its city and, through that city, its
		// country come from that record rather than from neghabCity.
		neghabRailwayNode = createRailwayNode("neghabRailway", createGeoLocationNode(36.655723, 57.4190706),
				esfaraienCity);

		jajarmRailwayNode = createRailwayNode("jajarmRailway", createGeoLocationNode(36.7033865, 56.5278420), jajarmCity);

		shahroodRailwayNode = createRailwayNode("shahroodRailway", createGeoLocationNode(36.4003810, 55.001462),
				shahroodCity);

		damghanRailwayNode = createRailwayNode("damghanRailway", createGeoLocationNode(36.1508187, 54.3701844),
				damghanCity);

		semnanRailwayNode = createRailwayNode("semnanRailway", createGeoLocationNode(35.5526596, 53.4046115),
				semnanCity);

		garmsarRailwayNode = createRailwayNode("garmsarRailway", createGeoLocationNode(35.2346972, 52.3064956),
				garmsarCity);

		firouzkouhRailwayNode = createRailwayNode("firouzkouhRailway", createGeoLocationNode(35.749057, 52.774697),
				firouzkouhCity);

		polesefiedRailwayNode = createRailwayNode("polesefiedRailway", createGeoLocationNode(36.114989, 53.056556),
				polesefiedCity);

		qaemshahrRailwayNode = createRailwayNode("qaemshahrRailway", createGeoLocationNode(36.462304, 52.861578),
				qaemshahrCity);

		sariRailwayNode = createRailwayNode("sariRailway", createGeoLocationNode(36.5529005, 53.0587184), sariCity);

		bandaretorkamanRailwayNode = createRailwayNode("bandaretorkamanRailway",
				createGeoLocationNode(36.8954459, 54.0663367), bandaretorkamanCity);

		gorganRailwayNode = createRailwayNode("gorganRailway", createGeoLocationNode(36.8556379, 54.4206214), gorganCity);

		varaminRailwayNode = createRailwayNode("varaminRailway", createGeoLocationNode(35.335391, 51.644081),
				varaminCity);

		reyRailwayNode = createRailwayNode("reyRailway", createGeoLocationNode(35.580656, 51.425047), reyCity);

		tehranRailwayNode = createRailwayNode("tehranRailway", createGeoLocationNode(35.6577232, 51.3970076),
				tehranCity);

		karajRailwayNode = createRailwayNode("karajRailway", createGeoLocationNode(35.779486, 50.9842961), karajCity);

		qazvinRailwayNode = createRailwayNode("qazvinRailway", createGeoLocationNode(36.2427762, 50.0052922), qazvinCity);

		takestanRailwayNode = createRailwayNode("takestanRailway", createGeoLocationNode(36.0727592, 49.7046375),
				takestanCity);

		zanjanRailwayNode = createRailwayNode("zanjanRailway", createGeoLocationNode(36.6612243, 48.4815502), zanjanCity);

		mianeRailwayNode = createRailwayNode("mianeRailway", createGeoLocationNode(37.383162, 47.742220), mianeCity);

		maragheRailwayNode = createRailwayNode("maragheRailway", createGeoLocationNode(37.379763, 46.233673),
				maragheCity);

		ajabshirRailwayNode = createRailwayNode("ajabshirRailway", createGeoLocationNode(37.5017572, 45.8820446),
				ajabshirCity);

		tabrizRailwayNode = createRailwayNode("tabrizRailway", createGeoLocationNode(38.072433, 46.2286659), tabrizCity);

		eslamshahrRailwayNode = createRailwayNode("eslamshahrRailway", createGeoLocationNode(35.554028, 51.214926),
				eslamshahrCity);

		robatkarimRailwayNode = createRailwayNode("robatkarimRailway", createGeoLocationNode(35.481677, 51.0754378),
				robatkarimCity);

		qomRailwayNode = createRailwayNode("qomRailway", createGeoLocationNode(34.6483550, 50.8732010), qomCity);

		kashanRailwayNode = createRailwayNode("kashanRailway", createGeoLocationNode(33.9874448, 51.4714921),
				kashanCity);

		arakRailwayNode = createRailwayNode("arakRailway", createGeoLocationNode(34.0721358, 49.7005430), arakCity);

		aznaRailwayNode = createRailwayNode("aznaRailway", createGeoLocationNode(33.4545538, 49.4507313), aznaCity);

		doroodRailwayNode = createRailwayNode("doroodRailway", createGeoLocationNode(33.4901970, 49.0621410),
				doroodCity);

		andimeshkRailwayNode = createRailwayNode("andimeshkRailway", createGeoLocationNode(32.4555697, 48.3516624),
				andimeshkCity);

		shooshRailwayNode = createRailwayNode("shooshRailway", createGeoLocationNode(32.2050440, 48.2898360),
				shooshCity);

		// karoonRailwayNode and ahvazRailwayNode both belong to ahvazCity. By these coordinates
		// they lie about 3.2 km apart.
		karoonRailwayNode = createRailwayNode("karoonRailway", createGeoLocationNode(31.320103, 48.697893), ahvazCity);

		ahvazRailwayNode = createRailwayNode("ahvazRailway", createGeoLocationNode(31.3242954, 48.6641117), ahvazCity);

		khorramshahrRailwayNode = createRailwayNode("khorramshahrRailway",
				createGeoLocationNode(30.4473813, 48.1625895), khorramshahrCity);

	}

	private void createIranAirportNodes() throws SQLException {

		// Airport nodes are built through createAirwayNode, with type airport and uid name +
		// Extuid. The name string sets the uid, not the field name, so asaloyehAirway gives
		// asaloyehAirwayExtuid and esfahanAirway gives esfahanAirwayExtuid.
		ahvazAirwayNode = createAirwayNode("ahvazAirway", createGeoLocationNode(31.337505, 48.760289), ahvazCity);

		kishAirwayNode = createAirwayNode("kishAirway", createGeoLocationNode(26.5317863, 53.9716651), kishCity);

		mashhadAirwayNode = createAirwayNode("mashhadAirway", createGeoLocationNode(36.227173, 59.641650), mashhadCity);

		tehranmehrabadAirwayNode = createAirwayNode("tehranmehrabadAirway",
				createGeoLocationNode(35.6899882, 51.3112410), tehranCity);

		shirazAirwayNode = createAirwayNode("shirazAirway", createGeoLocationNode(29.546130, 52.589970), shirazCity);

		kharkAirwayNode = createAirwayNode("kharkAirway", createGeoLocationNode(29.2612181, 50.3230975), kharkCity);

		asaluyehAirwayNode = createAirwayNode("asaloyehAirway", createGeoLocationNode(27.487223, 52.604443),
				asaluyehCity);

		rashtAirwayNode = createAirwayNode("rashtAirway", createGeoLocationNode(37.3220907, 49.6195735), rashtCity);

		nowshahrAirwayNode = createAirwayNode("noshahrAirway", createGeoLocationNode(36.6612701, 51.4693921),
				nowshahrCity);

		isfahanAirwayNode = createAirwayNode("esfahanAirway", createGeoLocationNode(32.7581569, 51.8793540),
				isfahanCity);

		boushehrAirwayNode = createAirwayNode("boshehrAirway", createGeoLocationNode(28.9582840, 50.8254240),
				bushehrCity);

		// The name contains a space, so the uid is "elam AirwayExtuid", and the airway edge uids
		// built with it contain that space as well.
		ilamAirwayNode = createAirwayNode("elam Airway", createGeoLocationNode(33.5864884, 46.3993450), ilamCity);

		kermanshahAirwayNode = createAirwayNode("kermahnshahAirway", createGeoLocationNode(34.355915, 47.145126),
				kermanshahCity);

		sariAirwayNode = createAirwayNode("sariAirway", createGeoLocationNode(36.6358251, 53.1967848), sariCity);

		khorramabadAirwayNode = createAirwayNode("khoramabadAirway", createGeoLocationNode(33.438610, 48.280834),
				khorramabadCity);

		// Second Tehran airport node. It is used only by the Boundary flights in
		// createIranIraqAirwayEdges, not by the domestic edges.
		tehranemamkhomeiniAirwayNode = createAirwayNode("tehranemamkhomeiniAirway",
				createGeoLocationNode(35.4091387, 51.1550194), tehranCity);

	}

	private void createIraqAirportNodes() throws SQLException {

		// The two Iraqi airports. Both are endpoints of the Iran–Iraq flights, which are stored as
		// Boundary rows of type airway, not as edges.
		najafAirwayNode = createAirwayNode("najafAirway", createGeoLocationNode(31.989834, 44.404335), najafCity);

		baghdadAirwayNode = createAirwayNode("baghdadAirway", createGeoLocationNode(33.2685358, 44.2384237),
				baghdadCity);

	}

	private void createIraqTaxiNodes() throws SQLException {
		// Taxi-station nodes built with createTaxiNode, with type taxi_station and uid name +
		// Extuid. kufehMosque and sahlehmasque are built the same way, so they carry that type
		// too.
		taxistationAlThawraNode = createTaxiNode("taxistationAlThawra", createGeoLocationNode(32.634914, 43.988881),
				karbalaCity);

		taxistationhorNode = createTaxiNode("taxistationhor", createGeoLocationNode(32.6504, 43.985745), karbalaCity);

		taxistationalhayatNode = createTaxiNode("taxistationalhayat", createGeoLocationNode(32.617583, 44.027394),
				karbalaCity);
		taxistationThawraalEshreenNode = createTaxiNode("taxistationThawraalEshreen",
				createGeoLocationNode(32.002346, 44.328904), najafCity);
		kufehMosqueNode = createTaxiNode("kufehMosque", createGeoLocationNode(32.029902, 44.399753), kufehCity);

		sahlehmasqueNode = createTaxiNode("sahlehmasque", createGeoLocationNode(32.038029, 44.382298), kufehCity);

		taxistation1Node = createTaxiNode("taxistation1", createGeoLocationNode(32.003749, 44.330746), najafCity);

		taxistation2Node = createTaxiNode("taxistation2", createGeoLocationNode(31.999105, 44.328941), najafCity);
	}

	/**
	 * Serialises the whole nodes list with Gson into BASE_DIR\nodeGSON.json, replacing any earlier
	 * file. An IOException is printed, and provide carries on to the edge steps without the file.
	 */
	private void createJsonNodeFile() {
		Gson gson = new Gson();
		// The whole JSON array is built in memory as one string before the file is opened.
		String nodesJsonData = gson.toJson(nodes);
		FileWriter writer;
		try {
			writer = new FileWriter(BASE_DIR + "\\nodeGSON.json");
			writer.write(nodesJsonData);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	// Edges are written in chunks of 100 per file
	private void createJsonEdgeFile() {
		// Splits edges into files of at most 100 entries, in list order, so an edge's file follows
		// from its index: index 150 lands in edgeGSON_1.json.
		Gson gson = new Gson();
		// Integer division. For 250 edges, counter is 2 and the files hold 0–99, 100–199 and
		// 200–249. For exactly 200 edges, counter is also 2 and the third file gets subList(200,
		// 200), an empty array.
		int counter = edges.size() / 100;
		for (int i = 0; i <= counter; i++) {
			String edgesJsonData;
			// The final pass takes everything from i * 100 to the end. With 0 edges this is the
			// only pass, and edgeGSON_0.json contains [].
			if (i == counter) {
				edgesJsonData = gson.toJson(edges.subList(i * 100, edges.size()));
			} else {
				edgesJsonData = gson.toJson(edges.subList(i * 100, (i + 1) * 100));
			}
			FileWriter writer;
			try {
				// Files are named edgeGSON_0.json, edgeGSON_1.json and so on directly under
				// BASE_DIR. A failed chunk is printed, and the loop continues with the next one.
				writer = new FileWriter(BASE_DIR + "\\edgeGSON_" + Integer.toString(i) + ".json");
				writer.write(edgesJsonData);
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

    // ---- from RoutingInitialJsonDataSuite.6 ----
    // Holds one Node per place that createIranRoadEdges links by road. Each field must point to its
    // node before that method runs, because the method reads every field as an edge endpoint.


	private void createIranRoadEdges() throws SQLException {
	    //ghom, semnan and mazandaran
	    // edge mehran to marzeMehran
	    createEdgeFromGoogle("mehran_marzemehran.txt", mehranNode, marzemehraniranNode);
	    // Each direction is its own freeway Edge, so each road needs two calls and two route
	    // files. createEdgeFromGoogle builds the path from the node uids, so this call reads
	    // marzemehraniranNodeExtuid_mehranNodeExtuid.txt under google_edges. These edges are
	    // appended after the Iraqi ones, so they start in edgeGSON_1.json.
	    createEdgeFromGoogle("marzemehran_mehran.txt", marzemehraniranNode, mehranNode);
	    // gonbadkavoos to jajarm
	    createEdgeFromGoogle("gonbadekavoos_jajarm.txt", gonbadekavoosNode, jajarmNode);
	    // jajarm to bojnord
	    createEdgeFromGoogle("jajarm_bojnurd.txt", jajarmNode, bojnurdNode);
	    // jajarm to esfarayen
	    createEdgeFromGoogle("jajarm_esfarayen.txt", jajarmNode, esfarayenNode);
	    // jajarm to Gonbadkavoos
	    createEdgeFromGoogle("jajarm_gonbadekavoos.txt", jajarmNode, gonbadekavoosNode);
	    // jajarm to shahrood
	    createEdgeFromGoogle("jajarm_shahrood.txt", jajarmNode, shahroodNode);
	    //karaj tera tehran
	    createEdgeFromGoogle("karaj_tehran.txt", karajNode, tehranNode);
	    //neghab to esfarayen
	    createEdgeFromGoogle("neghab_esfarayen.txt", neghabNode, esfarayenNode);
	    //neghab to sabzevar
	    createEdgeFromGoogle("neghab_sabzevar.txt", neghabNode, sabzevarNode);
	    //polesefied to firouzkhoh
	    createEdgeFromGoogle("polesefied_firouzkouh.txt", polesefiedNode, firouzkouhNode);
	    //polesefied to qaemshahr
	    createEdgeFromGoogle("polesefied_ghaemshahr.txt", polesefiedNode, qaemshahrNode);
	    //qom to eslamshahr
	    createEdgeFromGoogle("qom_eslamshahr.txt", qomNode, eslamshahrNode);
	    // qom to GARMSAR
	    createEdgeFromGoogle("qom_garmsar.txt", qomNode, garmsarNode);
	    // ghom to rey
	    createEdgeFromGoogle("qom_rey.txt", qomNode, reyNode);
	    // ghom to tehran
	    createEdgeFromGoogle("qom_tehran.txt", qomNode, tehranNode);
	    //rey tera ghom
	    createEdgeFromGoogle("rey_qom.txt", reyNode, qomNode);
	    //rey tera tehran
	    createEdgeFromGoogle("rey_tehran.txt", reyNode, tehranNode);
	    // rey to varamin
	    createEdgeFromGoogle("rey_varamin.txt", reyNode, varaminNode);
	    //robatkarim to eslamshahr
	    createEdgeFromGoogle("robatkarim_eslamshahr.txt", robatkarimNode, eslamshahrNode);
	    //robatkarim to saveh
	    createEdgeFromGoogle("robatkarim_saveh.txt", robatkarimNode, savehNode);
	    // sabzevar to neghab
	    createEdgeFromGoogle("sabzevar_neghab.txt", sabzevarNode, neghabNode);
	    // saveh to robat karim
	    createEdgeFromGoogle("saveh_robatkarim.txt", savehNode, robatkarimNode);
	    // semnan to firouzkouh
	    createEdgeFromGoogle("semnan_firouzkouh.txt", semnanNode, firouzkouhNode);
	    // semnan to GARMSAR
	    createEdgeFromGoogle("semnan_garmsar.txt", semnanNode, garmsarNode);
	    //shahrood to jajarm
	    createEdgeFromGoogle("shahrood_jajarm.txt", shahroodNode, jajarmNode);
	    // tehran to eslamshahr
	    createEdgeFromGoogle("tehran_eslamshahr.txt", tehranNode, eslamshahrNode);
	    //tehran to firouzkohs
	    createEdgeFromGoogle("tehran_firouzkouh.txt", tehranNode, firouzkouhNode);
	    //tehran to garmsar
	    createEdgeFromGoogle("tehran_garmsar.txt", tehranNode, garmsarNode);
	    //tehran tera karaj
	    createEdgeFromGoogle("tehran_karaj.txt", tehranNode, karajNode);
	    //tehran tera ghom
	    createEdgeFromGoogle("tehran_qom.txt", tehranNode, qomNode);
	    //tehran tera rey
	    createEdgeFromGoogle("tehran_rey.txt", tehranNode, reyNode);
	    // varamin to GARMSAR
	    createEdgeFromGoogle("varamin_garmsar.txt", varaminNode, garmsarNode);
	    // sarakhs to quchan
	    createEdgeFromGoogle("sarakhs_quchan.txt", sarakhsNode, quchanNode);
	    // quchan to sarakhs
	    createEdgeFromGoogle("quchan_sarakhs.txt", quchanNode, sarakhsNode);
	    // neishaboor to sabzevar
	    createEdgeFromGoogle("neishaboor_sabzevar.txt", neishaboorNode, sabzevarNode);
	    // sabzevar to neishaboor
	    createEdgeFromGoogle("sabzevar_neishaboor.txt", sabzevarNode, neishaboorNode);
	    // sarakhs to mashhad
	    createEdgeFromGoogle("sarakhs_mashhad.txt", sarakhsNode, mashhadNode);
	    // mashhad to sarakhs
	    createEdgeFromGoogle("mashhad_sarakhs.txt", mashhadNode, sarakhsNode);
	    // quchan to mashhad
	    createEdgeFromGoogle("quchan_mashhad.txt", quchanNode, mashhadNode);
	    // mashhad to quchan
	    createEdgeFromGoogle("mashhad_quchan.txt", mashhadNode, quchanNode);
	    // neishaboor to mashhad
	    createEdgeFromGoogle("neishaboor_mashhad.txt", neishaboorNode, mashhadNode);
	    // mashhad to neishaboor
	    createEdgeFromGoogle("mashhad_neishaboor.txt", mashhadNode, neishaboorNode);
	    // fariman to mashhad
	    createEdgeFromGoogle("fariman_mashhad.txt", farimanNode, mashhadNode);
	    // mashhad to fariman
	    createEdgeFromGoogle("mashhad_fariman.txt", mashhadNode, farimanNode);
	    // fariman to torbate jam
	    createEdgeFromGoogle("fariman_torbatejam.txt", farimanNode, torbatejamNode);
	    // torbate jam to fariman
	    createEdgeFromGoogle("torbatejam_fariman.txt", torbatejamNode, farimanNode);
	    // torbateheidarieh to torbatejam
	    createEdgeFromGoogle("torbateheidarieh_torbatejam.txt", torbateheidariehNode, torbatejamNode);
	    // torbate jam to torbateheidareih
	    createEdgeFromGoogle("torbatejam_torbateheidarieh.txt", torbatejamNode, torbateheidariehNode);
	    // torbateheidarieh to mashhad
	    createEdgeFromGoogle("torbateheidarieh_mashhad.txt", torbateheidariehNode, mashhadNode);
	    // mashhad to torbateheidarieh
	    createEdgeFromGoogle("mashhad_torbateheidarieh.txt", mashhadNode, torbateheidariehNode);
	    // quchan to shirvan
	    createEdgeFromGoogle("quchan_shirvan.txt", quchanNode, shirvanNode);
	    // shirvan to quchan
	    createEdgeFromGoogle("shirvan_quchan.txt", shirvanNode, quchanNode);
	    // shirvan to bojnurd
	    createEdgeFromGoogle("shirvan_bojnurd.txt", shirvanNode, bojnurdNode);
	    // bojnurd to shirvan
	    createEdgeFromGoogle("bojnurd_shirvan.txt", bojnurdNode, shirvanNode);
	    // bojnurd to esfarayen
	    createEdgeFromGoogle("bojnurd_esfarayen.txt", bojnurdNode, esfarayenNode);
	    // esfarayen to bojnurd
	    createEdgeFromGoogle("esfarayen_bojnurd.txt", esfarayenNode, bojnurdNode);
	    // bojnurd to gonbadkavoos
	    createEdgeFromGoogle("bojnurd_gonbadekavoos.txt", bojnurdNode, gonbadekavoosNode);
	    // gonbadkavoos to bojnurd
	    createEdgeFromGoogle("gonbadekavoos_bojnurd.txt", gonbadekavoosNode, bojnurdNode);
	    // gonbadkavoos to gorgan
	    createEdgeFromGoogle("gonbadekavoos_gorgan.txt", gonbadekavoosNode, gorganNode);
	    // gorgan to gonbadkavoos
	    createEdgeFromGoogle("gorgan_gonbadekavoos.txt", gorganNode, gonbadekavoosNode);
	    // gorgan to kordkooy
	    createEdgeFromGoogle("gorgan_kordkooy.txt", gorganNode, kordkooyNode);
	    // kordkooy to gorgan
	    createEdgeFromGoogle("kordkooy_gorgan.txt", kordkooyNode, gorganNode);
	    // kordkooy to bandaretorkaman
	    createEdgeFromGoogle("kordkooy_bandaretorkaman.txt", kordkooyNode, bandaretorkamanNode);
	    // bandaretorkaman to kordkooy
	    createEdgeFromGoogle("bandaretorkaman_kordkooy.txt", bandaretorkamanNode, kordkooyNode);
	    // kordkooy to behshahr
	    createEdgeFromGoogle("kordkooy_behshahr.txt", kordkooyNode, behshahrNode);
	    // behshahr to kordkooy
	    createEdgeFromGoogle("behshahr_kordkooy.txt", behshahrNode, kordkooyNode);
	    // bandaretorkaman to behshahr
	    createEdgeFromGoogle("bandaretorkaman_behshahr.txt", bandaretorkamanNode, behshahrNode);
	    // behshahr to bandaretorkaman
	    createEdgeFromGoogle("behshahr_bandaretorkaman.txt", behshahrNode, bandaretorkamanNode);
	    // behshahr to sari
	    createEdgeFromGoogle("behshahr_sari.txt", behshahrNode, sariNode);
	    // sari to behshahr
	    createEdgeFromGoogle("sari_behshahr.txt", sariNode, behshahrNode);
	    // sari to babolsar
	    createEdgeFromGoogle("sari_babolsar.txt", sariNode, babolsarNode);
	    // babolsar to sari
	    createEdgeFromGoogle("babolsar_sari.txt", babolsarNode, sariNode);
	    // sari to qaemshahr
	    createEdgeFromGoogle("sari_qaemshahr.txt", sariNode, qaemshahrNode);
	    // qaemshahr to sari
	    createEdgeFromGoogle("qaemshahr_sari.txt", qaemshahrNode, sariNode);
	    // babolsar to qaemshahr
	    createEdgeFromGoogle("babolsar_qaemshahr.txt", babolsarNode, qaemshahrNode);
	    // qaemshahr to babolsar
	    createEdgeFromGoogle("qaemshahr_babolsar.txt", qaemshahrNode, babolsarNode);
	    // babolsar to babol
	    createEdgeFromGoogle("babolsar_babol.txt", babolsarNode, babolNode);
	    // babol to babolsar
	    createEdgeFromGoogle("babol_babolsar.txt", babolNode, babolsarNode);
	    // babolsar to mahmoodabad
	    createEdgeFromGoogle("babolsar_mahmoodabad.txt", babolsarNode, mahmoodabadNode);
	    // mahmoodabad to babolsar
	    createEdgeFromGoogle("mahmoodabad_babolsar.txt", mahmoodabadNode, babolsarNode);
	    // babol to amol
	    createEdgeFromGoogle("babol_amol.txt", babolNode, amolNode);
	    // amol to babol
	    createEdgeFromGoogle("amol_babol.txt", amolNode, babolNode);
	    // mahmoodabad to amol
	    createEdgeFromGoogle("mahmoodabad_amol.txt", mahmoodabadNode, amolNode);
	    // amol to mahmoodabad
	    createEdgeFromGoogle("amol_mahmoodabad.txt", amolNode, mahmoodabadNode);
	    // mahmoodabad to nowshahr
	    createEdgeFromGoogle("mahmoodabad_nowshahr.txt", mahmoodabadNode, nowshahrNode);
	    // nowshahr to mahmoodabad
	    createEdgeFromGoogle("nowshahr_mahmoodabad.txt", nowshahrNode, mahmoodabadNode);
	    // nowshahr to chaloos
	    createEdgeFromGoogle("nowshahr_chaloos.txt", nowshahrNode, chaloosNode);
	    // chaloos to nowshahr
	    createEdgeFromGoogle("chaloos_nowshahr.txt", chaloosNode, nowshahrNode);
	    // neishaboor to kashmar
	    createEdgeFromGoogle("neishaboor_kashmar.txt", neishaboorNode, kashmarNode);
	    // kashmar to neishaboor
	    createEdgeFromGoogle("kashmar_neishaboor.txt", kashmarNode, neishaboorNode);
	    // sabzevar to shahrood
	    createEdgeFromGoogle("sabzevar_shahrood.txt", sabzevarNode, shahroodNode);
	    // shahrood to sabzevar
	    createEdgeFromGoogle("shahrood_sabzevar.txt", shahroodNode, sabzevarNode);
	    // gonbadkavoos to shahrood
	    createEdgeFromGoogle("gonbadekavoos_shahrood.txt", gonbadekavoosNode, shahroodNode);
	    // shahrood to gonbadkavoos
	    createEdgeFromGoogle("shahrood_gonbadekavoos.txt", shahroodNode, gonbadekavoosNode);
	    // shahrood to damghan
	    createEdgeFromGoogle("shahrood_damghan.txt", shahroodNode, damghanNode);
	    // damghan to shahrood
	    createEdgeFromGoogle("damghan_shahrood.txt", damghanNode, shahroodNode);
	    // damghan to semnan
	    createEdgeFromGoogle("damghan_semnan.txt", damghanNode, semnanNode);
	    // semnan to damghan
	    createEdgeFromGoogle("semnan_damghan.txt", semnanNode, damghanNode);
	    // semnan to tehran
	    createEdgeFromGoogle("semnan_tehran.txt", semnanNode, tehranNode);
	    // tehran to semnan
	    createEdgeFromGoogle("tehran_semnan.txt", tehranNode, semnanNode);
	    // babol to qaemshahr
	    createEdgeFromGoogle("babol_qaemshahr.txt", babolNode, qaemshahrNode);
	    // qaemshahr to babol
	    createEdgeFromGoogle("qaemshahr_babol.txt", qaemshahrNode, babolNode);
	    // amol to tehran
	    createEdgeFromGoogle("amol_tehran.txt", amolNode, tehranNode);
	    // tehran to amol
	    createEdgeFromGoogle("tehran_amol.txt", tehranNode, amolNode);
	    // chaloos to tehran
	    createEdgeFromGoogle("chaloos_tehran.txt", chaloosNode, tehranNode);
	    // tehran to chaloos
	    createEdgeFromGoogle("tehran_chaloos.txt", tehranNode, chaloosNode);

	    ////// khorasan shomali and jonobi
	    // sharghi
	    // torbateheidareih to birjand
	    createEdgeFromGoogle("torbateheidarieh_birjand.txt", torbateheidariehNode, birjandNode);
	    // birjand to torbateheidazeh
	    createEdgeFromGoogle("birjand_torbateheidarieh.txt", birjandNode, torbateheidariehNode);
	    // torbateheidareih to gonabad
	    createEdgeFromGoogle("torbateheidarieh_gonabad.txt", torbateheidariehNode, gonabadNode);
	    // gonabad to torbateheidazh
	    createEdgeFromGoogle("gonabad_torbateheidarieh.txt", gonabadNode, torbateheidariehNode);
	    // torbateheidareih to kashmar
	    createEdgeFromGoogle("torbateheidarieh_kashmar.txt", torbateheidariehNode, kashmarNode);
	    // kashmar to torbateheidazh
	    createEdgeFromGoogle("kashmar_torbateheidarieh.txt", kashmarNode, torbateheidariehNode);
	    // sabzevar to kashmar
	    createEdgeFromGoogle("sabzevar_kashmar.txt", sabzevarNode, kashmarNode);
	    // kashmar to sabzevar
	    createEdgeFromGoogle("kashmar_sabzevar.txt", kashmarNode, sabzevarNode);
	    // gonabad to ferdows
	    createEdgeFromGoogle("gonabad_ferdows.txt", gonabadNode, ferdowsNode);
	    // ferdows to gonabad
	    createEdgeFromGoogle("ferdows_gonabad.txt", ferdowsNode, gonabadNode);
	    // ferdows to tabas
	    createEdgeFromGoogle("ferdows_tabas.txt", ferdowsNode, tabasNode);
	    // tabas to ferdows
	    createEdgeFromGoogle("tabas_ferdows.txt", tabasNode, ferdowsNode);
	    // sabzevar to tabas
	    createEdgeFromGoogle("sabzevar_tabas.txt", sabzevarNode, tabasNode);
	    // tabas to sabzevar
	    createEdgeFromGoogle("tabas_sabzevar.txt", tabasNode, sabzevarNode);
	    // birjand to nehbandan
	    createEdgeFromGoogle("birjand_nehbandan.txt", birjandNode, nehbandanNode);
	    // nehbandan  to birjand
	    createEdgeFromGoogle("nehbandan_birjand.txt", nehbandanNode, birjandNode);
	    // nehbandan to zabol
	    createEdgeFromGoogle("nehbandan_zabol.txt", nehbandanNode, zabolNode);
	    // zabol  to nehbandan
	    createEdgeFromGoogle("zabol_nehbandan.txt", zabolNode, nehbandanNode);
	    // zabol to zahedan
	    createEdgeFromGoogle("zabol_zahedan.txt", zabolNode, zahedanNode);
	    // zahedan to zabol
	    createEdgeFromGoogle("zahedan_zabol.txt", zahedanNode, zabolNode);
	    // nehbandan to zahedan
	    createEdgeFromGoogle("nehbandan_zahedan.txt", nehbandanNode, zahedanNode);
	    // zahedan to nehbandan
	    createEdgeFromGoogle("zahedan_nehbandan.txt", zahedanNode, nehbandanNode);
	    // zahedan to khash
	    createEdgeFromGoogle("zahedan_khash.txt", zahedanNode, khashNode);
	    // khash  to zahedan
	    createEdgeFromGoogle("khash_zahedan.txt", khashNode, zahedanNode);
	    // khash to iranshahr
	    createEdgeFromGoogle("khash_iranshahr.txt", khashNode, iranshahrNode);
	    // iranshahr  to khash
	    createEdgeFromGoogle("iranshahr_khash.txt", iranshahrNode, khashNode);
	    // iranshahr to saravan
	    createEdgeFromGoogle("iranshahr_saravan.txt", iranshahrNode, saravanNode);
	    // saravan  to iranshahr
	    createEdgeFromGoogle("saravan_iranshahr.txt", saravanNode, iranshahrNode);
	    // iranshahr to chabahar
	    createEdgeFromGoogle("iranshahr_chabahar.txt", iranshahrNode, chabaharNode);
	    // chabahar  to iranshahr
	    createEdgeFromGoogle("chabahar_iranshahr.txt", chabaharNode, iranshahrNode);
	    // iranshahr to bam
	    createEdgeFromGoogle("iranshahr_bam.txt", iranshahrNode, bamNode);
	    // bam to iranshahr
	    createEdgeFromGoogle("bam_iranshahr.txt", bamNode, iranshahrNode);
	    // bam to kerman
	    createEdgeFromGoogle("bam_kerman.txt", bamNode, kermanNode);
	    // kerman to bam
	    createEdgeFromGoogle("kerman_bam.txt", kermanNode, bamNode);
	    // tabas to kerman
	    createEdgeFromGoogle("tabas_kerman.txt", tabasNode, kermanNode);
	    // kerman to tabas
	    createEdgeFromGoogle("kerman_tabas.txt", kermanNode, tabasNode);
	    // tabas to yazd
	    createEdgeFromGoogle("tabas_yazd.txt", tabasNode, yazdNode);
	    // yazd to tabas
	    createEdgeFromGoogle("yazd_tabas.txt", yazdNode, tabasNode);
	    // tabas to naeeen
	    createEdgeFromGoogle("tabas_naeen.txt", tabasNode, naeenNode);
	    // naeen to tabas
	    createEdgeFromGoogle("naeen_tabas.txt", naeenNode, tabasNode);
	    // chabahar to jask
	    createEdgeFromGoogle("chabahar_jask.txt", chabaharNode, jaskNode);
	    // jask to chabahar
	    createEdgeFromGoogle("jask_chabahar.txt", jaskNode, chabaharNode);
	    // jask to minab
	    createEdgeFromGoogle("jask_minab.txt", jaskNode, minabNode);
	    // minab to jask
	    createEdgeFromGoogle("minab_jask.txt", minabNode, jaskNode);
	    // minab to jiroft
	    createEdgeFromGoogle("minab_jiroft.txt", minabNode, jiroftNode);
	    // jiroft to minab
	    createEdgeFromGoogle("jiroft_minab.txt", jiroftNode, minabNode);
	    // banderabas to jiroft
	    createEdgeFromGoogle("bandareabbas_jiroft.txt", bandareabbasNode, jiroftNode);
	    // minab to banderabas
	    createEdgeFromGoogle("minab_bandareabbas.txt", minabNode, bandareabbasNode);
	    // banderabas to minab
	    createEdgeFromGoogle("bandareabbas_minab.txt", bandareabbasNode, minabNode);
	    // kerman to jiroft
	    createEdgeFromGoogle("kerman_jiroft.txt", kermanNode, jiroftNode);
	    // jiroft to kerman
	    createEdgeFromGoogle("jiroft_kerman.txt", jiroftNode, kermanNode);
	    // kerman to sirjan
	    createEdgeFromGoogle("kerman_sirjan.txt", kermanNode, sirjanNode);
	    // sirjan to kerman
	    createEdgeFromGoogle("sirjan_kerman.txt", sirjanNode, kermanNode);
	    // kerman to rafsanjan
	    createEdgeFromGoogle("kerman_rafsanjan.txt", kermanNode, rafsanjanNode);
	    // rafsanjan to kerman
	    createEdgeFromGoogle("rafsanjan_kerman.txt", rafsanjanNode, kermanNode);
	    // rafsanjan  to mehriz
	    createEdgeFromGoogle("rafsanjan_mehriz.txt", rafsanjanNode, mehrizNode);
	    // mehriz to rafsanjan
	    createEdgeFromGoogle("mehriz_rafsanjan.txt", mehrizNode, rafsanjanNode);
	    // mehriz  to bafq
	    createEdgeFromGoogle("mehriz_bafq.txt", mehrizNode, bafqNode);
	    // bafq to mehriz
	    createEdgeFromGoogle("bafq_mehriz.txt", bafqNode, mehrizNode);
	    // yazd to meybod
	    createEdgeFromGoogle("yazd_meybod.txt", yazdNode, meybodNode);
	    // meybod to yazd
	    createEdgeFromGoogle("meybod_yazd.txt", meybodNode, yazdNode);
	    // meybod  to ardakan
	    createEdgeFromGoogle("meybod_ardakan.txt", meybodNode, ardakanNode);
	    // ardakan to meybod
	    createEdgeFromGoogle("ardakan_meybod.txt", ardakanNode, meybodNode);
	    // ardakan to naeen
	    createEdgeFromGoogle("ardakan_naeen.txt", ardakanNode, naeenNode);
	    // naeen to ardakan
	    createEdgeFromGoogle("naeen_ardakan.txt", naeenNode, ardakanNode);
	    // naeen to ardestan
	    createEdgeFromGoogle("naeen_ardestan.txt", naeenNode, ardestanNode);
	    // ardestan to naeen
	    createEdgeFromGoogle("ardestan_naeen.txt", ardestanNode, naeenNode);
	    // ardestan to kashan
	    createEdgeFromGoogle("ardestan_kashan.txt", ardestanNode, kashanNode);
	    // kashan to ardestan
	    createEdgeFromGoogle("kashan_ardestan.txt", kashanNode, ardestanNode);
	    // kashan to aranobidgol
	    createEdgeFromGoogle("kashan_aranobidgol.txt", kashanNode, aranobidgolNode);
	    // aranobidgol to kashan
	    createEdgeFromGoogle("aranobidgol_kashan.txt", aranobidgolNode, kashanNode);
	    // qom to kashan
	    createEdgeFromGoogle("qom_kashan.txt", qomNode, kashanNode);
	    // kashan to qom
	    createEdgeFromGoogle("kashan_qom.txt", kashanNode, qomNode);
	    // tehran to saveh
	    createEdgeFromGoogle("tehran_saveh.txt", tehranNode, savehNode);
	    // saveh to tehran
	    createEdgeFromGoogle("saveh_tehran.txt", savehNode, tehranNode);
	    // ghom ghom to salafchegan
	    createEdgeFromGoogle("qom_salafchegan.txt", qomNode, salafcheganNode);
	    // salafchegan to qom
	    createEdgeFromGoogle("salafchegan_qom.txt", salafcheganNode, qomNode);
	    // salafchegan to saveh
	    createEdgeFromGoogle("salafchegan_saveh.txt", salafcheganNode, savehNode);
	    // saveh to salafchegan
	    createEdgeFromGoogle("saveh_salafchegan.txt", savehNode, salafcheganNode);
	    // chaloos to tonekabonn
	    createEdgeFromGoogle("chaloos_tonekabon.txt", chaloosNode, tonekabonNode);
	    // tonekabon to chloos
	    createEdgeFromGoogle("tonekabon_chaloos.txt", tonekabonNode, chaloosNode);
	    // tonekabon to ramsar
	    createEdgeFromGoogle("tonekabon_ramsar.txt", tonekabonNode, ramsarNode);
	    // ramsar to tonekabon
	    createEdgeFromGoogle("ramsar_tonekabon.txt", ramsarNode, tonekabonNode);
	    // ramsar to roodsar
	    createEdgeFromGoogle("ramsar_roodsar.txt", ramsarNode, roodsarNode);
	    // roodsar to ramsar
	    createEdgeFromGoogle("roodsar_ramsar.txt", roodsarNode, ramsarNode);
	    // roodsar to langrood
	    createEdgeFromGoogle("roodsar_langrood.txt", roodsarNode, langroodNode);
	    // langrood to roodsar
	    createEdgeFromGoogle("langrood_roodsar.txt", langroodNode, roodsarNode);
	    // langrood to lahijan
	    createEdgeFromGoogle("langrood_lahijan.txt", langroodNode, lahijanNode);
	    // lahijan to langrood
	    createEdgeFromGoogle("lahijan_langrood.txt", lahijanNode, langroodNode);
	    // lahijan to rasht
	    createEdgeFromGoogle("lahijan_rasht.txt", lahijanNode, rashtNode);
	    // rasht to lahijan
	    createEdgeFromGoogle("rasht_lahijan.txt", rashtNode, lahijanNode);
	    // roodsar to banderanzali
	    createEdgeFromGoogle("roodsar_bandareanzali.txt", roodsarNode, bandareanzaliNode);
	    // banderanzali to roodsar
	    createEdgeFromGoogle("bandareanzali_roodsar.txt", bandareanzaliNode, roodsarNode);
	    // karaj to qazvin
	    createEdgeFromGoogle("karaj_qazvin.txt", karajNode, qazvinNode);
	    // qazvin to karaj
	    createEdgeFromGoogle("qazvin_karaj.txt", qazvinNode, karajNode);
	    // qazvin to manjil
	    createEdgeFromGoogle("qazvin_manjil.txt", qazvinNode, manjilNode);
	    // manjil to qazvin
	    createEdgeFromGoogle("manjil_qazvin.txt", manjilNode, qazvinNode);
	    // roodbar to menjil
	    createEdgeFromGoogle("roodbar_manjil.txt", roodbarNode, manjilNode);
	    // manjil to roodbar
	    createEdgeFromGoogle("manjil_roodbar.txt", manjilNode, roodbarNode);
	    // roodbar to rasht
	    createEdgeFromGoogle("roodbar_rasht.txt", roodbarNode, rashtNode);
	    // rasht to roodbar
	    createEdgeFromGoogle("rasht_roodbar.txt", rashtNode, roodbarNode);
	    // rasht to SOMEESARA
	    createEdgeFromGoogle("rasht_soomeesara.txt", rashtNode, soomeesaraNode);
	    // SOMEESARA to rasht
	    createEdgeFromGoogle("soomeesara_rasht.txt", soomeesaraNode, rashtNode);
	    // banderanzali to talesh
	    createEdgeFromGoogle("bandareanzali_talesh.txt", bandareanzaliNode, taleshNode);
	    // talesh to banderanzali
	    createEdgeFromGoogle("talesh_bandareanzali.txt", taleshNode, bandareanzaliNode);
	    // talesh to astara
	    createEdgeFromGoogle("talesh_astara.txt", taleshNode, astaraNode);
	    // astara to talesh
	    createEdgeFromGoogle("astara_talesh.txt", astaraNode, taleshNode);
	    // astara to ardabil
	    createEdgeFromGoogle("astara_ardabil.txt", astaraNode, ardabilNode);
	    // ardabil to astara
	    createEdgeFromGoogle("ardabil_astara.txt", ardabilNode, astaraNode);
	    // ardabil to bostanabad
	    createEdgeFromGoogle("ardabil_bostanabad.txt", ardabilNode, bostanabadNode);
	    // bostanabad to ardabil
	    createEdgeFromGoogle("bostanabad_ardabil.txt", bostanabadNode, ardabilNode);
	    // meshkinshahr to ahar
	    createEdgeFromGoogle("meshkinshahr_ahar.txt", meshkinshahrNode, aharNode);
	    // ahar to meshkinshahr
	    createEdgeFromGoogle("ahar_meshkinshahr.txt", aharNode, meshkinshahrNode);
	    // ahar to tabriz
	    createEdgeFromGoogle("ahar_tabriz.txt", aharNode, tabrizNode);
	    // tabriz to ahar
	    createEdgeFromGoogle("tabriz_ahar.txt", tabrizNode, aharNode);
	    // qazvin to booeenzahra
	    createEdgeFromGoogle("qazvin_booeenzahra.txt", qazvinNode, booeenzahraNode);
	    // boemzahra to qazvin
	    createEdgeFromGoogle("booeenzahra_qazvin.txt", booeenzahraNode, qazvinNode);
	    // qazvin to takestan
	    createEdgeFromGoogle("qazvin_takestan.txt", qazvinNode, takestanNode);
	    // takestan to qazvin
	    createEdgeFromGoogle("takestan_qazvin.txt", takestanNode, qazvinNode);
	    // takestan to razan
	    createEdgeFromGoogle("takestan_razan.txt", takestanNode, razanNode);
	    // razan to takestan
	    createEdgeFromGoogle("razan_takestan.txt", razanNode, takestanNode);
	    // takestan to abhar
	    createEdgeFromGoogle("takestan_abhar.txt", takestanNode, abharNode);
	    // abhar to takestan
	    createEdgeFromGoogle("abhar_takestan.txt", abharNode, takestanNode);
	    // abhar to soltanieh
	    createEdgeFromGoogle("abhar_soltanie.txt", abharNode, soltanieNode);
	    // soltanieh to abhar
	    createEdgeFromGoogle("soltanie_abhar.txt", soltanieNode, abharNode);
	    // soltanieh to zanjan
	    createEdgeFromGoogle("soltanie_zanjan.txt", soltanieNode, zanjanNode);
	    // zanjan to soltanieh
	    createEdgeFromGoogle("zanjan_soltanie.txt", zanjanNode, soltanieNode);
	    // manjil to zanjan
	    createEdgeFromGoogle("manjil_zanjan.txt", manjilNode, zanjanNode);
	    // zanjan to menjil
	    createEdgeFromGoogle("zanjan_manjil.txt", zanjanNode, manjilNode);
	    // zanjan to miyaneh
	    createEdgeFromGoogle("zanjan_miane.txt", zanjanNode, mianeNode);
	    // miyaneh to zanjan
	    createEdgeFromGoogle("miane_zanjan.txt", mianeNode, zanjanNode);
	    // miyaneh to bostanabad
	    createEdgeFromGoogle("miane_bostanabad.txt", mianeNode, bostanabadNode);
	    // bostanabad to miyaneh
	    createEdgeFromGoogle("bostanabad_miane.txt", bostanabadNode, mianeNode);
	    // mehriz netbabak sirjan hajiabad
	    // mehriz shahrebabak
	    createEdgeFromGoogle("mehriz_shahrebabak.txt", mehrizNode, shahrebabakNode);
	    // shahrebabak to mehriz
	    createEdgeFromGoogle("shahrebabak_mehriz.txt", shahrebabakNode, mehrizNode);
	    // shahrebabak to sirjan
	    createEdgeFromGoogle("shahrebabak_sirjan.txt", shahrebabakNode, sirjanNode);
	    // sirjan to shrebabak
	    createEdgeFromGoogle("sirjan_shahrebabak.txt", sirjanNode, shahrebabakNode);
	    // sirjan to hajiabad
	    createEdgeFromGoogle("sirjan_hajiabad.txt", sirjanNode, hajiabadNode);
	    // hajiabad to sirjan
	    createEdgeFromGoogle("hajiabad_sirjan.txt", hajiabadNode, sirjanNode);
	    // hajiabad to bandar abbas
	    createEdgeFromGoogle("hajiabad_bandareabbas.txt", hajiabadNode, bandareabbasNode);
	    // bandar abbas to hajiabad
	    createEdgeFromGoogle("bandareabbas_hajiabad.txt", bandareabbasNode, hajiabadNode);
	    // tabriz to marand
	    createEdgeFromGoogle("tabriz_marand.txt", tabrizNode, marandNode);
	    // marand to tabriz
	    createEdgeFromGoogle("marand_tabriz.txt", marandNode, tabrizNode);
	    // marand to jolfa
	    createEdgeFromGoogle("marand_jolfa.txt", marandNode, jolfaNode);
	    // jolfa to marand
	    createEdgeFromGoogle("jolfa_marand.txt", jolfaNode, marandNode);
	    // marand to makoo
	    createEdgeFromGoogle("marand_makoo.txt", marandNode, makooNode);
	    // makoo to marand
	    createEdgeFromGoogle("makoo_marand.txt", makooNode, marandNode);
	    // marand to khooy
	    createEdgeFromGoogle("marand_khooy.txt", marandNode, khooyNode);
	    // khooy to marand
	    createEdgeFromGoogle("khooy_marand.txt", khooyNode, marandNode);
	    // khooy to salmas
	    createEdgeFromGoogle("khooy_salmas.txt", khooyNode, salmasNode);
	    // salmas to khooy
	    createEdgeFromGoogle("salmas_khooy.txt", salmasNode, khooyNode);
	    // salmas to orumie
	    createEdgeFromGoogle("salmas_orumie.txt", salmasNode, orumieNode);
	    // orumie to salmas
	    createEdgeFromGoogle("orumie_salmas.txt", orumieNode, salmasNode);
	    // tabriz to orumie
	    createEdgeFromGoogle("tabriz_orumie.txt", tabrizNode, orumieNode);
	    // orumie to tabriz
	    createEdgeFromGoogle("orumie_tabriz.txt", orumieNode, tabrizNode);
	    // tabriz to zanjan
	    createEdgeFromGoogle("tabriz_zanjan.txt", tabrizNode, zanjanNode);
	    // zanjan to tabriz
	    createEdgeFromGoogle("zanjan_tabriz.txt", zanjanNode, tabrizNode);
	    // zanjan to maraghe
	    createEdgeFromGoogle("zanjan_maraghe.txt", zanjanNode, maragheNode);
	    // maraghe to zanjan
	    createEdgeFromGoogle("maraghe_zanjan.txt", maragheNode, zanjanNode);
	    // maraghe to bonab
	    createEdgeFromGoogle("maraghe_bonab.txt", maragheNode, bonabNode);
	    // bonab to maraghe
	    createEdgeFromGoogle("bonab_maraghe.txt", bonabNode, maragheNode);
	    // tabriz to azarshahr
	    createEdgeFromGoogle("tabriz_azarshahr.txt", tabrizNode, azarshahrNode);
	    // azarshahr to tabriz
	    createEdgeFromGoogle("azarshahr_tabriz.txt", azarshahrNode, tabrizNode);
	    // azarshahr to ajabshir
	    createEdgeFromGoogle("azarshahr_ajabshir.txt", azarshahrNode, ajabshirNode);
	    // ajabshir to azarshahr
	    createEdgeFromGoogle("ajabshir_azarshahr.txt", ajabshirNode, azarshahrNode);
	    // ajabshir to bonab
	    createEdgeFromGoogle("ajabshir_bonab.txt", ajabshirNode, bonabNode);
	    // bonab to ajabshir
	    createEdgeFromGoogle("bonab_ajabshir.txt", bonabNode, ajabshirNode);
	    // saveh to hamedn
	    createEdgeFromGoogle("saveh_hamedan.txt", savehNode, hamedanNode);
	    // hamedn to saveh
	    createEdgeFromGoogle("hamedan_saveh.txt", hamedanNode, savehNode);
	    // kashan to natanz
	    createEdgeFromGoogle("kashan_natanz.txt", kashanNode, natanzNode);
	    // natanz to kashan
	    createEdgeFromGoogle("natanz_kashan.txt", natanzNode, kashanNode);
	    // natanz to shahinshahr
	    createEdgeFromGoogle("natanz_shahinshahr.txt", natanzNode, shahinshahrNode);
	    // shahinshahr to natanz
	    createEdgeFromGoogle("shahinshahr_natanz.txt", shahinshahrNode, natanzNode);
	    // salafchegan to shahinshahr
	    createEdgeFromGoogle("salafchegan_shahinshahr.txt", salafcheganNode, shahinshahrNode);
	    // shahinshahr to salafchegan
	    createEdgeFromGoogle("shahinshahr_salafchegan.txt", shahinshahrNode, salafcheganNode);
	    // shahinshahr to isfahan
	    createEdgeFromGoogle("shahinshahr_isfahan.txt", shahinshahrNode, isfahanNode);
	    // isfahan to shahinshahr
	    createEdgeFromGoogle("isfahan_shahinshahr.txt", isfahanNode, shahinshahrNode);
	    // booeenzahra to razan
	    createEdgeFromGoogle("booeenzahra_razan.txt", booeenzahraNode, razanNode);
	    // razan to booeenzahra
	    createEdgeFromGoogle("razan_booeenzahra.txt", razanNode, booeenzahraNode);
	    // razan to hamedan
	    createEdgeFromGoogle("razan_hamedan.txt", razanNode, hamedanNode);
	    // hamedan to razan
	    createEdgeFromGoogle("hamedan_razan.txt", hamedanNode, razanNode);
	    // salafchegan to arak
	    createEdgeFromGoogle("salafchegan_arak.txt", salafcheganNode, arakNode);
	    // arak to salafchegan
	    createEdgeFromGoogle("arak_salafchegan.txt", arakNode, salafcheganNode);
	    // hamedan to malyer
	    createEdgeFromGoogle("hamedan_malayer.txt", hamedanNode, malayerNode);
	    // malyer to hamedan
	    createEdgeFromGoogle("malayer_hamedan.txt", malayerNode, hamedanNode);
	    // malyer to boroojerd
	    createEdgeFromGoogle("malayer_boroojerd.txt", malayerNode, boroojerdNode);
	    // boroojerd to malyer
	    createEdgeFromGoogle("boroojerd_malayer.txt", boroojerdNode, malayerNode);
	    // hamedan to nahavnd
	    createEdgeFromGoogle("hamedan_nahavnd.txt", hamedanNode, nahavndNode);
	    // nahavnd to hamedan
	    createEdgeFromGoogle("nahavnd_hamedan.txt", nahavndNode, hamedanNode);
	    // nahavnd to boroojerd
	    createEdgeFromGoogle("nahavnd_boroojerd.txt", nahavndNode, boroojerdNode);
	    // boroojerd to nahavnd
	    createEdgeFromGoogle("boroojerd_nahavnd.txt", boroojerdNode, nahavndNode);
	    // hamedan to qorve
	    createEdgeFromGoogle("hamedan_qorve.txt", hamedanNode, qorveNode);
	    // qorve to hamedan
	    createEdgeFromGoogle("qorve_hamedan.txt", qorveNode, hamedanNode);
	    // qorve to dehgolan
	    createEdgeFromGoogle("qorve_dehgolan.txt", qorveNode, dehgolanNode);
	    // dehgolan to qorve
	    createEdgeFromGoogle("dehgolan_qorve.txt", dehgolanNode, qorveNode);
	    // dehgolan to sanandaj
	    createEdgeFromGoogle("dehgolan_sanandaj.txt", dehgolanNode, sanandajNode);
	    // sanandaj to dehgolan
	    createEdgeFromGoogle("sanandaj_dehgolan.txt", sanandajNode, dehgolanNode);
	    // bijar to sanandaj
	    createEdgeFromGoogle("bijar_sanandaj.txt", bijarNode, sanandajNode);
	    // sanandaj to bijar
	    createEdgeFromGoogle("sanandaj_bijar.txt", sanandajNode, bijarNode);
	    // bijar to divandarreh
	    createEdgeFromGoogle("bijar_divandarreh.txt", bijarNode, divandarrehNode);
	    // divandarreh to bijar
	    createEdgeFromGoogle("divandarreh_bijar.txt", divandarrehNode, bijarNode);
	    // bonab to miyandoab
	    createEdgeFromGoogle("bonab_miandoab.txt", bonabNode, miandoabNode);
	    // miyandoab to bonab
	    createEdgeFromGoogle("miandoab_bonab.txt", miandoabNode, bonabNode);
	    // miyandoab to shahindezh
	    createEdgeFromGoogle("miandoab_shahindezh.txt", miandoabNode, shahindezhNode);
	    // shahindezh to miyandoab
	    createEdgeFromGoogle("shahindezh_miandoab.txt", shahindezhNode, miandoabNode);
	    // shahindezh to bookan
	    createEdgeFromGoogle("shahindezh_bookan.txt", shahindezhNode, bookanNode);
	    // bookan to shahindezh
	    createEdgeFromGoogle("bookan_shahindezh.txt", bookanNode, shahindezhNode);
	    // miyandoab to bookan
	    createEdgeFromGoogle("miandoab_bookan.txt", miandoabNode, bookanNode);
	    // bookan to miyandoab
	    createEdgeFromGoogle("bookan_miandoab.txt", bookanNode, miandoabNode);
	    // bookan to saqez
	    createEdgeFromGoogle("bookan_saqqez.txt", bookanNode, saqqezNode);
	    // saqez to bookan
	    createEdgeFromGoogle("saqqez_bookan.txt", saqqezNode, bookanNode);
	    // orumie to miyandoab
	    createEdgeFromGoogle("orumie_miandoab.txt", orumieNode, miandoabNode);
	    // miyandoab to orumie
	    createEdgeFromGoogle("miandoab_orumie.txt", miandoabNode, orumieNode);
	    // orumie to mahabad
	    createEdgeFromGoogle("orumie_mahabad.txt", orumieNode, mahabadNode);
	    // mahabad to orumie
	    createEdgeFromGoogle("mahabad_orumie.txt", mahabadNode, orumieNode);
	    // orumie  to oshnavie
	    createEdgeFromGoogle("orumie_oshnavie.txt", orumieNode, oshnavieNode);
	    // oshnavie  to orumie
	    createEdgeFromGoogle("oshnavie_orumie.txt", oshnavieNode, orumieNode);
	    // oshnavie to naqadeh
	    createEdgeFromGoogle("oshnavie_naqadeh.txt", oshnavieNode, naqadehNode);
	    // naqadeh to oshnavie
	    createEdgeFromGoogle("naqadeh_oshnavie.txt", naqadehNode, oshnavieNode);
	    // oshnavie to piranshahr
	    createEdgeFromGoogle("oshnavie_piranshahr.txt", oshnavieNode, piranshahrNode);
	    // piranshahr to oshnavie
	    createEdgeFromGoogle("piranshahr_oshnavie.txt", piranshahrNode, oshnavieNode);
	    // naqadeh  to piranshahr
	    createEdgeFromGoogle("naqadeh_piranshahr.txt", naqadehNode, piranshahrNode);
	    // piranshahr to naqadeh
	    createEdgeFromGoogle("piranshahr_naqadeh.txt", piranshahrNode, naqadehNode);
	    // naqadeh  to mahabad
	    createEdgeFromGoogle("naqadeh_mahabad.txt", naqadehNode, mahabadNode);
	    // mahabad to naqadeh
	    createEdgeFromGoogle("mahabad_naqadeh.txt", mahabadNode, naqadehNode);
	    // miandoab to mahabad
	    createEdgeFromGoogle("miandoab_mahabad.txt", miandoabNode, mahabadNode);
	    // mahabad to miandoab
	    createEdgeFromGoogle("mahabad_miandoab.txt", mahabadNode, miandoabNode);
	    // mahbad to sardsht
	    createEdgeFromGoogle("mahabad_sardasht.txt", mahabadNode, sardashtNode);
	    // sardsht to mahabad
	    createEdgeFromGoogle("sardasht_mahabad.txt", sardashtNode, mahabadNode);
	    // piranshahr to sardasht
	    createEdgeFromGoogle("piranshahr_sardasht.txt", piranshahrNode, sardashtNode);
	    // sardsht to piranshahr
	    createEdgeFromGoogle("sardasht_piranshahr.txt", sardashtNode, piranshahrNode);
	    // sardasht to bane
	    createEdgeFromGoogle("sardasht_bane.txt", sardashtNode, baneNode);
	    // bane to sardasht
	    createEdgeFromGoogle("bane_sardasht.txt", baneNode, sardashtNode);
	    // bane to saqez
	    createEdgeFromGoogle("bane_saqqez.txt", baneNode, saqqezNode);
	    // saqez to bane
	    createEdgeFromGoogle("saqqez_bane.txt", saqqezNode, baneNode);
	    //sanandaj to marivan
	    createEdgeFromGoogle("sanandaj_marivan.txt", sanandajNode, marivanNode);
	    //marivan to sanandaj
	    createEdgeFromGoogle("marivan_sanandaj.txt", marivanNode, sanandajNode);
	    // sanandaj to kamyaran
	    createEdgeFromGoogle("sanandaj_kamyaran.txt", sanandajNode, kamyaranNode);
	    // kamyaran to sanandaj
	    createEdgeFromGoogle("kamyaran_sanandaj.txt", kamyaranNode, sanandajNode);
	    // kamyaran to kermanshah
	    createEdgeFromGoogle("kamyaran_kermanshah.txt", kamyaranNode, kermanshahNode);
	    // kermanshah to kamyaran
	    createEdgeFromGoogle("kermanshah_kamyaran.txt", kermanshahNode, kamyaranNode);
	    // kermanshah to Javanrood
	    createEdgeFromGoogle("kermanshah_javanrood.txt", kermanshahNode, javanroodNode);
	    // Javanrood to kermanshah
	    createEdgeFromGoogle("javanrood_kermanshah.txt", javanroodNode, kermanshahNode);
	    // Javanrood to pave
	    createEdgeFromGoogle("javanrood_pave.txt", javanroodNode, paveNode);
	    // pave to Javanrood
	    createEdgeFromGoogle("pave_javanrood.txt", paveNode, javanroodNode);

	    // hamedan to asadabad
	    createEdgeFromGoogle("hamedan_asadabad.txt", hamedanNode, asadabadNode);
	    // asadabad to hamedan
	    createEdgeFromGoogle("asadabad_hamedan.txt", asadabadNode, hamedanNode);
	    // asadabas to kangavar
	    createEdgeFromGoogle("asadabad_kangavar.txt", asadabadNode, kangavarNode);
	    // kangavar to asadabas
	    createEdgeFromGoogle("kangavar_asadabad.txt", kangavarNode, asadabadNode);
	    // kangavar to sahne
	    createEdgeFromGoogle("kangavar_sahne.txt", kangavarNode, sahneNode);
	    // sahne to kangavar
	    createEdgeFromGoogle("sahne_kangavar.txt", sahneNode, kangavarNode);
	    // nahavand to sahne
	    createEdgeFromGoogle("nahavnd_sahne.txt", nahavndNode, sahneNode);
	    // sahne to nahavand
	    createEdgeFromGoogle("sahne_nahavnd.txt", sahneNode, nahavndNode);
	    // sahne to kermanshah
	    createEdgeFromGoogle("sahne_kermanshah.txt", sahneNode, kermanshahNode);
	    // kermanshah to sahne
	    createEdgeFromGoogle("kermanshah_sahne.txt", kermanshahNode, sahneNode);
	    // kermanshah to islamabadgharb
	    createEdgeFromGoogle("kermanshah_islamabadgharb.txt", kermanshahNode, islamabadgharbNode);
	    // islamabadgharb to kermanshah
	    createEdgeFromGoogle("islamabadgharb_kermanshah.txt", islamabadgharbNode, kermanshahNode);
	    // islamabadgharb to sarepolezahab
	    createEdgeFromGoogle("islamabadgharb_sarepolezahab.txt", islamabadgharbNode, sarepolezahabNode);
	    // sarepolezahab to islamabadgharb
	    createEdgeFromGoogle("sarepolezahab_islamabadgharb.txt", sarepolezahabNode, islamabadgharbNode);
	    // sarepolezahab to qasreshirin
	    createEdgeFromGoogle("sarepolezahab_qasreshirin.txt", sarepolezahabNode, qasreshirinNode);
	    // qasreshirin to sarepolezahab
	    createEdgeFromGoogle("qasreshirin_sarepolezahab.txt", qasreshirinNode, sarepolezahabNode);
	    // qasreshirin to marzekhosraviiran
	    createEdgeFromGoogle("qasreshirin_marzekhosraviiran.txt", qasreshirinNode, marzekhosraviiranNode);
	    // marzekhosraviiranNode to qasreshirin
	    createEdgeFromGoogle("marzekhosraviiran_qasreshirin.txt", marzekhosraviiranNode, qasreshirinNode);
	    // bandareabbas to bandarelenge
	    createEdgeFromGoogle("bandareabbas_bandarelenge.txt", bandareabbasNode, bandarelengeNode);
	    // bandarelenge to bandareabbas
	    createEdgeFromGoogle("bandarelenge_bandareabbas.txt", bandarelengeNode, bandareabbasNode);
	    // bandareabbas to darab
	    createEdgeFromGoogle("bandareabbas_darab.txt", bandareabbasNode, darabNode);
	    // darab to bandareabbas
	    createEdgeFromGoogle("darab_bandareabbas.txt", darabNode, bandareabbasNode);
	    // darab to fasa
	    createEdgeFromGoogle("darab_fasa.txt", darabNode, fasaNode);
	    // fasa to darab
	    createEdgeFromGoogle("fasa_darab.txt", fasaNode, darabNode);
	    // fasa to shiraz
	    createEdgeFromGoogle("fasa_shiraz.txt", fasaNode, shirazNode);
	    // shiraz to fasa
	    createEdgeFromGoogle("shiraz_fasa.txt", shirazNode, fasaNode);
	    // shiraz to estahban
	    createEdgeFromGoogle("shiraz_estahban.txt", shirazNode, estahbanNode);
	    // estahban to shiraz
	    createEdgeFromGoogle("estahban_shiraz.txt", estahbanNode, shirazNode);
	    // bandarelenge to Lar
	    createEdgeFromGoogle("bandarelenge_lar.txt", bandarelengeNode, larNode);
	    // lar to bandarelenge
	    createEdgeFromGoogle("lar_bandarelenge.txt", larNode, bandarelengeNode);
	    // lar to shiraz
	    createEdgeFromGoogle("lar_shiraz.txt", larNode, shirazNode);
	    // shiraz to lar
	    createEdgeFromGoogle("shiraz_lar.txt", shirazNode, larNode);
	    // shiraz to jahrom
	    createEdgeFromGoogle("shiraz_jahrom.txt", shirazNode, jahromNode);
	    // jahrom to shiraz
	    createEdgeFromGoogle("jahrom_shiraz.txt", jahromNode, shirazNode);
	    // shiraz to marvdasht
	    createEdgeFromGoogle("shiraz_marvdasht.txt", shirazNode, marvdashtNode);
	    // marvdasht to shiraz
	    createEdgeFromGoogle("marvdasht_shiraz.txt", marvdashtNode, shirazNode);
	    // marvdasht to safashahr
	    createEdgeFromGoogle("marvdasht_safashahr.txt", marvdashtNode, safashahrNode);
	    // safashahr to marvdasht
	    createEdgeFromGoogle("safashahr_marvdasht.txt", safashahrNode, marvdashtNode);
	    // saf ashahr to abade
	    createEdgeFromGoogle("safashahr_abade.txt", safashahrNode, abadeNode);
	    // abade to saf ashahr
	    createEdgeFromGoogle("abade_safashahr.txt", abadeNode, safashahrNode);
	    // abade to abarkooh
	    createEdgeFromGoogle("abade_abarkooh.txt", abadeNode, abarkoohNode);
	    // abarkooh to abade
	    createEdgeFromGoogle("abarkooh_abade.txt", abarkoohNode, abadeNode);
	    // abade to eqlid
	    createEdgeFromGoogle("abade_eqlid.txt", abadeNode, eqlidNode);
	    // eqlid to abade
	    createEdgeFromGoogle("eqlid_abade.txt", eqlidNode, abadeNode);
	    // abade to shahreza
	    createEdgeFromGoogle("abade_shahreza.txt", abadeNode, shahrezaNode);
	    // shahreza to abade
	    createEdgeFromGoogle("shahreza_abade.txt", shahrezaNode, abadeNode);
	    // isfahan to shahreza
	    createEdgeFromGoogle("isfahan_shahreza.txt", isfahanNode, shahrezaNode);
	    // shahreza to isfahan
	    createEdgeFromGoogle("shahreza_isfahan.txt", shahrezaNode, isfahanNode);
	    // isfahan to najafabad
	    createEdgeFromGoogle("isfahan_najafabad.txt", isfahanNode, najafabadNode);
	    // najafabad to isfahan
	    createEdgeFromGoogle("najafabad_isfahan.txt", najafabadNode, isfahanNode);
	    // isfahan to mobarake
	    createEdgeFromGoogle("isfahan_mobarake.txt", isfahanNode, mobarakeNode);
	    //mobarakeNode to isfahan
	    createEdgeFromGoogle("mobarake_isfahan.txt", mobarakeNode, isfahanNode);
	    // mobarake to boroojeenNode
	    createEdgeFromGoogle("mobarake_boroojen.txt", mobarakeNode, boroojenNode);
	    // boroojen to mobarake
	    createEdgeFromGoogle("boroojen_mobarake.txt", boroojenNode, mobarakeNode);
	    // boroojerd to arak
	    createEdgeFromGoogle("boroojerd_arak.txt", boroojerdNode, arakNode);
	    // arak to boroojerd
	    createEdgeFromGoogle("arak_boroojerd.txt", arakNode, boroojerdNode);
	    // arak to khomeinNode
	    createEdgeFromGoogle("arak_khomein.txt", arakNode, khomeinNode);
	    // khomein  to arak
	    createEdgeFromGoogle("khomein_arak.txt", khomeinNode, arakNode);
	    // khomein to golpayegan
	    createEdgeFromGoogle("khomein_golpayegan.txt", khomeinNode, golpayeganNode);
	    // golpayegan to khomein
	    createEdgeFromGoogle("golpayegan_khomein.txt", golpayeganNode, khomeinNode);
	    // golpyegan to khansar
	    createEdgeFromGoogle("golpayegan_khansar.txt", golpayeganNode, khansarNode);
	    // khansar to golpayegan
	    createEdgeFromGoogle("khansar_golpayegan.txt", khansarNode, golpayeganNode);
	    // najafabad to khansar
	    createEdgeFromGoogle("najafabad_khansar.txt", najafabadNode, khansarNode);
	    // khansar to najafabad
	    createEdgeFromGoogle("khansar_najafabad.txt", khansarNode, najafabadNode);
	    // boroojerd to khorramabad
	    createEdgeFromGoogle("boroojerd_khorramabad.txt", boroojerdNode, khorramabadNode);
	    // khorramabad to boroojerd
	    createEdgeFromGoogle("khorramabad_boroojerd.txt", khorramabadNode, boroojerdNode);
	    // islamabadgharb to ivan
	    createEdgeFromGoogle("islamabadgharb_ivan.txt", islamabadgharbNode, ivanNode);
	    // ivan to islamabadgharb
	    createEdgeFromGoogle("ivan_islamabadgharb.txt", ivanNode, islamabadgharbNode);
	    // ivan to ilam
	    createEdgeFromGoogle("ivan_ilam.txt", ivanNode, ilamNode);
	    // ilam to ivan
	    createEdgeFromGoogle("ilam_ivan.txt", ilamNode, ivanNode);
	    // najafabad to daran
	    createEdgeFromGoogle("najafabad_daran.txt", najafabadNode, daranNode);
	    // daran to najafabad
	    createEdgeFromGoogle("daran_najafabad.txt", daranNode, najafabadNode);
	    // daran to Aligoodarz
	    createEdgeFromGoogle("daran_aligoodarz.txt", daranNode, aligoodarzNode);
	    // aligoodarz to daran
	    createEdgeFromGoogle("aligoodarz_daran.txt", aligoodarzNode, daranNode);
	    // aligoodarz to azna
	    createEdgeFromGoogle("aligoodarz_azna.txt", aligoodarzNode, aznaNode);
	    // azna to aligoodarz
	    createEdgeFromGoogle("azna_aligoodarz.txt", aznaNode, aligoodarzNode);
	    // azna to Dorood
	    createEdgeFromGoogle("azna_dorood.txt", aznaNode, doroodNode);
	    // Dorood to azna
	    createEdgeFromGoogle("dorood_azna.txt", doroodNode, aznaNode);
	    // Dorood to khorramabad
	    createEdgeFromGoogle("dorood_khorramabad.txt", doroodNode, khorramabadNode);
	    // khorramabad to Dorood
	    createEdgeFromGoogle("khorramabad_dorood.txt", khorramabadNode, doroodNode);
	    // khorramabad to ilam
	    createEdgeFromGoogle("khorramabad_ilam.txt", khorramabadNode, ilamNode);
	    // ilam to khorramabad
	    createEdgeFromGoogle("ilam_khorramabad.txt", ilamNode, khorramabadNode);
	    // isfahan to shahrekord
	    createEdgeFromGoogle("isfahan_shahrekord.txt", isfahanNode, shahrekordNode);
	    // shahrekord to isfahan
	    createEdgeFromGoogle("shahrekord_isfahan.txt", shahrekordNode, isfahanNode);
	    // shahrekord to ahvaz
	    createEdgeFromGoogle("shahrekord_ahvaz.txt", shahrekordNode, ahvazNode);
	    // ahvaz to shahrekord
	    createEdgeFromGoogle("ahvaz_shahrekord.txt", ahvazNode, shahrekordNode);
	    // shahreza to ahvaz
	    createEdgeFromGoogle("shahreza_ahvaz.txt", shahrezaNode, ahvazNode);
	    // ahvaz to shahreza
	    createEdgeFromGoogle("ahvaz_shahreza.txt", ahvazNode, shahrezaNode);
	    // khorramabad to poldokhtar
	    createEdgeFromGoogle("khorramabad_poldokhtar.txt", khorramabadNode, poldokhtarNode);
	    // poldoghtar to khorramabad
	    createEdgeFromGoogle("poldokhtar_khorramabad.txt", poldokhtarNode, khorramabadNode);
	    // poldoghtar to dezfool
	    createEdgeFromGoogle("poldokhtar_dezfool.txt", poldokhtarNode, dezfoolNode);
	    // dezfool to poldoghtar
	    createEdgeFromGoogle("dezfool_poldokhtar.txt", dezfoolNode, poldokhtarNode);
	    // dezfool to andimeshk
	    createEdgeFromGoogle("dezfool_andimeshk.txt", dezfoolNode, andimeshkNode);
	    // andimeshk to dezfool
	    createEdgeFromGoogle("andimeshk_dezfool.txt", andimeshkNode, dezfoolNode);
	    // andimeshk to mehran
	    createEdgeFromGoogle("andimeshk_mehran.txt", andimeshkNode, mehranNode);
	    // mehran to andimeshk
	    createEdgeFromGoogle("mehran_andimeshk.txt", mehranNode, andimeshkNode);
	    // ilam to mehran
	    createEdgeFromGoogle("ilam_mehran.txt", ilamNode, mehranNode);
	    // mehran to ilam
	    createEdgeFromGoogle("mehran_ilam.txt", mehranNode, ilamNode);
	    // dezfool to Shoosh
	    createEdgeFromGoogle("dezfool_shoosh.txt", dezfoolNode, shooshNode);
	    // shoosh to dezfool
	    createEdgeFromGoogle("shoosh_dezfool.txt", shooshNode, dezfoolNode);
	    // dezfool shooshtar
	    createEdgeFromGoogle("dezfool_shooshtar.txt", dezfoolNode, shooshtarNode);
	    // shoostar  to dezfool
	    createEdgeFromGoogle("shooshtar_dezfool.txt", shooshtarNode, dezfoolNode);
	    // shooshtar to massjedsoleyman
	    createEdgeFromGoogle("shooshtar_masjedsoleyman.txt", shooshtarNode, masjedsoleymanNode);
	    // masjede soleyman  to shooshtar
	    createEdgeFromGoogle("masjedsoleyman_shooshtar.txt", masjedsoleymanNode, shooshtarNode);
	    // masjede soleyman to ahvaz
	    createEdgeFromGoogle("masjedsoleyman_ahvaz.txt", masjedsoleymanNode, ahvazNode);
	    // ahvaz  to masjed soleyman
	    createEdgeFromGoogle("ahvaz_masjedsoleyman.txt", ahvazNode, masjedsoleymanNode);
	    // shooshtar to ahvaz
	    createEdgeFromGoogle("shooshtar_ahvaz.txt", shooshtarNode, ahvazNode);
	    // ahvaz  to shooshtar
	    createEdgeFromGoogle("ahvaz_shooshtar.txt", ahvazNode, shooshtarNode);

	    // shoosh to ahvaz
	    createEdgeFromGoogle("shoosh_ahvaz.txt", shooshNode, ahvazNode);
	    // ahvaz  to shoosh
	    createEdgeFromGoogle("ahvaz_shoosh.txt", ahvazNode, shooshNode);

	    // ahvaz to soosangerd
	    createEdgeFromGoogle("ahvaz_soosangerd.txt", ahvazNode, soosangerdNode);
	    // soosangerd  to ahvaz
	    createEdgeFromGoogle("soosangerd_ahvaz.txt", soosangerdNode, ahvazNode);
	    // soosangerd to bostan
	    createEdgeFromGoogle("soosangerd_bostan.txt", soosangerdNode, bostanNode);
	    // bostan  to soosangerd
	    createEdgeFromGoogle("bostan_soosangerd.txt", bostanNode, soosangerdNode);
	    // shahreza to samirom
	    createEdgeFromGoogle("shahreza_samirom.txt", shahrezaNode, samiromNode);
	    // samirom to shahreza
	    createEdgeFromGoogle("samirom_shahreza.txt", samiromNode, shahrezaNode);
	    // samirom to yasuj
	    createEdgeFromGoogle("samirom_yasuj.txt", samiromNode, yasujNode);
	    // yasuj to samirom
	    createEdgeFromGoogle("yasuj_samirom.txt", yasujNode, samiromNode);
	    // shiraz to ardakaneyasuj
	    createEdgeFromGoogle("shiraz_ardakaneyasuj.txt", shirazNode, ardakaneyasujNode);
	    // ardakaneyasuj to shiraz
	    createEdgeFromGoogle("ardakaneyasuj_shiraz.txt", ardakaneyasujNode, shirazNode);
	    // ardakaneyasuj to yasuj
	    createEdgeFromGoogle("ardakaneyasuj_yasuj.txt", ardakaneyasujNode, yasujNode);
	    // yasuj to ardakaneyasuj
	    createEdgeFromGoogle("yasuj_ardakaneyasuj.txt", yasujNode, ardakaneyasujNode);
	    // shiraz to borazjan
	    createEdgeFromGoogle("shiraz_borazjan.txt", shirazNode, borazjanNode);
	    // borazjan to shiraz
	    createEdgeFromGoogle("borazjan_shiraz.txt", borazjanNode, shirazNode);
	    // bandarelenge to asaluyeh
	    createEdgeFromGoogle("bandarelenge_asaluyeh.txt", bandarelengeNode, asaluyehNode);
	    // asaluyeh to bandarelenge
	    createEdgeFromGoogle("asaluyeh_bandarelenge.txt", asaluyehNode, bandarelengeNode);
	    // asaluyeh to kangan
	    createEdgeFromGoogle("asaluyeh_kangan.txt", asaluyehNode, kanganNode);
	    // kangan to asaluyeh
	    createEdgeFromGoogle("kangan_asaluyeh.txt", kanganNode, asaluyehNode);
	    // jam to kangan
	    createEdgeFromGoogle("jam_kangan.txt", jamNode, kanganNode);
	    // kangan to jam
	    createEdgeFromGoogle("kangan_jam.txt", kanganNode, jamNode);
	    // kangan to bushehr
	    createEdgeFromGoogle("kangan_bushehr.txt", kanganNode, bushehrNode);
	    // bushehr to kangan
	    createEdgeFromGoogle("bushehr_kangan.txt", bushehrNode, kanganNode);
	    // kazeroon to bushehr
	    createEdgeFromGoogle("kazeroon_bushehr.txt", kazeroonNode, bushehrNode);
	    // bushehr to kazeroon
	    createEdgeFromGoogle("bushehr_kazeroon.txt", bushehrNode, kazeroonNode);
	    // shiraz to kazeroon
	    createEdgeFromGoogle("shiraz_kazeroon.txt", shirazNode, kazeroonNode);
	    // kazeroon to shiraz
	    createEdgeFromGoogle("kazeroon_shiraz.txt", kazeroonNode, shirazNode);
	    // borazjan to bushehr
	    createEdgeFromGoogle("borazjan_bushehr.txt", borazjanNode, bushehrNode);
	    // bushehr to borazjan  
	    createEdgeFromGoogle("bushehr_borazjan.txt", bushehrNode, borazjanNode);
	    // bushehr to genaveh
	    createEdgeFromGoogle("bushehr_genaveh.txt", bushehrNode, genavehNode);
	    // genaveh to bushehr
	    createEdgeFromGoogle("genaveh_bushehr.txt", genavehNode, bushehrNode);
	    // borazjan to genaveh
	    createEdgeFromGoogle("borazjan_genaveh.txt", borazjanNode, genavehNode);
	    // genaveh to borazjan
	    createEdgeFromGoogle("genaveh_borazjan.txt", genavehNode, borazjanNode);
	    // genaveh to bandaredeylam
	    createEdgeFromGoogle("genaveh_bandaredeylam.txt", genavehNode, bandaredeylamNode);
	    // bandaredeylam to genaveh
	    createEdgeFromGoogle("bandaredeylam_genaveh.txt", bandaredeylamNode, genavehNode);
	    // bandaredeylam to mahshahr
	    createEdgeFromGoogle("bandaredeylam_mahshahr.txt", bandaredeylamNode, mahshahrNode);
	    // mahshahr to bandaredeylam
	    createEdgeFromGoogle("mahshahr_bandaredeylam.txt", mahshahrNode, bandaredeylamNode);
	    // mahshahr to bandareimamkhomeini
	    createEdgeFromGoogle("mahshahr_bandareimamkhomeini.txt", mahshahrNode, bandareimamkhomeiniNode);
	    // bandareimamkhomeini to mahshahr
	    createEdgeFromGoogle("bandareimamkhomeini_mahshahr.txt", bandareimamkhomeiniNode, mahshahrNode);
	    // bandareimamkhomeini to abadan
	    createEdgeFromGoogle("bandareimamkhomeini_abadan.txt", bandareimamkhomeiniNode, abadanNode);
	    // abadan to bandareimamkhomeini
	    createEdgeFromGoogle("abadan_bandareimamkhomeini.txt", abadanNode, bandareimamkhomeiniNode);
	    // abadan to khorramshahr
	    createEdgeFromGoogle("abadan_khorramshahr.txt", abadanNode, khorramshahrNode);
	    // khorramshahr to abadan
	    createEdgeFromGoogle("khorramshahr_abadan.txt", khorramshahrNode, abadanNode);
	    // khorramshahr to marzeshalamche
	    createEdgeFromGoogle("khorramshahr_shalamche.txt", khorramshahrNode, marzeshalamcheiranNode);
	    // marzeshalamche to khorramshahr
	    createEdgeFromGoogle("shalamche_khorramshahr.txt", marzeshalamcheiranNode, khorramshahrNode);
	    // yasuj to gachsaran
	    createEdgeFromGoogle("yasuj_gachsaran.txt", yasujNode, gachsaranNode);
	    // gachsaranto yasuj
	    createEdgeFromGoogle("gachsaran_yasuj.txt", gachsaranNode, yasujNode);
	    // gachsaran to behbehan
	    createEdgeFromGoogle("gachsaran_behbahan.txt", gachsaranNode, behbahanNode);
	    // behbahan to gachsaran
	    createEdgeFromGoogle("behbahan_gachsaran.txt", behbahanNode, gachsaranNode);
	    // behbahan to bandaredeylam
	    createEdgeFromGoogle("behbahan_bandaredeylam.txt", behbahanNode, bandaredeylamNode);
	    // bandaredeylam to behbahan
	    createEdgeFromGoogle("bandaredeylam_behbahan.txt", bandaredeylamNode, behbahanNode);
	    // behbahan to omidiyeh
	    createEdgeFromGoogle("behbahan_omidie.txt", behbahanNode, omidieNode);
	    // omidieh to behbahan
	    createEdgeFromGoogle("omidie_behbahan.txt", omidieNode, behbahanNode);
	    // omidiyeh to mashahr
	    createEdgeFromGoogle("omidie_mahshahr.txt", omidieNode, mahshahrNode);
	    // mahshahr to omidieh
	    createEdgeFromGoogle("mahshahr_omidie.txt", mahshahrNode, omidieNode);
	    // omidieh to ahvaz
	    createEdgeFromGoogle("omidie_ahvaz.txt", omidieNode, ahvazNode);
	    // ahvaz to omidiyeh
	    createEdgeFromGoogle("ahvaz_omidie.txt", ahvazNode, omidieNode);
	    // ahvaz to abadan
	    createEdgeFromGoogle("ahvaz_abadan.txt", ahvazNode, abadanNode);
	    // abadan to ahvaz
	    createEdgeFromGoogle("abadan_ahvaz.txt", abadanNode, ahvazNode);
	    // ahvaz to khorramshahr
	    createEdgeFromGoogle("ahvaz_khorramshahr.txt", ahvazNode, khorramshahrNode);
	    // khorramshahr to ahvaz
	    createEdgeFromGoogle("khorramshahr_ahvaz.txt", khorramshahrNode, ahvazNode);

	    // zahedan to bam
	    createEdgeFromGoogle("zahedan_bam.txt", zahedanNode, bamNode);
	    // bam to zahedan
	    createEdgeFromGoogle("bam_zahedan.txt", bamNode, zahedanNode);
	    // jiroft to bandarabas
	    createEdgeFromGoogle("jiroft_bandareabbas.txt", jiroftNode, bandareabbasNode);
	    // chazzebeiran to bostan
	    createEdgeFromGoogle("chazzabeiran_bostan.txt", marzechazzabeiranNode, bostanNode);
	    // bostan to chazzebeiran
	    createEdgeFromGoogle("bostan_chazzabeiran.txt", bostanNode, marzechazzabeiranNode);
	    // bostan to shoosh
	    createEdgeFromGoogle("bostan_shoosh.txt", bostanNode, shooshNode);
	    // shoosh to bostan
	    createEdgeFromGoogle("shoosh_bostan.txt", shooshNode, bostanNode);
	    // bojnurd to jajarm
	    createEdgeFromGoogle("bojnurd_jajarm.txt", bojnurdNode, jajarmNode);
	    // esfarayen to jajarm
	    createEdgeFromGoogle("esfarayen_jajarm.txt", esfarayenNode, jajarmNode);
	    // esfarayen to neghab
	    createEdgeFromGoogle("esfarayen_neghab.txt", esfarayenNode, neghabNode);
	    // eslamshahr to qom
	    createEdgeFromGoogle("eslamshahr_qom.txt", eslamshahrNode, qomNode);
	    // eslamshahr to robatkarin
	    createEdgeFromGoogle("eslamshahr_robatkarim.txt", eslamshahrNode, robatkarimNode);
	    // eslamshahr to tehran
	    createEdgeFromGoogle("eslamshahr_tehran.txt", eslamshahrNode, tehranNode);
	    // firouzkhoh to polesefid
	    createEdgeFromGoogle("firouzkouh_polesefied.txt", firouzkouhNode, polesefiedNode);
	    // firouzkhoh to semnan
	    createEdgeFromGoogle("firouzkouh_semnan.txt", firouzkouhNode, semnanNode);
	    // firouzkhoh to tehran
	    createEdgeFromGoogle("firouzkouh_tehran.txt", firouzkouhNode, tehranNode);
	    // garmsar to ghom
	    createEdgeFromGoogle("garmsar_qom.txt", garmsarNode, qomNode);
	    // garmsar to semnan
	    createEdgeFromGoogle("garmsar_semnan.txt", garmsarNode, semnanNode);
	    // garmsar to tehran
	    createEdgeFromGoogle("garmsar_tehran.txt", garmsarNode, tehranNode);
	    // garmsar to varamin
	    createEdgeFromGoogle("garmsar_varamin.txt", garmsarNode, varaminNode);
	    // ghaemshahr to polesefied
	    createEdgeFromGoogle("ghaemshahr_polesefied.txt", qaemshahrNode, polesefiedNode);
	}

    // ---- from RoutingInitialJsonDataSuite.7 ----
    // Seeds the routing graph with fixed Iraqi road nodes, and the directed edges between them, from
    // bundled route files.


    // Adds one directed road edge per route file, from the first node to the second.
    private void createIraqRoadEdges() throws SQLException {
        // Each call adds one freeway edge with uid startUid_endUid, for example
        // aligharbiNodeExtuid_kutNodeExtuid, and reads its route from that uid plus .txt in
        // google_edges. The 115 calls here fill edgeGSON_0.json and the first 15 places of
        // edgeGSON_1.json.
        createEdgeFromGoogle("aligharbi_kut.txt",aligharbiNode, kutNode);
        createEdgeFromGoogle("aligharbi_alisharqi.txt",aligharbiNode, alisharqiNode);
        createEdgeFromGoogle("alisharqi_aligharbi.txt",alisharqiNode, aligharbiNode);
        createEdgeFromGoogle("alisharqi_amarah.txt",alisharqiNode, amarahNode);
        createEdgeFromGoogle("amarah_alisharqi.txt",amarahNode, alisharqiNode);
        // Ends at the Iraqi Chazzabeh border node, uid marzechazzabehiraqNodeExtuid. The route
        // file takes that uid, and createBoundryEdges later links the node across to its Iranian
        // twin.
        createEdgeFromGoogle("amarah_chazzabehriraghterminal.txt",amarahNode, marzechazzabehiraqNode);
        createEdgeFromGoogle("amarah_nahiefajr.txt",amarahNode, nahiehfajrNode);
        createEdgeFromGoogle("amarah_shafi.txt",amarahNode, shafiNode);
        createEdgeFromGoogle("azizieh_baghdad.txt",aziziehNode, baghdadNode);
        createEdgeFromGoogle("azizieh_kut.txt",aziziehNode, kutNode);
        createEdgeFromGoogle("baghdad_azizieh.txt",baghdadNode, aziziehNode);
        createEdgeFromGoogle("baghdad_basreh.txt",baghdadNode, basrehNode);
        createEdgeFromGoogle("baghdad_helleh.txt",baghdadNode, hellehNode);
        // Ends at a Karbala terminal rather than at the Karbala city node. This method also adds
        // the return edge from that terminal to baghdadNode.
        createEdgeFromGoogle("baghdad_karbalanorthterminal.txt",baghdadNode, karbalanorthterminalNode);
        createEdgeFromGoogle("baghdad_kazemein.txt",baghdadNode, kazemeinNode);
        createEdgeFromGoogle("baghdad_mahmudieh.txt",baghdadNode, mahmudiehNode);
        createEdgeFromGoogle("baqubeh_hosseinieh.txt",baqubehNode, hosseiniehNode);
        // The file read is baqubehNodeExtuid_meqdadiehNodeExtuid.txt, because the uid of
        // meqdadieheNode omits the field's extra e.
        createEdgeFromGoogle("baqubeh_meqdadieh.txt",baqubehNode, meqdadieheNode);
        createEdgeFromGoogle("baqubeh_samarra.txt",baqubehNode, samarraNode);
        createEdgeFromGoogle("basreh_baghdad.txt",basrehNode, baghdadNode);
        createEdgeFromGoogle("basreh_naserieh.txt",basrehNode, naseriehNode);
        createEdgeFromGoogle("basreh_shafi.txt",basrehNode, shafiNode);
        // marzeshalamchehiraqNode has uid shalamchehiraqNodeExtuid, so the route file is
        // basrehNodeExtuid_shalamchehiraqNodeExtuid.txt.
        createEdgeFromGoogle("basreh_Shalamcheiraq.txt",basrehNode, marzeshalamchehiraqNode);
        createEdgeFromGoogle("chazzabehriraghterminal_amarah.txt",marzechazzabehiraqNode, amarahNode);
        createEdgeFromGoogle("divanieh_helleh.txt",divaniehNode, hellehNode);
        createEdgeFromGoogle("divanieh_kufehterminal.txt",divaniehNode, kufehterminalNode);
        createEdgeFromGoogle("divanieh_nahiefajr.txt",divaniehNode, nahiehfajrNode);
        // Ties an airport node into the road network. Return edges from najafAirwayNode to
        // divanieh and helleh appear further down.
        createEdgeFromGoogle("divanieh_najafAirway.txt",divaniehNode, najafAirwayNode);
        createEdgeFromGoogle("divanieh_samawah.txt",divaniehNode, samawahNode);
        createEdgeFromGoogle("divanieh_sharesoorterminal.txt",divaniehNode, sharesoorterminalNode);
        createEdgeFromGoogle("erbil_karkuk.txt",erbilNode, karkukNode);
        createEdgeFromGoogle("erbil_moosel.txt",erbilNode, mooselNode);
        createEdgeFromGoogle("eshaqi_kazemein.txt",eshaqiNode, kazemeinNode);
        createEdgeFromGoogle("eshaqi_samarra.txt",eshaqiNode, samarraNode);
        createEdgeFromGoogle("falujeh_kazemein.txt",falujehNode, kazemeinNode);
        createEdgeFromGoogle("falujeh_ramadi.txt",falujehNode, ramadiNode);
        createEdgeFromGoogle("fav_ommeqasr.txt",favNode, ommeqasrNode);
        createEdgeFromGoogle("helleh_baghdad.txt",hellehNode, baghdadNode);
        createEdgeFromGoogle("helleh_divanieh.txt",hellehNode, divaniehNode);
        createEdgeFromGoogle("helleh_kufehterminal.txt",hellehNode, kufehterminalNode);
        createEdgeFromGoogle("helleh_mahmudieh.txt",hellehNode, mahmudiehNode);
        createEdgeFromGoogle("helleh_movahhedterminal.txt",hellehNode, movahhedterminalNode);
        createEdgeFromGoogle("helleh_najafAirway.txt",hellehNode, najafAirwayNode);
        createEdgeFromGoogle("helleh_numanieh.txt",hellehNode, numaniehNode);
        createEdgeFromGoogle("helleh_sharesoorterminal.txt",hellehNode, sharesoorterminalNode);
        createEdgeFromGoogle("hosseinieh_baqubeh.txt",hosseiniehNode, baqubehNode);
        createEdgeFromGoogle("hosseinieh_kazemein.txt",hosseiniehNode, kazemeinNode);
        createEdgeFromGoogle("karbalanorthterminal_baghdad.txt",karbalanorthterminalNode, baghdadNode);
        createEdgeFromGoogle("karbalanorthterminal_helleh.txt",karbalanorthterminalNode, hellehNode);
        // This terminal chain runs one way here, karbalasouthterminal to khanonnasterminal and on
        // to najafnorthterminal. createIraqTaxiEdges repeats both links with a _taxi uid suffix
        // and adds a taxi edge back from khanonnasterminal to karbalasouthterminal.
        createEdgeFromGoogle("karbalasouthterminal_khanonnasterminal.txt",karbalasouthterminalNode, khanonnasterminalNode);
        createEdgeFromGoogle("karkuk_erbil.txt",karkukNode, erbilNode);
        createEdgeFromGoogle("karkuk_soleimanieh.txt",karkukNode, soleimaniehNode);
        createEdgeFromGoogle("karkuk_takrit.txt",karkukNode, takritNode);
        createEdgeFromGoogle("kazemein_baghdad.txt",kazemeinNode, baghdadNode);
        createEdgeFromGoogle("kazemein_eshaqi.txt",kazemeinNode, eshaqiNode);
        createEdgeFromGoogle("kazemein_falujeh.txt",kazemeinNode, falujehNode);
        createEdgeFromGoogle("kazemein_hosseinieh.txt",kazemeinNode, hosseiniehNode);
        // The route file is khanaqinNodeExtuid_marzekhosraviiraqNodeExtuid.txt, built from the two
        // node uids.
        createEdgeFromGoogle("khanaqin_khosravi.txt",khanaqinNode, marzekhosraviiraqNode);
        createEdgeFromGoogle("khanaqin_nahiesaadieh.txt",khanaqinNode, nahiesaadiehNode);
        createEdgeFromGoogle("khanonnasterminal_najafnorthterminal.txt",khanonnasterminalNode, najafnorthterminalNode);
        createEdgeFromGoogle("khosravi_khanaqin.txt",marzekhosraviiraqNode, khanaqinNode);
        createEdgeFromGoogle("kufehterminal_divanieh.txt",kufehterminalNode, divaniehNode);
        createEdgeFromGoogle("kufehterminal_helleh.txt",kufehterminalNode, hellehNode);
        createEdgeFromGoogle("kut_aligharbi.txt",kutNode, aligharbiNode);
        createEdgeFromGoogle("kut_azizieh.txt",kutNode, aziziehNode);
        createEdgeFromGoogle("kut_numanieh.txt",kutNode, numaniehNode);
        createEdgeFromGoogle("mahmudieh_baghdad.txt",mahmudiehNode, baghdadNode);
        createEdgeFromGoogle("mahmudieh_helleh.txt",mahmudiehNode, hellehNode);
        createEdgeFromGoogle("meqdadieh_baqubeh.txt",meqdadieheNode, baqubehNode);
        createEdgeFromGoogle("meqdadieh_nahiesaadieh.txt",meqdadieheNode, nahiesaadiehNode);
        createEdgeFromGoogle("moosel_erbil.txt",mooselNode, erbilNode);
        createEdgeFromGoogle("moosel_takrit.txt",mooselNode, takritNode);
        createEdgeFromGoogle("movahhedterminal_baghdad.txt",movahhedterminalNode, baghdadNode);
        createEdgeFromGoogle("movahhedterminal_helleh.txt",movahhedterminalNode, hellehNode);
        // One-way: this method adds no edge from khanonnasterminalNode back to
        // movahhedterminalNode.
        createEdgeFromGoogle("movahhedterminal_khanonnasterminal.txt",movahhedterminalNode, khanonnasterminalNode);
        createEdgeFromGoogle("nahiefajr_amarah.txt",nahiehfajrNode, amarahNode);
        createEdgeFromGoogle("nahiefajr_divanieh.txt",nahiehfajrNode, divaniehNode);
        createEdgeFromGoogle("nahiefajr_numanieh.txt",nahiehfajrNode, numaniehNode);
        createEdgeFromGoogle("nahiefajr_shatrah.txt",nahiehfajrNode, shatrahNode);
        createEdgeFromGoogle("nahiesaadieh_khanaqin.txt",nahiesaadiehNode, khanaqinNode);
        createEdgeFromGoogle("nahiesaadieh_meqdadieh.txt",nahiesaadiehNode, meqdadieheNode);
        createEdgeFromGoogle("najafAirway_divanieh.txt",najafAirwayNode, divaniehNode);
        createEdgeFromGoogle("najafAirway_helleh.txt",najafAirwayNode, hellehNode);
        // In this method the Najaf terminals have outgoing road edges to divanieh and helleh. The
        // one road edge ending at any of them is the link from khanonnasterminalNode to
        // najafnorthterminalNode.
        createEdgeFromGoogle("najafnorthterminal_divanieh.txt",najafnorthterminalNode, divaniehNode);
        createEdgeFromGoogle("najafnorthterminal_helleh.txt",najafnorthterminalNode, hellehNode);
        createEdgeFromGoogle("najafsouthterminal_divanieh.txt",najafsouthterminalNode, divaniehNode);
        createEdgeFromGoogle("najafsouthterminal_helleh.txt",najafsouthterminalNode, hellehNode);
        createEdgeFromGoogle("naserieh_basreh.txt",naseriehNode, basrehNode);
        createEdgeFromGoogle("naserieh_ommeqasr.txt",naseriehNode, ommeqasrNode);
        createEdgeFromGoogle("naserieh_samawah.txt",naseriehNode, samawahNode);
        createEdgeFromGoogle("naserieh_shatrah.txt",naseriehNode, shatrahNode);
        createEdgeFromGoogle("numanieh_helleh.txt",numaniehNode, hellehNode);
        createEdgeFromGoogle("numanieh_kut.txt",numaniehNode, kutNode);
        createEdgeFromGoogle("numanieh_nahiefajr.txt",numaniehNode, nahiehfajrNode);
        createEdgeFromGoogle("ommeqasr_fav.txt",ommeqasrNode, favNode);
        createEdgeFromGoogle("ommeqasr_naserieh.txt",ommeqasrNode, naseriehNode);
        createEdgeFromGoogle("ramadi_falujeh.txt",ramadiNode, falujehNode);
        // The route read is samarraNodeExtuid_eshaqiNodeExtuid.txt, built from the node uids as in
        // every call here.
        createEdgeFromGoogle("samara_eshaqi.txt",samarraNode, eshaqiNode);
        createEdgeFromGoogle("samarra_baqubeh.txt",samarraNode, baqubehNode);
        createEdgeFromGoogle("samarra_takrit.txt",samarraNode, takritNode);
        createEdgeFromGoogle("samawah_divanieh.txt",samawahNode, divaniehNode);
        createEdgeFromGoogle("samawah_naserieh.txt",samawahNode, naseriehNode);
        createEdgeFromGoogle("shafi_amarah.txt",shafiNode, amarahNode);
        createEdgeFromGoogle("shafi_basreh.txt",shafiNode, basrehNode);
        createEdgeFromGoogle("Shalamcheiraq_basreh.txt",marzeshalamchehiraqNode, basrehNode);
        createEdgeFromGoogle("shareolmadinehterminal_divanieh.txt",shareolmadinehterminalNode, divaniehNode);
        createEdgeFromGoogle("shareolmadinehterminal_helleh.txt",shareolmadinehterminalNode, hellehNode);
        createEdgeFromGoogle("sharesoorterminal_divanieh.txt",sharesoorterminalNode, divaniehNode);
        createEdgeFromGoogle("sharesoorterminal_helleh.txt",sharesoorterminalNode, hellehNode);
        createEdgeFromGoogle("shatrah_nahiefajr.txt",shatrahNode, nahiehfajrNode);
        createEdgeFromGoogle("shatrah_naserieh.txt",shatrahNode, naseriehNode);
        createEdgeFromGoogle("soleimanieh_karkuk.txt",soleimaniehNode, karkukNode);
        createEdgeFromGoogle("takrit_karkuk.txt",takritNode, karkukNode);
        createEdgeFromGoogle("takrit_moosel.txt",takritNode, mooselNode);
        createEdgeFromGoogle("takrit_samarra.txt",takritNode, samarraNode);
    }

    // ---- from RoutingInitialJsonDataSuite.8 ----
    // The Class RoutingInitialJsonDataSuite.


	private void createEdgeFromAirwayNodes(Node start, Node end) throws SQLException {	
		// Builds a one-way airway Edge as the straight segment from start's location to end's. Its
		// length comes from getLength, which for two points is the great-circle distance from
		// distanceTo. The edge goes to edgeDao and is not appended to edges.
		ArrayList<GeoLocation> polyline = new ArrayList<GeoLocation>();
		polyline.add(start.getLocation());
		polyline.add(end.getLocation());
		Edge edge = new Edge();
		edge.setStart(start);
		edge.setEnd(end);
		edge.setLineString(PolylineEncoder.encode(polyline, 10));
		// The uid encodes direction, for example kishAirwayExtuid_ahvazAirwayExtuid, so the
		// reverse flight made by createTwoSideEdgeFromAirwayNodes gets a different uid.
		edge.setUid(getEdgeUid(start, end));
		edge.setType("airway");
		edge.setLength(getLength(polyline));		
		edgeDao.create(edge);
	}

	/**
	 * Creates an edge from the airway node 'start' to 'end', and another one
	 * vice versa. The edge, therefore, is two-way.
	 * 
	 * @param start
	 *            the Node from which you would like the edge to begin.
	 * @param end
	 *            the Node that you would like the edge to end into.
	 * @throws SQLException
	 */
	private void createTwoSideEdgeFromAirwayNodes(Node start, Node end)
			throws SQLException {
		// Forward, then reverse. Each leg is inserted on its own, so an SQLException on the second
		// leg leaves the first one stored.
		createEdgeFromAirwayNodes(start, end);
		createEdgeFromAirwayNodes(end, start);
	}

	/**
	 * Creates the two side boundary from airway nodes.
	 *
	 * @param start the start
	 * @param end the end
	 * @throws SQLException the sQL exception
	 */
	private void createTwoSideBoundaryFromAirwayNodes(Node start, Node end)
			throws SQLException {

		// Forward, then reverse, as two Boundary rows with mirrored uids. An SQLException on the
		// second leaves the first row stored.
		createBoundaryFromAirwayNodes(start, end);
		createBoundaryFromAirwayNodes(end, start);
	}

	/**
	 * Creates the boundary from airway nodes.
	 *
	 * @param start the start
	 * @param end the end
	 * @throws SQLException the sQL exception
	 */
	private void createBoundaryFromAirwayNodes(Node start, Node end) throws SQLException {
		// Same construction as createEdgeFromAirwayNodes, but it produces a Boundary with type
		// airway written to boundaryDao. This keeps cross-border flights in the same table as the
		// border road links. For example, tehranemamkhomeini to najaf measures roughly 730 km.
		ArrayList<GeoLocation> polyline = new ArrayList<GeoLocation>();
		polyline.add(start.getLocation());
		polyline.add(end.getLocation());
		Boundary boundary = new Boundary();
		boundary.setStart(start);
		boundary.setEnd(end);
		boundary.setLineString(PolylineEncoder.encode(polyline, 10));
		boundary.setUid(getEdgeUid(start, end));
		boundary.setType("airway");
		boundary.setLength(getLength(polyline));
		boundaryDao.create(boundary);
	}

	/**
	 * Creates the iran airway edges.
	 *
	 * @throws SQLException the sQL exception
	 */
	private void createIranAirwayEdges() throws SQLException {
		// Fifteen two-way pairs, giving thirty Edge rows. Nine flights meet at ahvazAirwayNode,
		// five at kermanshahAirwayNode, and one joins tehranmehrabad with ilam. Every airport
		// field used must already be set, since getEdgeUid and getLocation are called on both
		// ends.
		createTwoSideEdgeFromAirwayNodes(kishAirwayNode, ahvazAirwayNode);
		createTwoSideEdgeFromAirwayNodes(mashhadAirwayNode, ahvazAirwayNode);
		createTwoSideEdgeFromAirwayNodes(tehranmehrabadAirwayNode,
				ahvazAirwayNode);
		createTwoSideEdgeFromAirwayNodes(shirazAirwayNode, ahvazAirwayNode);
		createTwoSideEdgeFromAirwayNodes(kharkAirwayNode, ahvazAirwayNode);
		createTwoSideEdgeFromAirwayNodes(asaluyehAirwayNode, ahvazAirwayNode);
		createTwoSideEdgeFromAirwayNodes(rashtAirwayNode, ahvazAirwayNode);
		createTwoSideEdgeFromAirwayNodes(nowshahrAirwayNode, ahvazAirwayNode);
		createTwoSideEdgeFromAirwayNodes(isfahanAirwayNode, ahvazAirwayNode);
		createTwoSideEdgeFromAirwayNodes(tehranmehrabadAirwayNode,
				ilamAirwayNode);
		createTwoSideEdgeFromAirwayNodes(tehranmehrabadAirwayNode,
				kermanshahAirwayNode);
		createTwoSideEdgeFromAirwayNodes(shirazAirwayNode, kermanshahAirwayNode);		
		createTwoSideEdgeFromAirwayNodes(mashhadAirwayNode, kermanshahAirwayNode);
		createTwoSideEdgeFromAirwayNodes(asaluyehAirwayNode,
				kermanshahAirwayNode);
		createTwoSideEdgeFromAirwayNodes(kishAirwayNode, kermanshahAirwayNode);						
	}

	/**
	 * Creates the iran iraq airway edges.
	 *
	 * @throws SQLException the sQL exception 
	 */
	private void createIranIraqAirwayEdges() throws SQLException {
		// Seven two-way pairs, giving fourteen Boundary rows of type airway: five Iranian airports
		// to najafAirwayNode and two to baghdadAirwayNode. They depend on createIraqAirportNodes
		// having run.
		createTwoSideBoundaryFromAirwayNodes(tehranemamkhomeiniAirwayNode, najafAirwayNode);
		createTwoSideBoundaryFromAirwayNodes(isfahanAirwayNode, najafAirwayNode);
		createTwoSideBoundaryFromAirwayNodes(sariAirwayNode, najafAirwayNode);
		createTwoSideBoundaryFromAirwayNodes(mashhadAirwayNode, najafAirwayNode);
		createTwoSideBoundaryFromAirwayNodes(khorramabadAirwayNode, najafAirwayNode);
		createTwoSideBoundaryFromAirwayNodes(tehranemamkhomeiniAirwayNode, baghdadAirwayNode);
		createTwoSideBoundaryFromAirwayNodes(mashhadAirwayNode, baghdadAirwayNode);
	}

	/**
	 * Creates the node.
	 *
	 * @param id the id
	 * @param name the name
	 * @param type the type
	 * @param location the location
	 * @param city the city
	 * @return the node
	 * @throws SQLException the sQL exception
	 */
	private Node createNode(String id, String name, String type, GeoLocationNode location, City city) throws SQLException {
		// The counter counts every call from both overloads and is never reset.
		testNumNode++;
		// Builds the node, copies the country from the city and the coordinates from the location,
		// then appends it to nodes before inserting it. A failing insert therefore still leaves
		// the node in nodes, and it would appear in the node JSON.
		Node node = new Node();
		node.setUid(id);		
		node.setName(name);
		node.setType(type);
		node.setLocation(location);
		node.setCity(city);
		// city.getCountry() throws NullPointerException when city is null, so every caller must
		// pass a City field whose create step has already run.
		node.setCountry(city.getCountry());
		// Latitude and longitude are stored on the node itself as well as through the location
		// reference.
		node.setLatitude(location.getLatitude());
		node.setLongitude(location.getLongitude());
		nodes.add(node);
		nodeDao.create(node);
		return node;
	}

	/**
	 * Creates the node.
	 *
	 * @param name the name
	 * @param type the type
	 * @param location the location
	 * @param city the city
	 * @return the node
	 * @throws SQLException the sQL exception  
	 */
	private Node createNode(String name, String type, GeoLocationNode location, City city) throws SQLException {
		// Builds the uid by appending Extuid to the name, so mashhadRailway becomes
		// mashhadRailwayExtuid, and keeps the name as the display name. The airway, railway and
		// taxi helpers all go through this overload.
		return createNode(name + "Extuid", name, type, location, city);
	}

	/**
	 * Creates the city.
	 *
	 * @param extuid the extuid
	 * @param region the region
	 * @param country the country
	 * @param name the name
	 * @return the city
	 * @throws SQLException the sQL exception  
	 */
	private City createCity(String extuid, Region region, Country country, String name) throws SQLException {
		// Builds and inserts one City with the given extuid, region, country and name. Unlike
		// createNode, it adds the city to no in-memory list.
		City city = new City();
		city.setExtuid(extuid);
		city.setRegion(region);
		city.setCountry(country);
		city.setName(name);
		cityDao.create(city);
		return city;
	}

	/**
	 * Creates the region.
	 *
	 * @param polyline the polyline
	 * @param extuid the extuid
	 * @param extent the extent
	 * @param location the location
	 * @param name the name
	 * @return the region
	 * @throws SQLException the sQL exception  
	 */
	
	private Region createRegion(ArrayList<GeoLocation> polyline, String extuid, Extent extent, GeoLocationRegion location, String name) throws SQLException {
		// Encodes the polyline with the same second argument, 10, used for every line string in
		// this class, and stores the result as the border string. An empty list, as in
		// createMocks, encodes to a border with no points.
		Region region = new Region();
		region.setBorderLineString(PolylineEncoder.encode(polyline, 10));
		region.setExtuid(extuid);
		region.setExtent(extent);
		region.setLocation(location);
		region.setName(name);
		regionDao.create(region);
		return region;
	}

	/**
	 * Distance to.
	 *
	 * @param geoLocation1 the geo location1
	 * @param geoLocation2 the geo location2
	 * @return the double
	 */
	public double distanceTo(GeoLocation geoLocation1,
			GeoLocation geoLocation2) {
		// Converts degrees to radians at float precision. The radius below is the same 6378137 as
		// RADIUS_EARTH_METERS.
		double d2r = 0.01745329238474369;
		double lat1r = d2r * geoLocation1.getLatitude();
		double lon1r = d2r * geoLocation1.getLongitude();
		double lat2r = d2r * geoLocation2.getLatitude();
		double lon2r = d2r * geoLocation2.getLongitude();		
		double radius = 6378137;
		// This is the dot product of the two points as unit vectors. It reduces to
		// cos(lat1)cos(lat2)cos(lon1 - lon2) + sin(lat1)sin(lat2), so acos gives the central angle
		// in radians. For (0, 0) and (0, 1) the sum is cos(1°), the angle is about 0.0174533, and
		// the result is about 111319 m.
		double r = Math.acos(Math.cos(lon1r) * Math.cos(lat1r) * Math.cos(lat2r) * Math.cos(lon2r) + 
				Math.sin(lon1r) * Math.cos(lat1r) * Math.cos(lat2r) * Math.sin(lon2r) + 
				Math.sin(lat1r) * Math.sin(lat2r));
		// For identical or near-identical points, rounding can push the sum just above 1, and
		// Math.acos then returns NaN. This only prints the four coordinates and still returns NaN,
		// which getLength leaves out of its total.
		if (Double.isNaN(r)) {
			System.err.println("!! " + geoLocation1.getLatitude() + " , " + geoLocation1.getLongitude() + " , " + geoLocation2.getLatitude() + " , " + geoLocation2.getLongitude());
		}
		return r * radius;
	}

	/**
	 * Creates the geo location node.
	 *
	 * @param lat the lat
	 * @param lng the lng
	 * @return the geo location node
	 * @throws SQLException the sQL exception  
	 */
	private GeoLocationNode createGeoLocationNode(double lat, double lng) throws SQLException {
		// Each call creates a new location row, even when two nodes share coordinates. The row is
		// inserted here, before the node that refers to it.
		GeoLocationNode location = new GeoLocationNode(lat, lng);
		geoLocationNodeDao.create(location);
		return location;
	}

	/**
	 * Gets the length.
	 *
	 * @param points the points
	 * @return the length
	 */
	private double getLength(ArrayList<GeoLocation> points) {
		// Sums distanceTo over consecutive pairs, so n points give n - 1 segments, and an empty or
		// one-point list gives 0. For points A, A, B where the A-to-A term comes out NaN, only the
		// A-to-B distance is added and index 1 is printed.
		double ans = 0;
		for (int i = 1; i < points.size(); i++) {
			double distance = this.distanceTo(points.get(i - 1), points.get(i));
			if (Double.isNaN(distance)) {
				System.err.println(" !! " + i);
			} else {
				ans += distance;
			}
		}
		return ans;
	}

	/**
	 * Gets the edge uid.
	 *
	 * @param start the start
	 * @param end the end
	 * @return the edge uid
	 */
	private String getEdgeUid(Node start, Node end) {
		// A direction-sensitive join of the two node uids with an underscore:
		// qomNodeExtuid_tehranNodeExtuid for qom to tehran and tehranNodeExtuid_qomNodeExtuid
		// back. A null node throws NullPointerException here, before anything is stored.
		return start.getUid() + "_" + end.getUid();
	}

	/**
	 * Creates the airway node.
	 *
	 * @param name the name
	 * @param location the location
	 * @param city the city
	 * @return the node
	 * @throws SQLException the sQL exception  
	 */
	private Node createAirwayNode(String name, GeoLocationNode location, City city) throws SQLException{
		// Nodes get type airport, while the flights between them get type airway from
		// createEdgeFromAirwayNodes and createBoundaryFromAirwayNodes.
		return createNode(name, "airport", location, city);
	}

	/**
	 * Creates the railway node.
	 *
	 * @param name the name
	 * @param location the location
	 * @param city the city
	 * @return the node
	 * @throws SQLException the sQL exception  
	 */
	private Node createRailwayNode(String name, GeoLocationNode location, City city) throws SQLException{
		// Type train_station, the type that createIranRailwayNodes gives each station.
		return createNode(name, "train_station", location, city);
	}

	/**
	 * Creates the taxi node.
	 *
	 * @param name the name
	 * @param location the location
	 * @param city the city
	 * @return the node
	 * @throws SQLException the sQL exception  
	 */
	private Node createTaxiNode(String name, GeoLocationNode location, City city) throws SQLException {
		// Type taxi_station, which also applies to the mosque nodes built through this helper.
		return createNode(name, "taxi_station", location, city);
	}

	/**
	 * Creates an edge for the railway connecting 'start' and 'end'. Reads the
	 * edge points from the file 'filePath'
	 *
	 * @param filePath the file path
	 * @param start the start
	 * @param end the end
	 * @param sameDirection the same direction
	 * @throws SQLException the sQL exception  
	 */
	private void createEdgeFromRailwayPoints(String filePath, Node start, Node end, boolean sameDirection) throws SQLException {
		// Builds a railway Edge from points that readPolyline reads from BASE_DIR + RAILWAY_DIR +
		// separator + filePath. The file lists the route from one end, and sameDirection false
		// reverses the freshly read list so the same file serves the opposite direction. The edge
		// is not appended to edges.
		Edge edge = new Edge();
		edge.setStart(start);
		edge.setEnd(end);
		edge.setType("railway");
		edge.setUid(getEdgeUid(start, end));
		// readPolyline throws IllegalStateException on a missing or malformed file, and in that
		// case this edge is not stored.
		ArrayList<GeoLocation> points = readPolyline(BASE_DIR + RAILWAY_DIR + File.separator + filePath);
		if (!sameDirection) {
			// Reverses in place. Each call reads its own new list, so the forward edge, already
			// encoded, is unaffected.
			Collections.reverse(points);
		}		
		edge.setLineString(PolylineEncoder.encode(points, 10));
		// The length is the same in either direction, because reversing the list leaves the
		// segment distances unchanged.
		edge.setLength(getLength(points));		
		edgeDao.create(edge);		
	}

	/**
	 * Creates two edges connecting node 'start' and 'end' and vice versa.
	 *
	 * @param filePath the file path
	 * @param start the start
	 * @param end the end
	 * @throws SQLException the sQL exception  
	 */
	private void createTwoSideEdgeFromRailwayPoints(String filePath,Node start, Node end) throws SQLException {
		// The file must run from start to end. The first edge keeps that order, and the second,
		// from end to start, uses the reversed list, with uids such as a_b and b_a.
		createEdgeFromRailwayPoints(filePath, start, end, true);
		createEdgeFromRailwayPoints(filePath, end, start, false);
	}

	/**
	 * Reads all lines of the file and joins them without line separators.
	 *
	 * @param filePath the file path
	 * @return the string, or null if the file could not be read
	 */
	private String readFile(String filePath) {
		// Concatenates lines with their terminators dropped, so lines "ab" and "cd" become "abcd".
		// Text split across a line break is joined with nothing in between. On a missing or
		// unreadable file it prints the trace and returns null.
		BufferedReader br;
		try {
			br = new BufferedReader(new FileReader(filePath));
			String s = "";
			String line;
			while ((line = br.readLine()) != null) {		
				s += line;
			}
			br.close();
			return s;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Gets the locations from file.
	 *
	 * @param filePath file path
	 * @return the locations from file
	 */
	private ArrayList<GeoLocation> getLocationsFromFile(String filePath) {
		// s is null when readFile fails, and the startsWith call below then throws
		// NullPointerException, which ends the run.
		String s =  readFile(filePath);
		String tmpFirst = "This XML file does not appear to have any style information associated with it. The document tree is shown below.";
		String tmp = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		// Two prefixes are recognised. A leading notice sentence is cut off so the XML after it is
		// parsed, and text that starts with neither the sentence nor the XML declaration gets the
		// declaration prepended.
		if (s.startsWith(tmpFirst)) {
			// replaceFirst treats its first argument as a regular expression. The dots in the
			// sentence match any character, including a literal dot, so the leading copy is still
			// removed.
			s = s.replaceFirst(tmpFirst, "");
			s.replace("\\r\\n", "\\n");
		} else if(!s.startsWith(tmp)) {			
			s.replace("\r\n", "\n");
			// The prepended declaration names UTF-8, the same encoding used below to turn the
			// string into bytes for the parser.
			s = tmp + s;
		}	
		InputStream secondStream = null;
		try {
			// IOUtils.toInputStream encodes the string as UTF-8 bytes so the SAX parser reads
			// exactly the adjusted text instead of the raw file.
			secondStream = IOUtils.toInputStream(s, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The handler collects points while the parser walks the document, and getAllGeoLocations
		// returns what it gathered once parsing ends.
		GoogleXMLDirectionsHandler handler = new GoogleXMLDirectionsHandler();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// external entities are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factory.newSAXParser();
			// A failure at any stage throws IllegalStateException, so a bad file stops the run
			// rather than yielding a short or empty list.
			parser.parse(secondStream, handler);
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		} catch (SAXException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return handler.getAllGeoLocations();
	}

	/**
	 * Gets the line string from file.
	 *
	 * @param filePath the file path
	 * @return the line string from file
	 */
	private String getLineStringFromFile(String filePath) {
		// Parses the route file into points and encodes them in the same form, with the argument
		// 10, as every other line string in this class.
		return PolylineEncoder.encode(getLocationsFromFile(filePath), 10);
	}

	/**
	 * Creates the edge from google.
	 *
	 * @param filePath the file path
	 * @param start the start
	 * @param end the end
	 * @throws SQLException the sQL exception
	 */
	private void createEdgeFromGoogle(String filePath, Node start, Node end) throws SQLException {
		// Every call reads and parses its file, and its edge is listed and persisted.
		testNumEdge++;
		// Builds a one-way freeway Edge whose route is read from BASE_DIR + NEW_GOOGLE_EDGES_DIRE
		// + separator + uid + .txt. For qomNode to tehranNode, that file is
		// qomNodeExtuid_tehranNodeExtuid.txt in google_edges.
		Edge edge = new Edge();
		edge.setStart(start);
		edge.setEnd(end);
		// The uid must be set before the path is built, because the path is read back from
		// edge.getUid().
		edge.setUid(getEdgeUid(start, end));
		edge.setType("freeway");
		String lineString = getLineStringFromFile(BASE_DIR + NEW_GOOGLE_EDGES_DIRE + File.separator + edge.getUid() + ".txt");
		edge.setLineString(lineString);
		// The length is measured on points decoded from the stored line string, so it matches what
		// the edge holds, not the raw parsed list.
		edge.setLength(this.getLength(PolylineEncoder.decode(lineString, 10, false)));
		// Appended before the insert, so an edge whose insert fails still reaches the edge JSON.
		// Its position in edges, and so its chunk file, follows call order.
		edges.add(edge);
		edgeDao.create(edge);
	}
	
	/**
	 * Creates the taxi edge from google.
	 *
	 * @param filePath the file path
	 * @param start the start
	 * @param end the end
	 * @throws SQLException the sQL exception  
	 */
	private void createTaxiEdgeFromGoogle(String filePath, Node start, Node end ) throws SQLException {
		// Like createEdgeFromGoogle, but with type publicTransport, a _taxi uid suffix and no
		// append to edges. The suffix keeps these uids apart from freeway edges between the same
		// nodes, such as karbalasouthterminal to khanonnasterminal, which the road step also
		// creates.
		Edge edge = new Edge();
		edge.setStart(start);
		edge.setEnd(end);
		edge.setUid(getEdgeUid(start, end) + "_taxi");
		edge.setType("publicTransport");
		// The file name carries the suffix too, for example
		// khanonnasterminalNodeExtuid_najafnorthterminalNodeExtuid_taxi.txt.
		String lineString = getLineStringFromFile(BASE_DIR + NEW_GOOGLE_EDGES_DIRE + File.separator + edge.getUid() + ".txt");
		edge.setLineString(lineString);
		edge.setLength(this.getLength(PolylineEncoder.decode(lineString, 10, false)));
		edgeDao.create(edge);
	}	

	/**
	 * Creates the boundary edges.
	 *
	 * @throws SQLException the sQL exception  
	 */
	private void createBoundryEdges() throws SQLException {
		// Four crossings, two directions each: eight Boundary rows of type road, each a straight
		// two-point segment between the Iranian and Iraqi border nodes. The chazzabe pair lies
		// about 62 m apart, so its length comes out near 62 m.
		createBoundary(marzekhosraviiranNode, marzekhosraviiraqNode);
		createBoundary(marzekhosraviiraqNode, marzekhosraviiranNode);
		createBoundary(marzeshalamcheiranNode, marzeshalamchehiraqNode);
		createBoundary(marzeshalamchehiraqNode, marzeshalamcheiranNode);
		createBoundary(marzechazzabeiranNode, marzechazzabehiraqNode);
		createBoundary(marzechazzabehiraqNode, marzechazzabeiranNode);
		createBoundary(marzemehraniranNode, marzemehraniraqNode);
		createBoundary(marzemehraniraqNode, marzemehraniranNode);
	}

	/**
	 * Creates the iraq taxi edges.
	 *
	 * @throws SQLException the sQL exception
	 */
	private void createIraqTaxiEdges() throws SQLException {
		// Twenty-eight one-way taxi edges among terminals, taxi stations, the two mosque nodes and
		// both Iraqi airports. Each reads a _taxi route file named from the node uids, and an
		// unreadable file ends the run with NullPointerException from getLocationsFromFile.
		createTaxiEdgeFromGoogle("karbalasouthterminal_khanonnasterminal.txt", karbalasouthterminalNode, khanonnasterminalNode);
		createTaxiEdgeFromGoogle("khanonnasterminal_karbalasouthterminal.txt", khanonnasterminalNode, karbalasouthterminalNode);
		createTaxiEdgeFromGoogle("khanonnasterminal_najafnorthterminal.txt", khanonnasterminalNode, najafnorthterminalNode);
		createTaxiEdgeFromGoogle("khanonnasterminal_taxistationThawraalEshreen.txt", khanonnasterminalNode, taxistationThawraalEshreenNode);
		createTaxiEdgeFromGoogle("kufehMosque _taxistation2.txt", kufehMosqueNode, taxistation2Node);
		createTaxiEdgeFromGoogle("kufehMosque_sahlehmasque.txt", kufehMosqueNode, sahlehmasqueNode);
		createTaxiEdgeFromGoogle("najafAirway_shareolmadinehterminal.txt", najafAirwayNode, shareolmadinehterminalNode);
		createTaxiEdgeFromGoogle("najafsouthterminal_karbalasouthterminal.txt", najafsouthterminalNode, karbalasouthterminalNode);
		createTaxiEdgeFromGoogle("najafsouthterminal_taxistationThawraalEshreen.txt", najafsouthterminalNode, taxistationThawraalEshreenNode);
		createTaxiEdgeFromGoogle("sahlehmasque_kufehmasque.txt", sahlehmasqueNode, kufehMosqueNode);
		// Links a Najaf terminal to baghdadAirwayNode. Like the other calls here, it needs both
		// nodes from the node steps, which provide runs well before this one.
		createTaxiEdgeFromGoogle("shareolmadinehterminal_baghdadAirway.txt", shareolmadinehterminalNode, baghdadAirwayNode);
		createTaxiEdgeFromGoogle("shareolmadinehterminal_karbalasouthterminal.txt", shareolmadinehterminalNode, karbalasouthterminalNode);
		createTaxiEdgeFromGoogle("sharesoorterminal_karbalasouthterminal.txt", sharesoorterminalNode, karbalasouthterminalNode);
		createTaxiEdgeFromGoogle("taxistation1_kufehMosque .txt", taxistation1Node, kufehMosqueNode);
		createTaxiEdgeFromGoogle("kufehMosque_najafAirway.txt", kufehMosqueNode, najafAirwayNode);
		createTaxiEdgeFromGoogle("taxistation1_najafnorthterminal.txt", taxistation1Node, najafnorthterminalNode);
		createTaxiEdgeFromGoogle("taxistation1_taxistation2.txt", taxistation1Node, taxistation2Node);
		createTaxiEdgeFromGoogle("taxistation2_kufehMosque .txt", taxistation2Node, kufehMosqueNode);
		createTaxiEdgeFromGoogle("taxistation2_taxistation1.txt", taxistation2Node, taxistation1Node);
		createTaxiEdgeFromGoogle("taxistation2_taxistationThawraalEshreen.txt", taxistation2Node, taxistationThawraalEshreenNode);
		// The route read is taxistationalhayatExtuid_taxistationAlThawraExtuid_taxi.txt, built
		// from the uids whatever the first argument says.
		createTaxiEdgeFromGoogle("taxistationalhayat -taxistationAlThawra.txt", taxistationalhayatNode, taxistationAlThawraNode);
		createTaxiEdgeFromGoogle("taxistationalhayat_karbalanorthterminal.txt", taxistationalhayatNode, karbalanorthterminalNode);
		createTaxiEdgeFromGoogle("taxistationalhayat_karbalasouthterminal.txt", taxistationalhayatNode, karbalasouthterminalNode);	
		createTaxiEdgeFromGoogle("taxistationAlThawra_taxistationalhayat.txt", taxistationAlThawraNode, taxistationalhayatNode);
		createTaxiEdgeFromGoogle("taxistationAlThawra_taxistationhor.txt", taxistationAlThawraNode, taxistationhorNode);
		createTaxiEdgeFromGoogle("taxistationhor_taxistationAlThawra.txt", taxistationhorNode, taxistationAlThawraNode);
		createTaxiEdgeFromGoogle("taxistationThawraalEshreen_taxistation1.txt", taxistationThawraalEshreenNode, taxistation1Node);
		createTaxiEdgeFromGoogle("taxistationThawraalEshreen_taxistation2.txt", taxistationThawraalEshreenNode, taxistation2Node);
	}
	
	/**
	 * Creates the boundary.
	 *
	 * @param start the start
	 * @param end the end
	 * @throws SQLException the sQL exception  
	 */
	private void createBoundary(Node start, Node end) throws SQLException {
		// Both ends must be the nodes typed boundary by the two boundary-node steps. Any other
		// pair raises RuntimeException and stops provide, and a null node throws
		// NullPointerException at getType.
		if (start.getType() != "boundary" || end.getType() != "boundary") {
			throw new RuntimeException();
		}
		ArrayList<GeoLocation> polyline = new ArrayList <GeoLocation>();
		polyline.add(start.getLocation());
		polyline.add(end.getLocation());
		Boundary boundary = new Boundary();
		boundary.setStart(start);
		boundary.setEnd(end);
		// Type road, as opposed to the airway type that createBoundaryFromAirwayNodes gives
		// cross-border flights in the same table.
		boundary.setType("road");
		boundary.setUid(getEdgeUid(start, end));
		boundary.setLineString(PolylineEncoder.encode(polyline, 10));
		boundary.setLength(getLength(polyline));
		boundaryDao.create(boundary);
	}

	/**
	 * Gets the road xml.
	 *
	 * @param istream the istream
	 * @return the road xml
	 */
	public ArrayList<GeoLocation> getRoadXML(InputStream istream) {
		// Public variant of the parse in getLocationsFromFile that takes a ready stream and does
		// no prefix handling. Parser errors are printed rather than thrown, so a bad document
		// returns whatever points the handler gathered before the failure, possibly none.
		GoogleXMLDirectionsHandler handler = new GoogleXMLDirectionsHandler();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// external entities are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factory.newSAXParser();
			parser.parse(istream, handler);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return handler.getAllGeoLocations();
	}
}
