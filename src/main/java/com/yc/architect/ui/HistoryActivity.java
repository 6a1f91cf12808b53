/*
 * Shows play history on two ViewPager pages, each a HistoryFragment set to a different type, and
 * keeps the two header tabs' colours in step with the selected page, whether the user swipes or
 * taps a tab.
 */
package com.yc.architect.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.yc.architect.R;
import com.yc.architect.ui.fragment.HistoryFragment;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放记录
 */

public class HistoryActivity extends BasisBaseActivity {

    protected List<BaseFragment> mData = new ArrayList<>();
    protected ViewPagerFixed pager;
    protected FragmentPagerAdapter adapter;
    private TextView yp;
    private TextView sp;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_history);
        yp = findViewById(R.id.tv_history_yp);
        sp = findViewById(R.id.tv_history_sp);
        // The first page uses type 2 and the second type 1; this order must match the page indexes
        // used in baseClick and setSelectText.
        HistoryFragment fragment = new HistoryFragment();
        fragment.setType(2, 0);
        mData.add(fragment);
        HistoryFragment fragment2 = new HistoryFragment();
        fragment2.setType(1, 0);
        mData.add(fragment2);

        pager = findViewById(R.id.vp_history);
        adapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return mData.get(position);
            }

            @Override
            public int getCount() {
                return mData.size();
            }
        };
        pager.setAdapter(adapter);
        // Keeps every page alive off screen, so switching tabs does not recreate the fragments.
        pager.setOffscreenPageLimit(mData.size());
        pager.addOnPageChangeListener(new ViewPagerFixed.pageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setSelectText(position);
            }
        });
        setSelectText(0);

    }

    @Override
    protected void initData() {
        setTitleText("播放记录");
    }

    /**
     * Page 0 gives sp the main colour and greys yp; any other page does the reverse.
     */
    private void setSelectText(int position) {
        if (position == 0) {
            yp.setTextColor(getResources().getColor(R.color.color_666666));
            sp.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            yp.setTextColor(getResources().getColor(R.color.main_color));
            sp.setTextColor(getResources().getColor(R.color.color_666666));
        }
    }

    @Override
    public void baseClick(View view) {
        switch (view.getId()) {
            // Tapping sp shows page 0 and tapping yp shows page 1; the colours are also set here
            // directly, not only by the page listener.
            case R.id.tv_history_sp:
                pager.setCurrentItem(0);
                setSelectText(0);
                break;
            case R.id.tv_history_yp:
                pager.setCurrentItem(1);
                setSelectText(1);

                break;
        }
    }
}
