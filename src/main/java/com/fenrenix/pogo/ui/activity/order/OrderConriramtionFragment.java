/*
 * Provides a fragment whose view is inflated from order_confirmation_fragment_b without attaching
 * it to the container, leaving that to the fragment manager.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrenix.pogo.R;

public class OrderConriramtionFragment extends Fragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view  = inflater.inflate(R.layout.order_confirmation_fragment_b, container, false);
		return view;
	}
}
