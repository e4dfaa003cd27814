/*
 * Empty holder for permission constants; the nested class declares none.
 */
package ir.solvotro;

public final class Manifest {
  public static final class permission {
  }
}
