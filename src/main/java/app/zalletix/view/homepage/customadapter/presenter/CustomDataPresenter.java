/*
 * Parses the JSON array string into BaseDataBean objects. It then reports either the list, with
 * the refresh flag passed through, or a parse error to the CustomDataView; onSubDataParsed is
 * never called from here.
 */
package app.zalletix.view.homepage.customadapter.presenter;

import com.u1city.androidframe.utils.json.GsonHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.zalletix.view.homepage.customadapter.bean.BaseDataBean;

/**
 * Parses the server's home module list (a JSON array) for its view.
 */
public class CustomDataPresenter {
    private final CustomDataView view;

    public CustomDataPresenter(CustomDataView view) {
        this.view = view;
    }

    public void parseHomeData(boolean refresh, String homeDataList) {
        BaseDataBean[] beans;
        try {
            beans = GsonHelper.getInstance().fromJson(homeDataList, BaseDataBean[].class);
        } catch (RuntimeException e) {
            beans = null;
        }
        if (beans == null) {
            view.onParseError();
            return;
        }
        // Copied into an ArrayList because Arrays.asList is fixed-size, so the view gets a list it
        // can resize.
        view.onHomeDataParsed(refresh, new ArrayList<>(Arrays.asList(beans)));
    }
}
