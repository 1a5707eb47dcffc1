/*
 * Sends HTTP requests to the server and turns JSON replies into objects of the class given at
 * construction. Requests run on a Volley queue, and each one shares the same parts:
 * getBasicHeaders plus an Accept header, a 60-second timeout with no retries, success only on
 * status 200, 201 or 204, and results passed to an IObjectConsumer or IResponseConsumer through
 * callBack. Request bodies are made by serialising the object with Moshi, reading that JSON back
 * as a Map and sending it form-encoded via toStringParams. File uploads use an OkHttp client on an
 * RxJava io thread instead, with the result delivered on the main thread.
 */
package com.dortevan.esslib.parsers;

import android.content.Context;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.dortevan.esslib.R;
import com.dortevan.esslib.ui.ClientESSApplication;
import com.dortevan.esslib.utils.DownloaderBase;
import com.dortevan.esslib.utils.IObjectConsumer;
import com.dortevan.esslib.utils.IResponseConsumer;
import com.dortevan.esslib.utils.networking.HeaderInterceptor;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Access to http requests generic enough so to be used with an object of any type
 */
@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
public class GenericResourceTransfer<T>
{
	// One Volley queue per instance, created from the given Context; every request method below
	// adds to it, and Volley runs the calls asynchronously.
	private RequestQueue queue;
	Class<T> type;
	// Overwritten by each Volley response that is not null, successful or not, so it holds the
	// headers of whichever request was parsed last.
	public Map<String, String> headers;

	private static final int TIMEOUT = 60; //[seconds] //todo: move to configuration file

	public GenericResourceTransfer(Class<T> type, Context context)
	{
		this.type = type;
		queue = Volley.newRequestQueue(context);
	}

	//todo: initialize as a singleton
	public static OkHttpClient getClient()
	{
		// A new client is built on every call, and all of them use the same
		// DownloaderBase.cookieJar, so they share its cookie handling.
		OkHttpClient.Builder builder = new OkHttpClient.Builder().cookieJar(DownloaderBase.cookieJar)
				//Hint: max 60 sec wait until raise a connectionTimeout exception:
				.connectTimeout(GenericResourceTransfer.TIMEOUT, TimeUnit.SECONDS)
				.writeTimeout(GenericResourceTransfer.TIMEOUT, TimeUnit.SECONDS)
				.readTimeout(GenericResourceTransfer.TIMEOUT, TimeUnit.SECONDS)
				.addInterceptor(new HeaderInterceptor(false, false));

		Security.getProvider("Conscrypt");

		return builder.build(); //! @see HeaderInterceptor for Headers setup !
	}

	// Finds the MIME type for a URL or file name through Android's MimeTypeMap and returns null
	// when the extension has no mapping.
	public static String getMimeType(String aUrl)
	{
		String mimeTypeString;
		String extension = MimeTypeMap.getFileExtensionFromUrl(aUrl);
		// For names getFileExtensionFromUrl cannot handle, such as ones with spaces, the text
		// after the last dot is used instead; "my scan.pdf" gives "pdf" and then
		// "application/pdf", while a name with no dot is looked up whole.
		if (extension == null || extension.isEmpty())
		{
			String[] allPathSegments = aUrl.split("\\.");
			extension = allPathSegments[allPathSegments.length - 1];
		}
		if (extension != null)
		{
			mimeTypeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		}
		else
		{
			mimeTypeString = null;
		}
		return mimeTypeString;
	}

