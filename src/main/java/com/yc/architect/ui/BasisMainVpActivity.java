package com.yc.architect.ui;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部tab + ViewPager
 */
public abstract class BasisMainVpActivity extends BasisMainActivity {
    protected ViewPagerFixed pager;
    protected List<BaseFragment> mData = new ArrayList<>();
    protected List<TextView> textViews = new ArrayList<>();
    protected List<Drawable> drawablesY = new ArrayList<>();
    protected List<Drawable> drawablesN = new ArrayList<>();
    protected int colorY;
    protected int colorN;

    @Override
    protected void initData() {
        super.initData();
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return mData.get(position);
            }

            @Override
            public int getCount() {
                return mData.size();
            }
        });
        pager.setOffscreenPageLimit(mData.size());
        pager.addOnPageChangeListener(new ViewPagerFixed.pageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelect(position);
            }
        });
        for (int i = 0; i < textViews.size(); i++) {
            int position = i;
            textViews.get(i).setOnClickListener(v -> pager.setCurrentItem(position));
        }
        setSelect(0);
    }

    private void setSelect(int position) {
        for (int i = 0; i < textViews.size(); i++) {
            Drawable top = (i == position ? drawablesY : drawablesN).get(i);
            textViews.get(i).setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            textViews.get(i).setTextColor(i == position ? colorY : colorN);
        }
    }
}
