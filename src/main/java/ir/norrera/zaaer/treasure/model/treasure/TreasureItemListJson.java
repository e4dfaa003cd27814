/*
 * Holder for a JSON object with a single list field of TreasureItemJson entries, set and read
 * through its accessors.
 */
package ir.norrera.zaaer.treasure.model.treasure;

import java.util.ArrayList;

public class TreasureItemListJson {
    private ArrayList<TreasureItemJson> list;

    public ArrayList<TreasureItemJson> getList() {
        return list;
    }

    public void setList(ArrayList<TreasureItemJson> list) {
        this.list = list;
    }
}
