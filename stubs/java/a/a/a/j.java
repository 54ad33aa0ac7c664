package a.a.a;

/**
 * Stands in for the connection handler of an obfuscated WebSocket client library (a.a.a). The
 * callbacks run on the thread that started the connection (see f).
 */
public class j {
	/** The connection is open. */
	public void d() {
	}

	/** The connection closed, with its close code and reason. */
	public void a(int code, String reason) {
	}

	/** A text frame arrived. */
	public void a(String text) {
	}

	/** A ping arrived (the library answers it). */
	public void a(byte[] payload) {
	}

	/** A pong arrived. */
	public void b(byte[] payload) {
	}
}
