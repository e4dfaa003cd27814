package ir.solvotro;

public final class BuildConfig {
}
