package com.belsario.webmodule.view;

import android.os.Bundle;

/**
 * 另开页面的网页应用（otherFlag 为 1）：在网页应用页打开 url，标题为 title
 */
public class OtherFlagActivity extends WebModuleOaActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("StrName", getIntent().getStringExtra("title"));
		super.onCreate(savedInstanceState);
	}
}
