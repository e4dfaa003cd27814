package ir.solvotro.mokeb.model;

import java.util.ArrayList;

/**
 * One mokeb as the mokeb sync lists it. Image titles and urls are kept in pairs: index k of each
 * list is the same image.
 */
public class Mokeb {
    private Integer id;
    private String name;
    private String description;
    private Double longitude;
    private Double latitude;
    private ArrayList<String> imageTitles;
    private ArrayList<String> imageUrls;
    private Boolean isActive;

    public Mokeb(Integer id, String name, String description, Double longitude, Double latitude,
                 ArrayList<String> imageTitles, ArrayList<String> imageUrls, Boolean isActive) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.longitude = longitude;
        this.latitude = latitude;
        this.imageTitles = imageTitles;
        this.imageUrls = imageUrls;
        this.isActive = isActive;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * The image urls, in the order the server listed the images.
     */
    public ArrayList<String> getUrlTitleList() {
        return imageUrls;
    }
}
