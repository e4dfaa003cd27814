package net.belnetro.helper;

public final class BuildConfig {
}
