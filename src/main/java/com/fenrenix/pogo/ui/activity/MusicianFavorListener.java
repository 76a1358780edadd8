/*
 * Adapter favor-button listener that forwards the tapped row position to
 * MusicianShowFragment.toggleFavor, reaching the fragment through its MusicianListCallback.
 */
package com.fenrenix.pogo.ui.activity;

import com.fenrenix.pogo.ui.adapter.ShowMusicianAdapter;

class MusicianFavorListener implements ShowMusicianAdapter.OnFavorClickListener
{
	final MusicianListCallback owner;

	MusicianFavorListener(MusicianListCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public void onFavorClick(final int position)
	{
		owner.owner.toggleFavor(position);
	}
}
