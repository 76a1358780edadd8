/*
 * Click listener that closes the city chooser by finishing the CityChooseActivity it was built
 * with.
 */
package com.fenrenix.pogo.ui.activity.login;

import android.view.View;

class CityChooseBackListener implements View.OnClickListener {
  final CityChooseActivity activity;

  CityChooseBackListener(CityChooseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
