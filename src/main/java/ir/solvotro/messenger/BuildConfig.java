package ir.solvotro.messenger;

public final class BuildConfig {
}
