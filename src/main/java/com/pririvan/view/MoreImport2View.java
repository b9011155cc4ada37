/*
 * Builds the second step of an import-declaration form as a standalone view: it inflates a layout,
 * wires contact fields, one main goods row and any number of extra goods rows, a popup for the
 * count unit and a currency dialog. Text watchers keep unit price and total consistent with the
 * quantity, and two flags stop the price and total watchers from re-triggering each other. Popup
 * and dialog choices reach the labels and unit fields as Handler messages: 1 and 2 for units, 101
 * to 106 for currencies. On the next button the fields are validated in order, each goods row
 * becomes an ImportGoods with "value:unit" strings, and the list is serialized with fastjson and
 * sent with the contact fields and order ids to MoreImport3Activity.
 */
package com.pririvan.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pririvan.More.MoreImport2.ItemMoreImport2ViewHolder;
import com.pririvan.More.MoreImport3Activity;
import com.pririvan.R;
import com.pririvan.dialog.CurrencyDialog;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.ImportGoods;
import com.pririvan.util.UIutils;

import java.util.ArrayList;
import java.util.List;

/**
 * 进口报关2
 */
public class MoreImport2View {


    private Activity activity;
    private View view;
    private EditText etCompany;
    private EditText etTel;
    private EditText etEmial;
    private EditText etMobile;
    private EditText etGoodsSn;
    private EditText etGoodsName;
    private EditText etGoodsCount;
    private EditText etGoodsPrice;
    private EditText etSumPrice;

    private LinearLayout llExtraGoods;
    private ImageView ivAddItem;
    private TextView tvAddItemDesc;

    private LinearLayout llCount;
    private LinearLayout llPrice;
    private LinearLayout llSumPrice;
    private TextView tvCount;
    private TextView tvPrice;
    private TextView tvSumPrice;
    private PopupWindow popWin;
    private View popView;

    //货币对话框
    private CurrencyDialog currencyDialog;
    /**
     * Id last returned by the currency dialog. mHandler maps 101 to 106 onto currency labels, and
     * the default 101 matches the "USD" defaults of priceType and sumPriceType.
     */
    private int currencyId = 101;//当前选择的货币
    /**
     * Preselected ids passed to the two dialogs. Both dialog callbacks set tempId1 and tempId2 to
     * the chosen id, so each dialog reopens on the currency picked last in either one.
     */
    private int tempId1 = 101;//单价弹框显示的货币
    private int tempId2 = 101;//总价弹框显示的货币
    /**
     * Records which row opened the dialog: 201 for unit price, 202 for total. It is set before the
     * dialog is shown, so handleMessage sees it. Both branches in handleMessage apply the chosen
     * currency to price and total alike.
     */
    private int widgetId = 201;//当前点击的控件

    //单位
    private String countType = "PCS";
    /**
     * Appended after a colon to the price and total strings in nectClick. For example, a price of
     * 12.5 with USD becomes "12.5:USD".
     */
    private String priceType = "USD";
    private String sumPriceType ="USD";

    //商品列表
    private List<ImportGoods> goodsList =new ArrayList<>();

    /**
     * Read from the launching intent in init, with 0 when the extra is absent. The ids are
     * forwarded unchanged to the next screen.
     */
    private long order_id;
    private long order_subid;

    //存放多个Item的ViewHolder
    private List<ItemMoreImport2ViewHolder> holderList;
    /**
     * Reset to false in nectClick before getGoodsList runs. getGoodsList sets it when an extra row
     * is incomplete, and nectClick reads it to decide whether to move on.
     */
    private boolean isBreak = false;//其他项数据不全时为true,就不跳转下一步

    //当我们改变总价的时候,就改变单价,改变单价的时候,就改变总价
    private boolean isPriceChange =false;
    /**
     * True while code writes into etGoodsPrice, so the price watcher skips its recompute.
     * isPriceChange plays the mirror role while etSumPrice is being written.
     */
    private boolean isSumPriceChange =false;
    /**
     * Scratch copies of field text, refreshed inside the watchers each time they run. nectClick
     * uses a local sumPriceStr that shadows the field.
     */
    private String priceCount;
    private String priceStr;
    private String sumPriceStr;//总价

    /**
     * Inflates the layout without a parent and runs init once. The caller attaches the result
     * obtained from getView.
     */
    public MoreImport2View(Activity activity) {
        this.activity=activity;
        view = View.inflate(activity, R.layout.activity_more_import2, null);
        init();
    }

