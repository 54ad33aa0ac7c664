package a.a.a;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Stands in for the connection of an obfuscated WebSocket client library (a.a.a): a thin adapter
 * that hands on to org.java-websocket's WebSocketClient. Its callbacks come on the library's own
 * thread and are posted to the handler j on the thread that called connect.
 */
public class f {
	private WebSocketClient client;

	/** Connects to a ws:// or wss:// address and reports to the handler. */
	public void a(String url, final j handler) throws k {
		URI uri;
		try {
			uri = new URI(url);
		} catch (URISyntaxException e) {
			throw new k(e.getMessage());
		}
		if (!"ws".equals(uri.getScheme()) && !"wss".equals(uri.getScheme())) {
			throw new k("unsupported scheme: " + uri.getScheme());
		}
		Looper looper = Looper.myLooper();
		final Handler callbacks = new Handler(looper != null ? looper : Looper.getMainLooper());
		client = new WebSocketClient(uri) {
			@Override
			public void onOpen(ServerHandshake handshake) {
				callbacks.post(new Runnable() {
					public void run() {
						handler.d();
					}
				});
			}

			@Override
			public void onMessage(final String text) {
				callbacks.post(new Runnable() {
					public void run() {
						handler.a(text);
					}
				});
			}

			@Override
			public void onClose(final int code, final String reason, boolean remote) {
				callbacks.post(new Runnable() {
					public void run() {
						handler.a(code, reason);
					}
				});
			}

			@Override
			public void onError(Exception e) {
				e.printStackTrace();
			}

			@Override
			public void onWebsocketPing(WebSocket conn, Framedata frame) {
				super.onWebsocketPing(conn, frame);
				final byte[] payload = bytes(frame.getPayloadData());
				callbacks.post(new Runnable() {
					public void run() {
						handler.a(payload);
					}
				});
			}

			@Override
			public void onWebsocketPong(WebSocket conn, Framedata frame) {
				final byte[] payload = bytes(frame.getPayloadData());
				callbacks.post(new Runnable() {
					public void run() {
						handler.b(payload);
					}
				});
			}
		};
		client.connect();
	}

	/** Disconnects. */
	public void b() {
		if (client != null) {
			client.close();
		}
	}

	/** Whether the connection is open. */
	public boolean a() {
		return client != null && client.isOpen();
	}

	/** Sends a ping; the payload is left to the library. */
	public void a(byte[] payload) {
		if (a()) {
			client.sendPing();
		}
	}

	private static byte[] bytes(ByteBuffer buffer) {
		byte[] data = new byte[buffer.remaining()];
		buffer.duplicate().get(data);
		return data;
	}
}
