/*
 * Lets the user pick one of six currency options, numbered 101 to 106, each laid out as a
 * clickable row with an indicator image. show(int, int, ReadChenMsgListener) stores the listener
 * and the current id, then gives the matching row's image quan_a and the other five quan. Clicking
 * a row sets currencyId to that row's number, passes it to the listener with false and dismisses.
 * init() must run before show(), because show() and the click handlers use the views it looks up,
 * and the listener must be set by show() before any row is clicked.
 */
package com.pririvan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pririvan.R;
import com.pririvan.interfaces.ReadChenMsgListener;

public class CurrencyDialog extends Dialog{


    /**
     * Indicator images, one per row; ivItemN belongs to row N and marks option 100+N.
     */
    private ImageView ivItem1,ivItem2,ivItem3,ivItem4,ivItem5,ivItem6;
    /**
     * Clickable rows; llCurrencyN reports id 100+N.
     */
    private LinearLayout llCurrency1,llCurrency2,llCurrency3,llCurrency4,llCurrency5,llCurrency6;
    /**
     * Currently chosen option id; seeded by show() and overwritten by each row click before it is
     * reported.
     */
    private int currencyId;

    public CurrencyDialog(Context context) {
        super(context, R.style.dialogStyle2);
        setContentView(R.layout.dialog_currency);
        init();
    }

    /**
     * Looks up all twelve views from dialog_currency and wires the six row click handlers; it is
     * called from the constructor only after setContentView, which must come first or the lookups
     * would find no views.
     */
    private void init(){
        ivItem1=(ImageView)findViewById(R.id.iv_item1);
        ivItem2=(ImageView)findViewById(R.id.iv_item2);
        ivItem3=(ImageView)findViewById(R.id.iv_item3);
        ivItem4=(ImageView)findViewById(R.id.iv_item4);
        ivItem5=(ImageView)findViewById(R.id.iv_item5);
        ivItem6=(ImageView)findViewById(R.id.iv_item6);
        llCurrency1=(LinearLayout)findViewById(R.id.ll_currency1);
        llCurrency2=(LinearLayout)findViewById(R.id.ll_currency2);
        llCurrency3=(LinearLayout)findViewById(R.id.ll_currency3);
        llCurrency4=(LinearLayout)findViewById(R.id.ll_currency4);
        llCurrency5=(LinearLayout)findViewById(R.id.ll_currency5);
        llCurrency6=(LinearLayout)findViewById(R.id.ll_currency6);
        llCurrency1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 1 reports 101, and rows 2 to 6 repeat this with 102 to 106. The listener is
                // called before dismiss(), so it runs while the dialog is still showing.
                currencyId=101;
                msgListener.retuenResult(currencyId,false);
                dismiss();
            }
        });
        llCurrency2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currencyId=102;
                msgListener.retuenResult(currencyId,false);
                dismiss();
            }
        });
        llCurrency3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currencyId=103;
                msgListener.retuenResult(currencyId,false);
                dismiss();
            }
        });
        llCurrency4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currencyId=104;
                msgListener.retuenResult(currencyId,false);
                dismiss();
            }
        });
        llCurrency5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currencyId=105;
                msgListener.retuenResult(currencyId,false);
                dismiss();
            }
        });
        llCurrency6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currencyId=106;
                msgListener.retuenResult(currencyId,false);
                dismiss();
            }
        });
    }

    /**
     * Receiver of the chosen id; it stays null until show() sets it, so show() must run before any
     * row can be clicked.
     */
    private ReadChenMsgListener msgListener=null;

    /**
     * For example, 103 gives quan_a to ivItem3 and quan to the other five images. An id outside
     * 101 to 106 matches no case and leaves all six images as they were from the layout or the
     * previous show.
     */
    public void show(int currencyId,int widgetId, ReadChenMsgListener listener){
        this.currencyId=currencyId;
        msgListener=listener;
        switch (currencyId){
            case 101:
                ivItem1.setImageResource(R.mipmap.quan_a);
                ivItem2.setImageResource(R.mipmap.quan);
                ivItem3.setImageResource(R.mipmap.quan);
                ivItem4.setImageResource(R.mipmap.quan);
                ivItem5.setImageResource(R.mipmap.quan);
                ivItem6.setImageResource(R.mipmap.quan);
                break;
            case 102:
                ivItem1.setImageResource(R.mipmap.quan);
                ivItem2.setImageResource(R.mipmap.quan_a);
                ivItem3.setImageResource(R.mipmap.quan);
                ivItem4.setImageResource(R.mipmap.quan);
                ivItem5.setImageResource(R.mipmap.quan);
                ivItem6.setImageResource(R.mipmap.quan);
                break;
            case 103:
                ivItem1.setImageResource(R.mipmap.quan);
                ivItem2.setImageResource(R.mipmap.quan);
                ivItem3.setImageResource(R.mipmap.quan_a);
                ivItem4.setImageResource(R.mipmap.quan);
                ivItem5.setImageResource(R.mipmap.quan);
                ivItem6.setImageResource(R.mipmap.quan);
                break;
            case 104:
                ivItem1.setImageResource(R.mipmap.quan);
                ivItem2.setImageResource(R.mipmap.quan);
                ivItem3.setImageResource(R.mipmap.quan);
                ivItem4.setImageResource(R.mipmap.quan_a);
                ivItem5.setImageResource(R.mipmap.quan);
                ivItem6.setImageResource(R.mipmap.quan);
                break;
            case 105:
                ivItem1.setImageResource(R.mipmap.quan);
                ivItem2.setImageResource(R.mipmap.quan);
                ivItem3.setImageResource(R.mipmap.quan);
                ivItem4.setImageResource(R.mipmap.quan);
                ivItem5.setImageResource(R.mipmap.quan_a);
                ivItem6.setImageResource(R.mipmap.quan);
                break;
            case 106:
                ivItem1.setImageResource(R.mipmap.quan);
                ivItem2.setImageResource(R.mipmap.quan);
                ivItem3.setImageResource(R.mipmap.quan);
                ivItem4.setImageResource(R.mipmap.quan);
                ivItem5.setImageResource(R.mipmap.quan);
                ivItem6.setImageResource(R.mipmap.quan_a);
                break;
        }
        // Shown only after the images are set, so the dialog appears with the right row marked.
        super.show();
    }
}
