package com.fenrenix.pogo.ui.activity.rong.photo;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

/**
 * 会话输入栏"更多"面板中的图片按钮。
 */
public class PhotoInputProvider extends InputProvider.ExtendProvider {

    public PhotoInputProvider(RongContext context) {
        super(context);
    }
}
