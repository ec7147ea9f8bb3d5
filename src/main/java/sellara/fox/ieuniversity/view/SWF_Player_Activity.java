/*
 * Shows the page or file named by the "SendToKey" Intent extra in a WebView with JavaScript and
 * plugins enabled. The view is set up in initView before initData loads the address, and the
 * WebView is destroyed with the activity.
 */
package sellara.fox.ieuniversity.view;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentaria.iedufoxlearn.R;

import sellara.fox.ieuniversity.view.base.BaseActivity;

public class SWF_Player_Activity extends BaseActivity {

	private WebView wb_SWF;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sellara_swf_player_activity);
		initView();
		initData();
	}

	/*
	 * 初始化布局文件
	 */
	private void initView() {
		wb_SWF = (WebView) findViewById(R.id.sellara_wb_swf_player_activity_swfWebView);
		// Colour 0 has alpha 0, so the WebView background is transparent.
		wb_SWF.setBackgroundColor(0);
		wb_SWF.getSettings().setJavaScriptEnabled(true);
		wb_SWF.getSettings().setPluginState(WebSettings.PluginState.ON);

		// 设置Web视图
		wb_SWF.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
		});

	}

	/*
	 * 初始化数据
	 */
	private void initData() {
		String path = this.getIntent().getStringExtra("SendToKey");
		wb_SWF.loadUrl(path);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView's resources once the activity is gone.
		wb_SWF.destroy();
	}
}
