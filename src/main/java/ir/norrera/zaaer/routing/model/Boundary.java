/*
 * Edge subtype with its own ORMLite table annotation and no fields of its own.
 */
package ir.norrera.zaaer.routing.model;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Boundary extends Edge {

}
