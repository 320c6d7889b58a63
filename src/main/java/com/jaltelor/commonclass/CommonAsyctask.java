/*
 * Posts a JSON body to a URL on a background thread and hands the reply, parsed with Gson, to a
 * listener. The constructor checks once whether the device is online. That single check decides
 * whether a progress dialog appears, whether the request runs at all, and whether the listener or
 * a "Network is not reachable" toast follows. doInBackground rewrites the URL host, sends the body
 * through connectionEstablished, reads the reply with converResponseToString and parses it into
 * the requested class, falling back to BaseResult. onPostExecute then closes the dialog and passes
 * the result to the listener on the UI thread.
 */
package com.jaltelor.commonclass;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.jaltelor.R;
import com.dortenia.utils.Utility;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class CommonAsyctask extends AsyncTask<String, Void, Void>
{
	private ApiOnSuccess mListener;
	private String mJson;
	
	/**
	 * Only the first constructor creates it; when it is null, no progress dialog is shown or
	 * dismissed.
	 */
	Dialog dialog;
	Activity mActivity;
	/**
	 * Written in doInBackground and read in onPostExecute; it is a BaseResult when the reply fits
	 * only that shape, and null when neither parse succeeds.
	 */
	private Object object;
	private Class<?> responseResult;
	/**
	 * Captured once at construction, so a connection lost or gained afterwards is not seen by the
	 * later steps.
	 */
	boolean isNetwork;
	
	public CommonAsyctask(Activity activity , ApiOnSuccess listener, String json, Class<?> responseResult)
	{
		mListener = listener;
		mJson = json;
		this.mActivity = activity;
		this.responseResult = responseResult;
		this.isNetwork = Utility.isConnectingToInternet(activity);
		dialog = new Dialog(activity);
	}
	
	public CommonAsyctask(Activity activity , ApiOnSuccess listener, String json, Class<?> responseResult,boolean isDialogShow)
	{
		mListener = listener;
		mJson = json;
		this.mActivity = activity;
		this.responseResult = responseResult;
		isNetwork = Utility.isConnectingToInternet(activity);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (isNetwork && dialog != null) {
			// Window features must be requested before setContentView, so these calls keep this
			// order.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.dialog_downloading);
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	@Override
	protected Void doInBackground(String... params) {
		if(isNetwork)
		{
			// The host comes from the server_host setting; the URL's port and path stay.
			String mUrl = params[0].replaceFirst("//[^:/]+", "//" + mActivity.getString(R.string.server_host));
			Gson gson = new Gson();
			try
			{
				Log.v("Rowan", "Url" + mUrl + " json " + mJson);
				InputStream source = connectionEstablished(mUrl, mJson);
				String reply = converResponseToString(source);
				Log.v("Rowan", " reply " + reply);
				try {
					// The caller's class is tried first; a reply that does not fit it is retried
					// as a BaseResult so status and msg can still reach the listener.
					object = gson.fromJson(reply,
							responseResult);
				} catch (Exception e) {
					Log.v("Rowan", " JSON ERROR "+e.getMessage());
					try {
						object = gson.fromJson(reply, BaseResult.class);
					} catch (Exception e2) {
						object = null;
					}
				}
			}catch (NullPointerException e) {
				
			}
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if(isNetwork)
		{
			if(dialog!=null){
				dialog.dismiss();
			}
			// Runs on the UI thread and may pass null when the request or both parses failed.
			mListener.onPostCompleted(object);
		}else{
			Toast.makeText(mActivity, "Network is not reachable", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns the body stream of the POST reply, or null when the request throws or no response
	 * comes back; the caller reads and closes it.
	 */
	public InputStream connectionEstablished(String mUrl, String json) {
		InputStream inputStream = null;

		HttpClient client = new DefaultHttpClient();
		HttpParams httpParameters = client.getParams();
		// The connection may take 10,000 ms, and the reply may stall for at most 30,000 ms.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		try {
			HttpPost post = new HttpPost(mUrl);
			// The JSON is sent as the request body, encoded as UTF-8 text.
			StringEntity se = new StringEntity(json, "UTF-8");
			post.setEntity(se);
			HttpResponse response = client.execute(post);
			if (response != null) {
				inputStream = response.getEntity().getContent();
			}
		} catch (Exception e) {
			Log.v("Rowan", e.getMessage());
		}
		return inputStream;
	}

	/**
	 * Reads the stream line by line into one string with a newline after each line, returns an
	 * empty string when reading throws, and closes the stream in every case.
	 */
	public String converResponseToString(InputStream iStream) {
		String mResult = "";
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					iStream, "UTF8"), 8);
			StringBuilder mStringBuilder = new StringBuilder();
			String line = null;
			mStringBuilder.append(reader.readLine() + "\n");
			while ((line = reader.readLine()) != null) {
				mStringBuilder.append(line + "\n");
			}

			mResult = mStringBuilder.toString();
		} catch (Exception e) {
			Log.v("Rowan", " error = " + e.getMessage());
		} finally {
			try {
				iStream.close();
			} catch (Exception e) {
			}
		}
		return mResult;
	}
}
