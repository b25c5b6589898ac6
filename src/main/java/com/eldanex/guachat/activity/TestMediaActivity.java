/*
 * Lets the user edit a media server host, port and media path, kept in static fields that last as
 * long as the process. The defaults come from a server URI passed through HttpManager.resolve, and
 * Save trims the three inputs, stores them and closes the screen.
 */
package com.eldanex.guachat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.eldanex.guachat.R;
import com.eldanex.modules.core.http.HttpManager;

import java.net.URI;

public class TestMediaActivity extends Activity {

	/** The media server, with the guachat.server setting applied (HttpManager.resolve). */
	private static final URI SERVER = URI.create(HttpManager.resolve("http://192.168.0.50:80/"));
	/**
	 * Host and port are split from the resolved URI; getPort gives -1 when the URI names no port,
	 * which would show here as "-1".
	 */
	public static String defaultIp = SERVER.getHost();
	public static String defaultPort = String.valueOf(SERVER.getPort());
	public static String defaultMediaPath = "filestorage/getMediaFile.action?uploadId=67419";
	public static boolean autoSave= false;
	EditText ipInput;
	EditText portInput;
	private Button saveButton;
	EditText mediaExtraInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_media);
		ipInput = (EditText) findViewById(R.id.txtIP);
		portInput = (EditText) findViewById(R.id.txtPort);
		mediaExtraInput = (EditText) findViewById(R.id.txtMediaExtra);
		// The fields show the current static values, so a second visit shows what was last saved.
		ipInput.setText(defaultIp);
		portInput.setText(defaultPort);
		mediaExtraInput.setText(defaultMediaPath);
		saveButton = (Button) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Values are stored exactly as typed after trimming.
				defaultIp = ipInput.getText().toString().trim();
				defaultPort = portInput.getText().toString().trim();
				defaultMediaPath = mediaExtraInput.getText().toString().trim();
				finish();
			}
		});
	}
}
