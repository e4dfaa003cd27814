/*
 * Base type for place records that turn themselves into a stored Poi, a step that may fail with
 * SQLException.
 */
package ir.norrera.nearby.api.poi;

import ir.norrera.nearby.model.poi.Poi;

import java.sql.SQLException;

public abstract class POIDTO {
    public abstract Poi toPOIAndPersist() throws SQLException;
}
