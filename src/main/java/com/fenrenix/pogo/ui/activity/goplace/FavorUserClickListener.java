/*
 * Opens the profile of a follower whose avatar was tapped on the place page. The clicked view's
 * Integer tag indexes placeDetail.favors on the fragment, and that entry's uid is the target. The
 * logged-in id from prefs is compared with the user given at construction: a match opens
 * TimeLineActivity, and any other case opens OtherPersonActivity.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import android.content.Intent;
import android.view.View;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.entity.UserEntity;
import com.fenrenix.pogo.ui.activity.person.OtherPersonActivity;
import com.fenrenix.pogo.ui.activity.time.TimeLineActivity;

class FavorUserClickListener implements View.OnClickListener {
    final PlaceInfoFragment placeFragment;
    private final UserEntity user;

    FavorUserClickListener(PlaceInfoFragment placeFragment, UserEntity user) {
        this.placeFragment = placeFragment;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // showPersons sets this tag to the avatar's loop index, so it must be an Integer or the
        // cast fails.
        int position = (Integer) v.getTag();
        UserEntity userEntity = placeFragment.placeDetail.favors.get(position);
        String user_id = PrefsUtils.get("user_id", "");
        // PrefsUtils returns "" when no user_id is stored, so that case goes to the else branch
        // unless the user's uid is also "".
        if (user_id.equals(user.uid)) {
            Intent intent = new Intent(placeFragment.context, TimeLineActivity.class);
            intent.putExtra("timeline-intent", userEntity.uid);
            placeFragment.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(placeFragment.getActivity(), OtherPersonActivity.class);
            intent.putExtra("other_id", userEntity.uid);
            placeFragment.getActivity().startActivity(intent);
        }
    }
}