	// Queues a form-encoded request using the method in httpPort and parses the reply into type
	// for objConsumer.
	private void postObject(int httpPort, String url, Object obj, Type objType, IObjectConsumer<T> objConsumer)
	{
		try
		{
			Moshi moshi = new Moshi.Builder().build();
			JsonAdapter<Object> adapter = moshi.adapter(objType);
			final String bodyJson = adapter.toJson(obj); //conversion: object to JSON
			JsonAdapter<Map> adapter2 = moshi.adapter(Map.class);
			final Map postParams = adapter2.fromJson(bodyJson); //conversion: JSON to the Map variable

			queue.add(new com.android.volley.Request<String>(httpPort, url, null)
			{
				@Override
				public String getBodyContentType()
				{
					return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
				}

				@Override
				public Map<String, String> getHeaders()
				{
					// Volley's DefaultRetryPolicy here means a 60000 ms timeout, zero retries and
					// no backoff multiplier.
					setRetryPolicy(new DefaultRetryPolicy(TIMEOUT * 1000, 0, 0));
					Map<String, String> headers = getBasicHeaders();
					addDownloadJSONHeader(headers);
					return headers;
				}

				@Override
				protected Map<String, String> getParams()
				{
					return toStringParams(postParams);
				}

				@Override
				public void deliverError(VolleyError error)
				{
					callBack(null, error, objConsumer);
				}

				@Override
				protected void deliverResponse(String response)
				{
					try
					{
						Moshi moshi = new Moshi.Builder().build();
						JsonAdapter<T> adapter = moshi.adapter(type);
						// An empty body, as in a 204 reply, yields null, so callBack passes the
						// consumer a null object with a null exception.
						T genericObj = response.isEmpty() ? null : adapter.fromJson(response);
						callBack(genericObj, null, objConsumer);
					}
					catch (Exception ex)
					{
						callBack(null, ex, objConsumer);
					}
				}

				@Override
				protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response)
				{
					if (response != null)
					{
						headers = response.headers;
					}

					// Only 200, 201 and 204 count as success; any other status, or no response,
					// becomes a VolleyError wrapping the response and arrives at deliverError.
					if ((response != null) && ((response.statusCode == 200) || (response.statusCode == 204)||(response.statusCode == 201)))
					{
						try
						{
							return com.android.volley.Response.success(new String(response.data, "UTF-8"), getCacheEntry());
						}
						catch (Exception ex)
						{
							return com.android.volley.Response.error(new VolleyError(response));
						}
					}
					else
					{
						return com.android.volley.Response.error(new VolleyError(response));
					}

				}
			});
		}
		catch (Exception e)
		{
			// Serialisation failures reach the consumer here, and no request is queued.
			callBack(null, e, objConsumer);
		}
	}
	// Same request shape for calls that only report success or failure; obj and objType may both
	// be null, as for DELETE, and the reply text is not used.
	private void postObject(int httpPort, String url, @Nullable T obj, @Nullable Type objType, IResponseConsumer responseConsumer)
	{
		try
		{
			Map postParams = null;
			// Unless both values are given, finalPostParams stays null, getParams returns null and
			// Volley sends no body.
			if(obj != null && objType != null) {
				Moshi moshi = new Moshi.Builder().build();
				JsonAdapter<Object> adapter = moshi.adapter(objType);
				final String bodyJson = adapter.toJson(obj); //conversion: object to JSON
				JsonAdapter<Map> adapter2 = moshi.adapter(Map.class);
				postParams = adapter2.fromJson(bodyJson); //conversion: JSON to the Map variable
			}
			final Map finalPostParams = postParams;

			queue.add(new com.android.volley.Request<String>(httpPort, url, null)
			{
				@Override
				public String getBodyContentType()
				{
					return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
				}

				@Override
				public Map<String, String> getHeaders()
				{
					setRetryPolicy(new DefaultRetryPolicy(TIMEOUT * 1000, 0, 0));
					Map<String, String> headers = getBasicHeaders();
					addDownloadJSONHeader(headers);
					return headers;
				}

				@Override
				protected Map<String, String> getParams()
				{
					return toStringParams(finalPostParams);
				}

				@Override
				public void deliverError(VolleyError error)
				{
					callBack(error, responseConsumer);
				}

				@Override
				protected void deliverResponse(String response)
				{
					// Success carries no data: the consumer gets a null exception.
					callBack(null, responseConsumer);
				}

				@Override
				protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response)
				{
					if (response != null)
					{
						headers = response.headers;
					}

					if ((response != null) && ((response.statusCode == 200) || (response.statusCode == 204)||(response.statusCode == 201)))
					{
						// Decoded with the platform default charset, unlike the UTF-8 decoding in
						// the object variant.
						return com.android.volley.Response.success(new String(response.data), getCacheEntry());
					}
					else
					{
						return com.android.volley.Response.error(new VolleyError(response));
					}

				}
			});
		}
		catch (Exception e)
		{
			callBack(e, responseConsumer);
		}
	}

	// Converts a Moshi-built Map to string keys and values with String.valueOf; a null map gives
	// null, a null value becomes the text "null", and nested maps or lists become their toString
	// text.
	private static Map<String, String> toStringParams(Map<?, ?> params)
	{
		if (params == null)
		{
			return null;
		}
		Map<String, String> result = new HashMap<>();
		for (Map.Entry<?, ?> entry : params.entrySet())
		{
			Object value = entry.getValue();
			if (value instanceof Double)
			{
				double number = (Double) value;
				// Moshi reads every JSON number as a double; a whole one goes out without ".0".
				if (!Double.isInfinite(number) && number == Math.rint(number))
				{
					// Example: 42.0 is sent as "42" and 2.5 as "2.5"; NaN fails the equality and
					// stays "NaN", and infinities are excluded because the cast would clamp them
					// to the long limits.
					value = (long) number;
				}
			}
			result.put(String.valueOf(entry.getKey()), String.valueOf(value));
		}
		return result;
	}

	void addDownloadBINARYHeader(Map<String, String> headers)
	{
		headers.put("Accept", "application/octet-stream");
	}

	void addDownloadJSONHeader(Map<String, String> headers)
	{
		headers.put("Accept", "application/json");
	}


	//todo: should be split: onSuccess, onError
	void callBack(Exception ex, IResponseConsumer responseConsumer)
	{
		responseConsumer.consume(ex);
	}

	//todo: should be split: onSuccess, onError
	void callBack(@Nullable T model, @Nullable Exception ex, IObjectConsumer<T> notifier)
	{
		// A non-null model is delivered with no exception; otherwise ex is passed on, and ex can
		// itself be null, as for an empty POST reply.
		if (model != null)
		{
			notifier.consume(model, null);
		}
		else
		{
			notifier.consume(null, ex);
		}
	}

	/**
	 * sends DELETE request to server
	 */
	public void deleteObject(String url, IResponseConsumer responseConsumer)
	{
		postObject(Method.DELETE, url, null, null, responseConsumer);
	}

	Map<String, String> getBasicHeaders()
	{
		Map<String, String> headers = new HashMap<>();

		// Basic credentials are built on every call but are sent only when neither isNetClient nor
		// isMyPay holds.
		String userpass = Credentials.basic(ClientESSApplication.getInstance().getUserName(), ClientESSApplication.getInstance().getPwd());

		headers.put("Authorization", ClientESSApplication.getInstance().isNetClient() || ClientESSApplication.getInstance().isMyPay() ? "Bearer " + ClientESSApplication.getInstance().getAccessToken() : userpass);
		headers.put("NetFirm-Authentication", "LPA");
		headers.put("ProductName", "NetClient Mobile");

		// Produces App/<app name>;AppVersion/1.0;Model/<device
		// model>;OS/<product>;OSVersion/<release>; with the app version fixed at 1.0.
		headers.put("User-Agent", String.format("App/%s;AppVersion/1.0;Model/%s;OS/%s;OSVersion/%s;", ClientESSApplication.getInstance().getResources().getString(R.string.app_name), Build.MODEL, Build.PRODUCT, Build.VERSION.RELEASE));

		return headers;
	}

	/**
	 * Get a binary stream from the resource identified by 'url' and store it into 'stream'
	 * @param url http-address to get binary data from
	 * @param stream binary destination
	 * @param responseConsumer callback the response comes back to
	 */
	public void getBinary(String url, FileOutputStream stream, IResponseConsumer responseConsumer)
	{
		// Only a delivered response writes and closes stream; if the request fails, closing it
		// stays with the caller.
		queue.add(new com.android.volley.Request<byte[]>(Method.GET, url, null)
		{
			@Override
			protected void deliverResponse(byte[] response)
			{
				try
				{
					stream.write(response, 0, response.length);
					stream.close();
					callBack(null, responseConsumer);
				}
				catch (Exception e)
				{
					// Write or close failures are wrapped in a VolleyError, so every exception
					// this method reports is of that type.
					callBack(new VolleyError(e), responseConsumer);
				}
			}

			@Override
			public void deliverError(VolleyError error)
			{
				callBack(error, responseConsumer);
			}

			@Override
			public Map<String, String> getHeaders()
			{
				setRetryPolicy(new DefaultRetryPolicy(TIMEOUT * 1000, 0, 0));
				Map<String, String> headers = getBasicHeaders();
				addDownloadBINARYHeader(headers);
				return headers;
			}

			@Override
			protected com.android.volley.Response<byte[]> parseNetworkResponse(NetworkResponse response)
			{
				if (response != null)
				{
					headers = response.headers;
				}

				if ((response != null) && ((response.statusCode == 200) || (response.statusCode == 204)||(response.statusCode == 201)))
				{
					// Bytes are passed on undecoded; a 204 reply gives an empty array, so nothing
					// is written before the stream is closed.
					return com.android.volley.Response.success(response.data, getCacheEntry());
				}
				else
				{
					return com.android.volley.Response.error(new VolleyError(response));
				}
			}
		});
	}

	/**
	 * Get a data object via GET from server + store it in 'obj'
	 * @param url server path to address the object
	 * @param objConsumer [in] Object result is taken over on success, exception on error
	 */
	public void getObject(String url, IObjectConsumer<T> objConsumer)
	{
		queue.add(new com.android.volley.Request<String>(Method.GET, url, null)
		{
			@Override
			public void deliverError(VolleyError error)
			{
				callBack(null, error, objConsumer);
			}

			@Override
			protected void deliverResponse(String response)
			{
				try
				{
					Moshi moshi = new Moshi.Builder().build();
					JsonAdapter<T> adapter = moshi.adapter(type);
					// Unlike the POST variant, an empty body is not special-cased: it goes
					// straight to Moshi, and any parse failure reaches the consumer as the
					// exception.
					T object = adapter.fromJson(response);

					callBack(object, null, objConsumer);
				}
				catch (Exception ex)
				{
					callBack(null, ex, objConsumer);
				}
			}

			@Override
			public Map<String, String> getHeaders()
			{
				setRetryPolicy(new DefaultRetryPolicy(TIMEOUT * 1000, 0, 0));
				Map<String, String> headers = getBasicHeaders();
				addDownloadJSONHeader(headers);
				return headers;
			}

			@Override
			protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response)
			{
				if (response != null)
				{
					headers = response.headers;
				}

				if ((response != null) && ((response.statusCode == 200) || (response.statusCode == 204)||(response.statusCode == 201)))
				{
					return com.android.volley.Response.success(new String(response.data), getCacheEntry());
				}
				else
				{
					return com.android.volley.Response.error(new VolleyError(response));
				}

			}
		});
	}

	/**
	 * Post the binary file 'fileToUpload' to 'url'
	 * @param url server destination
	 * @param fileToUpload binary content
	 * @param objConsumer result of a POST wanted
	 */
	public void postBinary(String url, File fileToUpload, IObjectConsumer<T> objConsumer)
	{
		// subscribeOn runs the callable on an io thread and observeOn delivers the outcome on the
		// main thread.
		Single.fromCallable(() ->
		{
			final String mimeType = getMimeType(fileToUpload.getName());
			// An unknown extension gives a null media type for the file part.
			RequestBody fileBody = RequestBody.create(mimeType == null ? null : MediaType.parse(mimeType), fileToUpload);
			RequestBody requestBody = new MultipartBody.Builder().addFormDataPart("file", fileToUpload.getName(), fileBody).build();
			Request request = new Request.Builder().url(url).post(requestBody).build();
			// A blocking call, which runs on the io scheduler; unlike the Volley requests, it does
			// not use getBasicHeaders.
			Response response = getClient().newCall(request).execute();
			String strData = new String(response.body().bytes(), "UTF-8");
			// Replaces an empty electronicSignature object with one whose signatureRequestDate is
			// null before Moshi parses the reply.
			strData = strData.replace("\"electronicSignature\":{},", "\"electronicSignature\":{\"signatureRequestDate\":null},");
			Moshi moshi = new Moshi.Builder().build();
			JsonAdapter<T> adapter = moshi.adapter(type);
			return  adapter.fromJson(strData);
		})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new SingleObserver<T>()
				{
					@Override
					public void onError(Throwable e)
					{
						// Any failure in the chain, from reading the file to parsing, is passed
						// straight to the consumer without going through callBack.
						objConsumer.consume(null, e);
					}

					@Override
					public void onSubscribe(Disposable d)
					{
					}

					@Override
					public void onSuccess(T t)
					{
						// A null parse result cannot arrive here, because RxJava's Single turns a
						// null from fromCallable into an error.
						callBack(t, null, objConsumer);
					}
				});
	}

	/**
	 * sends "obj" via POST to server
	 */
	public void postObject(String url, Object obj, Type objType, IObjectConsumer<T> objConsumer)
	{
		postObject(Method.POST, url, obj, objType, objConsumer);
	}

	/**
	 * sends PUT request to server
	 */
	public void putObject(String url, Object obj, Type objType, IObjectConsumer<T> objConsumer)
	{
		postObject(Method.PUT, url, obj, objType, objConsumer);
	}

	public void putObject(String url, T obj, Type objType, IResponseConsumer responseConsumer)
	{
		postObject(Method.PUT, url, obj, objType, responseConsumer);
	}
}
