/*
 * Decides after layout whether the event detail needs the expand control, by reading how many
 * lines the ten-line-limited text actually uses.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.fenrenix.library.util.JsonUtil;

class ActInfoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final ActInfoFragment fragment;

    ActInfoLayoutListener(final ActInfoFragment actInfoFragment) {
        this.fragment = actInfoFragment;
    }

    @Override
    public void onGlobalLayout () {
        // Nine or fewer lines hide the expand controls and, when detail text exists, its heading
        // and divider; ten lines or more show the controls and end clipped text with an ellipsis.
        if (fragment.detailText.getLineCount() <= 9) {
            fragment.moreText.setVisibility(View.GONE);
            fragment.moreImage.setVisibility(View.GONE);
            if (!JsonUtil.isEmpty(fragment.show.detail)) {
                fragment.actinfoText.setVisibility(View.GONE);
                fragment.actinfoLine.setVisibility(View.GONE);
            }
        } else {
            fragment.moreText.setVisibility(View.VISIBLE);
            fragment.moreImage.setVisibility(View.VISIBLE);
            fragment.detailText.setEllipsize(TextUtils.TruncateAt.END);// 超出行数显示省略号
        }
    }
}
