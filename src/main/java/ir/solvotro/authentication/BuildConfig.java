package ir.solvotro.authentication;

public final class BuildConfig {
}
