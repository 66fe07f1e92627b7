/*
 * A checked exception that carries the HTTP status code together with its message.
 */
package app.suite;

public final class ApiException extends Exception {
    public final int statusCode;

    public ApiException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }
}
