/*
 * Holds no fields or behaviour; only a public no-argument constructor is declared.
 */
package ir.norrera.zaaer.arbaeen.core.db.datasuite.util;

public class POITagJson {

	public POITagJson(){}

}
