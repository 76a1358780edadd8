/*
 * Handles a tap on a follower avatar. It turns the tag index into a user from
 * fragment.entity.favors and compares that user's uid with the stored "user_id". A match opens the
 * user's own timeline, and any other uid opens that person's profile page.
 */
package com.fenrenix.pogo.ui.activity.band;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.entity.UserEntity;
import com.fenrenix.pogo.ui.activity.person.OtherPersonActivity;
import com.fenrenix.pogo.ui.activity.time.TimeLineActivity;

class PersonClickListener implements OnClickListener {
    final BandInfoFragment fragment;

    PersonClickListener(BandInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag is the index set in fillPersons. It is valid only while entity.favors is the
        // list those avatars were built from.
        Integer clickTag = (Integer) (v.getTag());
        UserEntity user = fragment.entity.favors.get(clickTag);
        String send_user_id = PrefsUtils.get("user_id", "");
        if (send_user_id.equals(user.uid)) {
            Intent intent = new Intent(fragment.context, TimeLineActivity.class);
            intent.putExtra("timeline-intent", user.uid);
            // The own-timeline case starts from the fragment, while the other-profile case below
            // starts from the host activity.
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), OtherPersonActivity.class);
            LogUtils.debug("friendMessageDialog----entity.uid", user.uid);
            intent.putExtra("other_id", user.uid);
            fragment.getActivity().startActivity(intent);
        }
    }
}
