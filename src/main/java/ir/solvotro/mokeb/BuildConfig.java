package ir.solvotro.mokeb;

public final class BuildConfig {
}
