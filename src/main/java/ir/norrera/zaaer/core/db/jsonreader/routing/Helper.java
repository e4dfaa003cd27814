/*
 * Declares an empty class; RoutingJsonDataMgr keeps a field of this type.
 */
package ir.norrera.zaaer.core.db.jsonreader.routing;

public class Helper {
}
