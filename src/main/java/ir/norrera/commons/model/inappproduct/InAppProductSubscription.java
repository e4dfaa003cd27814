/*
 * Extends the in-app product entity with a subscription expiration date stored in its own ORMLite
 * column.
 */
package ir.norrera.commons.model.inappproduct;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class InAppProductSubscription extends InAppProduct {

    public static final String EXPIRATION_DATE_COLUMN = "expirationDate";

    /**
     * Declared non-nullable, so the table rejects a row whose expirationDate is null.
     */
    @DatabaseField(columnName = EXPIRATION_DATE_COLUMN, canBeNull = false)
    private Long expirationDate;


    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }
}
