/*
 * Declares an empty public class with no fields or methods.
 */
package ir.norrera.zaaer.core.db.jsonreader;

public class JsonDataMgr {
}
