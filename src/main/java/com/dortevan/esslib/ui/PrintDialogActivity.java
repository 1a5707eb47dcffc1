package com.dortevan.esslib.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dortevan.esslib.R;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * An activity that renders the Cloud Print dialog for sharing the currently
 * viewed/selected document with a Cloud Print enabled printer.
 */
public class PrintDialogActivity extends BaseFragmentActivity {

	private static final String CLOSE_POST_MESSAGE_NAME = "cp-dialog-on-close";
	private static final String CONTENT_TRANSFER_ENCODING = "base64";
	private static final String JS_INTERFACE = "AndroidPrintDialog";

	private static final String PRINT_DIALOG_URL = "https://www.google.com/cloudprint/dialog.html";
	private static final String ZXING_URL = "http://zxing.appspot.com";
	private static final int ZXING_SCAN_REQUEST = 65743;

	private WebView dialogWebView;

	private volatile String currentPageUrl;

	Intent cloudPrintIntent;

	private boolean isPrintDialogPage() {
		return PRINT_DIALOG_URL.equals(currentPageUrl);
	}

	/**
	 * JavaScript interface that exposes bridge methods to be used in
	 * JavaScript.
	 */
	private final class PrintDialogJavaScriptInterface {

		/**
		 * Get the content of the document to be printed, base64 encoded.
		 * 
		 * @return base64 encoded content of the intented file URI.
		 */
		@JavascriptInterface
		public String getContent() {
			if (!isPrintDialogPage()) {
				return "";
			}
			try {
				ContentResolver contentResolver = PrintDialogActivity.this.getContentResolver();
				InputStream input = contentResolver.openInputStream(cloudPrintIntent.getData());
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int read = input.read(buffer);
				while (read >= 0) {
					bytes.write(buffer, 0, read);
					read = input.read(buffer);
				}
				input.close();
				bytes.flush();
				return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return "";
		}

		/**
		 * Gets the JS encoding type of a file.
		 * 
		 * @return "base64".
		 */
		@JavascriptInterface
		public String getEncoding() {
			return CONTENT_TRANSFER_ENCODING;
		}

		/**
		 * Gets the title of the document to be printed - passed in Cloud Print
		 * Extras bundle.
		 * 
		 * @return the title of the document to be printed.
		 */
		@JavascriptInterface
		public String getTitle() {
			if (!isPrintDialogPage()) {
				return "";
			}
			return cloudPrintIntent.getExtras().getString("title");
		}

		/**
		 * Get the type of the document to be printed.
		 * 
		 * @return the type of the document to be printed.
		 */
		@JavascriptInterface
		public String getType() {
			return cloudPrintIntent.getType();
		}

		/**
		 * Invoked when a JS postMessage is received by the dialog. Currently
		 * used for knowing whenever the printing process is done so that we can
		 * exit.
		 * 
		 * @param message
		 *            Message sent by the print dialog.
		 */
		@JavascriptInterface
		public void onPostMessage(String message) {
			if (message.startsWith(CLOSE_POST_MESSAGE_NAME)) {
				finish(); // Print dialog is done, so we can exit.
			}
		}
	}

	/**
	 * A simple web client that does some actions when the printing page loads.
	 */
	private final class PrintDialogWebClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			currentPageUrl = url;
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			currentPageUrl = url;

			if (PRINT_DIALOG_URL.equals(url)) {
				// Pass the base64 data to the dialog after the dialog page has
				// been
				// loaded.
				view.loadUrl("javascript:printDialog.setPrintDocument(printDialog.createPrintDocument("
						+ "window.AndroidPrintDialog.getType(),"
						+ "window.AndroidPrintDialog.getTitle(),"
						+ "window.AndroidPrintDialog.getContent()," + "window.AndroidPrintDialog.getEncoding()"
						+ "))");
				// Tell the Java host activity when someone else is posting
				// messages to the current WebView so that we can catch those
				// and close the dialog when this happens.
				view.loadUrl("javascript:window.addEventListener('message',"
						+ "function(evt){window.AndroidPrintDialog.onPostMessage(evt.data)}, false)");
			}

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith(ZXING_URL)) {
				Intent intentScan = new Intent("com.google.zxing.client.android.SCAN");
				intentScan.putExtra("SCAN_MODE", "QR_CODE_MODE");
				try {
					startActivityForResult(intentScan, ZXING_SCAN_REQUEST);
					return false;
				} catch (ActivityNotFoundException e) {
					/*
					 * If zxing is not installed on the device, fall back to
					 * rendering to the WebView.
					 */
				}
			}
			view.loadUrl(url);
			return false;
		}
	}

	public void launchItem(NavigationItem navigationItem) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("item", navigationItem);
		setResult(RESULT_OK, returnIntent);
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == ZXING_SCAN_REQUEST && resultCode == RESULT_OK) {
			// Handle successful scan: only a web address loads, never a script or a local file.
			String scanned = intent.getStringExtra("SCAN_RESULT");
			if (URLUtil.isNetworkUrl(scanned)) {
				dialogWebView.loadUrl(scanned);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, 0);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "ClickableViewAccessibility", "AddJavascriptInterface" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.print_dialog);

		dialogWebView = (WebView) findViewById(R.id.webview);
		cloudPrintIntent = getIntent();
		decorateActionBar();
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle("Print " + cloudPrintIntent.getExtras().getString("title"));
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}
		dialogWebView.getSettings().setJavaScriptEnabled(true);
		dialogWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
		dialogWebView.setWebViewClient(new PrintDialogWebClient());
		dialogWebView.addJavascriptInterface(new PrintDialogJavaScriptInterface(), JS_INTERFACE);
		dialogWebView.loadUrl(PRINT_DIALOG_URL);
		dialogWebView.requestFocus(View.FOCUS_DOWN);
		dialogWebView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
					if (!v.hasFocus()) {
						v.requestFocus();
					}
				}
				return false;
			}
		});
		setupSlidingMenu();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			startNavActivity();
			return true;
		}
		return super.onOptionsItemSelected(item);

	}

	@Override
	protected void setupSlidingMenu() {
		setBehindContentView(R.layout.navigation_pane);
		setSlidingActionBarEnabled(true);
		getSlidingMenu().setTouchModeAbove(1);
		getSlidingMenu().setShadowWidthRes(R.dimen.shadow_width);
		getSlidingMenu().setShadowDrawable(R.drawable.left_shadow_gradient);
		getSlidingMenu().setBehindOffsetRes(R.dimen.actionbar_home_width);
		getSlidingMenu().setBehindScrollScale(0.0f);
		// Add the fragment
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		NavigationFragment navPaneFragment = new NavigationFragment();
		transaction.add(R.id.linearLayoutNav, navPaneFragment, "TAG:NAVIGATOR");
		transaction.commit();
	}

}
