/*
 * Supplies one DoQuestionFragment page per QuestionBean to a pager. Each page is built lazily in
 * getItem with the shared layout config, the current event listener, and an attach listener that
 * records the most recently attached page in currentFragment. Replacing the question list
 * invalidates every page, so all pages are rebuilt. Pause and resume are broadcast to every
 * DoQuestionFragment the FragmentManager holds.
 */
package com.obdera.doquestion.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.doquestion.attribute.LayoutAttribute;
import com.obdera.doquestion.callback.FragmentAttachListener;
import com.obdera.doquestion.callback.QuestionEventListener;
import com.obdera.doquestion.fragment.DoQuestionFragment;
import com.obdera.doquestioncore.data.QuestionBean;

import java.util.ArrayList;
import java.util.List;

public class DoQuestionAdapter extends FragmentStatePagerAdapter {
    /**
     * Written only by attachListener, so it holds the last DoQuestionFragment to attach, which is
     * not necessarily the visible page.
     */
    private DoQuestionFragment currentFragment;
    private QuestionEventListener eventListener;
    private FragmentManager fragmentManager;
    /**
     * Starts empty so getCount is 0 before setQuestions; a later null list is also counted as zero
     * pages.
     */
    private List<QuestionBean> questions = new ArrayList<>();
    private LayoutAttribute questionConfig;
    /**
     * Given to every page in getItem; null or non-DoQuestionFragment arguments are ignored.
     */
    private FragmentAttachListener attachListener = new FragmentAttachListener() {
        @Override
        public void onFragmentAttached(Fragment fragment) {
            if (null != fragment && fragment instanceof DoQuestionFragment) {
                currentFragment = (DoQuestionFragment) fragment;
            }
        }
    };

    public DoQuestionAdapter(FragmentManager fm, LayoutAttribute config) {
        super(fm);
        this.fragmentManager = fm;
        this.questionConfig = config;
    }

    public void setQuestions(List<QuestionBean> questions) {
        // The caller's list is kept by reference, so later edits to it change the pages only after
        // another notifyDataSetChanged.
        this.questions = questions;
        notifyDataSetChanged();
    }

    public void setEventListener(QuestionEventListener eventListener) {
        // Only pages built by later getItem calls receive this listener; pages already built keep
        // the one they were given.
        this.eventListener = eventListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object object = super.instantiateItem(container, position);
        return object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * 通知所有DoQuestionFragment暂停
     */
    public void pauseFragments() {
        if (fragmentManager != null) {
            // The manager's full fragment list is used, so every DoQuestionFragment it holds is
            // paused, not just the current page.
            List<Fragment> fragments = fragmentManager.getFragments();
            if (ListUtil.isEmpty(fragments)) {
                return;
            }
            for (Fragment f : fragments) {
                if (f instanceof DoQuestionFragment) {
                    ((DoQuestionFragment) f).pause();
                }
            }
        }
    }

    /**
     * 通知所有DoQuestionFragment恢复
     */
    public void resumeFragments() {
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (ListUtil.isEmpty(fragments)) {
                return;
            }
            for (Fragment f : fragments) {
                if (f instanceof DoQuestionFragment) {
                    ((DoQuestionFragment) f).resume();
                }
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The pager only asks for positions below getCount, which keeps questions.get in range.
        DoQuestionFragment questionFragment = DoQuestionFragment.newInstance(questions.get(position), questionConfig);
        questionFragment.setQuestionEventListener(eventListener);
        questionFragment.setFragmentAttachListener(attachListener);
        return questionFragment;
    }

    @Override
    public int getCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page stale on notifyDataSetChanged, so all pages are destroyed
        // and rebuilt through getItem; otherwise pages would keep showing the old questions after
        // setQuestions.
        return POSITION_NONE;
    }
}
