package ir.norrera.zaaer.download;

public final class BuildConfig {
}
