/*
 * Displays a web page in a bar that works either as a notice or as an advertisement, chosen by
 * flag. Loading is started by posting MSG_LOADING to a Handler, and the web client posts success
 * or failure back to the same Handler, so view changes happen on the Handler's thread. The bar
 * starts hidden and callers must call show to reveal it. In notice mode the prompt text is visible
 * and the close button hidden; in ad mode the close button only appears after a successful load.
 */
package com.zentaFen.wz.sc.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cnzz.mobile.android.sdk.MobileProbe;
import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.utils.SelfWVClient;
import com.zentaFen.wz.sc.utils.UmengUtil;

/**
 * 通知、广告栏
 */
public class NotifyAdBar extends RelativeLayout implements View.OnClickListener {
	
	/** 显示标志-通知 */
	public static final int FLAG_NOTIFY = 100;
	/** 显示标志-广告 */
	public static final int FLAG_AD = 200;
	
	private static final int MSG_LOADING = 1;
	private static final int MSG_LOADING_SUCCESS = 2;
	private static final int MSG_LOADING_FAIL = 3;
	
	/** 标志 */
	private int flag = FLAG_AD;
	
	/** URL */
	private String url;
	
	private Context mContext;
	/** 服务 */
	private LayoutInflater mInflater;
	/** 网页客户端 */
	private SelfWVClient webViewClient;
	
	private TextView promptTV;
	private Button closeBtn;
	private WebView webView;
	
	/** Handler */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// 显示消息
			switch(msg.what) {
			case MSG_LOADING: {
				// 加载
				webViewClient.retry();
				// The client is set again and retry is called before every load, so each setURL
				// starts from the same client state.
				webView.setWebViewClient(webViewClient);
				webView.getSettings().setDefaultTextEncodingName("UTF-8");
				webView.loadUrl(url);
				} break;
			case MSG_LOADING_SUCCESS: {
				// 成功加载
				promptTV.setVisibility(View.GONE);
				// The close button is revealed only in ad mode, and only after the page has
				// loaded.
				if (flag == FLAG_AD) {
					closeBtn.setVisibility(View.VISIBLE);
				}
				} break;
			// A failed load leaves the bar as it was; nothing changes on screen.
			case MSG_LOADING_FAIL: {
				// 加载失败
				} break;
			}
		}
	};
	
	public NotifyAdBar(Context context) {
		this(context, null);
	}

	public NotifyAdBar(Context context, AttributeSet attr) {
		super(context,attr);
		mContext=context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// mHandler is already built by field initialization here, so client callbacks fired during
		// setup have a handler to post to.
		initComponents();
	}
	
	public void initComponents(){
		// 实例化
		mInflater.inflate(R.layout.ad_bar, this, true);
		promptTV = (TextView) findViewById(R.id.promptTV);
		closeBtn = (Button) findViewById(R.id.closeBtn);
		webView = (WebView) findViewById(R.id.webView);
		
		// 初始化
		webViewClient = new SelfWVClient(mContext){
			@Override
			protected void onSuccess() {
				// Callbacks only post messages; the view changes happen in handleMessage.
				mHandler.sendEmptyMessage(MSG_LOADING_SUCCESS);
			}
			
			@Override
			protected void onFailure() {
				mHandler.sendEmptyMessage(MSG_LOADING_FAIL);
			}
			
			// Every link is handed to an external app through ACTION_VIEW; one that no app opens
			// is dropped. Returning true keeps the WebView from loading it itself.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					mContext.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				return true;
			}
		};
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDefaultTextEncodingName("UTF-8");
		// Together with LOAD_NO_CACHE, clearing the cache makes each load fetch the page again.
		webView.clearCache(true);
		webView.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
		
		// visibility
		refresh();
		// refresh sets the children for the default ad flag, then hide makes the bar GONE until
		// show is called.
		hide();
	}
	
	/** 设置标志 */
	public void setFlag(int flag) {
		this.flag = flag;
		// Changing the flag reapplies child visibility at once, but does not reload the page.
		refresh();
	}
	
	/** 设置url */
	public void setURL(String url) {
		this.url = url;
		// The URL is stored before the message is sent, because the handler reads the field when
		// the message is handled.
		mHandler.sendEmptyMessage(MSG_LOADING);
	}
	
	/** 展现 */
	public void show() {
		setVisibility(View.VISIBLE);
	}
	
	/** 隐藏 */
	public void hide() {
		setVisibility(View.GONE);
	}
	
	/** 刷新界面 */
	protected void refresh() {
		if (flag == FLAG_NOTIFY) {
			promptTV.setVisibility(View.VISIBLE);
			closeBtn.setVisibility(View.GONE);
		} else {
			// In ad mode the close button is left as it is; the load-success message shows it.
			promptTV.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		switch(id) {
		// Closing only hides the bar and records the click with both analytics calls; the page
		// stays loaded.
		case R.id.closeBtn:
		{ 
			// 关闭广告栏
			hide();
			
			UmengUtil.onEvent(mContext, "CloseAdView");
			MobileProbe.onEvent(mContext, "点击通知/广告栏的“关闭”按钮", 1L);
		} break;
		case R.id.webView:
		{
			// A tap on the page only records analytics events; opening links is handled by
			// shouldOverrideUrlLoading.
			UmengUtil.onEvent(mContext, "ClickAdView");
			MobileProbe.onEvent(mContext, "点击查看通知/广告网页", 1L);
		} break;
		}
	}
}
