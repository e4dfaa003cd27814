package ir.norrera.zaaer.core.db.routingjson;

import ir.norrera.commons.map.model.region.City;
import ir.norrera.commons.map.model.region.Country;
import ir.norrera.commons.map.model.region.Region;
import java.sql.SQLException;

/**
 * Holds the shared region, the country and one City field per Iranian city, so the rest of this
 * suite can refer to each city by field name. Every City field stays null until createIranCities
 * has run.
 */
public class RoutingInitialJsonDataSuite {

	/**
	 * Every city created in createIranCities is given this same region; no city gets a region of
	 * its own.
	 */
	private Region mockRegion ;
	/**
	 * Every city created in createIranCities is given this country. It is read once per createCity
	 * call, so it must be assigned before that method runs.
	 */
	private Country iran;
    /**
     * The City fields are filled only by createIranCities, each from the createCity call whose
     * external id is the field name plus "Extuid".
     */
    private City sarakhsCity ;
    private City quchanCity ;
    private City farimanCity ;
    private City neishaboorCity ;
    private City sabzevarCity ;
    private City esfarayenCity ;
    private City bojnurdCity ;
    private City gonbadekavoosCity ;
    private City gorganCity ;
    private City kordkooyCity ;
    private City bandaretorkamanCity ;
    private City behshahrCity ;
    private City sariCity ;
    private City babolsarCity ;
    private City qaemshahrCity ;
    private City mahmoodabadCity ;
    private City babolCity ;
    private City amolCity ;
    private City nowshahrCity ;
    private City chaloosCity ;
    private City shahroodCity ;
    private City damghanCity ;
    private City semnanCity ;
    private City gonabadCity ;
    private City ferdowsCity ;
    private City birjandCity ;
    private City nehbandanCity ;
    private City qomCity ;
    private City savehCity ;
    private City salafcheganCity ;
    private City kashanCity ;
    private City aranobidgolCity ;
    private City ardestanCity ;
    private City naeenCity ;
    private City ardakanCity ;
    private City meybodCity ;
    private City bafqCity ;
    private City mehrizCity ;
    private City shahrebabakCity ;
    private City rafsanjanCity ;
    private City kermanCity ;
    private City khashCity ;
    private City iranshahrCity ;
    private City bamCity ;
    private City saravanCity ;
    private City chabaharCity ;
    private City jaskCity ;
    private City minabCity ;
    private City jiroftCity ;
    private City bandareabbasCity ;
    private City hajiabadCity ;
    private City bandarelengeCity ;
    private City larCity ;
    private City darabCity ;
    private City ramsarCity ;
    private City roodsarCity ;
    private City langroodCity ;
    private City lahijanCity ;
    private City bandareanzaliCity ;
    private City rashtCity ;
    private City roodbarCity ;
    private City manjilCity ;
    private City qazvinCity ;
    private City booeenzahraCity ;
    private City razanCity ;
    private City hamedanCity ;
    private City malayerCity ;
    private City boroojerdCity ;
    private City nahavndCity ;
    private City arakCity ;
    private City khomeinCity ;
    private City golpayeganCity ;
    private City khansarCity ;
    private City najafabadCity ;
    private City natanzCity ;
    private City shahinshahrCity ;
    private City isfahanCity ;
    private City mobarakeCity ;
    private City boroojenCity ;
    private City shahrezaCity ;
    private City abadeCity ;
    private City abarkoohCity ;
    private City eqlidCity ;
    private City astaraCity ;
    private City ardabilCity ;
    private City meshkinshahrCity ;
    private City bostanabadCity ;
    private City aharCity ;
    private City marandCity ;
    private City jolfaCity ;
    private City makooCity ;
    private City mianeCity ;
    private City abharCity ;
    private City khooyCity ;
    private City salmasCity ;
    private City orumieCity ;
    private City azarshahrCity ;
    private City ajabshirCity ;
    private City bonabCity ;
    private City maragheCity ;
    private City miandoabCity ;
    private City oshnavieCity ;
    private City piranshahrCity ;
    private City naqadehCity ;
    private City mahabadCity ;
    private City sardashtCity ;
    private City qorveCity ;
    private City dehgolanCity ;
    private City sanandajCity ;
    private City saqqezCity ;
    private City bookanCity ;
    private City shahindezhCity ;
    private City baneCity ;
    private City marivanCity ;
    private City kamyaranCity ;
    private City kermanshahCity ;
    private City javanroodCity ;
    private City paveCity ;
    private City asadabadCity ;
    private City kangavarCity ;
    private City sahneCity ;
    private City islamabadgharbCity ;
    private City sarepolezahabCity ;
    private City qasreshirinCity ;
    private City ivanCity ;
    private City ilamCity ;
    private City khorramabadCity ;
    private City daranCity ;
    private City aligoodarzCity ;
    private City aznaCity ;
    private City doroodCity ;
    private City poldokhtarCity ;
    private City dezfoolCity ;
    private City andimeshkCity ;
    private City mehranCity ;
    private City shahrekordCity ;
    private City ahvazCity ;
    private City masjedsoleymanCity ;
    private City bostanCity ;
    private City jahromCity ;
    private City safashahrCity ;
    private City marvdashtCity ;
    private City estahbanCity ;
    private City fasaCity ;
    private City kazeroonCity ;
    private City borazjanCity ;
    private City bushehrCity ;
    private City karajCity ;
    private City kanganCity ;
    private City asaluyehCity ;
    private City jamCity ;
    private City genavehCity ;
    private City bandaredeylamCity ;
    private City mahshahrCity ;
    private City bandareimamkhomeiniCity ;
    private City abadanCity ;
    private City khorramshahrCity ;
    private City samiromCity ;
    private City ardakaneyasujCity ;
    private City gachsaranCity ;
    private City behbahanCity ;
    private City omidieCity ;
    private City kashmarCity ;
    private City mashhadCity ;
    private City bijarCity ;
    private City divandarrehCity ;
    private City kishCity ;
    private City esfaraienCity ;
    private City jajarmCity ;
    private City firouzkouhCity ;
    private City garmsarCity ;
    private City polesefiedCity ;
    private City reyCity ;
    private City eslamshahrCity ;
    private City kharkCity ;
    private City robatkarimCity ;
    private City neghabCity ;

