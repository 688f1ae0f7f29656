// Stand-in for de.tavendo.autobahn.WebSocketConnection (AutobahnAndroid, not served): a small RFC 6455 client.
// A reader thread opens the socket, does the opening handshake and reads frames (text, ping, close);
// a writer thread sends masked frames; the handler's events are posted to the main thread.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

public class WebSocketConnection {
	private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
	private final Handler mMain = new Handler(Looper.getMainLooper());
	private final SecureRandom mRandom = new SecureRandom();
	private volatile Socket mSocket;
	private volatile boolean mConnected, mClosing;
	private ExecutorService mWriter;

	public void connect(String wsUri, final WebSocketConnectionHandler handler) throws WebSocketException {
		if (mSocket != null && !mSocket.isClosed()) throw new WebSocketException("already connected");
		final URI uri;
		try {
			uri = new URI(wsUri);
		} catch (Exception e) {
			throw new WebSocketException("invalid WebSockets URI");
		}
		final boolean secure = "wss".equals(uri.getScheme());
		if (!secure && !"ws".equals(uri.getScheme()) || uri.getHost() == null) throw new WebSocketException("unsupported scheme for WebSockets URI");
		mClosing = false;
		mSocket = secure ? null : new Socket();
		mWriter = Executors.newSingleThreadExecutor();
		new Thread("WebSocketReader") {
			public void run() {
				read(uri, secure, handler);
			}
		}.start();
	}

	public boolean isConnected() {
		return mConnected;
	}

	public void sendTextMessage(String payload) {
		send(1, payload.getBytes(StandardCharsets.UTF_8));
	}

	public void disconnect() {
		if (!mConnected) return;
		mClosing = true;
		send(8, new byte[] {0x03, (byte) 0xe8});
	}

	private void read(URI uri, boolean secure, WebSocketConnectionHandler handler) {
		int port = uri.getPort() > 0 ? uri.getPort() : secure ? 443 : 80;
		DataInputStream in;
		try {
			Socket s = secure ? SSLSocketFactory.getDefault().createSocket(uri.getHost(), port) : mSocket;
			mSocket = s;
			if (!secure) s.connect(new InetSocketAddress(uri.getHost(), port), 10000);
			in = new DataInputStream(s.getInputStream());
			handshake(uri, port, s.getOutputStream(), in);
		} catch (IOException e) {
			close();
			post(handler, WebSocketConnectionHandler.CLOSE_CANNOT_CONNECT, e.getMessage());
			return;
		}
		mConnected = true;
		mMain.post(handler::onOpen);
		int code = WebSocketConnectionHandler.CLOSE_CONNECTION_LOST;
		String reason = null;
		try {
			ByteArrayOutputStream message = new ByteArrayOutputStream();
			while (true) {
				int b0 = in.readUnsignedByte(), b1 = in.readUnsignedByte(), op = b0 & 0x0f;
				long len = b1 & 0x7f;
				if (len == 126) len = in.readUnsignedShort();
				else if (len == 127) len = in.readLong();
				byte[] mask = null;
				if ((b1 & 0x80) != 0) in.readFully(mask = new byte[4]);
				byte[] data = new byte[(int) len];
				in.readFully(data);
				if (mask != null) for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
				if (op == 8) {
					code = WebSocketConnectionHandler.CLOSE_NORMAL;
					reason = data.length > 2 ? new String(data, 2, data.length - 2, StandardCharsets.UTF_8) : null;
					if (!mClosing) send(8, data.length >= 2 ? new byte[] {data[0], data[1]} : new byte[0]);
					break;
				} else if (op == 9) {
					send(10, data);
				} else if (op == 0 || op == 1 || op == 2) {
					message.write(data);
					if ((b0 & 0x80) != 0) {
						final String text = op == 2 ? null : new String(message.toByteArray(), StandardCharsets.UTF_8);
						message.reset();
						if (text != null) mMain.post(() -> handler.onTextMessage(text));
					}
				} else if (op != 10) {
					code = WebSocketConnectionHandler.CLOSE_PROTOCOL_ERROR;
					reason = "unknown opcode " + op;
					break;
				}
			}
		} catch (IOException e) {
			if (mClosing) code = WebSocketConnectionHandler.CLOSE_NORMAL;
			reason = e.getMessage();
		}
		close();
		post(handler, code, reason);
	}

	private void handshake(URI uri, int port, OutputStream out, InputStream in) throws IOException {
		byte[] nonce = new byte[16];
		mRandom.nextBytes(nonce);
		String key = Base64.getEncoder().encodeToString(nonce);
		String path = (uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath()) + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
		out.write(("GET " + path + " HTTP/1.1\r\nHost: " + uri.getHost() + ":" + port + "\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
				+ "Sec-WebSocket-Key: " + key + "\r\nSec-WebSocket-Version: 13\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.flush();
		String status = line(in), accept = null;
		for (String h; !(h = line(in)).isEmpty(); ) {
			int colon = h.indexOf(':');
			if (colon > 0 && h.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Accept")) accept = h.substring(colon + 1).trim();
		}
		if (!status.matches("HTTP/1\\.1 101.*")) throw new IOException("handshake refused: " + status);
		try {
			byte[] sha = MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1));
			if (!Base64.getEncoder().encodeToString(sha).equals(accept)) throw new IOException("bad Sec-WebSocket-Accept");
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}

	private static String line(InputStream in) throws IOException {
		StringBuilder b = new StringBuilder();
		for (int c; (c = in.read()) != '\n'; ) {
			if (c < 0) throw new IOException("connection closed during handshake");
			if (c != '\r') b.append((char) c);
		}
		return b.toString();
	}

	/** Queues a masked frame (FIN set) for the writer thread. */
	private void send(final int opcode, final byte[] payload) {
		final Socket s = mSocket;
		if (!mConnected || s == null || mWriter == null) return;
		mWriter.execute(() -> {
			try {
				byte[] mask = new byte[4];
				mRandom.nextBytes(mask);
				ByteArrayOutputStream f = new ByteArrayOutputStream();
				f.write(0x80 | opcode);
				int n = payload.length;
				if (n < 126) f.write(0x80 | n);
				else if (n < 65536) f.write(new byte[] {(byte) 0xfe, (byte) (n >> 8), (byte) n});
				else {
					f.write(0xff);
					for (int i = 7; i >= 0; i--) f.write(i > 3 ? 0 : n >>> (8 * i));
				}
				f.write(mask);
				for (int i = 0; i < n; i++) f.write(payload[i] ^ mask[i % 4]);
				OutputStream out = s.getOutputStream();
				out.write(f.toByteArray());
				out.flush();
			} catch (IOException e) {
				try {
					s.close();
				} catch (IOException ignored) {
				}
			}
		});
	}

	/** Lets the writer send what is queued (such as the closing frame), then closes the socket. */
	private void close() {
		mConnected = false;
		ExecutorService w = mWriter;
		if (w != null) {
			w.shutdown();
			try {
				w.awaitTermination(2, TimeUnit.SECONDS);
			} catch (InterruptedException ignored) {
			}
		}
		try {
			if (mSocket != null) mSocket.close();
		} catch (IOException ignored) {
		}
	}

	private void post(final WebSocketConnectionHandler handler, final int code, final String reason) {
		mMain.post(() -> handler.onClose(code, reason));
	}
}
