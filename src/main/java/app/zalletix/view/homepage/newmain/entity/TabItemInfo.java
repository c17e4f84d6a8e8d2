package app.zalletix.view.homepage.newmain.entity;

import android.support.v4.app.Fragment;

/**
 * One page of the main screen: the fragment it shows, its title, its TabType and its icons.
 */
public class TabItemInfo {
    private Class<? extends Fragment> mFragment;
    private String mTitle;
    private int mTabType;
    private TabEntity.IconUrlBean mIconUrlBean;

    public TabItemInfo(Class<? extends Fragment> fragment, String title, int tabType, TabEntity.IconUrlBean iconUrlBean) {
        mFragment = fragment;
        mTitle = title;
        mTabType = tabType;
        mIconUrlBean = iconUrlBean;
    }

    public Class<? extends Fragment> getmFragment() {
        return mFragment;
    }

    public String getmTitle() {
        return mTitle;
    }

    public int getmTabType() {
        return mTabType;
    }

    public TabEntity.IconUrlBean getmIconUrlBean() {
        return mIconUrlBean;
    }
}