    private void init() {
        View topView = view.findViewById(R.id.head_top);
        topView.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        ((TextView) topView.findViewById(R.id.tv_title)).setText("在线申请");

        // Both ids fall back to 0 when the intent lacks the extra.
        order_id = activity.getIntent().getLongExtra("order_id", 0);
        order_subid = activity.getIntent().getLongExtra("order_subid", 0);

        view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nectClick();
            }
        });

        tvCount = (TextView) view.findViewById(R.id.tv_count);
        llCount = (LinearLayout) view.findViewById(R.id.ll_count);
        llPrice = (LinearLayout) view.findViewById(R.id.ll_price);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        llSumPrice = (LinearLayout) view.findViewById(R.id.ll_sum_price);
        tvSumPrice = (TextView) view.findViewById(R.id.tv_sum_price);

        etCompany = (EditText) view.findViewById(R.id.et_company);
        etTel = (EditText) view.findViewById(R.id.et_tel);
        etEmial = (EditText) view.findViewById(R.id.et_emial);
        etMobile = (EditText) view.findViewById(R.id.et_mobile);
        etGoodsSn = (EditText) view.findViewById(R.id.et_goods_sn);
        etGoodsName = (EditText) view.findViewById(R.id.et_goods_name);
        etGoodsCount = (EditText) view.findViewById(R.id.et_goods_count);
        etGoodsPrice = (EditText) view.findViewById(R.id.et_goods_price);
        etSumPrice = (EditText) view.findViewById(R.id.et_sum_price);

        llExtraGoods = (LinearLayout) view.findViewById(R.id.ll_extra_goods);
        ivAddItem = (ImageView) view.findViewById(R.id.iv_add_item);
        tvAddItemDesc = (TextView) view.findViewById(R.id.tv_add_item_desc);


        //货币对话框
        currencyDialog = new CurrencyDialog(activity);

        // 存放多个Item的ViewHolder
        holderList = new ArrayList<>();

        // The item listeners built in createPop read popWin only when clicked, so they work once
        // popWin is assigned on the next line.
        popView = createPop();

        // The later setFocusable(false) overrides the true passed here, so the popup does not take
        // focus.
        popWin = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWin.setFocusable(false);

        //选择数量
        llCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the unit popup. The popup drops below tvCount, shifted 20 pixels left.
                if (popWin!=null){
                    if (popWin.isShowing()){
                        popWin.dismiss();
                    }else {
                        popWin.showAsDropDown(tvCount,-20,0);
                    }
                }
            }
        });

        //选择货币,单位
        llPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                widgetId=201;
                currencyDialog.show(tempId1, 201, new ReadChenMsgListener() {
                    @Override
                    public void retuenResult(Object data, boolean isError) {
                        // The dialog must deliver an Integer id, and isError is not checked. The
                        // id becomes Message.what, so handleMessage's case 101 to 106 updates the
                        // labels.
                        currencyId = (Integer) data;
                        tempId1 = currencyId;//记录单价弹框显示的ID
                        tempId2 = currencyId;
                        Message msg = new Message();
                        msg.what = currencyId;
                        mHandler.sendMessage(msg);
                    }
                });
            }
        });

        llSumPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                widgetId=202;
                currencyDialog.show(tempId2, 202, new ReadChenMsgListener() {
                    @Override
                    public void retuenResult(Object data, boolean isError) {
                        // The total row's callback does the same as the price row's. Only
                        // widgetId, set before show, differs.
                        currencyId = (Integer) data;
                        tempId1 = currencyId;//记录单价弹框显示的ID,以当前的为准
                        tempId2 = currencyId;//记录总价弹框显示的ID,以当前的为准
                        Message msg = new Message();
                        msg.what = currencyId;
                        mHandler.sendMessage(msg);
                    }
                });
            }
        });

        //添加一个Item
        ivAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap appends a new row view to llExtraGoods and its holder to holderList in
                // the same order. Nothing here removes rows, so holderList only grows and its
                // order is the order of rows sent.
                ItemMoreImport2ViewHolder holder = new ItemMoreImport2ViewHolder(activity);
                llExtraGoods.addView(holder.getView());
                holderList.add(holder);
            }
        });
        //添加一个Item
        tvAddItemDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the icon tap, so either the icon or its caption adds a row.
                ItemMoreImport2ViewHolder holder = new ItemMoreImport2ViewHolder(activity);
                llExtraGoods.addView(holder.getView());
                holderList.add(holder);
            }
        });

        UIutils.LimitPhoneNum(etMobile);

        // Watchers are attached after all fields are found, because each one reads the other two
        // fields.
        setTextWatcher();

    }

    /**
     * Registers three watchers that link count, unit price and total. For example, count 3 with
     * price 2.5 makes the total UIutils.formatDouble4(7.5). Parse failures from partial input such
     * as "." are swallowed, so nothing changes until the text parses.
     */
    private void setTextWatcher() {
        etGoodsCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing is recomputed while the count is empty. Otherwise one of three cases
                // applies, chosen from snapshots of the price and total taken before any write.
                if(!etGoodsCount.getText().toString().trim().equals("") ){
                    try {
                    priceStr = etGoodsPrice.getText().toString().trim();
                    sumPriceStr =etSumPrice.getText().toString().trim();
                    // Total empty and price given, so total = price × count. The setText runs the
                    // total watcher at once, and since isPriceChange is false there, that watcher
                    // rewrites the price from total / count.
                    if(sumPriceStr.equals("") && !priceStr.equals("")){//总价是空的
                        double price = Double.parseDouble(priceStr);
                        double goodsCount = Double.parseDouble(etGoodsCount.getText().toString().trim());
                        etSumPrice.setText(UIutils.formatDouble4(price * goodsCount));
                    }
                    // Price empty and total given, so price = total / count. For example, total 10
                    // and count 4 give 2.5. With count 0, double division yields Infinity or NaN
                    // instead of throwing. The flag stops the price watcher from rewriting the
                    // total in turn.
                    if(priceStr.equals("") && !sumPriceStr.equals("") ){//单价是空的
                        double sumPrice = Double.parseDouble(sumPriceStr);
                        double goodsCount = Double.parseDouble(etGoodsCount.getText().toString().trim());
                        isSumPriceChange = true;
                        etGoodsPrice.setText(UIutils.formatDouble4(sumPrice / goodsCount));
                        isSumPriceChange = false;
                    }
                    // Both filled, so the price wins and the total is recomputed. This uses the
                    // priceStr snapshot, so a price just written by the previous case does not
                    // also reach this branch on the same call.
                    if(!sumPriceStr.equals("") && !priceStr.equals("") ){//单价和总价都不为空
                        double price = Double.parseDouble(priceStr);
                        double goodsCount = Double.parseDouble(etGoodsCount.getText().toString().trim());
                        etSumPrice.setText(UIutils.formatDouble4(price * goodsCount));
                    }
                    } catch (NumberFormatException e) {
                        // 输入尚不完整(如只有小数点),暂不计算
                    }
                }
            }
        });

        etGoodsPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipped while the total watcher is writing the price. This skip is what stops
                // the two watchers from calling each other without end.
                if(!isSumPriceChange && !etGoodsPrice.getText().toString().trim().equals("")) {

                    // Set before setText, because setText on etSumPrice runs its afterTextChanged
                    // at once on this same call, and that watcher reads the flag. Cleared again below
                    // so the next edit to the total is handled.
                    isPriceChange = true;
                    priceCount = etGoodsCount.getText().toString().trim();
                    // With no count the total is left as is, but the flag is still cleared below.
                    if (!priceCount.equals("")) {
                        try {
                            double count = Double.parseDouble(priceCount);
                            double price = Double.parseDouble(etGoodsPrice.getText().toString().trim());
                            // This setText runs the total watcher at once. It sees isPriceChange
                            // true and returns.
                            etSumPrice.setText(UIutils.formatDouble4(count * price));
                        } catch (NumberFormatException e) {
                            // 输入尚不完整(如只有小数点),暂不计算
                        }
                    }
                    isPriceChange=false;
                }
            }
        });
        etSumPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the price watcher: the total drives the price, except while the price
                // watcher is writing the total.
                if(!isPriceChange && !etSumPrice.getText().toString().trim().equals("")) {
                    isSumPriceChange = true;
                    priceCount =etGoodsCount.getText().toString().trim();
                    priceStr=etGoodsPrice.getText().toString().trim();
                    if (!priceCount.equals("")) {//数量不是空的情况下
                        try {
                            double count = Double.parseDouble(priceCount);
                            double sumPrice = Double.parseDouble(etSumPrice.getText().toString().trim());
                            // The price is derived as total / count. For example, total 9 and
                            // count 3 give 3. A count of 0 gives Infinity or NaN rather than an
                            // exception.
                            etGoodsPrice.setText(UIutils.formatDouble4(sumPrice / count));
                        } catch (NumberFormatException e) {
                            // 输入尚不完整(如只有小数点),暂不计算
                        }
                    }
                    // Cleared so that later user edits to the price recompute the total again.
                    isSumPriceChange=false;
                }
            }
        });
    }

    /**
     * Inflates item_pop6. Its two items post message 1 or 2 to mHandler and close popWin.
     */
    private View createPop() {
        View view = View.inflate(activity, R.layout.item_pop6, null);

        //item1
        view.findViewById(R.id.tv_item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
                popWin.dismiss();
            }
        });

        //item2
        view.findViewById(R.id.tv_item2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 2;
                mHandler.sendMessage(msg);
                popWin.dismiss();
            }
        });
        return view;
    }

    /**
     * Applies choices on the thread this Handler was bound to at construction. Codes 1 and 2 set
     * the count unit, codes 101 to 106 set both currency labels and fields, and any other code is
     * ignored.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //选择的是数量
                case 1:
                    // countType becomes the suffix of goods_num in nectClick, as in "5:PCS".
                    tvCount.setText("PCS");
                    countType = "PCS";
                    break;

                case 2:
                    tvCount.setText("SET");
                    countType = "SET";
                    break;

                //选择的是货币
                case 101:
                    // Price and total always share one currency. Picking from either row sets both
                    // labels and both unit fields.
                    if(widgetId == 201) {
                        tvPrice.setText("USD");
                        priceType = "USD";
                        tvSumPrice.setText("USD");
                        sumPriceType ="USD";
                    }else if (widgetId == 202){
                        tvPrice.setText("USD");
                        priceType="USD";
                        tvSumPrice.setText("USD");
                        sumPriceType ="USD";
                    }
                    break;

                case 102:
                    if(widgetId == 201) {
                        tvPrice.setText("CNY");
                        priceType = "CNY";
                        tvSumPrice.setText("CNY");
                        sumPriceType ="CNY";
                    }else if (widgetId == 202){
                        tvPrice.setText("CNY");
                        priceType="CNY";
                        tvSumPrice.setText("CNY");
                        sumPriceType ="CNY";
                    }
                    break;

                case 103:
                    if(widgetId == 201) {
                        tvPrice.setText("EUR");
                        priceType="EUR";
                        tvSumPrice.setText("EUR");
                        sumPriceType ="EUR";
                    }else if (widgetId == 202){
                        tvPrice.setText("EUR");
                        priceType="EUR";
                        tvSumPrice.setText("EUR");
                        sumPriceType ="EUR";
                    }
                    break;

                case 104:
                    if(widgetId == 201) {
                        tvPrice.setText("POUND");
                        priceType="POUND";
                        tvSumPrice.setText("POUND");
                        sumPriceType ="POUND";
                    }else if (widgetId == 202){
                        tvPrice.setText("POUND");
                        priceType="POUND";
                        tvSumPrice.setText("POUND");
                        sumPriceType="POUND";
                    }
                    break;

                case 105:
                    if(widgetId == 201) {
                        tvPrice.setText("JPY");
                        priceType="JPY";
                        tvSumPrice.setText("JPY");
                        sumPriceType="JPY";
                    }else if (widgetId == 202){
                        tvPrice.setText("JPY");
                        priceType="JPY";
                        tvSumPrice.setText("JPY");
                        sumPriceType="JPY";
                    }
                    break;

                case 106:
                    if(widgetId == 201) {
                        tvPrice.setText("OTHER");
                        priceType="OTHER";
                        tvSumPrice.setText("OTHER");
                        sumPriceType="OTHER";
                    }else if (widgetId == 202){
                        tvPrice.setText("OTHER");
                        priceType="OTHER";
                        tvSumPrice.setText("OTHER");
                        sumPriceType="OTHER";
                    }
                    break;

                // Unknown message codes leave the units unchanged.
                default:
                    break;
            }
        }
    };

    /**
     * Root of the inflated layout, for the owning activity to display.
     */
    public View getView() {
        return view;
    }

    /**
     * Does nothing when the popup is not showing. The owner can call it whenever the screen goes
     * away.
     */
    public void disMissPop() {
        if (popWin != null && popWin.isShowing()) {
            popWin.dismiss();
        }
    }

    //-----------------------------开始申请--------------------------------------
    private void nectClick() {
        // Fields are checked top to bottom. The first empty one shows a toast and returns, so only
        // one message appears per tap. The email must also pass UIutils.judgeEmail.
        String companyStr = etCompany.getText().toString().trim();
        if (companyStr.equals("")){
            Toast.makeText(activity,"公司名称不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        String telStr = etTel.getText().toString().trim();
        if(telStr.equals("")){
            Toast.makeText(activity,"电话不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        String emailStr = etEmial.getText().toString().trim();
        if(emailStr.equals("")){
            Toast.makeText(activity,"邮箱不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if(!UIutils.judgeEmail(emailStr)){
            Toast.makeText(activity,"请输入正确的邮箱格式",Toast.LENGTH_SHORT).show();
            return;
        }


        String mobileStr = etMobile.getText().toString().trim();
        if(mobileStr.equals("")){
            Toast.makeText(activity,"手机号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // The goods number is the one field not required. It may be sent empty.
        String goodsSnStr = etGoodsSn.getText().toString().trim();
        String goodsNameStr = etGoodsName.getText().toString().trim();
        if(goodsNameStr.equals("")){
            Toast.makeText(activity,"商品名称不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        String goodsCountStr = etGoodsCount.getText().toString().trim();
        if(goodsCountStr.equals("")){
            Toast.makeText(activity,"数量不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        String goodsPriceStr = etGoodsPrice.getText().toString().trim();
        if(goodsPriceStr.equals("")){
            Toast.makeText(activity,"单价不能为空",Toast.LENGTH_SHORT).show();
            return;
        }

        String sumPriceStr =etSumPrice.getText().toString().trim();
        if(sumPriceStr.equals("")){
            Toast.makeText(activity,"总价不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        //第一项的值
        goodsList.clear();
        // goodsList is cleared just before this, so repeated taps rebuild the list rather than add
        // to it. The main row always comes first in the sent list.
        ImportGoods importGoods = new ImportGoods();
        importGoods.setGoods_sn(goodsSnStr);
        importGoods.setGoods_name(goodsNameStr);
        // Each amount is stored as "value:unit", for example "5:PCS" or "2.5:USD".
        importGoods.setGoods_num(goodsCountStr +":"+countType);
        importGoods.setGoods_price(goodsPriceStr+":"+priceType);
        importGoods.setGoods_total(sumPriceStr+":"+sumPriceType);
        goodsList.add(importGoods);

        //判断后面的其他Item
        isBreak = false;
        // Appends the extra rows after the main one, and may set isBreak.
        getGoodsList();

        // If any extra row is incomplete, nothing is sent. Rows appended before the break stay in
        // goodsList until the next tap clears it.
        if(!isBreak){
            //跳转到下一步
            String goodsListStr = JSON.toJSONString(goodsList);
            Intent intent= new Intent(activity, MoreImport3Activity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("company", companyStr);
            mBundle.putString("tel", telStr);
            mBundle.putString("email", emailStr);
            mBundle.putString("mobile", mobileStr);
            mBundle.putString("goods", goodsListStr);
            mBundle.putLong("order_id", order_id);
            mBundle.putLong("order_subid", order_subid);
            intent.putExtras(mBundle);
            // Request code 1. The next screen's result is returned to the owning activity, not to
            // this view.
            activity.startActivityForResult(intent, 1);
        }
    }

    //取出其他项的数据
    private void getGoodsList() {
        // Rows are read in the order they were added. The first missing name, count, price or
        // total shows a toast and stops the loop, and the goods number is not checked. Rows before
        // the failing one are already in goodsList.
        for (int i=0; i< holderList.size(); i++){
            if(holderList.get(i).getGoodsNameStr().equals("")){
                Toast.makeText(activity,"商品名称不能为空",Toast.LENGTH_SHORT).show();
                isBreak =true;
                break;
            }
            if(holderList.get(i).getGoodsCountStr().equals("")){
                Toast.makeText(activity,"数量不能为空",Toast.LENGTH_SHORT).show();
                isBreak =true;
                break;
            }
            if(holderList.get(i).getGoodsPriceStr().equals("")){
                Toast.makeText(activity,"单价不能为空",Toast.LENGTH_SHORT).show();
                isBreak =true;
                break;
            }
            if(holderList.get(i).getSumpriceStr().equals("")){
                Toast.makeText(activity,"总价不能为空",Toast.LENGTH_SHORT).show();
                isBreak =true;
                break;
            }

            // Built like the main row, but each row supplies its own count and currency units
            // instead of this view's fields.
            ImportGoods importGoods = new ImportGoods();
            importGoods.setGoods_sn(holderList.get(i).getGoodsSnStr());
            importGoods.setGoods_name(holderList.get(i).getGoodsNameStr());
            importGoods.setGoods_num(holderList.get(i).getGoodsCountStr() +":"+ holderList.get(i).getCountType());
            importGoods.setGoods_price(holderList.get(i).getGoodsPriceStr()+":"+ holderList.get(i).getPriceType());
            importGoods.setGoods_total(holderList.get(i).getSumpriceStr()+":"+ holderList.get(i).getSumPriceType());
            goodsList.add(importGoods);
        }
    }
}
