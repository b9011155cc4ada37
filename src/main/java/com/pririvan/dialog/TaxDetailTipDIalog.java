/*
 * Shows the country list for one of four fixed groups: show(type) copies the matching array's
 * title and list into the two text views and opens the dialog, and a tap on the root area closes
 * it.
 */
package com.pririvan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.R;

/**
 * 税收详情——各国家/组织/地区的那些国家
 */
public class TaxDetailTipDIalog extends Dialog {

	/**
	 * Each group array holds the title at index 0 and its member list at index 1.
	 */
	private String[] guo6Desc = { "6国", "贝宁、厄立特里亚、东帝汶、柬埔寨、缅甸、萨摩亚" };

	private String[] guo33Desc = { "33国", "埃塞俄比亚、布隆迪、赤道几内亚、刚果、吉布提、几内亚、几内亚比绍、莱索托、马达加斯加、马拉维、马里、莫桑比克、南苏丹、塞拉利昂、塞内加尔、苏丹、索马里、坦桑尼亚、乌干达加、乍得、中非、阿富汗、也门、瓦努阿图、科摩罗、毛里塔尼亚、多哥、利比里亚、卢旺达、安哥拉、赞比亚、尼泊尔、尼日尔" };

	private String[] dongMengdesc = { "东盟", "越南、泰国、新加坡、马来西亚、印度尼西亚、文莱、缅甸、老挝、柬埔寨、菲律宾" };

	private String[] yaTaidesc = { "亚太", "韩国、印度、斯里兰卡、孟加拉、老挝" };

	private RelativeLayout rootView;

	public TaxDetailTipDIalog(Context context) {
		super(context, R.style.dialogStyle3);
		setContentView(R.layout.dialog_tax_detail_tip);

		// 设置外部可点击
		setCanceledOnTouchOutside(true);

		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvDesc = (TextView) findViewById(R.id.tv_desc);
		rootView = (RelativeLayout) findViewById(R.id.rootView);
		
		rootView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Guarded so a click arriving while the dialog is not showing does nothing.
				if (isShowing()) {
					dismiss();
				}
			}
		});
	}

	private TextView tvTitle;
	private TextView tvDesc;

	/**
	 * Types 0 to 3 select guo6Desc, guo33Desc, dongMengdesc and yaTaidesc in that order; any other
	 * value returns without showing.
	 */
	public void show(int type) {
		switch (type) {
		case 0:
			tvTitle.setText(guo6Desc[0]);
			tvDesc.setText(guo6Desc[1]);
			super.show();
			break;
		case 1:

			tvTitle.setText(guo33Desc[0]);
			tvDesc.setText(guo33Desc[1]);
			super.show();
			break;
		case 2:

			tvTitle.setText(dongMengdesc[0]);
			tvDesc.setText(dongMengdesc[1]);
			super.show();
			break;
		case 3:

			tvTitle.setText(yaTaidesc[0]);
			tvDesc.setText(yaTaidesc[1]);
			super.show();
			break;
		default:
			break;
		}
	}
}
