package ir.solvotro.sync;

public final class BuildConfig {
}
