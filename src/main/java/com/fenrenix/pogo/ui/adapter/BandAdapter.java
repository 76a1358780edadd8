/*
 * Turns a list of bands into a flat list for a pinned-section list view, inserting a header Band
 * before each run of bands whose spell differs from the previous one. Header rows get TYPE_SECTION
 * and carry the letter in name and spell; band rows get TYPE_ITEM, and PinnedSectionListView pins
 * the header type. Each header letter is also added to mSections, which backs the SectionIndexer
 * methods. For input spells A, A, B the rows become [A-header, a1, a2, B-header, b1] and mSections
 * becomes [A, B]. Input that is not grouped by spell gives the same letter more than one header.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fenrenix.pogo.Pogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.Band;
import com.fenrenix.pogo.ui.util.ImageDownLoad;
import com.fenrenix.pogo.ui.util.PinnedSectionListView;
import com.fenrenix.pogo.ui.util.RelayoutViewTool;
import com.fenrenix.pogo.util.StringMatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 樂隊適配器
 */
public class BandAdapter extends BaseAdapter implements SectionIndexer, PinnedSectionListView.PinnedSectionListAdapter {	
	
	public static final int TYPE_ITEM = 0;
	public static final int TYPE_SECTION = 1;
	/**
	 * Position and section returned by the indexer methods when there is nothing better to return.
	 */
	private final int SECTION_POPULAR_CITY = 0;
	
	private Context mContext;
	private List<Band> bandList;
	private List<String> mSections = new ArrayList<String>();
	
	/**
	 * Empty input leaves bandList and mSections empty.
	 */
	public BandAdapter(Context context, List<Band> bands) {
		bandList = new ArrayList<Band>();
		bandList.clear();
		
		if (bands.size() > 0) {
			
			mContext = context;
			String prevChar = "";
			
			for (Band band : bands) {
				String fc = band.getSpell();
				
				if (!fc.equals(prevChar)) {
					/**添加字母*/
					mSections.add(String.valueOf(fc));
					prevChar = fc;
					
					/**添加字母标题项*/
					Band _band = new Band();
					_band.type = TYPE_SECTION;
					_band.name = fc;
					_band.spell = fc;
					bandList.add(_band);
				}
				// Also overwrites the type on the caller's own Band object.
				band.type = TYPE_ITEM;
				bandList.add(band);
			}
		}
	}
	
	@Override
	public Object getItem(int position) {
		return bandList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return bandList.size();
	}

	/** 返回字母段對應的位置 */
	@Override
	public int getPositionForSection(int section) {

		// Section 0 maps straight to the top of the list.
		if (section == 0) {
			return SECTION_POPULAR_CITY;
		}

		// Starting at the requested section and moving toward section 1, returns the position just
		// before the first row whose spell StringMatcher.match pairs with that section's letter,
		// so a letter with no match falls back to an earlier one.
		for (int i = section; i >= 1; i--) {
			for (int j = 0; j < getCount(); j++) {
				// 當 i==0 的時候，則匹配數字
				if (i == 0) {
					for (int k = 0; k <= 9; k++) {
						if (StringMatcher.match(bandList.get(j).name,
								String.valueOf(k)))
							return j - 1;
					}
				} else {
					String fc = ((Band) getItem(j)).getSpell();
					// 在listView裡面查詢第一個首字母和傳入的一樣的則返回位置
					if (StringMatcher.match(fc, mSections.get(i))) {
						return j - 1;
					}
				}
			}
		}
		return SECTION_POPULAR_CITY;
	}

	/** 獲得此位置的字母對應的段  */
	@Override
	public int getSectionForPosition(int position) {
		// A negative position maps to section 0.
		if (position < 0) {
			return SECTION_POPULAR_CITY;
		} else {
			// 遍历整个分类的字母表返回名字首字母相同的位置
			for (int i = 0; i < mSections.size(); i++) {
				String fc = bandList.get(position).getSpell();
				if (mSections.get(i).equals(fc)) {
					return i;
				}
			}
		}
		return SECTION_POPULAR_CITY;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) // 初始化
		{
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.item_band, parent, false);
			RelayoutViewTool.relayoutViewWithScale(convertView,Pogo.screenWidthScale);
		}
		
		if (bandList.size() > 0) {
			
			Band band = bandList.get(position);
            // Tags the view with the Band it shows, header or band row.
            convertView.setTag(band);
			int type = getItemViewType(position);
			
			LinearLayout layout_title = (LinearLayout) convertView.findViewById(R.id.layout_title_band);
			LinearLayout layout_content = (LinearLayout) convertView.findViewById(R.id.layout_content_band);
			
			// Header rows show only the letter and hide the band layout; band rows do the reverse,
			// so a recycled view of either kind is reset.
			if (isItemViewTypePinned(type)) 
			{	
				layout_title.setVisibility(View.VISIBLE);
				layout_content.setVisibility(View.GONE);
				
				TextView txt_letter = (TextView) convertView.findViewById(R.id.txt_letter_band);					
				txt_letter.setText(band.name);
			} 
			else 
			{
				layout_title.setVisibility(View.GONE);
				layout_content.setVisibility(View.VISIBLE);
				
				ImageView img = (ImageView) convertView.findViewById(R.id.img_img_band);
				img.setFocusable(false);
				img.setFocusableInTouchMode(false);
				
				String imgurl = band.head;				
				// A null or empty head URL shows the default band icon instead of downloading.
				if (imgurl != null && imgurl.length() > 0) {
					ImageDownLoad.downLoadImage(img, imgurl,R.drawable.icon_band_adapter,100,71,71,8.0F);
				} else {
					img.setImageResource(R.drawable.icon_band_adapter);
				}
				
				TextView txt_name = (TextView) convertView.findViewById(R.id.txt_name_band);
				TextView txt_style = (TextView) convertView.findViewById(R.id.txt_style_band);
				
				txt_name.setText(band.name);
				int count = band.count;
				// A count of 0 leaves the text empty; otherwise it reads "未来还有N场演出".
				txt_style.setText(count == 0 ? "" : "未来还有"+count+"场演出");
			}
		} else {
			LinearLayout layout_title = (LinearLayout) convertView.findViewById(R.id.layout_title_space);
			LinearLayout layout_content = (LinearLayout) convertView.findViewById(R.id.layout_content_space);
			
			layout_title.setVisibility(View.GONE);
			layout_content.setVisibility(View.GONE);
			
			convertView = null;
		}
		return convertView;
	}

	
	/** 获取此项的类型 */
	@Override
	public int getItemViewType(int position) {
		return bandList.get(position).type;
	}
	
	/** 获取所有的类型 */
	@Override
	public int getViewTypeCount() {
		// Two view types matching TYPE_ITEM (0) and TYPE_SECTION (1); ListView expects each type
		// to fall in 0 to count - 1.
		return 2;
	}
	
	/** 返回是否是标题类型的 */
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == TYPE_SECTION;
	}
	
	@Override
    public Object[] getSections() {
		// Copies the section letters into an array, in the order they were first met.
		String[] strs = new String[mSections.size()];
        for(int i=0;i<mSections.size();i++){
        	strs[i] = mSections.get(i);
        }
        return strs;
    }
}
