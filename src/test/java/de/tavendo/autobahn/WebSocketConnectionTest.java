package de.tavendo.autobahn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The stand-in websocket client does the opening handshake, sends masked text and receives the peer's text.
@RunWith(RobolectricTestRunner.class)
public class WebSocketConnectionTest {

	static String line(InputStream in) throws Exception {
		StringBuilder b = new StringBuilder();
		for (int c; (c = in.read()) != '\n'; ) if (c != '\r') b.append((char) c);
		return b.toString();
	}

	/** A minimal websocket peer: accepts one client and answers its first text frame with "echo:" and the text. */
	static void peer(ServerSocket server, List<String> seen) throws Exception {
		try (Socket s = server.accept()) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			seen.add(line(in));
			String key = null;
			for (String h; !(h = line(in)).isEmpty(); ) if (h.startsWith("Sec-WebSocket-Key:")) key = h.substring(18).trim();
			String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
					.digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
			out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: " + accept + "\r\n\r\n")
					.getBytes(StandardCharsets.ISO_8859_1));
			int b0 = in.readUnsignedByte(), b1 = in.readUnsignedByte();
			byte[] mask = new byte[4], data = new byte[b1 & 0x7f];
			in.readFully(mask);
			in.readFully(data);
			for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
			seen.add((b0 & 0x0f) + " " + ((b1 & 0x80) != 0) + " " + new String(data, StandardCharsets.UTF_8));
			byte[] reply = ("echo:" + new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			out.write(new byte[] {(byte) 0x81, (byte) reply.length});
			out.write(reply);
			out.flush();
			in.readUnsignedByte();
		}
	}

	@Test
	public void exchangesTextMessagesWithPeer() throws Exception {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		List<String> seen = Collections.synchronizedList(new ArrayList<>()), received = new ArrayList<>();
		Thread peer = new Thread(() -> {
			try {
				peer(server, seen);
			} catch (Exception e) {
				seen.add(e.toString());
			}
		});
		peer.start();
		WebSocketConnection connection = new WebSocketConnection();
		connection.connect("ws://127.0.0.1:" + server.getLocalPort() + "/push?u=1", new WebSocketConnectionHandler() {
			@Override
			public void onOpen() {
				connection.sendTextMessage("你好");
			}

			@Override
			public void onTextMessage(String payload) {
				received.add(payload);
			}
		});
		for (int i = 0; i < 250 && received.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("[echo:你好]", received.toString());
		assertEquals("GET /push?u=1 HTTP/1.1", seen.get(0));
		assertEquals("1 true 你好", seen.get(1));
		assertTrue(connection.isConnected());
		connection.disconnect();
		peer.join(5000);
		server.close();
	}
}
