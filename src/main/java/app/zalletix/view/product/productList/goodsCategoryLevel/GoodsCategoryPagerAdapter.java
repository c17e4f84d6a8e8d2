/*
 * Backs a ViewPager whose pages are the given fragments, each titled by the entry at the same
 * index of the titles.
 */
package app.zalletix.view.product.productList.goodsCategoryLevel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A category's pages, one fragment per tab title.
 */
public class GoodsCategoryPagerAdapter extends FragmentPagerAdapter {
    private final List<String> titles;
    private final List<NewGoodsCategoryLevelFragment> fragments;

    public GoodsCategoryPagerAdapter(FragmentManager fragmentManager, List<String> titles, List<NewGoodsCategoryLevelFragment> fragments) {
        super(fragmentManager);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments alone, so titles must hold at least as many
        // entries or getPageTitle throws IndexOutOfBoundsException for the later pages.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
