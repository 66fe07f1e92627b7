package app.suite;

/**
 * Companion of CacheStore; holds no state.
 */
public final class CacheStoreCompanion {
}
