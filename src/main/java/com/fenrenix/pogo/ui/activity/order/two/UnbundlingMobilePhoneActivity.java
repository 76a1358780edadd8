/*
 * Shows the stored bound mobile number and lets the user unbind it, or enter a new number and code
 * to bind. onCreate sets the layout and then fills the number text, which needs initViews to have
 * run first because mobileNumberText is only assigned there. Asking for a code validates the
 * number, starts a 120-second countdown, and sends the request. CountdownTask ticks on a Timer
 * thread and CountdownHandler updates the button. Code and bind requests both go through
 * submitRequest to PogoApi.mobileBinding, and unbinding goes to updateMobileBinding with
 * UnbindCallback.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PhoneUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.library.util.StringUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class UnbundlingMobilePhoneActivity extends BaseActivity implements View.OnClickListener {
    private Button unbindButton;
    private Button bindButton;
    private TextView mobileNumberText;
    private String boundMobile;
    private String userId;
    private String verifyCode;
    String mobile;
    String authKey;
    public Button getCodeButton;
    private EditText codeEdit;
    private EditText mobileEdit;
    /**
     * Taken from the hide extra, where 1 hides the unbind button and any other value leaves it
     * shown.
     */
    int hideUnbindButton;
    String orderId;
    private Timer countdownTimer;
    private CountdownTask countdownTask;
    /**
     * CountdownTask lowers it once a second on the timer thread, and stopCountdown resets it to
     * 120.
     */
    private int countdownSeconds = 120;
    /**
     * Created with the activity on the main thread, so handleMessage runs there and can change the
     * button.
     */
    Handler countdownHandler = new CountdownHandler(this);
    private final int requestMode = 0;
    /**
     * submitRequest passes one of these modes to UnbundlingPhoneCallback: the code button sends
     * requestVerifyCode and the bind button sends fetchPsVipMember.
     */
    private static final int requestVerifyCode = 1002;
    private static final int fetchPsVipMember = 1003;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderunbundlingphone);

        loadBoundMobile();
    }

    private void loadBoundMobile() {
        // The text stays empty when no mobile_binding value is stored.
        boundMobile= PrefsUtils.get("mobile_binding", "");
        mobileNumberText.setText(boundMobile);
    }

    @Override
    protected void initTitle() {
        showLeftButton(new CloseClickListener(this));
        setTitle("绑定手机");
    }
    private void readIntentExtras() {
        final Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, which leaves the unbind button visible.
        hideUnbindButton = intent.getIntExtra("hide",0);
        orderId =  intent.getStringExtra("oid");
        final int hide = 1;
        if(hide == hideUnbindButton){
            unbindButton.setVisibility(View.GONE);
        }
    }
    @Override
    protected void initViews() {
        mobileNumberText = (TextView) findViewById(R.id.tv_mobile_binding_num);
        unbindButton = (Button) findViewById(R.id.bt_unbundling_phone);
        boundMobile = PrefsUtils.get("mobile_binding", "");
        userId = PrefsUtils.get("user_id","");
        getCodeButton = (Button) findViewById(R.id.act_binding_v_getcode);
        codeEdit = (EditText) findViewById(R.id.act_binding_et_code);
        mobileEdit = (EditText) findViewById(R.id.act_binding_et_mobile);
        bindButton = (Button) findViewById(R.id.act_binding_bt_binding);
       // Must follow the lookup of unbindButton, because readIntentExtras may hide it.
       readIntentExtras();
    }


    @Override
    protected void initData() {
        getCodeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        unbindButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_binding_v_getcode:  // 获取验证,验证手机号
                String phone = mobileEdit.getText().toString();
                // Cleared so that the code request carries no verification code.
                verifyCode = null;
                //验证合法性
                if (validatePhone(phone)) {
                    // Stays unclickable until CountdownHandler sees the count reach zero, which
                    // blocks overlapping countdowns.
                    getCodeButton.setClickable(false);
                    mobile = mobileEdit.getText().toString();
                    userId = PrefsUtils.get("user_id", "");
                    requestVerifyCode();
                }
                break;
            case R.id.act_binding_bt_binding:
                // 绑定手机号
                mobile = mobileEdit.getText().toString();
                verifyCode = codeEdit.getText().toString();
                // Both fields must be non-empty before any keyboard or network work.
                if (JsonUtil.isEmpty(mobile) || JsonUtil.isEmpty(verifyCode)) {
                    ToastUtil.showToast("手机号和验证码不能为空！");
                    return;
                }

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                authKey = PrefsUtils.get("key-user-auth", "");
                userId = PrefsUtils.get("user_id", "");
                // With hide set to 1 and an order id, and in every other case, the same bind
                // request mode is sent.
                if (1 == hideUnbindButton && null != orderId) {
                    submitRequest(fetchPsVipMember);
                } else {
                    submitRequest(fetchPsVipMember);
                }

                break;
            case R.id.bt_unbundling_phone:
                 //解除手机绑定
                PogoApi.getInstance().updateMobileBinding(this,true, boundMobile, userId, new UnbindCallback(this));

                break;
            default:
                break;
        }
    }

    /**
     * Returns true only for a non-empty number that PhoneUtils accepts; each rejection shows its
     * own toast.
     */
    private boolean validatePhone(String phone) {
        if (!StringUtils.isEmpty(phone)) {
            // 校验手机号
            if (PhoneUtils.isValidPhone(phone)) {
                return true;
            } else {
                ToastUtil.showToast("请输入正确的电话号码");
            }
        } else {
            ToastUtil.showToast("请输入电话号码");
        }
        return false;
    }

    private void requestVerifyCode() {
        // Acts only on the two idle labels, so a tap while the button shows a number such as 87
        // does nothing.
        if (getCodeButton.getText().equals("获取验证码") || getCodeButton.getText().equals("重发验证码")) {
            // Shows 120 at once, before the first timer tick lowers it.
            getCodeButton.setText("" + countdownSeconds);

            startCountdown();
           submitRequest(requestVerifyCode);
        }
    }

    /**
     * The request sends the current mobile, verifyCode, authKey and userId fields, so callers set
     * them first; the parameter shadows the requestMode field.
     */
    private void submitRequest(final int requestMode) {

        PogoApi.getInstance().mobileBinding(this,true,authKey,mobile,verifyCode,userId,new UnbundlingPhoneCallback(this,requestMode));

    }

    private void startCountdown() {
        countdownTimer = new Timer();
        countdownTask = new CountdownTask();
        // A delay of 0 and a period of 1000 ms make the first tick run at once: 120 becomes 119
        // straight away and reaches 0 after about 119 seconds.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * The null checks let it run again when the countdown is already stopped.
     */
    final void stopCountdown() {
        countdownSeconds =120;

        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**验证码*/
    private class CountdownTask extends TimerTask {


        @Override
        public void run() {
            countdownSeconds--;

            Message message = new Message();
            message.what = 0;
            // The count is copied into arg1, so the handler works with the value from this tick.
            message.arg1 = countdownSeconds;
            countdownHandler.sendMessage(message);
        }
    }
}
