package ir.norrera.zaaer.treasure;

public final class BuildConfig {
}
