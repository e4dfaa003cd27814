package ir.norrera.zaaer.core.db.routingjson;

import com.google.gson.Gson;
import ir.norrera.commons.map.model.region.City;
import ir.norrera.zaaer.model.routing.Node;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;

/**
 * Builds the boundary, terminal, railway, airport and taxi nodes for the routing
 * data, and writes the node and edge lists to JSON files.
 */
public class RoutingInitialJsonDataSuite {

	// City
	private City tehranCity, varaminCity, eslamshahrCity, karajCity, reyCity, robatkarimCity, qazvinCity, takestanCity,
			shahroodCity, sariCity, gorganCity, qaemshahrCity, amarahCity, isfahanCity, karbalaCity, najafCity,
			kermanshahCity, khanaqinCity, khanonnasCity, bandaretorkamanCity, mashhadCity, damghanCity, semnanCity,
			mianeCity, maragheCity, ajabshirCity, tabrizCity, kharkCity, khorramabadCity, firouzkouhCity,
			polesefiedCity, zanjanCity, arakCity, kashanCity, qomCity, bushehrCity, garmsarCity, bostanCity,
			asaluyehCity, kishCity, mehranCity, kutCity, basrehCity, ahvazCity, ilamCity, rashtCity, esfaraienCity,
			neishaboorCity, qasreshirinCity, andimeshkCity, shooshCity, doroodCity, aznaCity, khorramshahrCity,
			torbateheidariehCity, tabasCity, jajarmCity, sarakhsCity, kufehCity, baghdadCity, nowshahrCity,
			shirazCity;

	private Node mashhadAirwayNode, sariAirwayNode, kermanshahAirwayNode, isfahanAirwayNode, ilamAirwayNode,
			boushehrAirwayNode, kharkAirwayNode, ahvazAirwayNode, asaluyehAirwayNode, kishAirwayNode, rashtAirwayNode,
			nowshahrAirwayNode, khorramabadAirwayNode, shirazAirwayNode, najafAirwayNode, baghdadAirwayNode,
			tehranemamkhomeiniAirwayNode, tehranmehrabadAirwayNode, eslamshahrRailwayNode, robatkarimRailwayNode,
			qazvinRailwayNode, takestanRailwayNode, shahroodRailwayNode, sariRailwayNode, gorganRailwayNode,
			qaemshahrRailwayNode, polesefiedRailwayNode, bandaretorkamanRailwayNode, mashhadRailwayNode,
			damghanRailwayNode, semnanRailwayNode, garmsarRailwayNode, varaminRailwayNode, reyRailwayNode,
			tehranRailwayNode, karajRailwayNode, aznaRailwayNode, mianeRailwayNode, maragheRailwayNode,
			ajabshirRailwayNode, tabrizRailwayNode, qomRailwayNode, kashanRailwayNode, arakRailwayNode,
			doroodRailwayNode, zanjanRailwayNode, andimeshkRailwayNode, shooshRailwayNode, karoonRailwayNode,
			karbalasouthterminalNode, movahhedterminalNode, karbalanorthterminalNode, najafsouthterminalNode,
			najafnorthterminalNode, shareolmadinehterminalNode, sharesoorterminalNode, khanonnasterminalNode,
			kufehterminalNode, marzekhosraviiranNode, marzekhosraviiraqNode, marzechazzabehiraqNode,
			marzechazzabeiranNode, marzemehraniranNode, marzemehraniraqNode, marzeshalamchehiraqNode,
			marzeshalamcheiranNode, khorramshahrRailwayNode, taxistation1Node, taxistation2Node, ahvazRailwayNode,
			taxistationAlThawraNode, taxistationThawraalEshreenNode, torbateheidariehRailwayNode, tabasRailwayNode,
			kufehMosqueNode, sahlehmasqueNode, neishaboorRailwayNode, jajarmRailwayNode,
			sarakhsRailwayNode, neghabRailwayNode, firouzkouhRailwayNode;

