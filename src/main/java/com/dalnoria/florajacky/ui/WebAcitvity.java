/*
 * Shows a web page in a WebView using the address from the "url" extra. When a user is stored it
 * appends that user's customer id and token, and it always appends "&app=app". Navigations to
 * known store routes are intercepted. They either finish with result code UrlUtil.CODE and an int
 * "data" (0 home, 1 category, 2 cart or checkout, 3 account) or open LoginView, while all other
 * URLs load in place. Progress from the chrome client updates the bar and the isLoaing flag, and
 * the back key uses that flag to stop a late-stage load before going back or closing. Network
 * images stay blocked between each page's start and finish.
 */
package com.dalnoria.florajacky.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dalnoria.florajacky.R;
import com.dalnoria.florajacky.base.BaseActivity;
import com.dalnoria.florajacky.bean.UserBean;
import com.dalnoria.florajacky.utils.ToastUtils;
import com.dalnoria.florajacky.utils.UrlUtil;
import com.dalnoria.florajacky.utils.UserUtil;

public class WebAcitvity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;
    private WebSettings settings;
    //缓存数据
    private static final String APP_CACHE_DIRNAME = "webdata";
    private String mainUrl;
    private ProgressBar mBar;
    /**
     * True only while progress is 90 to 99. Cleared at 100 or when a back press stops loading.
     */
    private Boolean isLoaing = false;
    /**
     * Added last to the start URL and reused in the forgotten-password comparison of the login
     * route.
     */
    private static final String APP_HTTP = "&app=app";
    private Boolean isLoadUrl = false;
    /**
     * Empty unless a user is stored, so a signed-out start URL only gains APP_HTTP.
     */
    private String urlRight = "";
    @Override
    protected void onInitView() {
        mWebView = findViewById(R.id.main_web);
        mBar = findViewById(R.id.progress_Bar);
        findViewById(R.id.title_img).setOnClickListener(this);
    }

    @Override
    protected void onInit() {
        // A missing extra leaves this null, and the concatenation below then starts the URL with
        // the text "null".
        mainUrl = getIntent().getStringExtra("url");
        UserBean user = UserUtil.getUserBean();
        if (user != null && !user.equals("")){
            // Example: customer id 7 and token abc give "&customer_id=7&token=abc".
            urlRight = "&customer_id="+user.getData().getCustomer_id()+"&token="+user.getData().getToken();
        }
        // Both added parts start with "&", so the incoming url needs an existing "?" for them to
        // act as parameters. For example, "…?route=x" becomes
        // "…?route=x&customer_id=7&token=abc&app=app".
        mainUrl = mainUrl +urlRight+ APP_HTTP;
        settings = mWebView.getSettings();
        //支持手势缩放
        settings.setSupportZoom(true);
        //启用内置缩放控件
        settings.setBuiltInZoomControls(true);
        //使WebView暂时阻塞图片加载
        settings.setBlockNetworkImage(true);
        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //使WebView能够支持JavaScript运行
        settings.setJavaScriptEnabled(true);
        Log.e("databasepath", settings.getDatabasePath());
        // The clients are set before loadUrl so the first load already reports progress and page
        // events to them.
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebViewChromeClient());
        mWebView.loadUrl(mainUrl);

    }

    @Override
    public void onClick(View view) {
        finish();
    }

    /**
     * 判断webview是否可以返回上一页
     * @return
     */
    public boolean canBack(){
        if (mWebView.canGoBack()) {
          return true;
        }else{
           return false;
        }
    }

    public void stopLoading(){
        mWebView.stopLoading();
    }

    public void goBack(){
        mWebView.goBack(); // goBack()表示返回WebView的上一页面
    }

    /**
     * 返回键按钮监听事件
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Example: back pressed at progress 95 stops the load and clears isLoaing. The next press
        // goes back in history, or finishes when there is none.
        if((keyCode == KeyEvent.KEYCODE_BACK)){
            if (isLoaing){
                isLoaing = false;
                stopLoading();
                return true;
            }
            if(canBack()){
                goBack();
            }else{
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //销毁时清除WebView缓存
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true also deletes the disk cache files.
        mWebView.clearCache(true);
    }


    private class MyWebViewChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Example: 40 shows the bar at 40. From 90 to 99 the bar is left at its last value
            // below 90. At 100 it hides and isLoaing clears.
            if (newProgress == 100) {
                // 网页加载完成
                mBar.setVisibility(View.GONE);
                isLoaing = false;
            } else {
                if (newProgress >= 90){
                    isLoaing = true;
                }else {
                    // 网页正在加载,打开进度条
                    mBar.setVisibility(View.VISIBLE);
                    // 把当前加载进度赋值给进度条
                    mBar.setProgress(newProgress);
                }
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String loadurl;
            // Each intercepted navigation blocks images again until onPageFinished.
            settings.setBlockNetworkImage(true);
            if (!isLoadUrl){
                isLoadUrl = true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                loadurl = url;
            }else{
                loadurl = url;
            }
            // Checks run in order, and the first match finishes the screen. With a result set, the
            // caller gets UrlUtil.CODE and "data" 0 for home or the site root, 1 for categories, 2
            // for cart or checkout, and 3 for account.
            if (!TextUtils.isEmpty(loadurl) && loadurl.equals("http://www.shop.example/index.php?route=common/home")){
                Intent intent = new Intent();
                intent.putExtra("data",0);
                setResult(UrlUtil.CODE, intent);
                finish();
                return true;
            }
            if (!TextUtils.isEmpty(loadurl) && loadurl.equals("http://www.shop.example/")){
                Intent intent = new Intent();
                intent.putExtra("data",0);
                setResult(UrlUtil.CODE, intent);
                finish();
                return true;
            }
            // Matched with contains, so every category path and any extra parameters are caught.
            if (!TextUtils.isEmpty(loadurl) && loadurl.contains("http://www.shop.example/index.php?route=product/category&path=")){
                Intent intent = new Intent();
                intent.putExtra("data",1);
                setResult(UrlUtil.CODE, intent);
                finish();
                return true;
            }
            // A stored user gives data 2. Otherwise LoginView opens and no result is set, leaving
            // the caller RESULT_CANCELED.
            if (!TextUtils.isEmpty(loadurl) && loadurl.equals("http://www.shop.example/index.php?route=checkout/cart")){
                if (UserUtil.getUserBean() != null && !UserUtil.getUserBean().equals("")){
                    Intent intent = new Intent();
                    intent.putExtra("data",2);
                    setResult(UrlUtil.CODE, intent);
                    finish();
                }else {
                    startActivity(new Intent(WebAcitvity.this, LoginView.class));
                    finish();
                }
                return true;
            }
            // Same rule as the cart with data 3.
            if (!TextUtils.isEmpty(loadurl) && loadurl.equals("http://www.shop.example/index.php?route=account/account")){
                if (UserUtil.getUserBean() != null && !UserUtil.getUserBean().equals("")){
                    Intent intent = new Intent();
                    intent.putExtra("data",3);
                    setResult(UrlUtil.CODE, intent);
                    finish();
                }else {
                    startActivity(new Intent(WebAcitvity.this, LoginView.class));
                    finish();
                }
                return true;
            }
            // Like the cart, but the signed-out branch also shows the login toast.
            if (!TextUtils.isEmpty(loadurl) && loadurl.equals("http://www.shop.example/index.php?route=checkout/checkout")){
                if (UserUtil.getUserBean() != null && !UserUtil.getUserBean().equals("")){
                    Intent intent = new Intent();
                    intent.putExtra("data",2);
                    setResult(UrlUtil.CODE, intent);
                    finish();
                }else {
                    startActivity(new Intent(WebAcitvity.this, LoginView.class));
                    ToastUtils.show("請先登錄");
                    finish();
                }
                return true;
            }
            if (!TextUtils.isEmpty(loadurl) && loadurl.equals("http://www.shop.example/index.php?route=account/login")){
                startActivity(new Intent(WebAcitvity.this, LoginView.class));
                finish();
                // The toast is skipped only if mainUrl is exactly the forgotten-password route
                // plus APP_HTTP, which needs urlRight to have been empty. With a stored user,
                // customer_id and token sit before APP_HTTP and the equality fails.
                if (!mainUrl.equals("http://www.shop.example/index.php?route=account/forgotten"+APP_HTTP))
                    ToastUtils.show("請先登錄");
                return true;
            }
            // Registration also redirects to the native login screen, with no result or toast.
            if (!TextUtils.isEmpty(loadurl) && loadurl.equals("http://www.shop.example/index.php?route=account/register")){
                startActivity(new Intent(WebAcitvity.this, LoginView.class));
                finish();
                return true;
            }
            // Unmatched URLs load in the same WebView.
            view.loadUrl(loadurl);
            return super.shouldOverrideUrlLoading(view, loadurl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Also covers the first page, which starts from loadUrl rather than through
            // shouldOverrideUrlLoading.
            settings.setBlockNetworkImage(true);
            if (!isLoadUrl){
                isLoadUrl = true;
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // SSL错误不做处理
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // When loading ends, images are unblocked and automatic image loading is enabled if it
            // was off.
            settings.setBlockNetworkImage(false);
            if (!settings.getLoadsImagesAutomatically()){
                settings.setLoadsImagesAutomatically(true);
            }
        }
    }

    @Override
    protected int onSetContentView() {
        // The layout must contain main_web, progress_Bar and title_img for onInitView.
        return R.layout.view_web;
    }
}
