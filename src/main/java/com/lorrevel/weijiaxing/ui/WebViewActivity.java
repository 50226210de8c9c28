/*
 * Shows a web page in an embedded WebView, chosen either by a fixed title key or by an address
 * passed in. Callers either put one of the TITLE_ constants under EXTRA_TITLE, which the static
 * map turns into a page address, or set the isUrl extra to true and give the address under urls.
 * Links open in the same WebView, load errors show a toast, and Back steps through the page
 * history before leaving.
 */
package com.lorrevel.weijiaxing.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lorrevel.weijiaxing.R;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends AppCompatActivity {
    private WebView webView;
    /**
     * The title constants double as map keys, so a caller's EXTRA_TITLE must equal one of them
     * exactly to find a page.
     */
    public static final String TITLE_AGREEMENT = "用户注册协议";//用户注册
    public static final String TITLE_PACKING = "环保包装说明";//环保包装
    public static final String TITLE_SAIL = "运费说明";//运费
    public static final String TITLE_POINT = "积分使用说明";//积分使用
    public static final String TITLE_WALLET_PAY = "钱包支付安全";//钱包支付安全
    public static final String TITLE_WALLET_QA = "钱包常见问题";//钱包常见问题
    public static final String TITLE_ABOUT = "关于维家星";//关于维家星
    public static final String TITLE_ACTIVE = "服务码激活协议";//服务码激活协议
    public static final String TITLE_SAILOR = "维家星配送员说明";//维家星配送员说明
    public static final String TITLE_FORUM = "原创分享贴吧使用说明";//原创分享贴吧使用说明
    public static final String TITLE_CREDIT="信用说明";//信用说明
    public static final String EXTRA_TITLE = "extra_title";
    private String url;//加载的链接
    /**
     * Filled once in the static block and only read afterwards; a title with no entry, or a
     * missing EXTRA_TITLE, gives a null url.
     */
    private static Map<String, String> map = new HashMap<>();//存放链接的集合

    static {
        map.put(TITLE_AGREEMENT, "http://www.shop.example/article/agreement");
        map.put(TITLE_PACKING, "http://www.shop.example/article/packing");
        map.put(TITLE_SAIL, "http://www.shop.example/article/sail");
        map.put(TITLE_POINT, "http://www.shop.example/article/point");
        map.put(TITLE_WALLET_PAY, "http://www.shop.example/article/pay");
        map.put(TITLE_WALLET_QA, "http://www.shop.example/article/qa");
        map.put(TITLE_ABOUT, "http://www.shop.example/article/about");
        map.put(TITLE_ACTIVE, "http://www.shop.example/article/active_agreement");
        map.put(TITLE_SAILOR, "http://www.shop.example/article/sailor");
        map.put(TITLE_FORUM, "http://www.shop.example/article/forum");
        map.put(TITLE_CREDIT, "http://www.shop.example/article/credit");
    }

    /**
     * Set from the intent in onCreate, and false when the extra is absent.
     */
    private boolean isUrl=false;//是否传入了url进行加载，若有，加载它；若False,用传入的title加载固定的链接

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String title = getIntent().getStringExtra(EXTRA_TITLE);//title
        String urls=getIntent().getStringExtra("urls");//加载的链接
        isUrl=getIntent().getBooleanExtra("isUrl",false);//是否有传入链接
        // With isUrl false the urls extra is ignored; with it true, the title plays no part in
        // choosing the address.
        if (!isUrl) {
            url = map.get(title);
        } else {
            url=urls;
        }
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);//Web开启JavaScript脚本执行
        webView.getSettings().setBuiltInZoomControls(true);//Web开启内置缩放功能
        webView.loadUrl(url);//WebView加载页面
        webView.setWebViewClient(new WebViewClient() {//用WebView来显示网页，如果不加这一项将会调用系统浏览器来显示网页
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only a short toast reports the error; the page is not reloaded or replaced.
                Toast.makeText(WebViewActivity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While history exists, Back goes to the previous page. On the first page it falls through
        // to the default key handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
