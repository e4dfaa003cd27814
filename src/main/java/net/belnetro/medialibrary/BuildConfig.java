package net.belnetro.medialibrary;

public final class BuildConfig {
}
