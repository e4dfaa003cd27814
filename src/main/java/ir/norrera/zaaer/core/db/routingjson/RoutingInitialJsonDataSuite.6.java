package ir.norrera.zaaer.core.db.routingjson;
import ir.norrera.zaaer.model.routing.Node;
import java.sql.SQLException;

/**
 * Holds one Node per place that createIranRoadEdges links by road. Each field must point to its
 * node before that method runs, because the method reads every field as an edge endpoint.
 */
public class RoutingInitialJsonDataSuite {

	/**
	 * Linked both ways to marzemehraniranNode, andimeshkNode and ilamNode.
	 */
	private Node mehranNode;
	/**
	 * Its edge files are spelled "marzemehran", not the field name. Its only link is to
	 * mehranNode, both ways, so dropping that pair of calls leaves it with no edges from this
	 * method.
	 */
	private Node marzemehraniranNode;
	/**
	 * Linked both ways to jajarmNode, bojnurdNode, gorganNode and shahroodNode.
	 */
	private Node gonbadekavoosNode;
	/**
	 * Linked both ways to bojnurdNode, esfarayenNode, gonbadekavoosNode and shahroodNode.
	 */
	private Node jajarmNode;
	/**
	 * Linked both ways to jajarmNode, shirvanNode, esfarayenNode and gonbadekavoosNode.
	 */
	private Node bojnurdNode;
	/**
	 * Linked both ways to jajarmNode, neghabNode and bojnurdNode.
	 */
	private Node esfarayenNode;
	/**
	 * Linked both ways to tehranNode and qazvinNode. The two tehranNode calls are far apart in the
	 * list.
	 */
	private Node karajNode;
	/**
	 * Linked both ways to esfarayenNode and sabzevarNode only.
	 */
	private Node neghabNode;
	/**
	 * Linked both ways to neghabNode, neishaboorNode, shahroodNode, kashmarNode and tabasNode.
	 */
	private Node sabzevarNode;
	/**
	 * Linked both ways to firouzkouhNode and qaemshahrNode only.
	 */
	private Node polesefiedNode;
	/**
	 * Linked both ways to polesefiedNode, semnanNode and tehranNode.
	 */
	private Node firouzkouhNode;
	/**
	 * Its edge files use two spellings: "ghaemshahr" in the pair with polesefiedNode and
	 * "qaemshahr" everywhere else. Renaming files has to follow the string in each call. It is
	 * linked both ways to polesefiedNode, sariNode, babolsarNode and babolNode.
	 */
	private Node qaemshahrNode;
	/**
	 * Linked both ways to eslamshahrNode, garmsarNode, reyNode, tehranNode, kashanNode and
	 * salafcheganNode.
	 */
	private Node qomNode;
	/**
	 * Linked both ways to qomNode, robatkarimNode and tehranNode.
	 */
	private Node eslamshahrNode;
	/**
	 * Linked both ways to qomNode, semnanNode, tehranNode and varaminNode.
	 */
	private Node garmsarNode;
	/**
	 * This is the only one-way link in createIranRoadEdges. reyNode gets an edge to varaminNode,
	 * but no call starts at varaminNode and ends at reyNode. Its other links, to qomNode and
	 * tehranNode, go both ways.
	 */
	private Node reyNode;
	/**
	 * Linked both ways to eslamshahrNode and savehNode only.
	 */
	private Node robatkarimNode;
	/**
	 * Linked both ways to sarakhsNode, mashhadNode and shirvanNode.
	 */
	private Node quchanNode;
	/**
	 * Linked both ways to sabzevarNode, mashhadNode and kashmarNode.
	 */
	private Node neishaboorNode;
	/**
	 * Linked both ways to sarakhsNode, quchanNode, neishaboorNode, farimanNode and
	 * torbateheidariehNode.
	 */
	private Node mashhadNode;
	/**
	 * Linked both ways to mashhadNode and torbatejamNode only.
	 */
	private Node farimanNode;
	/**
	 * Linked both ways to gonbadekavoosNode and kordkooyNode only.
	 */
	private Node gorganNode;
	/**
	 * Linked both ways to gorganNode, bandaretorkamanNode and behshahrNode.
	 */
	private Node kordkooyNode;
	/**
	 * Linked both ways to kordkooyNode and behshahrNode only.
	 */
	private Node bandaretorkamanNode;
	/**
	 * Linked both ways to kordkooyNode, bandaretorkamanNode and sariNode.
	 */
	private Node behshahrNode;
	/**
	 * Linked both ways to sariNode, qaemshahrNode, babolNode and mahmoodabadNode.
	 */
	private Node babolsarNode;
	/**
	 * Linked both ways to babolsarNode, amolNode and qaemshahrNode.
	 */
	private Node babolNode;
	/**
	 * Linked both ways to babolsarNode, amolNode and nowshahrNode.
	 */
	private Node mahmoodabadNode;
	/**
	 * Linked both ways to babolNode, mahmoodabadNode and tehranNode.
	 */
	private Node amolNode;
	/**
	 * Linked both ways to mahmoodabadNode and chaloosNode only.
	 */
	private Node nowshahrNode;
	/**
	 * Linked both ways to nowshahrNode, tehranNode and tonekabonNode.
	 */
	private Node chaloosNode;
	/**
	 * Linked both ways to neishaboorNode, torbateheidariehNode and sabzevarNode.
	 */
	private Node kashmarNode;
	/**
	 * Linked both ways to shahroodNode and semnanNode only.
	 */
	private Node damghanNode;
	/**
	 * Linked both ways to torbateheidariehNode and ferdowsNode only.
	 */
	private Node gonabadNode;
	/**
	 * Linked both ways to torbateheidariehNode and nehbandanNode only.
	 */
	private Node birjandNode;
	/**
	 * Linked both ways to gonabadNode and tabasNode only.
	 */
	private Node ferdowsNode;
	/**
	 * Linked both ways to birjandNode, zabolNode and zahedanNode.
	 */
	private Node nehbandanNode;
	/**
	 * Linked both ways to zahedanNode and iranshahrNode only.
	 */
	private Node khashNode;
	/**
	 * Linked both ways to khashNode, saravanNode, chabaharNode and bamNode.
	 */
	private Node iranshahrNode;
	/**
	 * Linked both ways to iranshahrNode and jaskNode only.
	 */
	private Node chabaharNode;
	/**
	 * Linked both ways to iranshahrNode, kermanNode and zahedanNode.
	 */
	private Node bamNode;
	/**
	 * Linked both ways to bamNode, tabasNode, jiroftNode, sirjanNode and rafsanjanNode.
	 */
	private Node kermanNode;
	/**
	 * Linked both ways to tabasNode, ardakanNode and ardestanNode.
	 */
	private Node naeenNode;
	/**
	 * Linked both ways to chabaharNode and minabNode only.
	 */
	private Node jaskNode;
	/**
	 * Linked both ways to jaskNode, jiroftNode and bandareabbasNode.
	 */
	private Node minabNode;
	/**
	 * Linked both ways to jiroftNode, minabNode, hajiabadNode, bandarelengeNode and darabNode. The
	 * jiroftNode pair is split across the list.
	 */
	private Node bandareabbasNode;
	/**
	 * Linked both ways to minabNode, bandareabbasNode and kermanNode.
	 */
	private Node jiroftNode;
	/**
	 * Linked both ways to kermanNode and mehrizNode only.
	 */
	private Node rafsanjanNode;
	/**
	 * Linked both ways to rafsanjanNode, bafqNode and shahrebabakNode.
	 */
	private Node mehrizNode;
	/**
	 * Its only link is to mehrizNode, both ways. Without that pair of calls it has no edges from
	 * this method.
	 */
	private Node bafqNode;
	/**
	 * Linked both ways to yazdNode and ardakanNode only.
	 */
	private Node meybodNode;
	/**
	 * Linked both ways to meybodNode and naeenNode only.
	 */
	private Node ardakanNode;
	/**
	 * Linked both ways to naeenNode and kashanNode only.
	 */
	private Node ardestanNode;
	/**
	 * Linked both ways to ardestanNode, aranobidgolNode, qomNode and natanzNode.
	 */
	private Node kashanNode;
	/**
	 * Its only link is to kashanNode, both ways. Without that pair of calls it has no edges from
	 * this method.
	 */
	private Node aranobidgolNode;
	/**
	 * Linked both ways to kashanNode and shahinshahrNode only.
	 */
	private Node natanzNode;
	/**
	 * Linked both ways to qomNode, savehNode, shahinshahrNode and arakNode.
	 */
	private Node salafcheganNode;
	/**
	 * Linked both ways to tonekabonNode and roodsarNode only.
	 */
	private Node ramsarNode;
	/**
	 * Linked both ways to ramsarNode, langroodNode and bandareanzaliNode.
	 */
	private Node roodsarNode;
	/**
	 * Linked both ways to roodsarNode and lahijanNode only.
	 */
	private Node langroodNode;
	/**
	 * Linked both ways to langroodNode and rashtNode only.
	 */
	private Node lahijanNode;
	/**
	 * Linked both ways to lahijanNode, roodbarNode and soomeesaraNode.
	 */
	private Node rashtNode;
	/**
	 * Linked both ways to roodsarNode and taleshNode only.
	 */
	private Node bandareanzaliNode;
	/**
	 * Linked both ways to karajNode, manjilNode, booeenzahraNode and takestanNode.
	 */
	private Node qazvinNode;
	/**
	 * Linked both ways to qazvinNode, roodbarNode and zanjanNode.
	 */
	private Node manjilNode;
	/**
	 * Linked both ways to manjilNode and rashtNode only.
	 */
	private Node roodbarNode;
	/**
	 * Linked both ways to taleshNode and ardabilNode only.
	 */
	private Node astaraNode;
	/**
	 * Linked both ways to astaraNode and bostanabadNode only.
	 */
	private Node ardabilNode;
	/**
	 * Linked both ways to ardabilNode and mianeNode only.
	 */
	private Node bostanabadNode;
	/**
	 * Its only link is to aharNode, both ways. No call links it to ardabilNode.
	 */
	private Node meshkinshahrNode;
	/**
	 * Linked both ways to meshkinshahrNode and tabrizNode only.
	 */
	private Node aharNode;
	/**
	 * Linked both ways to qazvinNode and razanNode only.
	 */
	private Node booeenzahraNode;
	/**
	 * Linked both ways to takestanNode, booeenzahraNode and hamedanNode.
	 */
	private Node razanNode;
	/**
	 * Linked both ways to takestanNode and soltanieNode only.
	 */
	private Node abharNode;
	/**
	 * Linked both ways to zanjanNode and bostanabadNode only.
	 */
	private Node mianeNode;
	/**
	 * Linked both ways to sirjanNode and bandareabbasNode only.
	 */
	private Node hajiabadNode;
	/**
	 * Linked both ways to tabrizNode, jolfaNode, makooNode and khooyNode.
	 */
	private Node marandNode;
	/**
	 * Its only link is to marandNode, both ways. Without that pair of calls it has no edges from
	 * this method.
	 */
	private Node jolfaNode;
	/**
	 * Its only link is to marandNode, both ways. Without that pair of calls it has no edges from
	 * this method.
	 */
	private Node makooNode;
	/**
	 * Linked both ways to marandNode and salmasNode only.
	 */
	private Node khooyNode;
	/**
	 * Linked both ways to khooyNode and orumieNode only.
	 */
	private Node salmasNode;
	/**
	 * Linked both ways to salmasNode, tabrizNode, miandoabNode, mahabadNode and oshnavieNode.
	 */
	private Node orumieNode;
	/**
	 * Linked both ways to zanjanNode and bonabNode only.
	 */
	private Node maragheNode;
	/**
	 * Linked both ways to maragheNode, ajabshirNode and miandoabNode.
	 */
	private Node bonabNode;
	/**
	 * Linked both ways to tabrizNode and ajabshirNode only.
	 */
	private Node azarshahrNode;
	/**
	 * Linked both ways to azarshahrNode and bonabNode only.
	 */
	private Node ajabshirNode;
	/**
	 * Linked both ways to savehNode, razanNode, malayerNode, nahavndNode, qorveNode and
	 * asadabadNode.
	 */
	private Node hamedanNode;
	/**
	 * Linked both ways to shahinshahrNode, shahrezaNode, najafabadNode, mobarakeNode and
	 * shahrekordNode.
	 */
	private Node isfahanNode;
	/**
	 * Linked both ways to salafcheganNode, boroojerdNode and khomeinNode.
	 */
	private Node arakNode;
	/**
	 * Linked both ways to hamedanNode and boroojerdNode only.
	 */
	private Node malayerNode;
	/**
	 * Linked both ways to malayerNode, nahavndNode, arakNode and khorramabadNode.
	 */
	private Node boroojerdNode;
	/**
	 * Its edge files are spelled "nahavnd", matching the field. Linked both ways to hamedanNode,
	 * boroojerdNode and sahneNode.
	 */
	private Node nahavndNode;
	/**
	 * Linked both ways to hamedanNode and dehgolanNode only.
	 */
	private Node qorveNode;
	/**
	 * Linked both ways to qorveNode and sanandajNode only.
	 */
	private Node dehgolanNode;
	/**
	 * Linked both ways to sanandajNode and divandarrehNode only.
	 */
	private Node bijarNode;
	/**
	 * Its only link is to bijarNode, both ways. Without that pair of calls it has no edges from
	 * this method.
	 */
	private Node divandarrehNode;
	/**
	 * Linked both ways to bonabNode, shahindezhNode, bookanNode, orumieNode and mahabadNode.
	 */
	private Node miandoabNode;
	/**
	 * Linked both ways to shahindezhNode, miandoabNode and saqqezNode.
	 */
	private Node bookanNode;
	/**
	 * Linked both ways to orumieNode, naqadehNode, miandoabNode and sardashtNode.
	 */
	private Node mahabadNode;
	/**
	 * Linked both ways to oshnavieNode, piranshahrNode and mahabadNode.
	 */
	private Node naqadehNode;
	/**
	 * Linked both ways to oshnavieNode, naqadehNode and sardashtNode.
	 */
	private Node piranshahrNode;
	/**
	 * Linked both ways to orumieNode, naqadehNode and piranshahrNode.
	 */
	private Node oshnavieNode;
	/**
	 * Linked both ways to sardashtNode and saqqezNode only.
	 */
	private Node baneNode;
	/**
	 * Its only link is to sanandajNode, both ways. Without that pair of calls it has no edges from
	 * this method.
	 */
	private Node marivanNode;
	/**
	 * Linked both ways to sanandajNode and kermanshahNode only.
	 */
	private Node kamyaranNode;
	/**
	 * Linked both ways to kamyaranNode, javanroodNode, sahneNode and islamabadgharbNode.
	 */
	private Node kermanshahNode;
	/**
	 * Linked both ways to kermanshahNode and paveNode only.
	 */
	private Node javanroodNode;
	/**
	 * Its only link is to javanroodNode, both ways. Without that pair of calls it has no edges
	 * from this method.
	 */
	private Node paveNode;
	/**
	 * Linked both ways to hamedanNode and kangavarNode only.
	 */
	private Node asadabadNode;
	/**
	 * Linked both ways to asadabadNode and sahneNode only.
	 */
	private Node kangavarNode;
	/**
	 * Linked both ways to kangavarNode, nahavndNode and kermanshahNode.
	 */
	private Node sahneNode;
	/**
	 * Linked both ways to kermanshahNode, sarepolezahabNode and ivanNode.
	 */
	private Node islamabadgharbNode;
	/**
	 * Linked both ways to sarepolezahabNode and marzekhosraviiranNode only.
	 */
	private Node qasreshirinNode;
	/**
	 * Its only link is to qasreshirinNode, both ways. Without that pair of calls it has no edges
	 * from this method.
	 */
	private Node marzekhosraviiranNode;
	/**
	 * Linked both ways to bandareabbasNode, larNode and asaluyehNode.
	 */
	private Node bandarelengeNode;
	/**
	 * Linked both ways to bandareabbasNode and fasaNode only.
	 */
	private Node darabNode;
	/**
	 * Linked both ways to darabNode and shirazNode only.
	 */
	private Node fasaNode;
	/**
	 * Its only link is to shirazNode, both ways. Without that pair of calls it has no edges from
	 * this method.
	 */
	private Node estahbanNode;
	/**
	 * Linked both ways to bandarelengeNode and shirazNode only.
	 */
	private Node larNode;
	/**
	 * Its only link is to shirazNode, both ways. Without that pair of calls it has no edges from
	 * this method.
	 */
	private Node jahromNode;
	/**
	 * Linked both ways to shirazNode and safashahrNode only.
	 */
	private Node marvdashtNode;
	/**
	 * Linked both ways to marvdashtNode and abadeNode only.
	 */
	private Node safashahrNode;
	/**
	 * Linked both ways to safashahrNode, abarkoohNode, eqlidNode and shahrezaNode.
	 */
	private Node abadeNode;
	/**
	 * Its only link is to abadeNode, both ways. Without that pair of calls it has no edges from
	 * this method.
	 */
	private Node abarkoohNode;
	/**
	 * Its only link is to abadeNode, both ways. Without that pair of calls it has no edges from
	 * this method.
	 */
	private Node eqlidNode;
	/**
	 * Linked both ways to isfahanNode, khansarNode and daranNode.
	 */
	private Node najafabadNode;
	/**
	 * Linked both ways to isfahanNode and boroojenNode only.
	 */
	private Node mobarakeNode;
	/**
	 * Its only link is to mobarakeNode, both ways. Without that pair of calls it has no edges from
	 * this method.
	 */
	private Node boroojenNode;
	/**
	 * Linked both ways to arakNode and golpayeganNode only.
	 */
	private Node khomeinNode;
	/**
	 * Linked both ways to khomeinNode and khansarNode only.
	 */
	private Node golpayeganNode;
	/**
	 * Linked both ways to golpayeganNode and najafabadNode only.
	 */
	private Node khansarNode;
	/**
	 * Linked both ways to boroojerdNode, doroodNode, ilamNode and poldokhtarNode.
	 */
	private Node khorramabadNode;
	/**
	 * Linked both ways to islamabadgharbNode and ilamNode only.
	 */
	private Node ivanNode;
	/**
	 * Linked both ways to ivanNode, khorramabadNode and mehranNode.
	 */
	private Node ilamNode;
	/**
	 * Linked both ways to najafabadNode and aligoodarzNode only.
	 */
	private Node daranNode;
	/**
	 * Linked both ways to daranNode and aznaNode only.
	 */
	private Node aligoodarzNode;
	/**
	 * Linked both ways to aligoodarzNode and doroodNode only.
	 */
	private Node aznaNode;
	/**
	 * Linked both ways to aznaNode and khorramabadNode only.
	 */
	private Node doroodNode;
	/**
	 * It has the most links of any field here, with nine partners both ways: shahrekordNode,
	 * shahrezaNode, masjedsoleymanNode, shooshtarNode, shooshNode, soosangerdNode, omidieNode,
	 * abadanNode and khorramshahrNode.
	 */
	private Node ahvazNode;
	/**
	 * Linked both ways to khorramabadNode and dezfoolNode only.
	 */
	private Node poldokhtarNode;
	/**
	 * Linked both ways to poldokhtarNode, andimeshkNode, shooshNode and shooshtarNode.
	 */
	private Node dezfoolNode;
	/**
	 * Linked both ways to dezfoolNode and mehranNode only.
	 */
	private Node andimeshkNode;
	/**
	 * Linked both ways to shooshtarNode and ahvazNode only.
	 */
	private Node masjedsoleymanNode;
	/**
	 * Linked both ways to soosangerdNode, marzechazzabeiranNode and shooshNode.
	 */
	private Node bostanNode;
	/**
	 * Linked both ways to shahrezaNode and yasujNode only.
	 */
	private Node samiromNode;
	/**
	 * Linked both ways to shirazNode and yasujNode only.
	 */
	private Node ardakaneyasujNode;
	/**
	 * Linked both ways to shirazNode, bushehrNode and genavehNode.
	 */
	private Node borazjanNode;
	/**
	 * Linked both ways to bandarelengeNode and kanganNode only.
	 */
	private Node asaluyehNode;
	/**
	 * Linked both ways to asaluyehNode, jamNode and bushehrNode.
	 */
	private Node kanganNode;
	/**
	 * Its only link is to kanganNode, both ways. Without that pair of calls it has no edges from
	 * this method.
	 */
	private Node jamNode;
	/**
	 * Linked both ways to kanganNode, kazeroonNode, borazjanNode and genavehNode.
	 */
	private Node bushehrNode;
	/**
	 * Linked both ways to bushehrNode and shirazNode only.
	 */
	private Node kazeroonNode;
	/**
	 * Linked both ways to bushehrNode, borazjanNode and bandaredeylamNode.
	 */
	private Node genavehNode;
	/**
	 * Linked both ways to genavehNode, mahshahrNode and behbahanNode.
	 */
	private Node bandaredeylamNode;
	/**
	 * Linked both ways to bandaredeylamNode, bandareimamkhomeiniNode and omidieNode.
	 */
	private Node mahshahrNode;
	/**
	 * Linked both ways to mahshahrNode and abadanNode only.
	 */
	private Node bandareimamkhomeiniNode;
	/**
	 * Linked both ways to bandareimamkhomeiniNode, khorramshahrNode and ahvazNode.
	 */
	private Node abadanNode;
	/**
	 * Linked both ways to abadanNode, marzeshalamcheiranNode and ahvazNode.
	 */
	private Node khorramshahrNode;
	/**
	 * Its edge files are spelled "chazzabeiran". Its only link is to bostanNode, both ways, so
	 * those two calls are its sole edges here.
	 */
	private Node marzechazzabeiranNode;
	/**
	 * Its edge files are spelled "shalamche". Its only link is to khorramshahrNode, both ways, so
	 * those two calls are its sole edges here.
	 */
	private Node marzeshalamcheiranNode;
	/**
	 * Linked both ways to yasujNode and behbahanNode only.
	 */
	private Node gachsaranNode;
	/**
	 * Linked both ways to gachsaranNode, bandaredeylamNode and omidieNode.
	 */
	private Node behbahanNode;
	/**
	 * Linked both ways to behbahanNode, mahshahrNode and ahvazNode.
	 */
	private Node omidieNode;

	/**
	 * Builds the road graph as directed edges, one createEdgeFromGoogle call per direction. Each
	 * call names a file "from_to.txt", and the first node argument is the "from" end. Keeping the
	 * file name and argument order in step matters, because a swapped pair would attach a route to
	 * the opposite direction. Every pair is added both ways except reyNode to varaminNode. An
	 * SQLException from any call ends the method, so no call after the failing one runs.
	 */
	private void createIranRoadEdges() throws SQLException {
	    //ghom, semnan and mazandaran
	    // edge mehran to marzeMehran
	    createEdgeFromGoogle("mehran_marzemehran.txt", mehranNode, marzemehraniranNode);
	    // The way back is a separate edge read from its own file. Removing this call would leave
	    // this method with no edge from marzemehraniranNode to mehranNode, even though the forward
	    // edge exists.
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

}
