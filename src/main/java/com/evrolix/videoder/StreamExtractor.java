/*
 * Supplies the platform work that YoutubeLinkGenerator calls out to: fetching a page over HTTP,
 * checking connectivity, decoding titles and running a sign-in check. The constructor passes the
 * comma-separated mix preference to the superclass as an array. At most one SignInChecker from
 * this extractor is live at a time, since a new check cancels the previous one, and cancel stops
 * both the generator and any pending check.
 */
package com.evrolix.videoder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;

import com.evrolix.ffmpeg.CpuAbi;
import com.evrolix.ffmpeg.FfmpegUtils;
import com.evrolix.videoder.prefs.DebugLog;
import com.evrolix.videoder.prefs.Prefs;
import com.evrolix.videoder.prefs.SignInCallback;
import com.evrolix.videoder.prefs.SignInChecker;
import com.evrolix.youtube.YoutubeVideo;
import com.evrolix.youtube.download.DownloadListener;
import com.evrolix.youtube.download.YoutubeLinkGenerator;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;

public final class StreamExtractor extends
		YoutubeLinkGenerator {
	private Context context;
	private SignInCallback signInCallback;

	private SignInChecker signInChecker;

	/**
	 * FfmpegUtils.detectCpuArch is evaluated once for each of the two flags it can override.
	 */
	public StreamExtractor(YoutubeVideo video, DownloadListener listener,
			SignInCallback signInCallback, Context context, boolean dashOnly, boolean audioOnly,
			boolean selectionOnly) 
	{
		// both flags are forced on when the CPU is unsupported
		super(video, listener, dashOnly,
				FfmpegUtils.detectCpuArch().equals(CpuAbi.unsupported)? true
				: audioOnly,
				FfmpegUtils.detectCpuArch().equals(CpuAbi.unsupported)? true
				: selectionOnly,
				Prefs
						.getMixString(context.getApplicationContext()).split(","));

		this.context = context;
		this.signInCallback = signInCallback;
	}

	@Override
	protected final String downloadPage(String link) throws IOException {

		// Each call makes a fresh client and shuts its connection manager down in finally, so
		// connections are released even when execute throws.
		HttpClient client = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet(link);
		getRequest
				.setHeader("User-Agent",
						"Mozilla/5.0 (X11; Linux i686; rv:10.0) Gecko/20100101 Firefox/10.0");
		// BasicResponseHandler returns the body as text and throws HttpResponseException, an
		// IOException, for status codes of 300 or more.
		ResponseHandler<String> responseHandler = new BasicResponseHandler();

		String response;
		try {
			response = client.execute(getRequest, responseHandler);
		} finally {
			client.getConnectionManager().shutdown();
		}

		return response;
	}

	@Override
	protected final boolean hasInternet() {
		ConnectivityManager cn = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo nf = cn.getActiveNetworkInfo();
		return nf != null && nf.isConnected() && nf.isAvailable();}

	/**
	 * Decodes HTML entities and drops tags; for example, "Tom &amp; Jerry" becomes "Tom & Jerry".
	 */
	@Override
	protected final String cleanTitle(String title) {
		return Html.fromHtml(title).toString();
	}

	@Override
	protected final void checkSignIn() {
		// Does nothing once cancelled; otherwise any previous checker is cancelled before the new
		// one starts.
		if (!cancelled) {
		if(signInChecker != null){
			signInChecker.cancel();
		}
		signInChecker = new SignInChecker();
		signInChecker.checkSignIn(context, signInCallback);
	}}

	@Override
	public final void cancel() {
		super.cancel();
		if(signInChecker != null){
		signInChecker.cancel();
		}
	}

	/**
	 * Failures are only logged; logMessage below ignores detail the same way.
	 */
	@Override
	public final void notifyFailure() {
       DebugLog.logInfo();		
	}

	@Override
	public final void logMessage(String detail) {
		DebugLog.logInfo();
	}

}
