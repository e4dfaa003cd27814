package ir.norrera.zaaer.prejourney;

public final class BuildConfig {
}
