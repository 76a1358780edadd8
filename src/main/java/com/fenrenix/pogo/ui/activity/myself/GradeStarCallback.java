/*
 * Receives the star count chosen in GradeStarDialog for one band; cancelling does nothing.
 */
package com.fenrenix.pogo.ui.activity.myself;

import com.fenrenix.pogo.util.ToastUtil;

@SuppressWarnings("FieldCanBeLocal")
class GradeStarCallback implements GradeStarDialog.OnStarSelectListener {
    private final String bid;
	final GradeShowActivity activity;

	GradeStarCallback(final GradeShowActivity activity, final String bid){
		this.activity = activity;
		this.bid = bid;
    }

	@Override
	public void onCancel() {

	}

	@Override
	public void onStarSelect(float star) {
		// 数据回调
		ToastUtil.showDebugToast("确认,发送数据到服务器...星数是:" + star);
        // The bid and star count are written to the activity first, so they are set when
        // submitGrade is called.
        this.activity.comment = this.bid;
        this.activity.grade = star;
        this.activity.submitGrade();
	}
}
