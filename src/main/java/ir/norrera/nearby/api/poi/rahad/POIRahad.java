/*
 * Converts between the app's Poi model and the place record exchanged with the Rahad API. The Poi
 * constructor flattens a Poi into snake_case fields that Gson reads and writes under the same
 * names. toPOIAndPersist rebuilds a Poi from a deserialized record and resolves its tag ids to
 * PoiTag objects. The add request and the detail response extend this class, so both directions
 * share one field layout.
 */
package ir.norrera.nearby.api.poi.rahad;

import com.google.gson.annotations.SerializedName;

import ir.norrera.nearby.api.poi.POIDTO;
import ir.norrera.nearby.model.poi.POITagMgr;
import ir.norrera.nearby.model.poi.Poi;
import ir.norrera.nearby.model.poi.PoiTag;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class POIRahad extends POIDTO {

    String gid;
    String name_fa;
    String name_en;
    String opening_days;
    String opening_hours;
    String vicinity;
    String formatted_address;
    /**
     * Nothing shown sets these flags, so records built from a Poi send false for both.
     */
    boolean approved = false;
    boolean edited = false;
    ArrayList<String> photo_list;
    String icon_ref;
    GeoLocationRahad point;
    String review_summary;
    double rating;
    String phone_num;
    String website;
    String provider;
    String provider_place_id;
    long creation_date;

    /**
     * Read and written under the JSON key poi_tags; when built from a Poi it holds only tag ids of
     * 1000 or more.
     */
    @SerializedName("poi_tags")
    ArrayList<Long> poiTagIds;

    public POIRahad() {
    }

    public POIRahad(Poi poi) {
        gid = poi.getExtuid();
        name_fa = poi.getNameFa();
        name_en = poi.getNameEn();
        opening_days = poi.getOpenningDays();
        opening_hours = poi.getOpeningHour();
        vicinity = poi.getVicinity();
        formatted_address = poi.getAddress();
        photo_list = new ArrayList<String>();
        // The Poi's whole photo URL string goes in as one element, and toPOIAndPersist joins the
        // list back with commas, so a single element comes back unchanged.
        photo_list.add(poi.getPhotoUrls());
        icon_ref = poi.getIconUri();
        point = new GeoLocationRahad(poi.getLat(), poi.getLon());
        review_summary = poi.getReviewSummary();
        List<PoiTag> poiTags = poi.getPOITags();
        poiTagIds = new ArrayList<Long>();
        // Tags with an id of 1000 or above are sent as ids and their getNameGoogle text is
        // appended; lower ids only append getName text. Example: summary "Cafe" with tag 12 (name
        // "A") and tag 1500 (Google name "B") gives ids [1500] and "Cafe |-| A |-| B". A null
        // summary becomes the text "null" before the first separator.
        for (PoiTag poiTag : poiTags) {
            if (poiTag.getId() >= 1000) {
                poiTagIds.add(poiTag.getId());
                review_summary = review_summary + " |-| " + poiTag.getNameGoogle();
            } else {
                review_summary = review_summary + " |-| " + poiTag.getName();
            }
        }
        rating = poi.getRating();
        phone_num = poi.getPhoneNum();
        website = poi.getWebsite();
        provider = poi.getProvider();
        provider_place_id = poi.getIdByProvider();
        creation_date = poi.getCreationDate();
    }

    public String getGid() {
        return gid;
    }

    public ArrayList<Long> getPoiTagIds() {
        return poiTagIds;
    }

    public String getReview_summary() {
        return review_summary;
    }

    public ArrayList<String> getPhoto_list() {
        return photo_list;
    }

    @Override
    public Poi toPOIAndPersist() throws SQLException {
        Poi poi = new Poi();
        poi.setExtuid(gid);
        poi.setNameFa(name_fa);
        poi.setNameEn(name_en);
        poi.setOpeningDays(opening_days);
        poi.setOpeningHour(opening_hours);
        poi.setVicinity(vicinity);
        poi.setAddress(formatted_address);
        poi.setIconUri(icon_ref);
        poi.setLat(point.getLat());
        poi.setLon(point.getLon());
        poi.setRating(rating);
        poi.setPhoneNum(phone_num);
        poi.setWebsite(website);
        poi.setReviewSummary(review_summary);
        poi.setProvider(provider);
        poi.setIdByProvider(provider_place_id);
        poi.setCreationDate(creation_date);
        List<PoiTag> poiTags = new ArrayList<>();
        // Each id is looked up in list order through POITagMgr with the source "rahad", and
        // whatever it returns is added, so the list keeps one entry per id.
        for (int i=0;i<poiTagIds.size();i++){
            poiTags.add(POITagMgr.getOrDropPOITag("rahad",poiTagIds.get(i)));
        }
        poi.setPOITags(poiTags);
        // A null list leaves the Poi's photo URLs unset, and an empty list sets an empty string.
        // Example: ["a","b"] builds "a,b," and the trim below gives "a,b".
        if (photo_list!=null) {
            String photoUrl = "";
            for (int i = 0; i < photo_list.size(); i++) {
                photoUrl += photo_list.get(i) + ",";
            }
            // drop the trailing separator
            if (photoUrl.length() > 0) {
                photoUrl = photoUrl.substring(0, photoUrl.length() - 1);
            }
            poi.setPhotoUrls(photoUrl);
        }
        return poi;
    }
}
