package ir.norrera.zaaer.core.db.routingjson;
import com.j256.ormlite.dao.Dao;

import ir.norrera.commons.map.model.geolocation.GeoLocation;
import ir.norrera.commons.map.model.region.City;
import ir.norrera.commons.map.model.region.Country;
import ir.norrera.commons.map.model.region.Extent;
import ir.norrera.commons.map.model.region.GeoLocationRegion;
import ir.norrera.commons.map.model.region.Region;
import ir.norrera.zaaer.model.routing.Node;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Builds the initial routing data: boundary regions, the two countries, the Iraqi cities and one
 * "city" node per city. Each create method reads fields set by an earlier one, so they must run as
 * regions, then countries, then cities, then nodes. Run out of order, a null region, country or
 * city is passed on.
 */
public class RoutingInitialJsonDataSuite {

	/**
	 * Used by createCountries to insert each Country, so it must be set before that runs.
	 */
	private Dao<Country, String> countryDao;

	/**
	 * These three are shared by every region and city built here rather than created per item.
	 */
	private Extent mockExtent;
	private GeoLocationRegion mockLocation;
	private Region mockRegion;

	private City baqubehCity;
	private City samarraCity;
	private City eshaqiCity;
	private City ramadiCity;
	private City numaniehCity;
	private City kutCity;
	private City shatrahCity;
	private City naseriehCity;
	private City samawahCity;
	private City basrehCity;
	private City favCity;
	private City ommeqasrCity;
	private City shafiCity;
	private City amarahCity;
	private City alisharqiCity;
	private City aligharbiCity;
	private City nahiehfajrCity;
	private City karbalaCity;
	private City najafCity;
	private City kufehCity;
	private City khanonnasCity;

	private Node baqubehNode;
	private Node samarraNode;
	private Node eshaqiNode;
	private Node ramadiNode;
	private Node numaniehNode;
	private Node kutNode;
	private Node shatrahNode;
	private Node naseriehNode;
	private Node samawahNode;
	private Node basrehNode;
	private Node favNode;
	private Node ommeqasrNode;
	private Node shafiNode;
	private Node amarahNode;
	private Node alisharqiNode;
	private Node aligharbiNode;
	private Node nahiehfajrNode;
	private Node karbalaNode;
	private Node najafNode;
	private Node kufehNode;
	private Node khanonnasNode;

	private Region iranRegion;
	private Region iraqRegion;
	private Region najafRegion;
	private Region karbalaRegion;
	private Region najafKarbalaRoadRegion;

	private City baghdadCity;
	private City kazemeinCity;
	private City hellehCity;
	private City mahmudiehCity;
	private City divaniehCity;
	private City aziziehCity;
	private City hosseiniehCity;
	private City falujehCity;
	private City mooselCity;
	private City takritCity;
	private City erbilCity;
	private City karkukCity;
	private City soleimaniehCity;
	private City khanaqinCity;
	private City nahiesaadiehCity;
	private City meqdadiehCity;

	private Node baghdadNode;
	private Node kazemeinNode;
	private Node hellehNode;
	private Node mahmudiehNode;
	private Node divaniehNode;
	private Node aziziehNode;
	private Node hosseiniehNode;
	private Node falujehNode;
	private Node mooselNode;
	private Node takritNode;
	private Node erbilNode;
	private Node karkukNode;
	private Node soleimaniehNode;
	private Node khanaqinNode;
	private Node nahiesaadiehNode;
	private Node meqdadieheNode;

	private Country iran;
	private Country iraq;

	/**
	 * Each boundary file becomes one region whose display name is the Persian name given last. The
	 * file index and the assigned field must stay matched; for example, index 1 gives
	 * "data/boundry/iraq.txt" for iraqRegion.
	 */
	private void createRegions() throws SQLException {
		// This is a relative path, so FileReader resolves it against the process working
		// directory.
		String baseDir = "data/boundry/";
		String[] fileNames = new String[] { "iran", "iraq", "najaf",
				"karbala", "road" };
		String ext = ".txt";
		ArrayList<GeoLocation> polyline = null;

		polyline = readPolyline(baseDir + fileNames[0] + ext);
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
	 * GeoLocation(32.61629, 44.032305). A missing file or read error is only printed, so the
	 * caller gets an empty list or the points read before the failure.
	 */
	private ArrayList<GeoLocation> readPolyline(String path) {
		ArrayList<GeoLocation> polyline = new ArrayList<GeoLocation>();
		BufferedReader br;
		try {
			br = new BufferedReader(new FileReader(path));
			while (true) {
				String strLine = br.readLine();
				if (strLine == null)
					break;
				// Only the whole line is trimmed here, but Double.parseDouble also trims each
				// part, so "32.6, 44.0" parses. A blank line splits into one empty field and fails
				// the check below.
				String[] splitted = strLine.trim().split(",");
				// Anything other than exactly two fields stops the whole read, and the reader is
				// closed before throwing. Trailing empty fields are dropped by split, so
				// "32.6,44.0," still counts as two.
				if (splitted.length != 2) {
					br.close();
					throw new IllegalStateException("wrong polyline point");
				}
				// A field that is not a number throws NumberFormatException out to the caller.
				double lat = Double.parseDouble(splitted[0]);
				double lng = Double.parseDouble(splitted[1]);
				polyline.add(new GeoLocation(lat, lng));
			}
			br.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return polyline;
	}

	/**
	 * Each country takes the region read in createRegions, so that must run first.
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
		this.countryDao.create(this.iran);

		polyline = new ArrayList<GeoLocation>();
		polyline.add(new GeoLocation(37.101923, 44.882812));
		polyline.add(new GeoLocation(29.904154, 48.83789));
		polyline.add(new GeoLocation(29.28001, 41.05957));
		polyline.add(new GeoLocation(36.397704, 40.913085));
		this.iraq = new Country();
		this.iraq.setExtuid("iraq-extuid");
		this.iraq.setRegion(this.iraqRegion);
		// The iraq field is set and inserted here, and every city in createIraqCities references
		// it.
		this.countryDao.create(this.iraq);
	}

	/**
	 * Every city belongs to iraq and shares mockRegion. Call this after createCountries so iraq is
	 * not null.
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
	 * Creates one node of type "city" per city at a latitude, longitude pair; for example, Baghdad
	 * is at 33.3128057 N, 44.3614875 E. Each node links to its city field, so createIraqCities
	 * must run first.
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

		// The field is named meqdadieheNode while its extuid is "meqdadiehNodeExtuid". Search for
		// both spellings when changing it.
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

		this.karbalaNode = createNode("karbalaNodeExtuid", "کربلا", "city",
				createGeoLocationNode(32.61629, 44.032305), this.karbalaCity);

		this.najafNode = createNode("najafNodeExtuid", "نجف", "city",
				createGeoLocationNode(31.99558, 44.314513), this.najafCity);

		this.kufehNode = createNode("kufehNodeExtuid", "کوفه", "city",
				createGeoLocationNode(32.0329385, 44.3862462), this.kufehCity);

		this.khanonnasNode = createNode("khanonnasNodeExtuid", "خان النص",
				"city", createGeoLocationNode(32.3203589, 44.2757124),
				this.khanonnasCity);
	}
}
