package ir.solvotro.social;

public final class BuildConfig {
}
