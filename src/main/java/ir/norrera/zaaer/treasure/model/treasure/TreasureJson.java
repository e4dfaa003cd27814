package ir.norrera.zaaer.treasure.model.treasure;

/**
 * A treasure's info.json: id (its folder name), tab title and widget type (one_row, two_row or
 * three_row). Treasures sort by id.
 */
public class TreasureJson implements Comparable<TreasureJson> {

    private String id;
    private String title;
    private String widgetType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getWidgetType() {
        return widgetType;
    }

    @Override
    public int compareTo(TreasureJson treasure) {
        return id.compareTo(treasure.id);
    }
}
