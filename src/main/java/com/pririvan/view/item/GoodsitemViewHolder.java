/*
 * Builds one goods list cell. The constructor inflates the layout, sizes the image and the bottom
 * bar to the given screen width, and wires a tap that opens the detail screen. setData fills the
 * texts and the image from a Goods record and stores its ID. The click handler reads that ID
 * later, so setData must run before a tap carries a real ID.
 */
package com.pririvan.view.item;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.GoodsDetailActivity;
import com.pririvan.model.Goods;
import com.pririvan.util.UIutils;

import java.text.DecimalFormat;

public class GoodsitemViewHolder {

    private ImageView ivIcon;

    private TextView tvDesc;

    private TextView tvCount;

    private TextView tvAddress;

    private LinearLayout llBomtom;

    private long product_id = 0;

    private View view;

    private Activity activity;

    private LinearLayout.LayoutParams params;
    private LinearLayout.LayoutParams params2;

    public GoodsitemViewHolder(Activity activity, int screenWidth) {
        this.activity = activity;
        view = View.inflate(activity, R.layout.item_ad, null);
        // The image height is screenWidth / 8 * 9 in integer math, and the division happens first:
        // 1080 gives 135 * 9 = 1215, and 1000 gives 125 * 9 = 1125.
        params = new LinearLayout.LayoutParams(screenWidth, screenWidth / 8 * 9);
        params2 = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        init();
    }

    private void init() {
        ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        tvCount = (TextView) view.findViewById(R.id.tv_count);
        tvAddress = (TextView)view.findViewById(R.id.tv_address);
        llBomtom= (LinearLayout) view.findViewById(R.id.ll_bomtom);
        ivIcon.setLayoutParams(params);
        llBomtom.setLayoutParams(params2);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // product_id is read when the tap happens, so it is the ID from the latest
                // setData, or 0 if setData never ran. Request code 1 lets the starting activity
                // recognise the result.
                Intent intent = new Intent(activity, GoodsDetailActivity.class);
                intent.putExtra("product_id", product_id);
                activity.startActivityForResult(intent,1);

            }
        });
        // Tagging the view with this holder lets code that holds only the view get the holder back
        // through getTag.
        view.setTag(this);
    }

    public void setData(Goods bi) {
        if(bi.getBG_IMGS()!=null){
            // BG_IMGS is a comma-separated list and only its first entry is shown; "a.jpg,b.jpg"
            // yields "a.jpg".
            String[] imgsArray = bi.getBG_IMGS().split(",");
            UIutils.setIcon(ivIcon,imgsArray[0]);
        }

        if(bi.getNAME()!=null){
            tvDesc.setText(bi.getNAME());
        }
        // The pattern "#.00" prints exactly two decimals, so a price of 12.5 becomes "12.50".
        DecimalFormat df = new DecimalFormat("#.00");
        tvCount.setText("￥"+df.format(bi.getPRICE()));

        if(bi.getGOODS_FROM()!=null){
            tvAddress.setText(bi.getGOODS_FROM());
        }
        product_id = bi.getID();
    }

    public View getView() {
        return view;
    }
}
