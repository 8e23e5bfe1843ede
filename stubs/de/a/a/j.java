// Stand-in (replacement) for the obfuscated websocket client library's exception: thrown by
// f.a(url, ...) when the url or the connection arguments are unusable.
package de.a.a;

public class j extends Exception {
    public j(String message) {
        super(message);
    }
}
