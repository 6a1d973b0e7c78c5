/*
 * Pages over a caller-supplied fragment list: page n is the fragment at index n, and the page
 * count is that list's size as ListUtil reports it.
 */
package cdel.com.imcommonuilib.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obdera.dlconfig.util.ListUtil;

import java.util.List;

public class GroupFileListPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    public GroupFileListPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return ListUtil.size(fragments);
    }
}
