/*
 * Confirmation handler for removing a user from a UserAdapter list: the right button sends
 * blackHandle with the stored key-user-auth value, the row's uid and mode 0, handing a
 * DeleteFriendCallback bound to the same position so that row is dropped on success; the left
 * button does nothing.
 */
package com.fenrenix.pogo.ui.adapter;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.UserEntity;
import com.fenrenix.pogo.ui.util.DialogHelper2;

class DeleteConfirmListener implements DialogHelper2.ConfirmListener {
    final UserActionClickListener parent;
    private final int position;

    DeleteConfirmListener(UserActionClickListener parent, int position) {
        super();
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onRightClick(String flag) {
        final UserEntity user = parent.adapter.users.get(position);
        int mode = 0;
        PogoApi.getInstance().blackHandle(
                parent.adapter.activity,
                PrefsUtils.get("key-user-auth", ""),
                user.uid, mode, new DeleteFriendCallback(this, position));
    }

    @Override
    public void onLeftClick() {
    }
}
