/*
 * Shows one Goods item: an image pager plus labels for name, price, origin and eight attribute
 * values, all filled by setData. setData is called either directly or through showData, which
 * overrides BaseView. The constructor inflates the layout, and init binds the views and attaches
 * an adapter backed by the fragments list. init also makes back finish the activity and makes the
 * contact label start ContactCustomerServiceActivity with request code 1. String fields that are
 * null in goods leave the label's current text unchanged.
 */
package com.pririvan.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.ContactCustomerServiceActivity;
import com.pririvan.adapter.ReadChenFragmentPageerAdapter;
import com.pririvan.fragment.PictureFragment;
import com.pririvan.model.Goods;
import com.pririvan.tools.DensityUtil;
import com.pririvan.util.UIutils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品详细信息
 */
public class GoodsDetailView extends BaseView{
    private FragmentActivity activity;
    private View view;
    private ViewPager viewPager;
    private ReadChenFragmentPageerAdapter adapter;
    /**
     * The same list is passed to the adapter at creation and again through setFragments after
     * setData rebuilds it.
     */
    private List<Fragment> fragments;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvAdress;
    private TextView tvLeft1,tvLeft2,tvLeft3,tvLeft4,tvRight1,tvRight2,tvRight3,tvRight4;
    private TextView tvContact;

    /**
     * 构造方法
     */
    public GoodsDetailView(FragmentActivity activity) {
        this.activity = activity;
        view = View.inflate(activity, R.layout.activity_goods_detail, null);
        init();
    }

    private void init() {
        //1.head
        View headView = view.findViewById(R.id.head_top);
        View rlReturn = headView.findViewById(R.id.rl_return);
        rlReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        TextView tvTitle = (TextView) headView.findViewById(R.id.tv_title);
        tvTitle.setText("产品详情");

        //2.info
        viewPager = (ViewPager)view.findViewById(R.id.viewpager);
        tvName = (TextView)view.findViewById(R.id.tv_name);
        tvPrice = (TextView)view.findViewById(R.id.tv_price);
        tvAdress = (TextView)view.findViewById(R.id.tv_address);
        tvLeft1 = (TextView)view.findViewById(R.id.tv_left1);
        tvLeft2 = (TextView)view.findViewById(R.id.tv_left2);
        tvLeft3 = (TextView)view.findViewById(R.id.tv_left3);
        tvLeft4 = (TextView)view.findViewById(R.id.tv_left4);
        tvRight1 = (TextView)view.findViewById(R.id.tv_right1);
        tvRight2 = (TextView)view.findViewById(R.id.tv_right2);
        tvRight3 = (TextView)view.findViewById(R.id.tv_right3);
        tvRight4 = (TextView)view.findViewById(R.id.tv_right4);
        tvContact = (TextView)view.findViewById(R.id.tv_cntact);

        //设置适配器
        fragments = new ArrayList<Fragment>();
        // The adapter starts with an empty list, so the pager has no pages until setData supplies
        // images.
        adapter = new ReadChenFragmentPageerAdapter(activity.getSupportFragmentManager(),fragments);
        viewPager.setAdapter(adapter);

        tvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,ContactCustomerServiceActivity.class);
                activity.startActivityForResult(intent,1);
            }
        });

    }

    /**
     * Does nothing for a null goods. Image URLs come from BG_IMGS split on commas, one
     * PictureFragment each: "a.jpg,b.jpg" gives two pages, and "a.jpg,,b.jpg" gives three, because
     * split keeps the empty piece in the middle (trailing empty pieces are dropped).
     */
    public void setData(Goods goods) {
        if(goods != null) {
            if(goods.getBG_IMGS() != null) {
                String[] imgsArray = goods.getBG_IMGS().split(",");
                List<String> imgs = Arrays.asList(imgsArray);
                fragments.clear();
                for (int i=0;i<imgs.size();i++) {
                    String imgUrl = imgs.get(i);
                    if(imgUrl != null) {
                        // Each page is sized at 360dp converted to pixels.
                        fragments.add(PictureFragment.newInstance(goods.getID(),imgs.get(i),0, DensityUtil.dip2px(activity,360.0F)));

                    }
                }
                adapter.setFragments(fragments);

            }
            if(goods.getNAME() != null) {
                tvName.setText(goods.getNAME());
            }
            // Price and shop price are primitive values passed to formatDouble2 without a null
            // check, unlike the string fields.
            tvPrice.setText("￥"+ UIutils.formatDouble2(goods.getPRICE()));
            if(goods.getGOODS_FROM() != null) {
                tvAdress.setText(goods.getGOODS_FROM());
            }
            if(goods.getGOODS_SN() != null) {
                tvLeft1.setText(goods.getGOODS_SN());
            }
            if(goods.getBRAND() != null) {
                tvLeft2.setText(goods.getBRAND());
            }
            tvLeft3.setText(UIutils.formatDouble2(goods.getSHOP_PRICE()));
            // A value of 1 shows the affirmative text; any other value, including 0, shows the
            // negative one.
            if(goods.getIS_CUSTOM() == 1) {
                tvLeft4.setText("可以");
            } else {
                tvLeft4.setText("不可以");
            }
            if(goods.getMOQ() != null) {
                tvRight1.setText(goods.getMOQ());
            }
            if(goods.getMATERIAL() != null) {
                tvRight2.setText(goods.getMATERIAL());
            }
            if(goods.getSPEC() != null) {
                tvRight3.setText(goods.getSPEC());
            }
            if(goods.getCOLOR() != null) {
                tvRight4.setText(goods.getCOLOR());
            }
        }
    }

    public View getView() {
        return view;
    }

    /**
     * 重写父类showdata方法，传参数处
     */
    @Override
    public void showData(Object data, int type) {
        if(data != null) {
            setData((Goods)data);
        }
    }
}
