/*
 * Opens a web page inside the app: the URL passed in the "taskId" extra is loaded into a WebView
 * with JavaScript enabled and pages scaled to the screen width. Link taps stay inside the WebView,
 * and the back button finishes the activity.
 */
package com.example.leagues.fuli;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.example.leagues.R;

public class HighActivity extends AppCompatActivity {

    private ImageView back;
    private String url;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high);
        Intent intent = getIntent();
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The "taskId" extra is used directly as the full URL to load.
        url = intent.getStringExtra("taskId");
        webView = findViewById(R.id.webview);
        webView.loadUrl(url);
        //设置自适应屏幕，两者合用
        webView.getSettings().setUseWideViewPort(true); //将图片调整到适合webView的大小
        webView.getSettings().setLoadWithOverviewMode(true); //缩放至屏幕的大小
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webView.getSettings().setJavaScriptEnabled(true);

        // 不允许https和http混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This setter exists only from API 21, which is why the version check guards it.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Without a WebViewClient, tapped links would be handed to another app; this client keeps
        // navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            // 返回false，由WebView自己加载页面
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

    }
}
