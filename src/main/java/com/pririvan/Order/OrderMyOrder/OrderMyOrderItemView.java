/*
 * Builds and drives one row of the "my orders" list. The constructor inflates the row and wires
 * two click targets: the whole row and the action text tvOrderMyState. setData copies an Order's
 * ids, type, state, reason and payout flag into fields, then picks the status text and the action
 * label from type (0 to 4) and state. The two click handlers later read those fields: a row click
 * opens a detail or edit screen, while an action click opens an action screen, shows the rejection
 * reason, or does nothing. Every screen is launched with startActivityForResult and request code
 * 1.
 */
package com.pririvan.Order.OrderMyOrder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pririvan.More.MoreClassifyApply.MoreClassifyApplyController;
import com.pririvan.More.MoreConfirmCooperation.MoreConfirmCooperationActivity;
import com.pririvan.More.MoreConsultComfirm.MoreConsultComfirmActivity;
import com.pririvan.More.MoreExport2.MoreExport2Activity;
import com.pririvan.More.MoreImport2.MoreImport2Activity;
import com.pririvan.More.MoreShippingOrder.MoreShippingOrderActivity;
import com.pririvan.Order.OrderExportDetail.OrderExportDetailController;
import com.pririvan.Order.OrderExportState.OrderExportStateController;
import com.pririvan.Order.OrderImportDetail.OrderImportDetailController;
import com.pririvan.Order.OrderImportState.OrderImportStateController;
import com.pririvan.Order.OrderOtherDetail.OrderOtherDetailController;
import com.pririvan.Order.OrderOutDocuments.OrderOutDocumentsController;
import com.pririvan.Order.OrderSubmitDocuments.OrderSubmitDocumentsController;
import com.pririvan.Order.OrderYuguileiDetail.OrderYuguileiDetailController;
import com.pririvan.Order.Orderb2bDetail.Orderb2bDetailController;
import com.pririvan.R;
import com.pririvan.activity.PayActivity;
import com.pririvan.dialog.OrderTipDialog;
import com.pririvan.model.Order;

/**
 * 功能：我的订单Item
 */
public class OrderMyOrderItemView {
	private TextView tvOrderNum;
	private TextView tvOrderState;
	private Activity activity;
	private TextView tvOrderName, tvOrderMyState;
	private int type = 0;// 0：出口通订单，1：进口通订单，2：预归类订单，3：政策订阅，4：b2b解决方案
	/**
	 * The meaning of state depends on type. Types 0 to 2 use -1 to 5, and types 3 and 4 use only 0
	 * and 1.
	 */
	private int state = 0;
	private long order_id = 0;
	/**
	 * Sent as order_subid by the import edit screen (type 1, state -1 or 2) and by the b2b detail.
	 */
	private long order_subid = 0;// 进口，出口明细查询依赖
	private String name;
	private View view;
	/**
	 * The rejection text that dialog shows for states -1 and 2; when it is null, the action click
	 * shows nothing.
	 */
	private String reason;
	/**
	 * Created once per row and reused for every reason shown.
	 */
	private OrderTipDialog dialog;
	/**
	 * Read only for type 2, state 1, where it chooses between the two confirm screens.
	 */
	private int is_payout = 0; // 是否对外付加， 0：否，1：是
	private String ORDER_SN;

	public OrderMyOrderItemView(Activity activity) {
		this.activity = activity;
		// The layout is inflated with a null parent; init must run after this because it looks up
		// child views from view.
		view = View.inflate(this.activity, R.layout.item_order_my_order, null);
		dialog = new OrderTipDialog(this.activity);
		init();
	}