	/**
	 * Each crossing has one node on the Iranian side here and a paired node on the Iraqi side. The
	 * two lie only a few metres apart and belong to a city on their own side.
	 */
	private void createIranBoundryNodes() throws SQLException {

		// Coordinate arguments are latitude then longitude in decimal degrees, e.g. 34.39 N, 45.47
		// E. The city fields are read here, so they must be assigned before these methods run. A
		// field still null is passed on unchanged.
		marzekhosraviiranNode = createNode("marzekhosraviiranNodeExtuid", "مرز خسروی ایران", "boundary",
				createGeoLocationNode(34.392462, 45.474071), qasreshirinCity);

		marzechazzabeiranNode = createNode("marzechazzabeiranNodeExtuid", "مرز چزابه ایران", "boundary",
				createGeoLocationNode(31.853578, 47.802152), bostanCity);

		marzemehraniranNode = createNode("marzemehraniranNodeExtuid", "مرز مهران ایران", "boundary",
				createGeoLocationNode(33.122432, 46.052141), mehranCity);

		marzeshalamcheiranNode = createNode("marzeshalamcheiranNodeExtuid", "مرز شلمچه ایران", "boundary",
				createGeoLocationNode(30.505116, 48.026983), khorramshahrCity);

	}

	/**
	 * These are the counterparts of the Iranian boundary nodes, in the same crossing order.
	 */
	private void createIraqBoundryNodes() throws SQLException {

		marzekhosraviiraqNode = createNode("marzekhosraviiraqNodeExtuid", "مرز خسروی عراق", "boundary",
				createGeoLocationNode(34.379428, 45.460940), khanaqinCity);

		marzechazzabehiraqNode = createNode("marzechazzabehiraqNodeExtuid", "مرز چزابه عراق", "boundary",
				createGeoLocationNode(31.853863, 47.801592), amarahCity);

		// This ext id and the Shalamcheh one below lack the "marze" prefix that the other boundary
		// ids carry. Anything matching them must use these strings as written.
		marzemehraniraqNode = createNode("mehraniraqNodeExtuid", "مرز مهران عراق", "boundary",
				createGeoLocationNode(33.123115, 46.051154), kutCity);

		marzeshalamchehiraqNode = createNode("shalamchehiraqNodeExtuid", "مرز شلمچه عراق", "boundary",
				createGeoLocationNode(30.505286, 48.025732), basrehCity);
	}

	/**
	 * Several terminals share one city. Najaf has four and Karbala three, so a city does not
	 * identify a single terminal.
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

	/**
	 * Railway nodes take only an id, a location and a city. Unlike the boundary and terminal
	 * nodes, no display name is passed here.
	 */
	private void createIranRailwayNodes() throws SQLException {

		mashhadRailwayNode = createRailwayNode("mashhadRailway", createGeoLocationNode(36.3043742, 59.6242036),
				mashhadCity);

		sarakhsRailwayNode = createRailwayNode("sarakhsRailway", createGeoLocationNode(36.5301547, 61.1650785),
				sarakhsCity);

		torbateheidariehRailwayNode = createRailwayNode("torbateheidariehRailway",
				createGeoLocationNode(35.273398, 59.307127), torbateheidariehCity);

		tabasRailwayNode = createRailwayNode("tabasRailway", createGeoLocationNode(33.594596, 56.857762), tabasCity);

		neishaboorRailwayNode = createRailwayNode("neishaboorRailway", createGeoLocationNode(36.1949179, 58.7851213),
				neishaboorCity);

		// This station is filed under esfaraienCity, not under a city of its own name.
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

		// Ahvaz has two railway nodes, karoon and ahvaz, only a few kilometres apart and both in
		// ahvazCity.
		karoonRailwayNode = createRailwayNode("karoonRailway", createGeoLocationNode(31.320103, 48.697893), ahvazCity);

		ahvazRailwayNode = createRailwayNode("ahvazRailway", createGeoLocationNode(31.3242954, 48.6641117), ahvazCity);

		khorramshahrRailwayNode = createRailwayNode("khorramshahrRailway",
				createGeoLocationNode(30.4473813, 48.1625895), khorramshahrCity);

	}

