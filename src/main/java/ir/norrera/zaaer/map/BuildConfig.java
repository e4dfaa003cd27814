package ir.norrera.zaaer.map;

public final class BuildConfig {
}
