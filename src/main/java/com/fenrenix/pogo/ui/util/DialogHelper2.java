/*
 * Builds the app's custom dialogs from layout resources and wires each button or row to a small
 * handler class that dismisses the dialog and forwards the choice to a callback interface supplied
 * by the caller. Each show method inflates a layout, scales it by a screen-width factor, creates
 * the Dialog through DialogManager, and then finds its views and attaches handler objects. In the
 * text-driven dialogs a row whose text is empty is set GONE and gets no handler. The only
 * per-instance state is progressDialog: showProgressDialog fills it, and dismissProgressDialog
 * closes it, both directly and when ProgressKeyListener handles Back.
 */
package com.fenrenix.pogo.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.library.Library;
import com.fenrenix.library.ui.util.DialogManager;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.CommonDialogSelectEntity;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.DialogInfoEntityOnly;
import com.fenrenix.pogo.entity.OrderAlipayDialogEntity;
import com.fenrenix.pogo.ui.adapter.ChooseItemAdapter;

/**
 * progressDialog belongs to an instance, so showProgressDialog and dismissProgressDialog must be
 * called on the same object for the dismiss to find the dialog.
 */
public class DialogHelper2 {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static DialogHelper2 instance;
    /**
     * Holds the last progress dialog that was built and stays set after it is dismissed; the
     * isShowing checks, not null checks, decide whether a new dialog is built or a dismiss is
     * needed.
     */
    public Dialog progressDialog;

    public static DialogHelper2 getInstance() {

        if (instance == null) {

            instance = new DialogHelper2();
        }
        return instance;
    }


    /**
     * 最多四个选项的选择dialog，文字为空的选项不显示
     */
    public void showCommonSelectDialog(Activity activity, CommonDialogSelectEntity simpleInfoEntity, final SelectListener listener) {

        // Row N gets its text and a SelectItemN handler only when JsonUtil.isEmpty reports
        // itemNName as non-empty, and is otherwise set GONE; an entity with only item1Name and
        // item3Name shows two rows, whose taps call onItem1Click and onItem3Click.
        View dialogView = View.inflate(activity, R.layout.common_dialog_select, null);
        ViewUtil.scaleView(dialogView, NewPogo.screenWidthScale);
        // 创建弹出框
        final Dialog dialog = DialogManager.getInstance().createDialog(activity, dialogView, false);
        // 点击边框空白时 dialog消失
        RelativeLayout mLayBg = (RelativeLayout) dialogView.findViewById(R.id.dialog_sex_rlayout_shadow);
        // A tap on the shaded background only dismisses the dialog; no SelectListener method runs.
        mLayBg.setOnClickListener(new CommonShadowDismissListener(this, dialog));
        TextView tvCamera = (TextView) dialogView.findViewById(R.id.dialog_txt_item1_name);
        TextView tvPhoto = (TextView) dialogView.findViewById(R.id.dialog_txt_item2_name);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.dialog_txt_item3_name);

        TextView tvItem4 = (TextView) dialogView.findViewById(R.id.dialog_txt_item4_name);

        if (!JsonUtil.isEmpty(simpleInfoEntity.item1Name)) {

            tvCamera.setVisibility(View.VISIBLE);

            tvCamera.setText(simpleInfoEntity.item1Name);

            // 事件注册
            tvCamera.setOnClickListener(new SelectItem1Listener(this, dialog, listener));
        } else {
            tvCamera.setVisibility(View.GONE);
        }

        if (!JsonUtil.isEmpty(simpleInfoEntity.item2Name)) {

            tvPhoto.setVisibility(View.VISIBLE);

            tvPhoto.setText(simpleInfoEntity.item2Name);

            // 事件注册
            tvPhoto.setOnClickListener(new SelectItem2Listener(this, dialog, listener));
        } else {
            tvPhoto.setVisibility(View.GONE);
        }

        if (!JsonUtil.isEmpty(simpleInfoEntity.item3Name)) {

            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(simpleInfoEntity.item3Name);
            // 事件注册
            tvCancel.setOnClickListener(new SelectItem3Listener(this, dialog, listener));
        } else {

            tvCancel.setVisibility(View.GONE);

        }

