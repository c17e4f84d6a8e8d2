/*
 * Bridges the loaded web page and native UI: each get method injects a script that reads the page
 * title or a hidden input value and calls back showSource on the object the page sees as
 * window.local_obj. showSource drops empty values, moves to the UI thread and forwards the value
 * by its type code to the WebSourceLoader. The object must be registered with the web view under
 * that name, and setWebSourceLoader must be called before any callback arrives.
 */
package app.zalletix.a15932.presenter.H5;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.module.common.LogUtil;

/**
 * function:web js中的method，返回一些页面相关的参数
 */

public class WebSourceJsHandler {

    private static final String TAG = WebSourceJsHandler.class.getName();

    private WebSourceLoader sourceLoader;
    private WebView webView;
    private Activity activity;

    /**
     * The same constants are embedded in the injected scripts and matched in showSource, so each
     * code links one page value to one loader method.
     */
    private static final int SOURCE_TYPE_TITLE = 1;
    private static final int SOURCE_TYPE_SHARE_TITLE = 5;
    private static final int SOURCE_TYPE_SHARE_CONTENT = 2;
    private static final int SOURCE_TYPE_SHARE_PIC_URL = 3;
    private static final int SOURCE_TYPE_LIKE = 4;
    private static final int SOURCE_TYPE_APP_TITLE = 6;

    public WebSourceJsHandler(@NonNull WebView webView, @NonNull Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    public void setWebSourceLoader(WebSourceLoader sourceLoader) {
        this.sourceLoader = sourceLoader;
    }

    /**
     * Called from page script, not on the UI thread, hence the hop through runOnUiThread before
     * touching the loader. An unknown type code is ignored; for type 4 only "true" in any case,
     * surrounding spaces trimmed, counts as liked.
     */
    @JavascriptInterface
    public void showSource(final int type, final String value) {
        if(TextUtil.isEmpty(value)) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case SOURCE_TYPE_TITLE:
                        sourceLoader.loadTitle(value);
                        LogUtil.debugWithTag(TAG, "showSource title:" + value);
                        break;
                    case SOURCE_TYPE_SHARE_TITLE:
                        sourceLoader.loadShareTitle(value);
                        LogUtil.debugWithTag(TAG, "showSource shareTitle:" + value);
                        break;
                    case SOURCE_TYPE_SHARE_CONTENT:
                        sourceLoader.loadShareContent(value);
                        LogUtil.debugWithTag(TAG, "showSource shareContent:" + value);
                        break;
                    case SOURCE_TYPE_SHARE_PIC_URL:
                        sourceLoader.loadSharePic(value);
                        LogUtil.debugWithTag(TAG, "showSource picUrl:" + value);
                        break;
                    case SOURCE_TYPE_LIKE:
                        sourceLoader.loadLike(value.trim().equalsIgnoreCase("true"));
                        LogUtil.debugWithTag(TAG, "showSource like:" + value);
                        break;
                    case SOURCE_TYPE_APP_TITLE:
                        sourceLoader.loadAppTitle(value);
                        LogUtil.debugWithTag(TAG, "showSource appTitle:" + value);
                        break;
                }
            }
        });
    }

    /**
     * 获取页面标题
     */
    public void getTitle() {
        // Reads the first title element; if the page has no such element or hidden input, the
        // script throws and showSource is never called.
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_TITLE + ", document.getElementsByTagName('title')[0].innerHTML);");
    }

    public void getShareTitle() {
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_SHARE_TITLE + ", document.getElementById('hidAppShareTitle').value);");
    }

    public void getShareContent() {
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_SHARE_CONTENT + ", document.getElementById('hidAppShareContent').value);");
    }

    public void getSharePicUrl() {
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_SHARE_PIC_URL + ", document.getElementById('hidAppSharePicUrl').value);");
    }

    public void getLike() {
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_LIKE + ", document.getElementById('hidAppLike').value);");
    }

    public void getAppTitle() {
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_APP_TITLE + ", document.getElementById('hidAppTitle').value);");
    }

}
