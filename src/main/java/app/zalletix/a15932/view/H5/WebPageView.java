package app.zalletix.a15932.view.H5;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.u1city.androidframe.common.prefs.PreferencesUtil;
import com.u1city.module.base.BaseActivity;

import app.zalletix.a15932.R;
import app.zalletix.a15932.center.ShareHelper;
import app.zalletix.a15932.model.javabean.H5.WebPageBean;
import app.zalletix.a15932.presenter.H5.AndroidClickJsHandler;
import app.zalletix.a15932.presenter.H5.WebPageFilterPresenter;
import app.zalletix.a15932.presenter.H5.WebSourceJsHandler;
import app.zalletix.a15932.presenter.H5.WebSourceLoader;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareManager;

/**
 * The app's web screen, for the page at EXTRA_URL: WebPageFilterPresenter tells the kind of each
 * page it goes to, hands some to native screens and rules the back key; the page calls the app
 * through AndroidClickJsHandler ("android") and tells its title and share through
 * WebSourceJsHandler ("local_obj").
 */
public class WebPageView extends BaseActivity implements WebSourceLoader, WebPageFilterPresenter.OnGoBackListener {
    public static final String EXTRA_URL = "url";
    private static final String REFRESH_WEB_VIEW = "REFRESH_WEB_VIEW";
    private WebPageBean page = new WebPageBean();
    private ShareContent shareContent = new ShareContent();
    private WebPageFilterPresenter presenter;
    private WebSourceJsHandler sourceHandler;
    private WebView webView;
    private TextView titleText;
    private boolean appTitled;
    /**
     * A hand-off of this screen's asked for its page again on return.
     */
    private boolean reloadOnReturn;

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleText = (TextView) findViewById(R.id.web_page_title_tv);
        titleText.setText(getTitle());
        findViewById(R.id.web_page_share_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent.setUrl(page.getWebPageUrl());
                ShareManager.getInstance().share(WebPageView.this, shareContent, ShareHelper.getPlatforms(shareContent), null, null);
            }
        });
        presenter = new WebPageFilterPresenter(this);
        presenter.setOnGoBackListener(this);
        webView = (WebView) findViewById(R.id.web_page_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new AndroidClickJsHandler(this), "android");
        sourceHandler = new WebSourceJsHandler(webView, this);
        sourceHandler.setWebSourceLoader(this);
        webView.addJavascriptInterface(sourceHandler, "local_obj");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (handOff(url)) {
                    return true;
                }
                // A page that asks for the app's parameters gets them.
                if (!url.equals(page.getWebPageUrl())) {
                    view.loadUrl(page.getWebPageUrl());
                    return true;
                }
                return false;
            }

            /**
             * A page starts without the title and share of the page before it.
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                appTitled = false;
                shareContent = new ShareContent();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                sourceHandler.getTitle();
                sourceHandler.getAppTitle();
                sourceHandler.getShareTitle();
                sourceHandler.getShareContent();
                sourceHandler.getSharePicUrl();
                sourceHandler.getLike();
            }
        });
        if (handOff(getIntent().getStringExtra(EXTRA_URL))) {
            finish();
        } else {
            webView.loadUrl(page.getWebPageUrl());
        }
    }

    /**
     * Takes the page's kind from its address; a page that a native screen shows is handed to it.
     */
    private boolean handOff(String url) {
        WebPageBean shown = page.clone();
        presenter.setWebPageTypeByUrl(page, url);
        boolean handedOff = presenter.dispatchFilterAction(page);
        if (handedOff) {
            // The page that stays on the screen is still the one shown.
            page = shown;
        }
        presenter.applyWindowStyle(page, this);
        findViewById(R.id.web_page_share_tv).setVisibility(page.isSharePage() ? View.VISIBLE : View.GONE);
        return handedOff;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A page handed to a native screen from here asks for the page that showed before it:
        // this screen takes the ask, and no other web screen does.
        reloadOnReturn = reloadOnReturn || PreferencesUtil.getBoolean(this, REFRESH_WEB_VIEW, false);
        PreferencesUtil.putBoolean(this, REFRESH_WEB_VIEW, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reloadOnReturn) {
            reloadOnReturn = false;
            presenter.loadPage(webView);
        }
    }

    @Override
    public void onBackPressed() {
        presenter.goBack(page);
    }

    @Override
    public boolean onGoBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onShowCancelPay() {
        confirmLeave(R.string.web_cancel_pay);
    }

    @Override
    public void onShowCancelOrder() {
        confirmLeave(R.string.web_cancel_order);
    }

    private void confirmLeave(int message) {
        new AlertDialog.Builder(this).setMessage(message).setNegativeButton(R.string.web_stay, null)
                .setPositiveButton(R.string.web_leave, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishAnimation();
                    }
                }).show();
    }

    @Override
    public void loadTitle(String title) {
        if (!appTitled) {
            titleText.setText(title);
        }
    }

    @Override
    public void loadShareTitle(String shareTitle) {
        shareContent.setTitle(shareTitle);
    }

    @Override
    public void loadShareContent(String shareContent) {
        this.shareContent.setContent(shareContent);
    }

    @Override
    public void loadSharePic(String picUrl) {
        shareContent.setImageUrl(picUrl);
    }

    @Override
    public void loadLike(boolean like) {
        ((TextView) findViewById(R.id.web_page_like_tv)).setText(like ? R.string.web_liked : R.string.web_like);
    }

    /**
     * The app's own title for the page, over the page's title.
     */
    @Override
    public void loadAppTitle(String appTitle) {
        appTitled = true;
        titleText.setText(appTitle);
    }
}
