/*
 * Jumps the city list to the section for the side-bar letter being touched.
 */
package com.fenrenix.pogo.ui.activity.login;

import android.util.Log;

import com.fenrenix.pogo.ui.util.SideBar;

class SideBarLetterListener implements SideBar.OnTouchingLetterChangedListener {
  final CityListCallback parent;

  SideBarLetterListener(CityListCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onTouchingLetterChanged(String s) {
    // Only the first character of the letter string is used. A position of -1 is skipped and
    // leaves the list where it is.
    int position = parent.activity.adapter.getPositionForSection(s.charAt(0));
    Log.e("SSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSS", s);
    Log.e("SSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSS", position + "");
    if (position != -1) {
      parent.activity.cityListView.setSelection(position);
    }
  }
}
