/*
 * Pages through a fixed list of prebuilt intro views in a ViewPager, filling the title, body text
 * and background image of the first two pages from resources. A page's view is added to the
 * container when the page is created and removed when it is destroyed, and that view itself serves
 * as the page key object.
 */
package com.talbeto.ecall.e_call.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeto.ecall.e_call.R;

import java.util.List;

public class IntroPageAdapter extends PagerAdapter {

    private Context mContext;
    private List<View> mListViews;

    public IntroPageAdapter(Context mContext, List<View> mListViews) {
        this.mContext=mContext;
        this.mListViews=mListViews;
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by identity because instantiateItem returns the page view itself as the key.
        return (view==object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // The base answer treats every page as unchanged, so replacing views in mListViews does
        // not make the pager recreate existing pages.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Index 0 puts the page view first among the container's children; the same view instance
        // is reused each time, so it must have been removed by destroyItem before the page is
        // created again.
        container.addView(mListViews.get(position), 0);
        TextView textContent = mListViews.get(position).findViewById(R.id.intro_text_content);
        TextView textTitle = mListViews.get(position).findViewById(R.id.intro_text_title);
        ImageView imageView = mListViews.get(position).findViewById(R.id.intro_image);
        switch (position) {
            case 0:
                textTitle.setText(mContext.getResources().getString(R.string.intro_title_1));
                textContent.setText(mContext.getResources().getString(R.string.intro_content_1));
                imageView.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.guiding_page1));
                break;
            case 1:
                textTitle.setText(mContext.getResources().getString(R.string.intro_title_2));
                textContent.setText(mContext.getResources().getString(R.string.intro_content_2));
                imageView.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.guiding_page2));
                break;
            // Page 2 and any later page keep whatever text and image their layout already holds.
            case 2:
                break;

        }

        return  mListViews.get(position);
    }

}
