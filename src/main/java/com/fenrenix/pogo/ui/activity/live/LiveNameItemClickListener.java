/*
 * Turns a tap in the live-name dropdown into a video filter. It looks up the entity at the tapped
 * position in nameAdapter and passes its name to selectName, which closes the panel and reloads if
 * the name changed.
 */
package com.fenrenix.pogo.ui.activity.live;

import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.entity.LiveNameEntity;

class LiveNameItemClickListener implements AdapterView.OnItemClickListener {

    final LiveActivity activity;
    
    LiveNameItemClickListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        LiveNameEntity obj = activity.nameAdapter.getEntity(position);
        activity.selectName(obj.name);
        
    } 
}
