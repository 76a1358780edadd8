/*
 * Handles the server reply to submitting ID card details. A non-empty success object is parsed
 * with Gson into an OrderListInfo.NiDaYe, and its four fields go back to the caller as intent
 * extras with result code 20 before the screen closes. A request error code is stored on the
 * activity as typeid and mapped to one of five prompt dialogs, each with its own listener. Network
 * errors and exceptions do nothing.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.OrderListInfo;
import com.fenrenix.pogo.ui.util.DialogHelper2;

/**
 * 添加身份信息 结果处理
 */
class IdCardInfoCallback extends ApiCallback {
	final IdCardItemClickListener holder;

	IdCardInfoCallback(IdCardItemClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onSuccess(JsonObject resObject, JsonArray resArray) {
		// An empty success object sets no result and leaves the screen open.
		if (!JsonUtil.isEmpty(resObject)) {
			Gson gson = new Gson();
			OrderListInfo.NiDaYe e = gson.fromJson(resObject, new IdCardInfoTypeToken(this).getType());
			String iid = e.iid;
			String realName = e.realName;
			String mobileNo = e.mobileNo;
			String idCard = e.idCard;
			// 现在跳转界面写在这儿
			holder.activity.intent = new Intent();
			holder.activity.intent.putExtra("item_id_info", iid);
			holder.activity.intent.putExtra("name_idcard_info", realName);
			holder.activity.intent.putExtra("phone_idcard_info", mobileNo);
			holder.activity.intent.putExtra("idcard_info", idCard);
			// The result must be set before finish so that it is delivered when the screen closes.
			holder.activity.setResult(20, holder.activity.intent);
			holder.activity.finish();
		}
	}

	@Override
	public void onRequestError(String errorNo, String strMsg) {
		// A null or non-numeric errorNo makes Integer.valueOf throw NumberFormatException, so no
		// dialog appears.
		holder.activity.typeid = Integer.valueOf(errorNo);
		switch (holder.activity.typeid) {
			case 420:
				DialogHelper2.getInstance().showDialogInfo(holder.activity,
						new DialogInfoEntity("系统提示", "该身份证号已经购买了此票！", "取消", "确定"),
						new IdCardPurchasedDialogListener(this));
				break;
			case 419:
				DialogHelper2.getInstance().showDialogInfo(holder.activity,
						new DialogInfoEntity("系统提示", "已超过修改上限！", "取消", "确定"),
						new IdCardLimitDialogListener(this));
				break;
			case 422:
				DialogHelper2.getInstance().showDialogInfo(holder.activity,
						new DialogInfoEntity("系统提示", "该订单已失效！", "取消", "确定"),
						new OrderExpiredDialogListener(this));
				break;
			case 423:
				DialogHelper2.getInstance().showDialogInfo(holder.activity,
						new DialogInfoEntity("系统提示", "该演出已停止换票！", "取消", "确定"),
						new ShowStoppedDialogListener(this));
				break;
			// Any code other than 419, 420, 422 or 423, for example 500, falls through to the
			// generic network-error dialog.
			default:
				DialogHelper2.getInstance().showDialogInfo(holder.activity,
						new DialogInfoEntity("系统提示", "网络错误！", "取消", "确定"),
						new NetworkErrorDialogListener2(this));
				break;
		}
	}

	@Override
	public void onNetworkError() {
	}

	@Override
	public void onException(Exception ex) {
	}
}
