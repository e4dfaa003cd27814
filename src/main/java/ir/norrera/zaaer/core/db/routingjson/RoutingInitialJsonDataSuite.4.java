package ir.norrera.zaaer.core.db.routingjson;

import ir.norrera.commons.map.model.region.City;
import ir.norrera.zaaer.model.routing.Node;
import java.sql.SQLException;

/**
 * Holds one City field and one Node field per city, paired by a shared prefix such as abadanCity
 * and abadanNode. The Node fields stay null until createIranCityNodes assigns them. The City
 * fields are only read there, so they must already hold their cities before that method runs;
 * otherwise null is passed as the node's city.
 */
public class RoutingInitialJsonDataSuite { 
	
    /**
     * Fields are declared in alphabetical order of the prefix, each City directly above its Node,
     * so a city missing its partner field is easy to spot when adding or removing one.
     */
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
    private City ahvazCity;
    private Node ahvazNode;
    private City ajabshirCity;
    private Node ajabshirNode;
    private City aligoodarzCity;
    private Node aligoodarzNode;
    private City amolCity;
    private Node amolNode;
    private City andimeshkCity;
    private Node andimeshkNode;
    private City arakCity;
    private Node arakNode;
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
    private City asaluyehCity;
    private Node asaluyehNode;
    private City astaraCity;
    private Node astaraNode;
    private City azarshahrCity;
    private Node azarshahrNode;
    private City aznaCity;
    private Node aznaNode;
    private City babolCity;
    private Node babolNode;
    private City babolsarCity;
    private Node babolsarNode;
    private City bafqCity;
    private Node bafqNode;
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
    private City baneCity;
    private Node baneNode;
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
    private City bushehrCity;
    private Node bushehrNode;
    private City chabaharCity;
    private Node chabaharNode;
    private City chaloosCity;
    private Node chaloosNode;
    private City damghanCity;
    private Node damghanNode;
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
    private City doroodCity;
    private Node doroodNode;
    private City eqlidCity;
    private Node eqlidNode;
    private City esfarayenCity;
    private Node esfarayenNode;
    private City eslamshahrCity;
    private Node eslamshahrNode;
    private City estahbanCity;
    private Node estahbanNode;
    private City farimanCity;
    private Node farimanNode;
    private City fasaCity;
    private Node fasaNode;
    private City ferdowsCity;
    private Node ferdowsNode;
    private City firouzkouhCity;
    private Node firouzkouhNode;
    private City gachsaranCity;
    private Node gachsaranNode;
    private City garmsarCity;
    private Node garmsarNode;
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
    private City hajiabadCity;
    private Node hajiabadNode;
    private City hamedanCity;
    private Node hamedanNode;
    private City ilamCity;
    private Node ilamNode;
    private City iranshahrCity;
    private Node iranshahrNode;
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
    
    // Creates the routing node of each Iranian city at the city's coordinates.
    private void createIranCityNodes() throws SQLException {
		// Every call follows one pattern: the field prefix plus "NodeExtuid" as the id, the city's
		// display name, the fixed type "city", a point, and the City field with the same prefix.
		// Adding a city takes the two fields and one line here, with all five parts kept in step.
		// A copied line with one part left unchanged links a node to the wrong city or repeats an
		// id.
		this.sarakhsNode = createNode("sarakhsNodeExtuid", "سرخس", "city", createGeoLocationNode(36.5448905, 61.1519716), sarakhsCity);
		this.quchanNode = createNode("quchanNodeExtuid", "قوچان", "city", createGeoLocationNode(37.106076, 58.510551), quchanCity);
		this.farimanNode = createNode("farimanNodeExtuid", "فریمان", "city", createGeoLocationNode(35.7017899, 59.8468432), farimanCity);
		// A multi-word display name keeps its space, while the id prefix joins the words, as in
		// "torbatejam". The id is written out by hand, not derived from the name, so the two must
		// be kept consistent manually.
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
		// Precision varies between entries. Three decimals of latitude, as in 36.566, resolve to
		// about 110 m (0.001° × roughly 111 km per degree). Seven decimals, as elsewhere, resolve
		// to about 1 cm. A node is only as exact as the value written for it.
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
		// Latitude comes first and longitude second: 35.699686 north, 51.340255 east. Across this
		// method, latitudes run from 25.293 (chabahar) to 39.288674 (makoo) and longitudes from
		// 44.449625 (makoo) to 62.338314 (saravan). A new pair that falls outside that box is
		// worth checking for swapped arguments.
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
		// aranobidgol and kashan are about 0.069° of latitude apart (34.0624686 − 33.993093),
		// roughly 7.7 km, yet each keeps its own node and its own City.
		this.aranobidgolNode = createNode("aranobidgolNodeExtuid", "آران و بیدگل", "city", createGeoLocationNode(34.0624686, 51.4782228), aranobidgolCity);
		this.ardestanNode = createNode("ardestanNodeExtuid", "اردستان", "city", createGeoLocationNode(33.36026, 52.37091), ardestanCity);
		this.naeenNode = createNode("naeenNodeExtuid", "نائین", "city", createGeoLocationNode(32.8599445, 53.0878321), naeenCity);
		this.ardakanNode = createNode("ardakanNodeExtuid", "اردکان", "city", createGeoLocationNode(32.309671, 54.018573), ardakanCity);
		// meybod sits about 0.05° of latitude from ardakan (32.309671 vs 32.259749), roughly 5.5
		// km, with nearly the same longitude. Nearness alone is no reason to merge two entries,
		// since each node is tied to its own City field.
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
		// chabahar has the lowest latitude in the list (25.293). Like any entry given with few
		// decimals, its point is coarser than the seven-decimal entries around it.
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
		// makoo sets both the highest latitude (39.288674) and the lowest longitude (44.449625) in
		// the list. These are the bounds a new entry can be compared against.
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
		// ardakaneyasuj and ardakan share the start of their prefix but are separate cities with
		// separate fields and ids. When copying a line, check that the full prefix matches in all
		// three places where it appears.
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
		// The last assignment in the method. After it returns without an exception, every Node
		// field named in these calls refers to a node built from its matching City field.
		this.neghabNode = createNode("neghabNodeExtuid", "نقاب", "city", createGeoLocationNode(36.710177, 57.415164), neghabCity);
	}
}
