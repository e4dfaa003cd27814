package ir.norrera.zaaer.holyplace;

public final class BuildConfig {
}
