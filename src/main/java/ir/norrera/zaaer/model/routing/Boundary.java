/*
 * An Edge mapped to its own table, adding no fields or behaviour.
 */
package ir.norrera.zaaer.model.routing;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Boundary extends Edge {

}
