/*
 * Inflates and fills one row of the tax result table for a SearchResult: the code, the goods name,
 * an action link and an optional note link. A P_CODE1 of length 4 marks a heading (品目), and its
 * action opens QueryTaxDescActivity with P_CODE. Any other length is treated as a subheading (子目),
 * and its action opens QueryTaxDetailController with the tariff id. A subheading whose P_DESC is 1
 * also shows a note link that opens a DescDialog. The row view carries this holder as its tag.
 */
package com.pririvan.Query.QueryTax;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pririvan.Query.QueryTaxDesc.QueryTaxDescActivity;
import com.pririvan.Query.QueryTaxDetail.QueryTaxDetailController;
import com.pririvan.R;
import com.pririvan.dialog.DescDialog;
import com.pririvan.model.SearchResult;

public class QueryTaxViewHolder {
    private Activity activity;

    private View view;

    private TextView tvTaxNum; //海关编码
    private TextView tvGoodsName; //商品名称
    private TextView tvOpt; //操作
    private TextView tvZhu;
    private DescDialog descDialog;

    public QueryTaxViewHolder(Activity activity) {
        this.activity = activity;

        view= View.inflate(activity,R.layout.item_table_layout,null);

        init();
    }

    private void init(){
        tvTaxNum=(TextView)view.findViewById(R.id.tv_tax_num);
        tvGoodsName=(TextView)view.findViewById(R.id.tv_goods_name);
        tvOpt=(TextView)view.findViewById(R.id.tv_opt);
        tvZhu=(TextView)view.findViewById(R.id.tv_zhu);

        descDialog=new DescDialog(activity);

        // Storing the holder on its view lets whoever holds the row view get the holder back
        // through getTag.
        view.setTag(QueryTaxViewHolder.this);
    }

    /**
     * number must not be null, since equals is called on it; a null result leaves the row
     * unchanged.
     */
    public void setData(String number,final SearchResult result){
        if (result!=null){
            //设置编号
            tvTaxNum.setBackgroundResource(0);
            tvTaxNum.setTextColor(activity.getResources().getColor(R.color.textBlack));
            // The code is highlighted when the searched number equals either P_CODE or P_CODE1;
            // e.g. searching "0101" marks the row whose P_CODE1 is "0101" even if its P_CODE
            // differs.
            if (number.equals(result.getP_CODE())||number.equals(result.getP_CODE1())){
                tvTaxNum.setBackgroundResource(R.drawable.layer_oval_gray);
                tvTaxNum.setTextColor(activity.getResources().getColor(R.color.white));
            }
            // A null P_CODE leaves whatever text the view already had.
            if (result.getP_CODE()!=null){
                tvTaxNum.setText(result.getP_CODE());
            }

            //设置名称
            if (result.getHS_NAME()!=null){
                tvGoodsName.setText(result.getHS_NAME());
            }

            //设置操作
            if (result.getP_CODE1()!=null){
                // Length 4 means heading; any other length, e.g. 8, takes the subheading branch.
                if (result.getP_CODE1().length()==4){ //品目
                    tvOpt.setText("品目注释");
                    tvOpt.setTextColor(activity.getResources().getColor(R.color.topBarColor));
                    tvOpt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (result.getP_CODE()!=null){
                                Intent intent=new Intent(activity,QueryTaxDescActivity.class);
                                // QueryTaxDescActivity reads this "p_code" extra and loads the
                                // notes on resume.
                                intent.putExtra("p_code",result.getP_CODE());
                                activity.startActivityForResult(intent,1);
                            }
                        }
                    });
                }else { //子目
                    tvOpt.setText("税则明细");
                    tvOpt.setTextColor(activity.getResources().getColor(R.color.yellow));
                    tvOpt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (result.getHS_PRODUCT_TARIFF_ID()!=null){
                                Intent intent=new Intent(activity, QueryTaxDetailController.class);
                                // The detail screen is given the tariff id rather than the code,
                                // and only when that id is present.
                                intent.putExtra("id",result.getHS_PRODUCT_TARIFF_ID());
                                activity.startActivityForResult(intent,1);
                            }
                        }
                    });
                }
            }

            //设置注释
            tvZhu.setVisibility(View.GONE);
            // The note was hidden just above, and it is shown only for subheadings (P_CODE1
            // present and not 4 long) whose P_DESC flag is 1. Headings reach their notes through
            // the action link instead.
            if (result.getP_DESC()==1&&result.getP_CODE1()!=null&&result.getP_CODE1().length()!=4){
                tvZhu.setVisibility(View.VISIBLE);
                tvZhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (result.getP_CODE()!=null){
                            // The notes open in a dialog on this screen rather than in another
                            // activity.
                            descDialog.show(result.getP_CODE());
                        }
                    }
                });
            }
        }
    }

    public View getView(){
        return view;
    }
}
