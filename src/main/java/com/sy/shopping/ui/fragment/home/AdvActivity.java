/*
 * The activity reads three extras. It requests the activity's data with the link id, and reports a
 * banner view only when a banner id came along. getInfo then lays out each section from the
 * response. It hides each section that has no data, and binds visible rows to views through
 * parallel arrays. Each tappable good goes through openGood, which opens product details only for
 * a non-empty SKU.
 */
package com.sy.shopping.ui.fragment.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import com.jude.rollviewpager.RollPagerView;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.adapter.GoodAdapter;
import com.sy.shopping.ui.bean.AdvInfo;
import com.sy.shopping.ui.presenter.AdvPresenter;
import com.sy.shopping.ui.view.AdvView;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.RadiuImageView;

import java.util.List;

/**
 * Special-offer page opened from a home banner or menu entry of link type 6. Extras: "linkturl"
 * the activity id to load, "id" the banner's id and "source" where it was tapped (2 = home), both
 * only reported as a view. The page shows the activity's head picture, a picture carousel, two
 * picture tiles, three featured goods and a grid of further goods; every good opens its detail.
 */
@ActivityFragmentInject(contentViewId = R.layout.ac_adv)
public class AdvActivity extends BaseActivity<AdvPresenter> implements AdvView {
    @BindView(R.id.adv_img)
    ImageView advImg;
    @BindView(R.id.rollview)
    RollPagerView rollview;
    @BindView(R.id.rl_adv)
    RelativeLayout rlAdv;
    @BindView(R.id.rl_rv)
    RelativeLayout rlRv;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.good_name1)
    TextView goodName1;
    @BindView(R.id.good_name2)
    TextView goodName2;
    @BindView(R.id.good_name3)
    TextView goodName3;
    @BindView(R.id.ll_type1)
    LinearLayout llType1;
    @BindView(R.id.good_price1)
    TextView goodPrice1;
    @BindView(R.id.good_image1)
    ImageView goodImage1;
    @BindView(R.id.buy_now1)
    TextView buyNow1;
    @BindView(R.id.good_price2)
    TextView goodPrice2;
    @BindView(R.id.good_image2)
    ImageView goodImage2;
    @BindView(R.id.buy_now2)
    TextView buyNow2;
    @BindView(R.id.good_price3)
    TextView goodPrice3;
    @BindView(R.id.good_image3)
    ImageView goodImage3;
    @BindView(R.id.buy_now3)
    TextView buyNow3;
    @BindView(R.id.good_type1_iv)
    RadiuImageView goodTypeIv1;
    @BindView(R.id.good_type2_iv)
    RadiuImageView goodTypeIv2;
    @BindView(R.id.goodsRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_block1)
    RelativeLayout rlBlock1;
    @BindView(R.id.rl_block2)
    RelativeLayout rlBlock2;
    @BindView(R.id.rl_block3)
    RelativeLayout rlBlock3;
    @BindView(R.id.money1)
    TextView money1;
    @BindView(R.id.money2)
    TextView money2;
    @BindView(R.id.money3)
    TextView money3;

    @Override
    protected AdvPresenter createPresenter() {
        return new AdvPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        String id = getIntent().getStringExtra("id");
        // Defaults to 0 when the caller passed no source.
        int source = getIntent().getIntExtra("source", 0);
        String linkturl = getIntent().getStringExtra("linkturl");
        // Two-column grid with nested scrolling off, so the grid moves with the surrounding page
        // instead of scrolling on its own.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setNestedScrollingEnabled(false);
        showLoading();
        // Same type (2) and source (3) as the check HomeFirstFragment made before opening this.
        presenter.getActivityInfo(getUid(), 2, linkturl, 3);
        // A view is reported only when the caller passed a banner id.
        if (id != null) {
            presenter.bannerView(getUid(), 2, source, id);
        }
    }

    @Override
    public void getInfo(AdvInfo info) {
        initTitle(info.getTitle());
        // A null or empty picture hides the whole head area instead of showing an empty image.
        if (info.getPic() != null && !"".equals(info.getPic())) {
            rlAdv.setVisibility(View.VISIBLE);
            GlideLoad.loadImg(context, info.getPic(), advImg);
        } else {
            rlAdv.setVisibility(View.GONE);
        }
        showCarousel(info.getBanner());

        List<AdvInfo.FourBlockBean> two = info.getTwo_block();
        // The tile row needs at least two entries: with one it stays hidden, and entries past the
        // second are ignored.
        if (two != null && two.size() >= 2) {
            llType1.setVisibility(View.VISIBLE);
            showTile(two.get(0), goodTypeIv1);
            showTile(two.get(1), goodTypeIv2);
        } else {
            llType1.setVisibility(View.GONE);
        }

        List<AdvInfo.FourBlockBean> three = info.getThree_block();
        // These arrays are parallel: index i across all of them belongs to the same featured
        // block.
        RelativeLayout[] blocks = {rlBlock1, rlBlock2, rlBlock3};
        TextView[] names = {goodName1, goodName2, goodName3};
        TextView[] prices = {goodPrice1, goodPrice2, goodPrice3};
        TextView[] moneys = {money1, money2, money3};
        ImageView[] images = {goodImage1, goodImage2, goodImage3};
        TextView[] buys = {buyNow1, buyNow2, buyNow3};
        for (int i = 0; i < blocks.length; i++) {
            // For example, with one featured good, block 1 is filled and blocks 2 and 3 are
            // hidden; a null list hides all three.
            if (three == null || i >= three.size()) {
                blocks[i].setVisibility(View.GONE);
                continue;
            }
            AdvInfo.FourBlockBean good = three.get(i);
            blocks[i].setVisibility(View.VISIBLE);
            names[i].setText(good.getTitle());
            // The currency sign goes in its own view, so the price text stays just the server's
            // value.
            moneys[i].setText("¥");
            prices[i].setText(good.getPrice());
            GlideLoad.loadImg(context, good.getPic(), images[i]);
            // One listener serves both the block and its buy button; it captures this iteration's
            // good, so each block opens its own SKU.
            View.OnClickListener open = v -> openGood(good.getSku());
            blocks[i].setOnClickListener(open);
            buys[i].setOnClickListener(open);
        }

        List<AdvInfo.FourBlockBean> four = info.getFour_block();
        if (four != null && four.size() > 0) {
            rlRv.setVisibility(View.VISIBLE);
            // The grid gets the button background from the response and opens goods through the
            // same openGood path.
            recyclerView.setAdapter(new GoodAdapter(four, info.getBtn_bg(), this::openGood, context));
        } else {
            rlRv.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the tile picture and makes a tap on it open that tile's good.
     */
    private void showTile(AdvInfo.FourBlockBean tile, RadiuImageView imageView) {
        GlideLoad.loadImg(context, tile.getPic(), imageView);
        imageView.setOnClickListener(v -> openGood(tile.getSku()));
    }

    private void showCarousel(List<String> pictures) {
        // With no pictures the carousel is hidden and no adapter is set.
        if (pictures == null || pictures.isEmpty()) {
            rollview.setVisibility(View.GONE);
            return;
        }
        rollview.setVisibility(View.VISIBLE);
        rollview.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself, so a page matches its key by
                // identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideLoad.loadImg(context, pictures.get(position), imageView);
                // Each page is added to the container before it is returned; destroyItem removes
                // the same view when the pager drops the page.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    private void openGood(String sku) {
        // Entries without a SKU do nothing when tapped.
        if (sku != null && !"".equals(sku)) {
            startActivity(ProductDetailsActivity.getLaunchIntent(context, sku));
        }
    }
}
