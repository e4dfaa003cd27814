package ir.norrera.zaaer.commons;

public final class BuildConfig {
}
