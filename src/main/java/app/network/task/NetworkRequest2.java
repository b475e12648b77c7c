/*
 * Bundles the settings for a network request: a filtered parameter map, a MIME type, and progress,
 * cancellation and readiness hooks, each replaced by a default when passed as null. The
 * constructor reads a retry count from the request map, logs it, and uses it to bound the default
 * ReadyWaiter, which polls NetworkUtil.isNetWorkReady every 500 ms when not on the main thread.
 * filterParam and mime run during construction and read the shared constants table, and
 * createDefault builds an instance with all its inputs null.
 */
package app.network.task;

import android.os.Looper;
import android.util.Log;

import me.fenvino.android.http.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public final class NetworkRequest2 {
	/**
	 * Used by position: 0 is the retry-count key, 1 and 2 the log message and tag, 3 the warning
	 * tag, 4 the fallback MIME type, 5 the parameter-key prefix.
	 */
	private static final String[] constants = {
			decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
	};
	final ProgressListener progressListener;
	final CancelChecker cancelChecker;
	final ReadyWaiter readyWaiter;
	final Map<String, String> params;
	final String mimeType;

	// Strings are stored XOR-masked with a five-character repeating key.
	private static String decode(String str) {
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 92;
					break;
				case 1:
					key = 73;
					break;
				case 2:
					key = 46;
					break;
				case 3:
					key = 51;
					break;
				default:
					key = 76;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public NetworkRequest2(Map<String, String> request, String mimeType, boolean isPost, ProgressListener listener, CancelChecker cancelChecker){
		// Passes a null waiter, so the full constructor builds the polling default.
		this(request,mimeType,isPost,listener,cancelChecker,null);
	}

	public NetworkRequest2(Map<String, String> request, String mimeType, boolean isPost,ProgressListener listener, CancelChecker cancelChecker, ReadyWaiter waiter) {
		// Six polls at 500 ms give about three seconds of waiting; a stored value of 2 would cap
		// it near one second.
		int maxWaitRetry = 6;
		// A non-numeric value, or a null map making get throw, is logged as a warning and keeps
		// the default.
		try {
			String str = request.get(constants[0]);
			if (str != null)
				maxWaitRetry = Integer.parseInt(str);
		} catch (Exception e) {
			Log.w(constants[3], e.getMessage());
		}
		Log.e(constants[2], constants[1] + maxWaitRetry);
		this.params = filterParam(request);
		this.mimeType = mime(mimeType);
		this.progressListener = listener != null ? listener : new LogProgressListener();
		this.cancelChecker = cancelChecker != null ? cancelChecker : new CancelChecker() {
			@Override
			public boolean isCancelled() {
				return false;
			}
		};
		if (waiter == null) {
			// Copied into a final local so the anonymous waiter can capture it.
			final int count = maxWaitRetry;
			waiter = new ReadyWaiter() {
				@Override
				public void waitReady() {
					// Returns at once on the main thread so the UI thread is never put to sleep.
					if (Thread.currentThread() == Looper.getMainLooper().getThread())
						return;
					// After count attempts without readiness it returns anyway, the same way it
					// returns when the network is ready.
					for (int i = 0; i < count; i++) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (NetworkUtil.isNetWorkReady()) {
							return;
						}
					}
				}
			};
		}
		this.readyWaiter = waiter;
	}


	/**
	 * Keeps entries whose key starts with the prefix and whose value is non-null and non-empty; a
	 * null map gives an empty map rather than null.
	 */
	private static Map<String, String> filterParam(Map<String, String> request) {
		Map<String, String> map = new HashMap<>();
		if (request == null)
			return map;
		String prefix = constants[5];
		for (Map.Entry<String, String> entry : request.entrySet()) {
			if (entry.getKey().startsWith(prefix))
				if (entry.getValue() != null && !entry.getValue().equals(""))
					map.put(entry.getKey(), entry.getValue());
		}
		return map;
	}

	private static String mime(String str) {
		// Null or empty input falls back to the stored default type.
		return str != null && !str.equals("") ? str : constants[4];
	}

	static NetworkRequest2 createDefault() {
		return new NetworkRequest2(null,null,false,null,null);
	}
}
