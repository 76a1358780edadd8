/*
 * Turns a tap on a live-list row into navigation: it reads the activity's current tab and, for the
 * video or topic tab, copies the tapped entry's id and url into an Intent aimed at the matching
 * detail screen, then starts that screen from the activity.
 */
package com.fenrenix.pogo.ui.activity.live;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LiveItemClickListener implements AdapterView.OnItemClickListener
{
    // 外部类对象的引用
    final LiveActivity liveActivity;

    LiveItemClickListener(LiveActivity liveActivity)
    {
        this.liveActivity = liveActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent();
        // The tab name is put under which_list before either branch runs, so both detail screens
        // receive it.
        intent.putExtra("which_list", liveActivity.currentTab);

        if (liveActivity.currentTab == "video_list")
        {
            // position indexes videoList directly, so rows must line up one-to-one with list
            // entries.
            intent.putExtra("id", liveActivity.videoList.get(position).vid);
            intent.putExtra("url", liveActivity.videoList.get(position).url);
            System.out.println("livelist_all我是链接：" + liveActivity.videoList.get(position).url);
            intent.setClass(liveActivity, VideodetailActivity.class);
        } else if (liveActivity.currentTab == "topic_list")
        {
            intent.putExtra("id", liveActivity.topicList.get(position).sid);
            intent.putExtra("url", liveActivity.topicList.get(position).url);
            System.out.println("topiclist_all我是链接：" + liveActivity.topicList.get(position).url);
            // Raises the static needRefresh flag on the topic detail class before that screen is
            // launched.
            TopicdetailActivity.needRefresh = true;
            intent.setClass(liveActivity, TopicdetailActivity.class);
        }

        liveActivity.startActivity(intent);

    }
}
