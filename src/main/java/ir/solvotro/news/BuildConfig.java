package ir.solvotro.news;

public final class BuildConfig {
}
