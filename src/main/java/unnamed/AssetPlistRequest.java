/*
 * Loads a file from the app's assets, parses it with the given Parser and wraps the outcome in a
 * RequestResult. execute times parseStream and catches any exception from checking, opening or
 * parsing. The exception goes into the RequestInfo and the data stays null, so callers read the
 * info instead of catching. Once the asset stream is opened, it is closed on every path.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import ch.nth.networking.hauler.Parser;
import ch.nth.simpleplist.parser.PlistParseException;

import java.io.IOException;
import java.io.InputStream;

public class AssetPlistRequest extends BaseRequest {
	private final Context appContext;
	private final String path;

	private AssetPlistRequest(Context context, String path) {
		// Only the application context is kept, so the request does not hold the caller's own
		// context. A null context is stored as null and rejected later, inside execute.
		this.appContext = (context != null ? context.getApplicationContext() : null);
		this.path = path;
	}

	/**
	 * Creates a request for {@code assets} || <code>null</code> result will be cause by exceptions
	 *
	 * @param context {@link Context} to reach assets
	 * @param path path to the asset file
	 * @return prepared request instance
	 */
	public static AssetPlistRequest create(final Context context, final String path) {
		return new AssetPlistRequest(context, path);
	}

	@Override
	public RequestResult execute(final Parser parser) {
		Object data = null;
		Exception error = null;

		try {
			long startTime = SystemClock.elapsedRealtime();
			// The duration is logged only when parsing returns; an exception jumps straight to the
			// catch, so nothing is timed.
			data = parseStream(parser);
			long endTime = SystemClock.elapsedRealtime();
			DebugLog.debug("[%s] assets request duration - %dms", getTag(), endTime - startTime);
		} catch (Exception e) {
			error = e;
			DebugLog.error(e, "[%s] assets failed", getTag());
		}

		final RequestResult result = new RequestResult();
		result.setData(data);
		result.setInfo(new RequestInfo("AssetsRequest", error));
		return result;
	}

	private Object parseStream(final Parser parser) throws PlistParseException, IOException {
		if (appContext == null) {
			throw new IllegalArgumentException("context == null");
		}

		if (parser == null) {
			throw new IllegalArgumentException("parser == null");
		}

		// TextUtils.isEmpty rejects both a null path and an empty one.
		if (TextUtils.isEmpty(path)) {
			throw new IllegalArgumentException("path == null");
		}

		InputStream stream = null;

		try {
			stream = appContext.getAssets().open(path);
			return parser.parse(stream);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException ignore) {
					// ignore
				}
			}
		}

	}

}