	private void init() {
		tvOrderNum = (TextView) view.findViewById(R.id.tv_order_num);
		tvOrderState = (TextView) view.findViewById(R.id.tv_order_state);
		tvOrderName = (TextView) view.findViewById(R.id.tv_order_name);
		tvOrderMyState = (TextView) view.findViewById(R.id.tv_order_my_state);
		// A tap on tvOrderMyState goes to its own listener below, so it runs stateClickEvent
		// rather than the row handler.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewClickEvent();
			}
		});

		tvOrderMyState.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stateClickEvent();
			}
		});
		// Storing this object as the tag lets code that holds the row's View get this item back to
		// call setData again.
		view.setTag(this);

	}

	/**
	 * 功能：我的订单某个订单状态按钮点击事件
	 */
	private void stateClickEvent() {
		// The intent is only launched inside the branches that set a class. States with empty
		// branches do nothing on click, for example type 0 with state 0, 3 or 5.
		Intent intent = new Intent();

		if (type == 0) {// 出口通订单，
			if (state == 0) {// 等待合作
			} else if (state == 1) {// 确定合作，提交单证
				intent.setClass(activity,
						OrderSubmitDocumentsController.class);
				intent.putExtra("order_id", order_id);
				// Only this export branch adds the type extra (1); the import branch at state 1
				// sends order_id alone.
				intent.putExtra("type", 1);
				activity.startActivityForResult(intent, 1);
			} else if (state == -1) {// 审核未通过
				if (reason != null) {
					dialog.show(reason);
				}
			} else if (state == 2) {// 单证审核未通过
				if (reason != null) {
					dialog.show(reason);
				}
			} else if (state == 3) {// 单证审核中，不可操作
			} else if (state == 4) {// 单据处理中
				intent.setClass(activity, OrderExportStateController.class);
				intent.putExtra("order_id", order_id);
				activity.startActivityForResult(intent, 1);
			} else if (state == 5) {// 单据处理完成

			}

		} else if (type == 1) {// 进口通
			if (state == 0) {// 等待合作
			} else if (state == 1) {// 确定合作，提交单证
				intent.setClass(activity,
						OrderSubmitDocumentsController.class);
				intent.putExtra("order_id", order_id);
				activity.startActivityForResult(intent, 1);
			} else if (state == -1) {// 审核未通过
				if (reason != null) {
					dialog.show(reason);
				}
			} else if (state == 2) {// 单证审核未通过
				intent.setClass(activity,
						OrderSubmitDocumentsController.class);
				intent.putExtra("order_id", order_id);
				activity.startActivityForResult(intent, 1);
			} else if (state == 3) {// 单证审核中
			} else if (state == 4) {// 单据处理中
				intent.setClass(activity, OrderImportStateController.class);
				intent.putExtra("order_id", order_id);
				activity.startActivityForResult(intent, 1);
			} else if (state == 5) {// 单据处理完成
			}

		} else if (type == 2) {// 预归类
			if (state == 1) {// 订单支付
				// is_payout 0 opens MoreConsultComfirmActivity and any other value opens
				// MoreConfirmCooperationActivity; both receive order_id and ORDER_SN.
				if (is_payout == 0) {// 对内
					intent.setClass(activity,
							MoreConsultComfirmActivity.class);
					intent.putExtra("order_id", order_id);
					intent.putExtra("ORDER_SN", ORDER_SN);
					activity.startActivityForResult(intent, 1);
				} else {// 对外
					intent.setClass(activity,
							MoreConfirmCooperationActivity.class);
					intent.putExtra("order_id", order_id);
					intent.putExtra("ORDER_SN", ORDER_SN);
					activity.startActivityForResult(intent, 1);
				}

			} else if (state == -1) {// 审核未通过
				if (reason != null) {
					dialog.show(reason);
				}
			} else if (state == 3) {// 处理结束，出号
				intent.setClass(activity, MoreShippingOrderActivity.class);
				intent.putExtra("order_id", order_id);
				activity.startActivityForResult(intent, 1);
			} else if (state == 4) {// 处理结束，去出单
				// This screen is started without any extras.
				intent.setClass(activity, OrderOutDocumentsController.class);
				activity.startActivityForResult(intent, 1);
			}

		} else if (type == 3) {// 政策订阅
			if (state == 0) {// 等待处理，去支付
				// Types 3 and 4 handle payment alike, passing only ORDER_SN to PayActivity.
				intent.setClass(activity, PayActivity.class);
				intent.putExtra("ORDER_SN", ORDER_SN);
				activity.startActivityForResult(intent, 1);
			} else if (state == 1) {// 处理结束

			}

		} else if (type == 4) {// B2B解决方案
			if (state == 0) {// 等待处理，去支付
				intent.setClass(activity, PayActivity.class);
				intent.putExtra("ORDER_SN", ORDER_SN);
				activity.startActivityForResult(intent, 1);
			} else if (state == 1) {// 处理结束

			}

		}

	}

	/**
	 * 功能：我的订单某个订单点击事件
	 */
	private void viewClickEvent() {
		// Every branch only sets up the intent, and the single call at the end launches it. For
		// example, type 1 with state 2 opens MoreImport2Activity with order_id and order_subid.
		Intent intent = new Intent();
		if (type == 0) {// 出口通订单，
			// Rejected orders (state -1 or 2) reopen the export form instead of the read-only
			// detail.
			if (state == -1 || state == 2) {
				intent.setClass(activity, MoreExport2Activity.class);
				intent.putExtra("order_id", order_id);
			} else {
				intent.setClass(activity, OrderExportDetailController.class);
				intent.putExtra("order_id", order_id);
			}
		} else if (type == 1) {// 进口通
			if (state == -1 || state == 2) {
				intent.setClass(activity, MoreImport2Activity.class);
				intent.putExtra("order_id", order_id);
				intent.putExtra("order_subid", order_subid);
			} else {
				intent.setClass(activity, OrderImportDetailController.class);
				intent.putExtra("order_id", order_id);
			}
		} else if (type == 2) {// 预归类
			// For type 2, only state -1 reopens the classification form; every other state shows
			// the detail.
			if (state == -1) {// 审核未通过显示归类订单
				intent.setClass(activity, MoreClassifyApplyController.class);
				intent.putExtra("order_id", order_id);
			} else {// 预归类订单详情
				intent.setClass(activity, OrderYuguileiDetailController.class);
				intent.putExtra("order_id", order_id);
			}
		} else if (type == 4) {// b2b
			intent.setClass(activity, Orderb2bDetailController.class);
			intent.putExtra("order_subid", order_subid);
			intent.putExtra("order_id", order_id);
		} else if (type == 3) {// 政策订阅订单详情
			intent.setClass(activity, OrderOtherDetailController.class);
			intent.putExtra("order_id", order_id);
		}

		activity.startActivityForResult(intent, 1);

	}

	/**
	 * 功能：我的订单填充某个订单的具体数据
	 */
	public void setData(Order order) {
		// The ids, payout flag and reason are copied first because the click handlers read these
		// fields, not the Order.
		reason = order.getREASON();
		order_id = order.getORDER_ID();
		order_subid = order.getORDER_SUBID();
		is_payout = order.getIS_PAYOUT();
		ORDER_SN = order.getORDER_SN();
		name = order.getNAME();
		tvOrderNum.setText(String.valueOf(order.getORDER_SN()));
		// When NAME is null, tvOrderName is not changed.
		if (order.getNAME() != null) {
			tvOrderName.setText(order.getNAME());
		}
		// type must be stored before the branches below, which, together with both click handlers,
		// branch on it.
		this.type = order.getTYPE();
		if (type == 0 | type == 1) {// 出口通订单，进口通
			// The row is reused for other orders, so VISIBLE is restored first to undo GONE or
			// INVISIBLE from the last order. Then state 0 hides the action with INVISIBLE, which
			// keeps its space, while states 3 and 5 use GONE.
			tvOrderMyState.setVisibility(View.VISIBLE);
			state = order.getSTATE();
			switch (state) {
			case 0:
				tvOrderState.setText("等待合作");
				tvOrderMyState.setVisibility(View.INVISIBLE);
				break;
			case 1:
				tvOrderState.setText("确定合作");
				tvOrderMyState.setText("提交单证");
				break;
			case -1:
				tvOrderState.setText("审核不通过");
				tvOrderMyState.setText("查看原因");
				break;
			case 2:
				tvOrderState.setText("单证审核不通过");
				tvOrderMyState.setText("查看原因");
				break;
			case 3:
				tvOrderState.setText("单证审核中");
				tvOrderMyState.setVisibility(View.GONE);
				break;
			case 4:
				tvOrderState.setText("订单处理中");
				tvOrderMyState.setText("订单状态");
				break;
			case 5:
				tvOrderState.setText("订单处理结束");
				tvOrderMyState.setVisibility(View.GONE);

				break;

			// Unknown states leave both texts as they were for the last order shown in this row.
			default:
				break;
			}

		} else if (type == 2) {// 预归类
			state = order.getSTATE();
			tvOrderMyState.setVisibility(View.VISIBLE);
			switch (state) {
			case 0:
				tvOrderState.setText("等待处理");
				tvOrderMyState.setVisibility(View.INVISIBLE);
				break;
			case 1:
				// States 0 and 1 share the status text; only state 1 shows the "pay order" action.
				tvOrderState.setText("等待处理");
				tvOrderMyState.setText("订单支付");
				break;
			case -1:
				tvOrderState.setText("审核不通过");
				tvOrderMyState.setText("查看原因");
				break;
			case 2:
				tvOrderState.setText("订单已支付");
				tvOrderMyState.setVisibility(View.GONE);
				break;
			case 3:
				tvOrderState.setText("处理结束");
				// States 3 and 4 share the "finished" text, but their action labels match
				// different branches in stateClickEvent: MoreShippingOrderActivity for 3 and
				// OrderOutDocumentsController for 4.
				tvOrderMyState.setText("出号");
				break;
			case 4:
				tvOrderState.setText("处理结束");
				tvOrderMyState.setText("出单");
				break;
			case 5:
				tvOrderState.setText("订单完成");
				tvOrderMyState.setVisibility(View.GONE);

				break;

			default:
				break;
			}

		} else if (type == 3) {// 政策订阅
			state = order.getSTATE();
			tvOrderMyState.setVisibility(View.VISIBLE);
			// Types 3 and 4 always keep the action visible. In state 1 it only shows a label,
			// because stateClickEvent launches nothing for that state.
			switch (state) {
			case 0:
				tvOrderState.setText("等待处理");
				tvOrderMyState.setText("订单支付");
				break;
			case 1:
				tvOrderState.setText("处理结束");
				tvOrderMyState.setText("已订阅");
				break;
			default:
				break;
			}

		} else if (type == 4) {// B2B订单
			state = order.getSTATE();
			tvOrderMyState.setVisibility(View.VISIBLE);
			switch (state) {
			case 0:
				tvOrderState.setText("等待处理");
				tvOrderMyState.setText("订单支付");
				break;
			case 1:
				tvOrderState.setText("处理结束");
				tvOrderMyState.setText("已支付");
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Returns the same root inflated in the constructor, with this object as its tag.
	 */
	public View getView() {
		return view;
	}

}
