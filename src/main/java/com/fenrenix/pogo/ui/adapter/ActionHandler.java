/*
 * A single-method callback, package-private, so its implementations live in this package.
 */
package com.fenrenix.pogo.ui.adapter;

/**
 * Acts on the row at the given position (ActionClickListener passes the clicked row's position).
 */
interface ActionHandler {
	void onAction(int position);
}
