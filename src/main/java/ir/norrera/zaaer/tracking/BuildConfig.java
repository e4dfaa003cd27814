package ir.norrera.zaaer.tracking;

public final class BuildConfig {
}
