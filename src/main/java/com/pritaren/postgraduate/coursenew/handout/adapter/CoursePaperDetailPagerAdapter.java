/*
 * Builds one fragment page for a ViewPager from each material-kind menu item, and uses each item's
 * tab name as its tab title. HandoutFragmentFactory creates every page from the same five ids plus
 * that page's own menu item. updateData swaps in new items and ids. Because getItemPosition
 * reports every page as gone, the pager calls instantiateItem again for each page, and there the
 * fragment that FragmentPagerAdapter had cached is replaced under the same tag by one built from
 * the current data.
 */
package com.pritaren.postgraduate.coursenew.handout.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.obdera.framework.helper.AppDownloader;
import com.pritaren.postgraduate.coursenew.handout.fragment2.HandoutFragmentFactory;
import com.pritaren.postgraduate.coursenew.handout.entity.MaterialKindMenu;

import java.util.ArrayList;
import java.util.List;

public class CoursePaperDetailPagerAdapter extends FragmentPagerAdapter {
    private List<MaterialKindMenu.MaterialKindMenuItem> menuItems;

    private String cwareEduId;
    private String chapterId;
    private String sectionId;
    private String subjectId;
    private String materialId;
    /**
     * Kept so that instantiateItem can open its own transactions on the same manager that the
     * superclass uses.
     */
    private FragmentManager fragmentManager ;

    public CoursePaperDetailPagerAdapter(FragmentManager fm, String cwareEduId, String chapterId, String sectionId,
                                         String subjectId, String materialId,
                                         List<MaterialKindMenu.MaterialKindMenuItem> lists) {
        super(fm);
        this.fragmentManager = fm ;

        // Items are copied into a list owned by the adapter, so the caller's list object is not
        // kept.
        menuItems = new ArrayList<>();
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        } else {
            menuItems.clear();
        }
        if (!AppDownloader.isEmpty(lists)) {
            menuItems.addAll(lists);
        }
        this.cwareEduId = cwareEduId;
        this.chapterId = chapterId;
        this.sectionId = sectionId;
        this.subjectId = subjectId;
        this.materialId = materialId;
    }

    @Override
    public int getCount() {
        return AppDownloader.size(menuItems);
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // An out-of-range index yields null instead of throwing.
        if (!AppDownloader.isValidIndex(menuItems, i)) {
            return fragment;
        } else {
            fragment = HandoutFragmentFactory.createFragment( cwareEduId, chapterId,  sectionId,
                    subjectId,  materialId, menuItems.get(i));
            return fragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTabTitle(position);
    }

    private CharSequence getTabTitle(int i) {
        // Positions outside the menu list get an empty title.
        CharSequence title = "";
        if (!AppDownloader.isValidIndex(menuItems, i)) {
            title = "";
        } else {
            title = menuItems.get(i).getTabTagName();
        }
        return title;
    }

    public void updateData(String cwareEduId, String chapterId,  String sectionId,  String subjectId,
                           String materialId, List<MaterialKindMenu.MaterialKindMenuItem> lists) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        } else {
            menuItems.clear();
        }
        if (!AppDownloader.isEmpty(lists)) {
            menuItems.addAll(lists);
        }
        this.cwareEduId = cwareEduId;
        this.chapterId = chapterId;
        this.sectionId = sectionId;
        this.subjectId = subjectId;
        this.materialId = materialId;
        // Together with POSITION_NONE below, this rebuilds every page instead of only refreshing
        // the tab titles.
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment)super.instantiateItem(container, position);
        // The superclass's tag is reused for the replacement, so a later lookup by the same name
        // finds the new fragment.
        String fragmentTag = fragment.getTag() ;

            //用新创建的 fragment 替换缓存的实例
            if( fragment != getItem(position) ){
                // When the cached fragment is not the one getItem returns, it is removed in the
                // same transaction that adds the replacement.
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragment);

                //添加新的fragment

                fragment = getItem(position);
                if( fragment == null) return null ;
                fragmentTransaction.add(container.getId(),fragment,fragmentTag);
                fragmentTransaction.attach(fragment);
                // commitAllowingStateLoss does not throw if the manager's state has already been
                // saved, unlike commit.
                fragmentTransaction.commitAllowingStateLoss();
            }


        return fragment ;
    }

    @Override
    public int getItemPosition( Object object) {
        // Returning POSITION_NONE tells ViewPager that no existing page keeps its place, so after
        // notifyDataSetChanged every page is destroyed and instantiated again.
        return POSITION_NONE;
    }
}
