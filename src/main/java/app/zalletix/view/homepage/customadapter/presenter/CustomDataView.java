package app.zalletix.view.homepage.customadapter.presenter;

import java.util.List;

import app.zalletix.view.homepage.customadapter.bean.BaseDataBean;

/**
 * Told of the home modules parsed from the server's list.
 */
public interface CustomDataView {
    void onHomeDataParsed(boolean refresh, List<BaseDataBean> mainBeans);

    void onSubDataParsed(List<BaseDataBean> subList);

    void onParseError();
}
