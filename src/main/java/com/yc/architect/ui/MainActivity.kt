/*
 * Sets up the main screen on top of the pager base activity by inflating the layout and filling
 * its inherited fragment, tab view, icon and color collections.
 */
package com.yc.architect.ui

import android.view.View
import com.yc.architect.R
import com.yc.architect.ui.fragment.MeFragment
import com.yc.architect.ui.fragment.ThreeFragment
import com.yc.architect.ui.fragment.TwoFragment
import com.yc.basis.utils.DrawableUtil
import com.yc.basis.widget.ViewPagerFixed

class MainActivity : BasisMainVpActivity() {
     override fun initView() {
        // The layout must be set first, because the findViewById calls below return null before it
        // is inflated.
        setContentView(R.layout.activity_main)

        pager = findViewById<ViewPagerFixed>(R.id.vp_main)

        // The tab views and both drawable lists below get three entries in this same order, so one
        // position matches across all of them.
        mData.add(ThreeFragment())
        mData.add(TwoFragment())
        mData.add(MeFragment())

        //如果界面设计顺序与fragment顺序不一致。需要这样统一fragment
       textViews.add(findViewById(R.id.tv_main_two))
        textViews.add(findViewById(R.id.tv_main_one))
        textViews.add(findViewById(R.id.tv_main_four))

        drawablesY.add(DrawableUtil.getDrawable(R.drawable.shipin_s))
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.yinpin_s))
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.wode_s))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.shipin))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.yinpin))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.wode))

        colorY = resources.getColor(R.color.main_color)
        colorN = resources.getColor(R.color.color_AAAAAA)
    }

    override fun baseClick(v: View?) {


    }
}
