/*
 * Turns bank entities into a flat list for a PinnedSectionListView. setEntities puts a made-up
 * type-1 BankEntity before each run of one spell and marks the real entries type 0. sectionTitles
 * keeps the spells in order, so section i belongs to the i-th header. getView draws headers as a
 * section label. It draws entries with their image, counts, a new icon from PushBandPlaceDao and a
 * collect control whose click goes through CollectClickListener2 with the row index. toggleFavor
 * sends the follow request for that index, and updateFavor writes new values in place. Every index
 * here counts header rows too.
 */
package com.fenrenix.pogo.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.dao.PushBandPlaceDao;
import com.fenrenix.pogo.entity.BankEntity;
import com.fenrenix.pogo.ui.util.indexordate.PinnedSectionListView;
import com.fenrenix.pogo.util.ChosungMatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Bank list with a pinned header row, type 1, placed before each run of entries that share a
 * spell, followed by normal rows of type 0.
 */
public class BankSectionAdapter extends BaseAdapter implements SectionIndexer,
		PinnedSectionListView.PinnedSectionAdapter {

	/**
	 * Used for inflating rows, resources, the DAO and the API calls.
	 */
	private Activity activity;

	private final int initialType = 0;
	private List<String> sectionTitles = new ArrayList<String>();
	/**
	 * Headers and entries are stored interleaved, and every position in this class indexes this
	 * list.
	 */
	List<BankEntity> entities = new ArrayList<BankEntity>();

	private PushBandPlaceDao favorDao = null;

	public BankSectionAdapter(Activity activity, List<BankEntity> datas) {
		this.activity = activity;
		setEntities(datas);
		// Created after setEntities, before any getView call needs it.
		favorDao = new PushBandPlaceDao(activity);
	}

	/**
	 * An empty list leaves the sections and entries unchanged. A non-empty list replaces them.
	 */
	public void setEntities(List<BankEntity> datas) {
		// datas must not be null, since size() is called on it first.
		if (datas.size() > 0) {
			sectionTitles.clear();
			entities.clear();
			// Only the list is copied; the BankEntity objects are shared with the caller and get
			// their type set to 0.
			List<BankEntity> list = new ArrayList<BankEntity>(datas);
			// E.g. spells A, A, B give entities [header A, A1, A2, header B, B1] and sectionTitles
			// [A, B].
			String tmp = "";
			// Headers come from adjacent runs, so the input must already be grouped by spell or
			// the same spell gets more than one header.
			for (BankEntity e : list) {
				String spell = e.getSpell();
				// a header entry starts each new spell group
				if (!spell.equals(tmp)) {
					sectionTitles.add(spell);
					tmp = spell;
					// The header copies the spell into name, which getView shows as the section
					// label.
					BankEntity temp = new BankEntity();
					temp.type = 1;
					temp.name = spell;
					temp.spell = spell;
					entities.add(temp);
				}
				e.type = 0;
				entities.add(e);
			}
		}
	}

	@Override
	public Object getItem(int location) {
		return entities.get(location);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	/**
	 * 返回每个section 里第一项所在的 int 位置
	 */
	@Override
	public int getPositionForSection(int section) {
		int position = 0;

		// Section 0 always maps to position 0.
		if (section == 0)
			return position;

		// Scans from the requested section down to 1 and returns the index just before the first
		// entry whose spell matches; the j == 0 branch is never reached inside this loop.
		for (int j = section; j >= 1; j--) {
			// E.g. if the first row matching section 1 is at index 3, the result is 2. A section
			// with no match falls back to the sections before it.
			for (int i = 0; i < this.getCount(); i++) {
				if (j == 0) {
					for (int m = 0; m <= 9; m++) {
						if (ChosungMatcher.matchChosung(entities.get(i).name,
								String.valueOf(m))) {
							return i - 1;
						}
					}
				} else {
					if (ChosungMatcher.matchChosung(
							((BankEntity) getItem(i)).getSpell(),
							sectionTitles.get(j))) {
						return i - 1;
					}
				}
			}
		}

		// Reached when no section from the requested one down to 1 matches any row.
		return position;
	}

	/**
	 * 返回int 位置所在的 section
	 */
	@Override
	public int getSectionForPosition(int position) {
		int section = 0;

		// A negative position maps to section 0. Each header and its entries share a spell, so
		// they all map to the same section.
		if (position < 0)
			return section;

		for (int i = 0; i < sectionTitles.size(); i++) {
			// E.g. with [header A, A1, A2, header B, B1], position 4 has spell B, so the result is
			// section 1.
			final String c = entities.get(position).getSpell();
			if (sectionTitles.get(i).equals(c)) {
				return i;
			}
		}

		// A spell not found in sectionTitles maps to section 0.
		return section;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup paramViewGroup) {
		if (convertView == null) {
			LayoutInflater paramLayoutInflater = LayoutInflater
					.from(activity);
			convertView = paramLayoutInflater.inflate(
					R.layout.item_search_bank, paramViewGroup, false);
			// The view is scaled only when it is first inflated, so a reused view is not scaled a
			// second time.
			ViewUtil.scaleView(convertView, NewPogo.screenWidthScale);
		}

		// Shows the content part only for normal rows; a pinned header row hides it.
		if (entities.size() > 0) {
			BankEntity item = entities.get(i);

			System.out.println("大小："+entities.size());
			
			convertView.setTag(item);

			// The type decides header or entry and comes from the type field set by setEntities.
			int viewType = getItemViewType(i);

			LinearLayout layout_content = (LinearLayout) convertView
					.findViewById(R.id.layout_content_band);
			ImageView iv_search_bank_img = (ImageView) convertView
					.findViewById(R.id.iv_search_bank_img);
			TextView tv_search_bank_name = (TextView) convertView
					.findViewById(R.id.tv_search_bank_name);
			TextView tv_search_bank_count = (TextView) convertView
					.findViewById(R.id.tv_search_bank_count);
			TextView tv_adp_act_heart = (TextView)convertView.findViewById(R.id.tv_adp_act_heart);
			TextView tv_adp_collectnum = (TextView)convertView.findViewById(R.id.tv_adp_collectnum);
			LinearLayout ll_adp_act_collect = (LinearLayout)convertView.findViewById(R.id.ll_adp_act_collect);
			View iv_search_bank_new_icon = convertView
					.findViewById(R.id.iv_search_bank_new_icon);
			TextView tv_section = (TextView) convertView.findViewById(R.id.tv_top_two);
			if (isItemViewTypePinned(viewType)) {
				layout_content.setVisibility(View.GONE);
				tv_section.setVisibility(View.VISIBLE);
				tv_section.setText(item.name);
			} else {
				tv_section.setVisibility(View.GONE);
				layout_content.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().display(iv_search_bank_img,
						item.head, R.drawable.common_user_icon, 110);

				tv_search_bank_name.setText(item.name);
				// The numbers are turned into text by appending them to an empty string.
				tv_search_bank_count.setText(item.future_act_num + "");
				tv_adp_collectnum.setText(item.fan + "");
				
				// The new icon shows only when the DAO has a stored record for this bid with the
				// value 1.
				if (!JsonUtil.isEmpty(favorDao.queryByIdAndBand(item.bid, 1)))
					iv_search_bank_new_icon.setVisibility(View.VISIBLE);
				else
					iv_search_bank_new_icon.setVisibility(View.GONE);
				
				
				// An empty isFavor hides the collect control; "0" and "1" choose the unselected or
				// selected style and colour.
				if (JsonUtil.isEmpty(item.isFavor)) {
					ll_adp_act_collect.setVisibility(View.GONE);
				}else {
					ll_adp_act_collect.setVisibility(View.VISIBLE);
					if (item.isFavor.equals("0")) {
							ll_adp_act_collect.setSelected(false);
							tv_adp_act_heart.setSelected(false);
							tv_adp_collectnum.setTextColor(activity.getResources().getColor(R.color.adp_findact_collect));
					}
					if (item.isFavor.equals("1")) {
							ll_adp_act_collect.setSelected(true);
							tv_adp_act_heart.setSelected(true);
							tv_adp_collectnum.setTextColor(activity.getResources().getColor(R.color.act_findact_title_pressed));
					}
				}
				
				// The tag holds the index into entities, header rows included, which is what
				// toggleFavor and the callback expect.
				ll_adp_act_collect.setTag(i);
				// A new listener holding this adapter is set on every bind; the position travels
				// in the tag, not in the listener.
				ll_adp_act_collect.setOnClickListener(new CollectClickListener2(this));
			}

		} else {
			((LinearLayout) convertView.findViewById(R.id.layout_content_band))
					.setVisibility(View.GONE);
			convertView = null;
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions past the end report -2 instead of throwing.
		return position >= entities.size() ? -2 : entities.get(position).type;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the two type values, 0 for entries and 1 for headers, that setEntities assigns.
		return 2;
	}

	/**
	 * If returns true then item view with given type is considering as pinned
	 **/
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Type 1 is the header type from setEntities, so only header rows pin.
		return viewType == 1;
	}

	@Override
	public Object[] getSections() {
		// The spells are copied in order, so array index i is the same section i that
		// getPositionForSection and getSectionForPosition use.
		String[] sections = new String[sectionTitles.size()];
		for (int i = 0; i < sectionTitles.size(); i++)
			sections[i] = sectionTitles.get(i);
		return sections;
	}

	/**
	 * The user auth is read from prefs, with "" as the fallback; the reply is handled by
	 * BankFavorCallback for the same index.
	 */
	final void toggleFavor(int i, int band) {
		// i must point at an entry row, since that row's id is sent and band is forwarded
		// unchanged.
		PogoApi.getInstance().followHand(
				activity,
				true,
				PrefsUtils.get("key-user-auth",
						""), band, entities.get(i).id, new BankFavorCallback(this, i));
	}

	/**
	 * Sets the favor state and count directly, for callers that already know the new values.
	 */
	public void updateFavor(int index, String isFavor, int fan) {
		// index counts header rows, like the tag set in getView, and notifyDataSetChanged redraws
		// the list with the new values.
		BankEntity entity = entities.get(index);
		entity.isFavor = isFavor;
		entity.fan = fan;
		entities.set(index, entity);
		notifyDataSetChanged();
	}
}
