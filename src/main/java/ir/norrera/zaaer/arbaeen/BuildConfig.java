package ir.norrera.zaaer.arbaeen;

public final class BuildConfig {
}
