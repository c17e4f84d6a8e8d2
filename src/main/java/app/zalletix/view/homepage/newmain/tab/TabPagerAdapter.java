/*
 * Supplies one fragment per configured tab to a view pager and builds and restyles the custom tab
 * views for a tab layout. Each tab's type, counted from 1, selects its fallback title in tabTitles
 * and its pair of local icons in tabIcons. Those icons serve as Glide placeholder and error images
 * while the tab's remote normal or selected icon loads. getTabView creates a view with the title,
 * and updateTabView later switches its text colour and icon between selected and normal states.
 */
package app.zalletix.view.homepage.newmain.tab;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.view.homepage.newmain.entity.TabEntity;
import app.zalletix.view.homepage.newmain.entity.TabItemInfo;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Explain:Tab Adapter
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = TabPagerAdapter.class.getSimpleName();
    private Context context;
    private List<TabItemInfo> tabItems;
    private String[] tabTitles;
    /**
     * Indexed as [tabType - 1][0] for the normal icon and [tabType - 1][1] for the selected icon.
     */
    private int[][] tabIcons;

    public TabPagerAdapter(Context context, FragmentManager manager, List<TabItemInfo> tabItems, @NonNull String[] tabTitles, @NonNull int[][] tabIcons) {
        super(manager);
        this.context = context;
        this.tabItems = tabItems;
        this.tabTitles = tabTitles;
        this.tabIcons = tabIcons;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        try {
            // Each call creates a new instance of the tab's fragment class through its public
            // no-argument constructor.
            fragment = tabItems.get(position).getmFragment().newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        // A null tab list is treated as having no pages.
        return tabItems != null ? tabItems.size() : 0;
    }

    /**
     * TAB标示
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_title_tv);
        String title = tabItems.get(position).getmTitle();
        // An empty configured title falls back to the default for the tab type; for example, type
        // 3 uses tabTitles[2].
        textView.setText(TextUtils.isEmpty(title) ? tabTitles[tabItems.get(position).getmTabType() - 1] : title);
        return view;
    }

    /**
     * 选中/正常变换状态
     */
    public void updateTabView(TabLayout.Tab tab, boolean selStatus) {
        View view = tab.getCustomView();
        // Tabs without a custom view are left unchanged.
        if (view != null) {
            int position = tab.getPosition();
            int tabType = tabItems.get(position).getmTabType();
            TextView textView = (TextView) view.findViewById(R.id.tab_title_tv);
            ImageView imageView = (ImageView) view.findViewById(R.id.tab_icon_iv);
            textView.setTextColor(context.getResources().getColor(selStatus ? R.color.tab_text_color_selected : R.color.tab_text_color_normal));
            TabEntity.IconUrlBean iconUrlBean = tabItems.get(position).getmIconUrlBean();
            // The remote icon URL is chosen by state, and the local icon of the same state shows
            // while it loads or if it fails.
            Glide.with(context).load(selStatus ? iconUrlBean.getSelectedIconUrl() : iconUrlBean.getNormalUrl())
                    .placeholder(selStatus ? tabIcons[tabType - 1][1] : tabIcons[tabType - 1][0])
                    .error(selStatus ? tabIcons[tabType - 1][1] : tabIcons[tabType - 1][0])
                    .into(imageView);
        }
    }
}
