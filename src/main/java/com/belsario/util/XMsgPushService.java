/*
 * Keeps a WebSocket connection open on a background thread and passes each received text message
 * to the subclass through onPushMessage. Each start command carrying a non-empty URI extra shuts
 * down the current thread and starts a new one for that URI. onDestroy shuts the thread down.
 */
package com.belsario.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketConnectionHandler;
import de.tavendo.autobahn.WebSocketException;

/**
 * 消息推送
 */
public abstract class XMsgPushService extends Service {	

	public static final String WEBSOCKET_URI_EXTRA = "Websocket_Server_Uri";
	private PushThread pushThread = null;
	
	protected void pushMessage(String msg) {
		// pushThread stays null until onStartCommand receives a URI, so the service must be
		// started with one before calling this.
		pushThread.sendMessage(msg);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The superclass result is returned unchanged.
		int ret = super.onStartCommand(intent, flags, startId);
		if (intent!=null) {
			String websocketUri = intent.getStringExtra(WEBSOCKET_URI_EXTRA);
			if (!AppUtil.isEmpty(websocketUri)){
				// Shutting down the old thread first leaves only one live connection per service.
				stopPushThread();
				pushThread = new PushThread(websocketUri);
				pushThread.start();
			}
		}
		return ret;
	}

	@Override
	public void onDestroy() {
		stopPushThread();
		super.onDestroy();
	}
	
	private void stopPushThread() {
		if (pushThread != null) {
			pushThread.shutdown();
			pushThread = null;
		}
	}
	
	protected abstract void onPushMessage(String msg);
	
	private class PushThread extends Thread {
		
		/**
		 * After a connect attempt the thread waits 18 minutes; while connected it rechecks every
		 * 37 minutes.
		 */
		private final long reconnectInterval = 18 * 60 * 1000;
		private final long heartbeatInterval = 37 * 60 * 1000;
		
		private WebSocketConnection connection = null;
		private WebSocketConnectionHandler connectionHandler = null;
		
		private String uri;
		boolean stopped;
		
		public PushThread(String uri) {
			this.uri  = uri;
			stopped = false;
			connection  = new WebSocketConnection();
		}
		
		@Override
		public void run() {
			// shutdown sets stopped and interrupts the sleep, so the loop exits promptly and
			// disconnects.
			while (!stopped) {
				long sleepTimes = reconnectInterval;
				if ( !connection.isConnected() ) {
					connect();
				}else {
					sleepTimes = heartbeatInterval;
				}
				try {
					sleep(sleepTimes);
				} catch (InterruptedException e) {
					// An interrupt only ends the wait early; the loop then re-checks stopped.
					e.printStackTrace();
				}
			}
			connection.disconnect();
		}
		
        private void connect() {
            // One handler is created lazily and reused for every reconnect attempt.
            if (connectionHandler==null) {
            	connectionHandler = new PushConnectionHandler(this);
            }
            try {
                connection.connect(uri, connectionHandler);
            } catch (WebSocketException e) {
                e.printStackTrace();
            }
        }
        
	 	public void sendMessage(String msg) {
	 		// Once shutdown has run, messages are dropped without being sent.
	 		if ( !stopped ) {
	 			connection.sendTextMessage(msg);
	 		}
	 	}
	 		
	 	public void shutdown() {
	 		stopped = true;
	 		interrupt();
	 	}
	
	}
	
	private class PushConnectionHandler extends WebSocketConnectionHandler {	
		private Logger logger = new Logger(PushConnectionHandler.class);
		private PushThread thread = null;
		public PushConnectionHandler(PushThread pushThread) {
			this.thread = pushThread;
		}
		
		@Override
		public void onOpen() {
			logger.d("onOpen open=" + thread.connection.isConnected());
		}
	
		@Override
		public void onTextMessage(String message) {
			logger.d("onTextMessage=" + message);
			onPushMessage(message);
		}
		
		@Override
		public void onClose(int code, String reason) {
			logger.d("onClose open=" + thread.connection.isConnected());	    
		}
	}	
}
