/*
 * Tapping a picture closes the activity. startActivity packs the picture URLs and the starting
 * index into the intent, and initView reads them back to build the pager. Each page's ImageView is
 * tagged with its position. This lets save find the page currently shown and write its bitmap, and
 * a page-change listener keeps the "n/total" hint in step with swiping.
 */
package com.sy.shopping.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.utils.ImageUtil;
import com.sy.shopping.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen browser of review pictures: swipe between them, "n/total" shows where you are, and
 * save stores the shown picture as a JPEG on the device.
 */
@ActivityFragmentInject(contentViewId = R.layout.ac_photo_broser)
public class PhotoBroserActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPagerFixed mViewPagerFixed;
    @BindView(R.id.hint)
    TextView mHint;
    @BindView(R.id.save)
    TextView mSave;

    private List<String> imgs;

    public static void startActivity(Context context, List<String> imgs, int currentItem) {
        Intent intent = new Intent(context, PhotoBroserActivity.class);
        // putStringArrayListExtra takes an ArrayList, so any List passed in is copied into one.
        intent.putStringArrayListExtra("imgs", new ArrayList<>(imgs));
        intent.putExtra("currentItem", currentItem);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        imgs = getIntent().getStringArrayListExtra("imgs");
        // A missing extra becomes an empty list, so getCount and the hint can read imgs without a
        // null check.
        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        int currentItem = getIntent().getIntExtra("currentItem", 0);
        mViewPagerFixed.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The position tag is how save later finds this page with findViewWithTag.
                imageView.setTag(position);
                imageView.setOnClickListener(v -> finish());
                GlideLoad.loadImg(context, imgs.get(position), imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        mViewPagerFixed.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showHint(position);
            }
        });
        mViewPagerFixed.setCurrentItem(currentItem);
        // The hint is set once here for the starting page, read back from the pager itself.
        showHint(mViewPagerFixed.getCurrentItem());
        mSave.setOnClickListener(v -> save());
    }

    private void showHint(int position) {
        // Positions start at 0, so position 2 of 5 pictures shows "3/5".
        mHint.setText((position + 1) + "/" + imgs.size());
    }

    private void save() {
        // Only pages the pager currently holds exist as views, and the current page is always one
        // of them.
        View page = mViewPagerFixed.findViewWithTag(mViewPagerFixed.getCurrentItem());
        Drawable drawable = page instanceof ImageView ? ((ImageView) page).getDrawable() : null;
        // A picture still loading has no BitmapDrawable, so path stays null; a null path from
        // saveBitmap ends the same way, with the failure message.
        String path = drawable instanceof BitmapDrawable
                ? ImageUtil.saveBitmap(context, ((BitmapDrawable) drawable).getBitmap()) : null;
        showToast(path == null ? "图片还未加载完成，保存失败" : "图片已保存至" + path);
    }
}
