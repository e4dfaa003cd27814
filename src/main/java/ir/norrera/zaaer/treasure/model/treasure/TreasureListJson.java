/*
 * Holder for a JSON object whose list field carries TreasureJson entries, filled through setList.
 */
package ir.norrera.zaaer.treasure.model.treasure;

import java.util.ArrayList;

public class TreasureListJson {
    private ArrayList<TreasureJson> list;

    public ArrayList<TreasureJson> getList() {
        return list;
    }

    public void setList(ArrayList<TreasureJson> list) {
        this.list = list;
    }
}
