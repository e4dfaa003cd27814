/*
 * Empty class with no members or behavior.
 */
package ir.solvotro.sync.controller.database;

public class ExportDatabase {
}