        if (!JsonUtil.isEmpty(simpleInfoEntity.item4Name)) {

            tvItem4.setVisibility(View.VISIBLE);

            tvItem4.setText(simpleInfoEntity.item4Name);
            // 事件注册
            tvItem4.setOnClickListener(new SelectItem4Listener(this, dialog, listener));
        } else {

            tvItem4.setVisibility(View.GONE);

        }

    }

    /**
     * Each method is called by the SelectItemN handler of the matching row after the dialog has
     * been dismissed, and only for rows that were shown.
     */
    public interface SelectListener {

        public void onItem1Click();

        public void onItem2Click();

        public void onItem3Click();

        public void onItem4Click();
    }


    /**
     * 订单支付dialog
     */
    public void showOrderAlipayDialog(Activity activity, OrderAlipayDialogEntity alipayDialogEntity, final OrderPayListener listener) {

        // Each of the five text views is tied to one entity field and one handler: the title view
        // takes aliItem1Name with AlipayItem1Listener, item1 takes aliItem1Title with
        // AlipayItem2Listener, item2 takes aliItem2Name with AlipayItem2NameListener, item3 takes
        // aliItem3Name with AlipayItem3Listener, and item4 takes aliItem4Name with
        // AlipayItem4Listener.
        View dialogView = View.inflate(activity, R.layout.order_alipay_dialog, null);
        ViewUtil.scaleView(dialogView, NewPogo.screenWidthScale);
        // 创建弹出框
        final Dialog dialog = DialogManager.getInstance().createDialog(activity, dialogView, false);
        // 点击边框空白时 dialog消失
        RelativeLayout mLayBg = (RelativeLayout) dialogView.findViewById(R.id.dialog_alipay_rlayout_shadow);

        mLayBg.setOnClickListener(new AlipayShadowDismissListener(this, dialog));

        // This title view gets a click handler whenever aliItem1Name is non-empty, so it behaves
        // as a selectable row like the others.
        TextView tvAlipay = (TextView) dialogView.findViewById(R.id.dialog_txt_title_name);

        TextView tvWeChatPay = (TextView) dialogView.findViewById(R.id.dialog_txt_item1_alipay);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.dialog_txt_item2_alipay);

        TextView tvItem3 = (TextView) dialogView.findViewById(R.id.dialog_txt_item3_alipay);

        TextView tvItem4 = (TextView) dialogView.findViewById(R.id.dialog_txt_item4_weixin);


        // 文字为空的选项不显示
        if (!JsonUtil.isEmpty(alipayDialogEntity.aliItem1Name)) {

            tvAlipay.setVisibility(View.VISIBLE);

            tvAlipay.setText(alipayDialogEntity.aliItem1Name);

            // 事件注册
            tvAlipay.setOnClickListener(new AlipayItem1Listener(this, dialog, listener));

        } else {
            tvAlipay.setVisibility(View.GONE);
        }

        // Through their handlers, both the title view and this row report onAlipayFirstClick, so
        // the caller receives the same event from either one.
        if (!JsonUtil.isEmpty(alipayDialogEntity.aliItem1Title)) {
            tvWeChatPay.setVisibility(View.VISIBLE);

            tvWeChatPay.setText(alipayDialogEntity.aliItem1Title);

            // 事件注册
            tvWeChatPay.setOnClickListener(new AlipayItem2Listener(this, dialog, listener));
        } else {
            tvWeChatPay.setVisibility(View.GONE);
        }


        if (!JsonUtil.isEmpty(alipayDialogEntity.aliItem2Name)) {

            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(alipayDialogEntity.aliItem2Name);
            // 事件注册
            tvCancel.setOnClickListener(new AlipayItem2NameListener(this, dialog, listener));
        } else {

            tvCancel.setVisibility(View.GONE);

        }


        // Row 4 is set up before row 3, which changes nothing, because each block touches only its
        // own view.
        if (!JsonUtil.isEmpty(alipayDialogEntity.aliItem4Name)) {

            tvItem4.setVisibility(View.VISIBLE);

            tvItem4.setText(alipayDialogEntity.aliItem4Name);
            // 事件注册
            tvItem4.setOnClickListener(new AlipayItem4Listener(this, dialog, listener));
        } else {

            tvItem4.setVisibility(View.GONE);

        }

        if (!JsonUtil.isEmpty(alipayDialogEntity.aliItem3Name)) {

            tvItem3.setVisibility(View.VISIBLE);
            tvItem3.setText(alipayDialogEntity.aliItem3Name);
            // 事件注册
            tvItem3.setOnClickListener(new AlipayItem3Listener(this, dialog, listener));
        } else {

            tvItem3.setVisibility(View.GONE);

        }
    }

    /**
     * onAlipayFirstClick is called by AlipayItem1Listener and AlipayItem2Listener,
     * onAlipayThirdClick by AlipayItem3Listener, and onWeixinClick by AlipayItem4Listener, each
     * after its dialog has been dismissed.
     */
    public interface OrderPayListener {

        public void onAlipayFirstClick();

        public void onAlipaySecondClick();

        public void onWeixinClick();

        public void onAlipayThirdClick();
    }


    /**
     * 普通dialog --- title + 说明 + 左右两个按钮
     */
    public void showDialogInfo(Activity activity, DialogInfoEntity dialogInfoEntity, final ConfirmListener confirmListener) {
        // 引入自定义布局
        View dialogView = View.inflate(activity, R.layout.dialog_util_layout, null);

        // The title row is shown only when the title is non-empty, and each button is shown only
        // when its label is non-empty; TextUtils.isEmpty counts null and zero-length text as
        // empty, and labels and handlers are attached even to hidden buttons.
        ViewUtil.scaleView(dialogView, NewPogo.screenWidthScale);

        // 创建弹出框
        final Dialog dialog = DialogManager.getInstance().createDialog(activity, dialogView, false);

        // 标题——布局
        LinearLayout ll_dialog_title = (LinearLayout) dialogView.findViewById(R.id.util_dialog_title_layout);

        // 标题——文本
        TextView tv_dialog_title = (TextView) dialogView.findViewById(R.id.util_dialog_title);

        // 左边按钮
        TextView tv_dialog_left = (TextView) dialogView.findViewById(R.id.tv_dialog_login_after);

        // 右边按钮
        TextView tv_dialog_right = (TextView) dialogView.findViewById(R.id.tv_dialog_login_setting);

        View v_dialog_split = dialogView.findViewById(R.id.v_dialog_login);

        // 说明
        TextView tv_dialog_msg = (TextView) dialogView.findViewById(R.id.util_dialog_msg);


        if (!TextUtils.isEmpty(dialogInfoEntity.title)) {
            ll_dialog_title.setVisibility(View.VISIBLE);
            tv_dialog_title.setText(dialogInfoEntity.title);
        } else {
            ll_dialog_title.setVisibility(View.GONE);
        }
        // The message is set without an emptiness check, unlike the title and the buttons.
        tv_dialog_msg.setText(dialogInfoEntity.message);

        if (!TextUtils.isEmpty(dialogInfoEntity.leftButton)) {
            tv_dialog_left.setVisibility(View.VISIBLE);
            v_dialog_split.setVisibility(View.VISIBLE);
        } else {
            tv_dialog_left.setVisibility(View.GONE);
            v_dialog_split.setVisibility(View.GONE);
        }

        // This check runs after the left-button check and sets the shared divider again, so the
        // right label alone decides the divider: a left label of Later with an empty right label
        // hides it, and an empty left label with a right label of OK shows it.
        if (!TextUtils.isEmpty(dialogInfoEntity.rightButton)) {
            tv_dialog_right.setVisibility(View.VISIBLE);
            v_dialog_split.setVisibility(View.VISIBLE);
        } else {
            tv_dialog_right.setVisibility(View.GONE);
            v_dialog_split.setVisibility(View.GONE);
        }

        // Left calls onLeftClick and right calls onRightClick, each before its dialog is
        // dismissed.
        ConfirmLeftListener leftListener = new ConfirmLeftListener(this, confirmListener, dialog);
        ConfirmRightListener rightListener = new ConfirmRightListener(this, confirmListener, dialog);

        // 给左边按钮设置文本
        tv_dialog_left.setText(dialogInfoEntity.leftButton);
        // 给右边按钮设置文本
        tv_dialog_right.setText(dialogInfoEntity.rightButton);

        // 给左边按钮注册事件
        tv_dialog_left.setOnClickListener(leftListener);
        // 给右边按钮注册事件
        tv_dialog_right.setOnClickListener(rightListener);

    }

    /**
     * Both the Confirm and the Cancel button handlers call into this interface, so one
     * implementation serves showDialogInfo and showDialogInfoOnly.
     */
    public interface ConfirmListener {

        /**
         * 左边按钮
         */
        void onLeftClick();

        /**
         * 右边按钮
         */
        void onRightClick(String watermarkSwitch);
    }


    /**
     * 只有 1 个说明的dialog --- title + 说明 + 左右两个按钮
     */
    public void showDialogInfoOnly(Activity activity, DialogInfoEntityOnly dialogInfoEntityOnly, final ConfirmListener confirmListener) {
        // 引入自定义布局
        View dialogView = View.inflate(activity, R.layout.dialog_util_layout_only, null);

        // This follows the same flow as showDialogInfo but uses another layout and message_one as
        // the text; there is no divider, so each button's visibility depends only on its own
        // label.
        ViewUtil.scaleView(dialogView, NewPogo.screenWidthScale);

        // 创建弹出框
        final Dialog dialog = DialogManager.getInstance().createDialog(activity, dialogView, false);

        // 标题——布局
        LinearLayout ll_dialog_title = (LinearLayout) dialogView.findViewById(R.id.util_dialog_title_layout_three);

        // 标题——文本
        TextView tv_dialog_title = (TextView) dialogView.findViewById(R.id.util_dialog_title_three);

        // 左边按钮
        TextView tv_dialog_left = (TextView) dialogView.findViewById(R.id.tv_dialog_login_after_only);

        // 右边按钮
        TextView tv_dialog_right = (TextView) dialogView.findViewById(R.id.tv_dialog_login_setting_only);

        // 说明
        TextView tv_dialog_msg = (TextView) dialogView.findViewById(R.id.util_dialog_msg_only_one);


        if (!TextUtils.isEmpty(dialogInfoEntityOnly.title)) {
            ll_dialog_title.setVisibility(View.VISIBLE);
            tv_dialog_title.setText(dialogInfoEntityOnly.title);
        } else {
            ll_dialog_title.setVisibility(View.GONE);
        }
        tv_dialog_msg.setText(dialogInfoEntityOnly.message_one);


        if (!TextUtils.isEmpty(dialogInfoEntityOnly.leftButton)) {
            tv_dialog_left.setVisibility(View.VISIBLE);
        } else {
            tv_dialog_left.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(dialogInfoEntityOnly.rightButton)) {
            tv_dialog_right.setVisibility(View.VISIBLE);
        } else {
            tv_dialog_right.setVisibility(View.GONE);
        }

        // Cancel handlers behave like the Confirm ones: the callback runs first, then the dialog
        // is dismissed.
        CancelLeftListener leftListener = new CancelLeftListener(this, confirmListener, dialog);
        CancelRightListener rightListener = new CancelRightListener(this, confirmListener, dialog);

        // 给左边按钮设置文本
        tv_dialog_left.setText(dialogInfoEntityOnly.leftButton);
        // 给右边按钮设置文本
        tv_dialog_right.setText(dialogInfoEntityOnly.rightButton);

        // 给左边按钮注册事件
        tv_dialog_left.setOnClickListener(leftListener);
        // 给右边按钮注册事件
        tv_dialog_right.setOnClickListener(rightListener);

    }


    /**
     * 对图片进行操作的菜单
     */
    public void showItemMenuDialog(Activity activity, boolean isDelete, final int positon, final int index, final MenuListener listener) {

        // Row visibility is set in two steps: positon first picks the layout, and then isDelete
        // overwrites the delete row either way; the camera row is never touched and keeps its
        // layout default.
        View dialogView = View.inflate(activity, R.layout.item_menu_check, null);
        ViewUtil.scaleView(dialogView, NewPogo.screenWidthScale);
        final Dialog dialog = DialogManager.getInstance().createDialog(activity, dialogView, false);


        LinearLayout llAll = (LinearLayout) dialogView.findViewById(R.id.ll_item_menu_all);
        LinearLayout llCamera = (LinearLayout) dialogView.findViewById(R.id.ll_item_menu_camera);
        LinearLayout llRecorrection = (LinearLayout) dialogView.findViewById(R.id.ll_item_menu_picture_change);
        LinearLayout llCrop = (LinearLayout) dialogView.findViewById(R.id.ll_item_menu_picture);
        LinearLayout llDelete = (LinearLayout) dialogView.findViewById(R.id.ll_item_menu_delete);
        LinearLayout llCancle = (LinearLayout) dialogView.findViewById(R.id.ll_item_menu_cancle);

        // For positon 40001 with isDelete true, recorrection is hidden, delete ends up visible and
        // crop keeps its layout default; for any other positon with isDelete false, both crop and
        // delete end up hidden.
        if (positon == 40001) {
            llDelete.setVisibility(View.GONE);
            llRecorrection.setVisibility(View.GONE);
        }
        else {
            llCrop.setVisibility(View.GONE);
            llDelete.setVisibility(View.VISIBLE);
        }

        // 删除项
        if (isDelete) {
            llDelete.setVisibility(View.VISIBLE);
        } else {
            llDelete.setVisibility(View.GONE);
        }

        // The outer container is forced visible here, and the cancel handler hides it again when
        // tapped.
        llAll.setVisibility(View.VISIBLE);

        // Every row except cancel forwards positon as the operation code, and only delete also
        // forwards index; camera calls onMenuSelect, while recorrection and crop both call
        // onMenuAction.
        llCancle.setOnClickListener(new MenuHideAllListener(this, llAll, dialog));
        llCamera.setOnClickListener(new MenuCameraListener(this, listener, positon, dialog));
        llRecorrection.setOnClickListener(new MenuChangeListener(this, listener, positon, dialog));
        llCrop.setOnClickListener(new MenuPictureListener(this, listener, positon, dialog));
        llDelete.setOnClickListener(new MenuDeleteListener(this, listener, positon, index, dialog));
    }

    /**
     * The operation argument is always the positon given to showItemMenuDialog, and index is
     * supplied only through onMenuSelectWithIndex from the delete row.
     */
    public interface MenuListener {
        void onMenuSelect(int operation);

        void onMenuSelectWithIndex(int operation, int index);

        void onMenuAction(int operation);
    }


    /**
     * 带标题的选择列表dialog
     */
    public void showChooseListDialog(Activity activity, String[] itemStr, final StringSelectListener listener) {

        // Builds a ListView with a header row holding the star_choose_list string, followed by the
        // itemStr rows from ChooseItemAdapter.
        View dialogView = View.inflate(activity, R.layout.item_choose_list_dialog, null);
        ViewUtil.scaleView(dialogView, NewPogo.screenWidthScale);
        // 创建弹出框
        final Dialog dialog = DialogManager.getInstance().createDialog(activity, dialogView, false);

        ListView lv_choose_dialog = (ListView) dialogView.findViewById(R.id.lv_choose_dialog);

        // 适配器
        ChooseItemAdapter adapter = new ChooseItemAdapter(activity, itemStr);
        View head_view = View.inflate(activity, R.layout.adp_dialog_choose, null);
        ViewUtil.scaleView(head_view, NewPogo.screenWidthScale);

        TextView tv_choose_dialog = (TextView) head_view.findViewById(R.id.tv_choose_item_dialog);

        tv_choose_dialog.setText(activity.getResources().getString(R.string.star_choose_list));
        // 标题字体颜色
        tv_choose_dialog.setTextColor(activity.getResources().getColor(R.color.fra_personmsg_usrname));

        // 标题视图
        lv_choose_dialog.addHeaderView(head_view);
        // 适配器
        lv_choose_dialog.setAdapter(adapter);

        // The same itemStr array feeds both the adapter and this listener, so each row's string
        // matches the array entry at its list position minus one.
        lv_choose_dialog.setOnItemClickListener(new ChooseItemListener(this, listener, itemStr, dialog));
    }

    /**
     * The handler receives the itemStr entry for the tapped row; header taps never reach it.
     */
    public interface StringSelectListener {

        void onSelect(String sex);
    }


    /**
     * 开始进度 loading...
     */
    public synchronized void showProgressDialog(final Activity activity, String content, boolean isCanC, final boolean isFinish) {

        // A new progress dialog is built only when none exists or the last one is no longer
        // showing; while one is showing, the call does nothing, so content does not replace the
        // text already shown.
        if (progressDialog == null || !progressDialog.isShowing()) {

            final boolean cancelable = isCanC;

            View dialogView = View.inflate(activity, R.layout.common_dialog_progressbar, null);

            // This dialog is scaled by Library.screenWidthScale, while the other dialogs here use
            // NewPogo.screenWidthScale.
            ViewUtil.scaleView(dialogView, Library.screenWidthScale);

            // 创建弹出框
            progressDialog = DialogManager.getInstance().createDialog(activity, dialogView, false);

            // 文本 －－ 加载中...
            TextView common_dialog_loading_txt = (TextView) dialogView.findViewById(R.id.common_dialog_loading_txt);

            common_dialog_loading_txt.setText(content);

            // Back handling depends on both flags: with isCanC false the key is left to the
            // dialog's default handling, and with isCanC true Back dismisses this dialog,
            // finishing the activity first when isFinish is set.
            progressDialog.setOnKeyListener(new ProgressKeyListener(this, cancelable, isFinish, activity));
        }
    }

    /**
     * Returns true only when this call dismissed a showing progress dialog, so a second call
     * returns false and does nothing; both methods are synchronized on this helper, so a show and
     * a dismiss cannot interleave their checks.
     */
    public synchronized boolean dismissProgressDialog() {
        boolean result = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            result = true;
        }
        return result;
    }

}
