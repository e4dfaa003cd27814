package ir.norrera.zaaer.core.db.routingjson;

import ir.norrera.zaaer.model.routing.Node;
import java.sql.SQLException;

/**
 * Seeds the routing graph with fixed Iraqi road nodes, and the directed edges between them, from
 * bundled route files.
 */
public class RoutingInitialJsonDataSuite {

    /**
     * All node fields must be assigned before createIraqRoadEdges runs, because that method reads
     * them but never sets them.
     */
    private Node najafAirwayNode;
    private Node movahhedterminalNode;
    private Node kufehterminalNode;
    private Node shareolmadinehterminalNode;
    private Node hellehNode;
    private Node sharesoorterminalNode;
    private Node numaniehNode;
    private Node baghdadNode;
    private Node mahmudiehNode;
    private Node divaniehNode;
    private Node alisharqiNode;
    private Node falujehNode;
    private Node nahiehfajrNode;
    private Node najafnorthterminalNode;
    private Node najafsouthterminalNode;
    private Node karbalanorthterminalNode;
    private Node karbalasouthterminalNode;
    private Node khanonnasterminalNode;
    private Node samawahNode;
    private Node naseriehNode;
    private Node ommeqasrNode;
    private Node favNode;
    private Node shatrahNode;
    private Node shafiNode;
    private Node amarahNode;
    private Node marzechazzabehiraqNode;
    private Node kutNode;
    private Node aziziehNode;
    private Node kazemeinNode;
    private Node baqubehNode;
    private Node samarraNode;
    private Node eshaqiNode;
    private Node takritNode;
    private Node mooselNode;
    private Node erbilNode;
    private Node karkukNode;
    private Node soleimaniehNode;
    private Node aligharbiNode;
    private Node hosseiniehNode;
    private Node meqdadieheNode;
    private Node nahiesaadiehNode;
    private Node khanaqinNode;
    private Node marzekhosraviiraqNode;
    private Node ramadiNode;
    private Node basrehNode;
    private Node marzeshalamchehiraqNode;

