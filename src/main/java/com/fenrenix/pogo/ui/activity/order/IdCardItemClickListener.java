package com.fenrenix.pogo.ui.activity.order;

import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.OrderTheSameEntity;
import com.fenrenix.pogo.ui.util.DialogHelper2;

/**
 * Records the tapped ID card on the activity. In dialogMode 0 it also confirms the change with the
 * server.
 */
class IdCardItemClickListener implements AdapterView.OnItemClickListener {
   final OrderSelectIdCardActivity activity;

   IdCardItemClickListener(OrderSelectIdCardActivity selectIdCardPage) {
      activity = selectIdCardPage;
   }

   // 列表点击事件
   @Override
   public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
      // The highlight is redrawn even when data is null.
      if (activity.adapter != null) {
         activity.adapter.selectedPosition = position;
         activity.adapter.notifyDataSetChanged();
         if (activity.data != null) {
            // These fields are only updated when both the adapter and data exist. Otherwise the
            // previous selection stays.
            activity.selectedId = ((OrderTheSameEntity) activity.data.get(position)).get_id();
            activity.realName = ((OrderTheSameEntity) activity.data.get(position)).getRealName();
            activity.mobileNo = ((OrderTheSameEntity) activity.data.get(position)).getMobileNo();
            activity.idCardNo = ((OrderTheSameEntity) activity.data.get(position)).getIdCard();
            // cardId, idCardNumber and currentIdCard mirror the selection for later submit and
            // compare steps.
            activity.cardId = activity.selectedId;
            activity.idCardNumber = activity.idCardNo;
            activity.currentIdCard = activity.idCardNo;
         }
      }
      // Only mode 0 prompts or submits. Other modes just record the choice.
      if (activity.titleint == 0) {
         showIdCardChangeDialog();
      }
   }

   /**
    * Sends the selected card for this order. It uses cardId, so the selection must have been
    * recorded first.
    */
   final void submitIdCard() {
      PogoApi.getInstance().updateOrderIdCard(activity, true, activity.authToken, activity.cardId, activity.orderId, activity.num, new IdCardInfoCallback(this));
   }

   private void showIdCardChangeDialog() {
      // With state 1, re-picking the original card only informs the user. Picking another card
      // asks for confirmation first. Any other state submits directly. currentIdCard must be
      // non-null here.
      if (activity.status == 1 && activity.currentIdCard.equals(activity.idcardNumber)) {
         DialogHelper2.getInstance().showDialogInfo(activity, new DialogInfoEntity("系统提示", "该身份证已经购买了此票！", null, "确定"), new IdCardHostDialogListener(this));
      } else if (activity.status == 1 && !activity.currentIdCard.equals(activity.idcardNumber)) {
         DialogHelper2.getInstance().showDialogInfo(activity, new DialogInfoEntity("系统提示", "确认更换此身份证吗?", "取消", "确定"), new IdCardRetryDialogListener(this));
      } else {
         submitIdCard();
      }
   }
}
