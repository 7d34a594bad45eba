// Stand-in for CarouselView (image carousel): a ViewPager of ImageView pages, each filled by the
// ImageListener when the pager creates it.
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CarouselView extends ViewPager {

    private ImageListener imageListener;
    private int pageCount;
    private int shownCount;
    private boolean changed;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return shownCount;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageListener.setImageForPosition(position, page);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object page) {
                container.removeView((View) page);
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }

            @Override
            public int getItemPosition(Object page) {
                return POSITION_NONE;
            }
        });
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
        rebuild();
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        rebuild();
    }

    private void rebuild() {
        changed = true;
        requestLayout();
    }

    /**
     * The pages are rebuilt at the next layout, after both setters have run in whichever order:
     * none while no listener is set, and each rebuild replaces every old page.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (changed) {
            changed = false;
            shownCount = imageListener == null ? 0 : pageCount;
            getAdapter().notifyDataSetChanged();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
