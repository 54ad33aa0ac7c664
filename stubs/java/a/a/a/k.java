package a.a.a;

/**
 * Stands in for the exception of an obfuscated WebSocket client library (a.a.a), thrown when a
 * connection cannot be started.
 */
public class k extends Exception {
	public k(String message) {
		super(message);
	}
}
