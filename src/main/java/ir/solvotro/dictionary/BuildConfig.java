package ir.solvotro.dictionary;

public final class BuildConfig {
}
