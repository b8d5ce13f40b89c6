package ru.raldavel.augtransliterator;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
