/*
 * Inflates one row of the HS query result list and fills its four text views from an
 * HSSearchDataList. The constructor inflates the layout, and init caches the views and tags the
 * root with this holder, so code holding only the row view can get the holder back with getTag and
 * call setData again.
 */
package com.pririvan.Query.QueryHS;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.model.HSSearchDataList;
import com.pririvan.model.HSSearchRelate;

public class ItemQueryHsViewHolder {

    private Activity activity;

    private View view;

    private TextView tv_code;

    private TextView tv_hs_name;

    private TextView tv_pm_name;

    private TextView tv_relate;

    public ItemQueryHsViewHolder(Activity activity){
        this.activity = activity;
        view = View.inflate(activity, R.layout.item_query_hs,null);
        init();
    }

    private void init(){
        tv_code = (TextView) view.findViewById(R.id.tv_code);
        tv_hs_name = (TextView) view.findViewById(R.id.tv_hs_name);
        tv_pm_name = (TextView) view.findViewById(R.id.tv_pm_name);
        tv_relate = (TextView) view.findViewById(R.id.tv_relate);

        view.setTag(this);
    }


    public void setData(HSSearchDataList data){

        // A null item, or any null field, leaves the matching TextView's current text unchanged.
        if (data != null){


            if (data.getP_CODE() != null)
                tv_code.setText(data.getP_CODE());

            if (data.getHS_NAME() != null)
                tv_hs_name.setText("【税则品名】 " + data.getHS_NAME());

            if (data.getPM_NAME() != null)
                tv_pm_name.setText("【税则品目】 " + data.getPM_NAME());

            if (data.getRelates() != null){

                // Each non-null related name is prefixed with two spaces, so names A and B give "
                // A  B"; an empty relate list sets empty text.
                StringBuffer relate = new StringBuffer();

                for (HSSearchRelate temp : data.getRelates()){

                    if (temp.getP_NAME() != null){

                        relate.append("  ");
                        relate.append(temp.getP_NAME());
                    }
                }

                tv_relate.setText(relate.toString());
            }
        }
    }


    public View getView(){

        return view;
    }
}
