/*
 * On long press, copies a chat message's text to the clipboard and shows a toast.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.entity.ChatInfoEntity;
import com.fenrenix.pogo.util.ToastUtil;

class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final ChatActivity activity;
	
	ChatItemLongClickListener(ChatActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		// The row id is the adapter position, past any list header.
		ChatInfoEntity entity = activity.chatAdapter.getEntity((int) id);
		// A message with null content is not copied.
		String copyText = entity.content;
		if (copyText != null) {
			
			ToastUtil.showToast("复制成功");
			activity.copyToClipboard(copyText);
		}
		
		// Returning true consumes the long press even when nothing was copied.
		return true;
	}

}