    /**
     * Creates every city in the order listed and stores each result in its field. Both mockRegion
     * and iran must already be assigned: each call passes their current values, and assigning
     * either field later does not change what earlier calls received. If any createCity call
     * throws SQLException, the method stops there. Fields assigned before that call keep their
     * cities, and the ones after it stay null.
     */
    private void createIranCities() throws SQLException {
        // Each call follows one pattern. The first argument is the field name with "Extuid"
        // appended, for example sarakhsCity gives "sarakhsCityExtuid". The next two are the shared
        // region and country, and the last is the city's Persian display name. When adding a city,
        // keep the id matched to its field so the two can be traced to each other.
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
        // The display string passed here ends in a space character, so it is not equal to the same
        // text without that trailing space.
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
        // This field and esfarayenCity are separate objects. Their external ids and display
        // strings differ, so createCity is called with different arguments for each.
        esfaraienCity = createCity("esfaraienCityExtuid", mockRegion, iran, "اسفرایین");
        jajarmCity = createCity("jajarmCityExtuid", mockRegion, iran, "جاجرم");
        firouzkouhCity = createCity("firouzkouhCityExtuid", mockRegion, iran, "فیروزکوه");
        garmsarCity = createCity("garmsarCityExtuid", mockRegion, iran, "گرمسار");
        polesefiedCity = createCity("polesefiedCityExtuid", mockRegion, iran, "پل سفید");
        varaminCity = createCity("varaminCityExtuid", mockRegion, iran, "ورامین");
        // Cities are added in the order written, so a caller that depends on creation order sees
        // this one after polesefiedCity and before eslamshahrCity.
        reyCity = createCity("reyCityExtuid", mockRegion, iran, "ری");
        eslamshahrCity = createCity("eslamshahrCityExtuid", mockRegion, iran, "اسلام شهر");
        kharkCity = createCity("kharkCityExtuid", mockRegion, iran, "خارک");
        robatkarimCity = createCity("robatkarimCityExtuid", mockRegion, iran, "رباط کریم");
        // This is the last city created. Once this line completes, every field assigned in this
        // method holds the result of its own createCity call.
        neghabCity = createCity("neghabCityExtuid", mockRegion, iran, "نقاب");
    }
}
