package ir.norrera.commons.model.inappproduct;

import com.j256.ormlite.table.DatabaseTable;

/**
 * A product that can be bought again once used up.
 */
@DatabaseTable
public class InAppProductConsumable extends InAppProduct {
}
