/*
 * Receiver for page values read by WebSourceJsHandler, each method called on the UI thread.
 */
package app.zalletix.a15932.presenter.H5;

/**
 * 获取web关联页面参数接口
 *
 */
public interface WebSourceLoader {

    void loadTitle(String title);

    void loadShareTitle(String shareTitle);

    void loadShareContent(String shareContent);

    void loadSharePic(String picUrl);

    void loadLike(boolean like);

    void loadAppTitle(String appTitle);
}
