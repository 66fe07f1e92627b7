/*
 * Turns a response body into a short, readable error message, or null. The body must parse as a
 * JSON object; then the listed fields are checked in order.
 */
package app.suite;

import kotlin.collections.CollectionsKt;
import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

import java.util.Iterator;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public abstract class ErrorMessageParser {
    // Picks the first non-blank string among the "error", "message" and "detail" fields
    public static final String extractErrorMessage(String text) {
        JsonObject object;
        String content;
        Object result;
        try {
            // A parse failure is caught below and turns into a null result, so callers never see
            // an exception.
            JsonElement element = Json.Default.parseToJsonElement(text);
            if (!(element instanceof JsonObject)) {
                object = null;
            } else {
                object = (JsonObject) element;
            }
            String message = null;
            // Valid JSON that is not an object, such as an array or a bare string, yields null.
            if (object == null) {
                return null;
            }
            Iterator it = CollectionsKt.listOf(new String[]{"error", "message", "detail"}).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object value = object.get(it.next());
                // A missing key or a non-primitive value, such as a nested object, is skipped.
                if (!(value instanceof JsonPrimitive)) {
                    value = null;
                }
                JsonPrimitive jsonPrimitive = (JsonPrimitive) value;
                // Numbers and booleans are skipped because only string primitives count. For
                // {"error":" ","message":"Bad token"}, the blank error is passed over and "Bad
                // token" is chosen.
                if (jsonPrimitive != null && jsonPrimitive.isString()) {
                    content = jsonPrimitive.getContent();
                } else {
                    content = null;
                }
                if (content != null && !StringsKt.isBlank(content)) {
                    message = content;
                    break;
                }
            }
            if (message != null) {
                // The message is cut to at most 240 characters.
                result = StringsKt.take(message, 240);
            } else {
                result = null;
            }
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // A Failure from the catch block maps to null, so the result is always either a string or
        // null.
        if (!(result instanceof Failure)) {
            return (String) result;
        }
        return null;
    }
}