	/**
	 * Tehran gets two airport nodes, Mehrabad and Emam Khomeini, both in tehranCity.
	 */
	private void createIranAirportNodes() throws SQLException {

		ahvazAirwayNode = createAirwayNode("ahvazAirway", createGeoLocationNode(31.337505, 48.760289), ahvazCity);

		kishAirwayNode = createAirwayNode("kishAirway", createGeoLocationNode(26.5317863, 53.9716651), kishCity);

		mashhadAirwayNode = createAirwayNode("mashhadAirway", createGeoLocationNode(36.227173, 59.641650), mashhadCity);

		tehranmehrabadAirwayNode = createAirwayNode("tehranmehrabadAirway",
				createGeoLocationNode(35.6899882, 51.3112410), tehranCity);

		shirazAirwayNode = createAirwayNode("shirazAirway", createGeoLocationNode(29.546130, 52.589970), shirazCity);

		kharkAirwayNode = createAirwayNode("kharkAirway", createGeoLocationNode(29.2612181, 50.3230975), kharkCity);

		// Several airway ids here are spelled differently from their field names, e.g. asaloyeh,
		// noshahr, esfahan, boshehr, kermahnshah and khoramabad. Lookups must use the id strings
		// as written.
		asaluyehAirwayNode = createAirwayNode("asaloyehAirway", createGeoLocationNode(27.487223, 52.604443),
				asaluyehCity);

		rashtAirwayNode = createAirwayNode("rashtAirway", createGeoLocationNode(37.3220907, 49.6195735), rashtCity);

		nowshahrAirwayNode = createAirwayNode("noshahrAirway", createGeoLocationNode(36.6612701, 51.4693921),
				nowshahrCity);

		isfahanAirwayNode = createAirwayNode("esfahanAirway", createGeoLocationNode(32.7581569, 51.8793540),
				isfahanCity);

		boushehrAirwayNode = createAirwayNode("boshehrAirway", createGeoLocationNode(28.9582840, 50.8254240),
				bushehrCity);

		// This id contains a space, unlike every other id in this class.
		ilamAirwayNode = createAirwayNode("elam Airway", createGeoLocationNode(33.5864884, 46.3993450), ilamCity);

		kermanshahAirwayNode = createAirwayNode("kermahnshahAirway", createGeoLocationNode(34.355915, 47.145126),
				kermanshahCity);

		sariAirwayNode = createAirwayNode("sariAirway", createGeoLocationNode(36.6358251, 53.1967848), sariCity);

		khorramabadAirwayNode = createAirwayNode("khoramabadAirway", createGeoLocationNode(33.438610, 48.280834),
				khorramabadCity);

		tehranemamkhomeiniAirwayNode = createAirwayNode("tehranemamkhomeiniAirway",
				createGeoLocationNode(35.4091387, 51.1550194), tehranCity);

	}

	private void createIraqAirportNodes() throws SQLException {

		najafAirwayNode = createAirwayNode("najafAirway", createGeoLocationNode(31.989834, 44.404335), najafCity);

		baghdadAirwayNode = createAirwayNode("baghdadAirway", createGeoLocationNode(33.2685358, 44.2384237),
				baghdadCity);

	}

	/**
	 * The mosque locations below are created as taxi nodes with the same factory as the stations.
	 */
	private void createIraqTaxiNodes() throws SQLException {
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

	private void createJsonNodeFile() {
		Gson gson = new Gson();
		// All nodes are serialized into one file. Unlike the edges, they are not chunked.
		String nodesJsonData = gson.toJson(nodes);
		FileWriter writer;
		try {
			// FileWriter without the append flag replaces any existing file, so each run
			// overwrites the previous node file.
			writer = new FileWriter(BASE_DIR + "\\nodeGSON.json");
			writer.write(nodesJsonData);
			writer.close();
		} catch (IOException e) {
			// The error is printed and the method returns normally, so a caller cannot tell the
			// file was not written.
			e.printStackTrace();
		}

	}

	// Edges are written in chunks of 100 per file
	private void createJsonEdgeFile() {
		Gson gson = new Gson();
		// Integer division drops the remainder, so counter is the index of the last file, not the
		// number of files.
		int counter = edges.size() / 100;
		// The bound is inclusive so that the leftover edges past the last full hundred still get a
		// file.
		for (int i = 0; i <= counter; i++) {
			String edgesJsonData;
			// Only the last chunk ends at edges.size(). Every other chunk ends exactly 100 past
			// its start, so no subList bound goes past the list.
			if (i == counter) {
				edgesJsonData = gson.toJson(edges.subList(i * 100, edges.size()));
			} else {
				edgesJsonData = gson.toJson(edges.subList(i * 100, (i + 1) * 100));
			}
			FileWriter writer;
			try {
				// The file index matches the chunk index and starts at 0. Files left over from an
				// earlier run with a higher index are not removed.
				writer = new FileWriter(BASE_DIR + "\\edgeGSON_" + Integer.toString(i) + ".json");
				writer.write(edgesJsonData);
				writer.close();
			} catch (IOException e) {
				// A failed chunk is only printed and the loop moves on, so the chunks before and
				// after it are still written.
				e.printStackTrace();
			}
		}
	}

}