    // Adds one directed road edge per route file, from the first node to the second.
    private void createIraqRoadEdges() throws SQLException {
        // Edges are one-way, so a road usable both ways needs two calls, one per file, for example
        // baghdad_basreh and basreh_baghdad. All 115 calls run in file-name order. A SQLException
        // from any call ends the method, and the files later in the list are then never read.
        createEdgeFromGoogle("aligharbi_kut.txt",aligharbiNode, kutNode);
        createEdgeFromGoogle("aligharbi_alisharqi.txt",aligharbiNode, alisharqiNode);
        createEdgeFromGoogle("alisharqi_aligharbi.txt",alisharqiNode, aligharbiNode);
        createEdgeFromGoogle("alisharqi_amarah.txt",alisharqiNode, amarahNode);
        createEdgeFromGoogle("amarah_alisharqi.txt",amarahNode, alisharqiNode);
        // Several file names do not spell the node name. Here "chazzabehriraghterminal" feeds
        // marzechazzabehiraqNode. Pair each file with its node by meaning, not by copying the
        // text.
        createEdgeFromGoogle("amarah_chazzabehriraghterminal.txt",amarahNode, marzechazzabehiraqNode);
        createEdgeFromGoogle("amarah_nahiefajr.txt",amarahNode, nahiehfajrNode);
        createEdgeFromGoogle("amarah_shafi.txt",amarahNode, shafiNode);
        createEdgeFromGoogle("azizieh_baghdad.txt",aziziehNode, baghdadNode);
        createEdgeFromGoogle("azizieh_kut.txt",aziziehNode, kutNode);
        createEdgeFromGoogle("baghdad_azizieh.txt",baghdadNode, aziziehNode);
        createEdgeFromGoogle("baghdad_basreh.txt",baghdadNode, basrehNode);
        createEdgeFromGoogle("baghdad_helleh.txt",baghdadNode, hellehNode);
        createEdgeFromGoogle("baghdad_karbalanorthterminal.txt",baghdadNode, karbalanorthterminalNode);
        createEdgeFromGoogle("baghdad_kazemein.txt",baghdadNode, kazemeinNode);
        createEdgeFromGoogle("baghdad_mahmudieh.txt",baghdadNode, mahmudiehNode);
        createEdgeFromGoogle("baqubeh_hosseinieh.txt",baqubehNode, hosseiniehNode);
        createEdgeFromGoogle("baqubeh_meqdadieh.txt",baqubehNode, meqdadieheNode);
        createEdgeFromGoogle("baqubeh_samarra.txt",baqubehNode, samarraNode);
        createEdgeFromGoogle("basreh_baghdad.txt",basrehNode, baghdadNode);
        createEdgeFromGoogle("basreh_naserieh.txt",basrehNode, naseriehNode);
        createEdgeFromGoogle("basreh_shafi.txt",basrehNode, shafiNode);
        // This file name starts with a capital S, unlike the others. It must be looked up exactly
        // as written wherever names are case-sensitive.
        createEdgeFromGoogle("basreh_Shalamcheiraq.txt",basrehNode, marzeshalamchehiraqNode);
        createEdgeFromGoogle("chazzabehriraghterminal_amarah.txt",marzechazzabehiraqNode, amarahNode);
        createEdgeFromGoogle("divanieh_helleh.txt",divaniehNode, hellehNode);
        createEdgeFromGoogle("divanieh_kufehterminal.txt",divaniehNode, kufehterminalNode);
        createEdgeFromGoogle("divanieh_nahiefajr.txt",divaniehNode, nahiehfajrNode);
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
        // Nothing in this list enters karbalasouthterminalNode. Its only edge is this outgoing
        // one, so a route can start there but never end there.
        createEdgeFromGoogle("karbalasouthterminal_khanonnasterminal.txt",karbalasouthterminalNode, khanonnasterminalNode);
        createEdgeFromGoogle("karkuk_erbil.txt",karkukNode, erbilNode);
        createEdgeFromGoogle("karkuk_soleimanieh.txt",karkukNode, soleimaniehNode);
        createEdgeFromGoogle("karkuk_takrit.txt",karkukNode, takritNode);
        createEdgeFromGoogle("kazemein_baghdad.txt",kazemeinNode, baghdadNode);
        createEdgeFromGoogle("kazemein_eshaqi.txt",kazemeinNode, eshaqiNode);
        createEdgeFromGoogle("kazemein_falujeh.txt",kazemeinNode, falujehNode);
        createEdgeFromGoogle("kazemein_hosseinieh.txt",kazemeinNode, hosseiniehNode);
        // "khosravi" in the file name maps to marzekhosraviiraqNode. The reverse file on the
        // khosravi_khanaqin line uses the same short name.
        createEdgeFromGoogle("khanaqin_khosravi.txt",khanaqinNode, marzekhosraviiraqNode);
        createEdgeFromGoogle("khanaqin_nahiesaadieh.txt",khanaqinNode, nahiesaadiehNode);
        // There is no najafnorthterminal_khanonnasterminal file. khanonnasterminalNode can only be
        // entered from the Karbala south and Movahhed terminals, and can only be left toward the
        // Najaf north terminal.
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
        // There is no baghdad_movahhedterminal file. This Baghdad edge is one-way, and
        // movahhedterminalNode is entered only from hellehNode.
        createEdgeFromGoogle("movahhedterminal_baghdad.txt",movahhedterminalNode, baghdadNode);
        createEdgeFromGoogle("movahhedterminal_helleh.txt",movahhedterminalNode, hellehNode);
        createEdgeFromGoogle("movahhedterminal_khanonnasterminal.txt",movahhedterminalNode, khanonnasterminalNode);
        createEdgeFromGoogle("nahiefajr_amarah.txt",nahiehfajrNode, amarahNode);
        createEdgeFromGoogle("nahiefajr_divanieh.txt",nahiehfajrNode, divaniehNode);
        createEdgeFromGoogle("nahiefajr_numanieh.txt",nahiehfajrNode, numaniehNode);
        createEdgeFromGoogle("nahiefajr_shatrah.txt",nahiehfajrNode, shatrahNode);
        createEdgeFromGoogle("nahiesaadieh_khanaqin.txt",nahiesaadiehNode, khanaqinNode);
        createEdgeFromGoogle("nahiesaadieh_meqdadieh.txt",nahiesaadiehNode, meqdadieheNode);
        createEdgeFromGoogle("najafAirway_divanieh.txt",najafAirwayNode, divaniehNode);
        createEdgeFromGoogle("najafAirway_helleh.txt",najafAirwayNode, hellehNode);
        // Nothing in this list enters the Najaf north terminal except the edge from
        // khanonnasterminalNode. Both of its own edges leave toward Divanieh and Helleh.
        createEdgeFromGoogle("najafnorthterminal_divanieh.txt",najafnorthterminalNode, divaniehNode);
        createEdgeFromGoogle("najafnorthterminal_helleh.txt",najafnorthterminalNode, hellehNode);
        // The Najaf south terminal only has edges going out. No file here routes traffic into it.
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
        // This file is spelled "samara", while the other Samarra files use "samarra". The name has
        // to stay as written to match the bundled file.
        createEdgeFromGoogle("samara_eshaqi.txt",samarraNode, eshaqiNode);
        createEdgeFromGoogle("samarra_baqubeh.txt",samarraNode, baqubehNode);
        createEdgeFromGoogle("samarra_takrit.txt",samarraNode, takritNode);
        createEdgeFromGoogle("samawah_divanieh.txt",samawahNode, divaniehNode);
        createEdgeFromGoogle("samawah_naserieh.txt",samawahNode, naseriehNode);
        createEdgeFromGoogle("shafi_amarah.txt",shafiNode, amarahNode);
        createEdgeFromGoogle("shafi_basreh.txt",shafiNode, basrehNode);
        createEdgeFromGoogle("Shalamcheiraq_basreh.txt",marzeshalamchehiraqNode, basrehNode);
        // The shareolmadineh terminal, like the Najaf south terminal, only has outgoing edges to
        // Divanieh and Helleh.
        createEdgeFromGoogle("shareolmadinehterminal_divanieh.txt",shareolmadinehterminalNode, divaniehNode);
        createEdgeFromGoogle("shareolmadinehterminal_helleh.txt",shareolmadinehterminalNode, hellehNode);
        createEdgeFromGoogle("sharesoorterminal_divanieh.txt",sharesoorterminalNode, divaniehNode);
        createEdgeFromGoogle("sharesoorterminal_helleh.txt",sharesoorterminalNode, hellehNode);
        createEdgeFromGoogle("shatrah_nahiefajr.txt",shatrahNode, nahiehfajrNode);
        createEdgeFromGoogle("shatrah_naserieh.txt",shatrahNode, naseriehNode);
        createEdgeFromGoogle("soleimanieh_karkuk.txt",soleimaniehNode, karkukNode);
        createEdgeFromGoogle("takrit_karkuk.txt",takritNode, karkukNode);
        createEdgeFromGoogle("takrit_moosel.txt",takritNode, mooselNode);
        // Every other node here has at least one edge going in and one going out. Dropping a
        // single reverse file can still leave a node that is reachable but cannot be left, or the
        // other way round.
        createEdgeFromGoogle("takrit_samarra.txt",takritNode, samarraNode);
    }
}
