package ir.solvotro.launcher;

final public class BuildConfig {
}
