package app.suite;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;

/**
 * The last good answer of each request, one file per cache key under one folder. stale is set when
 * an answer was served from here instead of the server, and cleared by the next good answer.
 */
public final class CacheStore {
    public final File dir;
    public boolean stale;

    public CacheStore(File dir) {
        this.dir = dir;
    }

    public final File cacheFile(String key) {
        try {
            // Keys are request paths; their SHA-1 makes a safe, fixed-length file name.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
            return new File(dir, String.format("%040x", new BigInteger(1, digest)) + ".json");
        } catch (Exception e) {
            return null;
        }
    }

    // The cached element for the key, or null when there is none or it cannot be read.
    public static JsonElement load(CacheStore store, String key) {
        File file = store.cacheFile(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            JsonElement element = Json.Default.parseToJsonElement(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            store.stale = true;
            return element;
        } catch (Exception e) {
            return null;
        }
    }
}
