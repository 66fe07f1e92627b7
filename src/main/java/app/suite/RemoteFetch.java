/*
 * Runs one HTTP call synchronously and turns the response into a JsonElement. Rejected tokens
 * always throw. Other errors throw unless retrying is enabled, the status is 408, 429 or 5xx, and
 * the cache has a copy. A successful body is parsed, its raw text is written to the cache file,
 * and the cache's stale flag is cleared. The response is closed on every path, and failures are
 * rethrown unchanged.
 */
package app.suite;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.jvm.functions.Function0;
import kotlin.io.CloseableKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class RemoteFetch implements Function0 {
    public final Call call;
    public final boolean retryOnError;
    public final CacheStore cache;
    public final String cacheKey;

    public RemoteFetch(Call call, boolean retryOnError, CacheStore cacheStore, String cacheKey, CoroutineScope scope) {
        this.call = call;
        this.retryOnError = retryOnError;
        this.cache = cacheStore;
        this.cacheKey = cacheKey;
    }

    @Override
    public final Object invoke() {
        try {
            // execute blocks the calling thread until the response arrives.
            final Response response = call.execute();
            JsonElement element;
            try {
                ResponseBody body = response.body();
                // body.string() reads the whole body once; a null body is treated as an empty
                // string.
                String text = body != null ? body.string() : null;
                if (text == null) {
                    text = "";
                }
                // The body is checked for an error message before the status, so both error
                // branches can include it.
                String errorMessage = ErrorMessageParser.extractErrorMessage(text);
                // 401 and 403 throw whether or not retryOnError is set, and they never fall back
                // to the cache.
                if (response.code() == 401 || response.code() == 403) {
                    if (errorMessage == null) {
                        errorMessage = "Token rejected (" + response.code() + ").";
                    }
                    throw new ApiException(errorMessage, response.code());
                }
                if (!response.isSuccessful()) {
                    // Server errors, timeouts and rate limits may fall back to the cached copy when retrying
                    if (!retryOnError || (response.code() < 500 && response.code() != 408 && response.code() != 429) || (element = CacheStore.load(cache, cacheKey)) == null) {
                        // For example, a 500 whose body has {"error":"down"} gives "Server error
                        // 500: down".
                        throw new ApiException(errorMessage != null ? "Server error " + response.code() + ": " + errorMessage : "Server error " + response.code(), response.code());
                    }
                } else {
                    // A blank successful body yields JsonNull instead of a parse error.
                    if (StringsKt.isBlank(text)) {
                        element = JsonNull.INSTANCE;
                    } else {
                        try {
                            element = Json.Default.parseToJsonElement(text);
                        } catch (Exception e) {
                            // The parse exception is replaced by an IOException with a fixed
                            // message.
                            throw new IOException("Unexpected response (not JSON)");
                        }
                    }
                    // Writing the cache is best-effort; failures are ignored
                    try {
                        // When cacheFile returns null, the write is skipped.
                        File file = cache.cacheFile(cacheKey);
                        if (file != null) {
                            File parentFile = file.getParentFile();
                            if (parentFile != null) {
                                parentFile.mkdirs();
                            }
                            FilesKt.writeText(file, text, Charsets.UTF_8);
                        }
                    } catch (Throwable ignored) {
                    }
                    // The stale flag is cleared only after a successful response.
                    cache.stale = false;
                }
            } catch (Throwable th) {
                // closeFinally closes the response and attaches any close failure to the original
                // throwable before rethrowing it.
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            CloseableKt.closeFinally(response, null);
            return element;
        } catch (Throwable thrown) {
            // This lets ApiException and IOException escape invoke, even though Function0 declares
            // no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
