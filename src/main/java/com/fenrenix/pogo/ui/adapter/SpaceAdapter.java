/*
 * Builds a sectioned list of SpaceEntity rows for a PinnedSectionListView with an alphabet index.
 * The constructor sorts a copy of the input by a pinyin key and flattens it into one list, putting
 * a synthetic header entity before each run of equal keys and recording the keys in mSections. The
 * SectionIndexer methods translate between section numbers and positions in that flattened list.
 * getView uses each entry's type field to show either the header or the content half of a shared
 * row layout.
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
import com.fenrenix.pogo.entity.SpaceEntity;
import com.fenrenix.pogo.ui.util.ImageDownLoad;
import com.fenrenix.pogo.ui.util.PinnedSectionListView;
import com.fenrenix.pogo.ui.util.RelayoutViewTool;
import com.fenrenix.pogo.util.ChineseToPinYin;
import com.fenrenix.pogo.util.StringMatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SpaceAdapter extends BaseAdapter implements SectionIndexer, PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Section number that getPositionForSection maps straight to position 0 without scanning.
     */
    private final int SECTION_POPULAR_CITY = 0;
    /**
     * Header keys in sorted order; a key's index here is the section number used by
     * getSectionForPosition, getPositionForSection and getSections.
     */
    private List<String> mSections = new ArrayList<String>();
    /**
     * Assigned only when the constructor receives a non-empty list; getView needs it to inflate
     * rows, and with an empty list getCount is 0.
     */
    private Context mContext;
    /**
     * Flattened rows: each header entity is followed by the items that share its key.
     */
    private List<SpaceEntity> spaceEntityList = new ArrayList<SpaceEntity>();

    /**
     * Values stored in SpaceEntity.type; they double as Android view types, so they must stay
     * within 0..getViewTypeCount()-1.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SECTION = 1;

    public SpaceAdapter(Context context, List<SpaceEntity> spaces) {

        spaceEntityList.clear();

        if (spaces.size() > 0) {
            mContext = context;
            // Sorting a copy leaves the caller's list order unchanged, but the entities are shared
            // and get their type field overwritten below.
            List<SpaceEntity> list_tmp = new ArrayList<SpaceEntity>(spaces);

            //排序
            Collections.sort(list_tmp, new Comparator<SpaceEntity>() {

                @Override
                public int compare(SpaceEntity lhs, SpaceEntity rhs) {
                    int result = 0;
                    // Each side is compared by the same key used for section headers: namePY, or
                    // the first pinyin char of the name when namePY is empty.
                    String lhsKey = (lhs.namePY == null || lhs.namePY.length() == 0) ? "" + ChineseToPinYin.getFirstPinYinChar(lhs.name) : lhs.namePY;
                    String rhsKey = (rhs.namePY == null || rhs.namePY.length() == 0) ? "" + ChineseToPinYin.getFirstPinYinChar(rhs.name) : rhs.namePY;
                    // String.compareTo orders by UTF-16 code units, so uppercase keys sort before
                    // lowercase ones, e.g. "B" before "a".
                    result = lhsKey.compareTo(rhsKey);
                    return result;
                }

                @Override
                public boolean equals(Object object) {
                    return true;
                }
            });

            // Every key has at least one character (namePY is non-empty, or one pinyin char is
            // used), so it never equals "" and the first entity always opens a header.
            String str_temp = "";
            String str_current = "";
            for (SpaceEntity dcEntity : list_tmp) {
                if (dcEntity.namePY != null && dcEntity.namePY.length() != 0) {
                    str_current = dcEntity.namePY;
                } else {
                    str_current = "" + ChineseToPinYin.getFirstPinYinChar(dcEntity.name);
                }

                // Because the list is sorted, equal keys are adjacent; keys "a", "a", "b" give
                // header a at 0, items at 1 and 2, header b at 3, item at 4, and mSections ["a",
                // "b"].
                if (!str_current.equals(str_temp)) {
                    mSections.add(str_current);
                    str_temp = str_current;

                    SpaceEntity _spaceEntity = new SpaceEntity();
                    _spaceEntity.type = SpaceAdapter.TYPE_SECTION;
                    _spaceEntity.name = str_current;
                    _spaceEntity.namePY = str_current;
                    spaceEntityList.add(_spaceEntity);
                }
                // Items are retyped here, so whatever type the caller set is replaced.
                dcEntity.type = SpaceAdapter.TYPE_ITEM;
                spaceEntityList.add(dcEntity);
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return spaceEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return spaceEntityList.size();
    }

    @Override
    public int getPositionForSection(int section) {
        int result = 0;
        if (section == SECTION_POPULAR_CITY) {
            result = 0;
        } else {
            // If no entry matches the requested section, the search retries with each lower
            // section down to 1, and falls through to 0 if none matches.
            for (int sec = section; sec >= 1; sec--) {
                for (int j = 0; j < getCount(); j++) {
                    if (sec == SECTION_POPULAR_CITY) {
                        for (int k = 0; k <= 9; k++) {
                            if (StringMatcher.match(spaceEntityList.get(j).name, String.valueOf(k))) {
                                return j - 1;
                            }
                        }
                    } else {
                        String fc = ((SpaceEntity) getItem(j)).namePY;
                        if (StringMatcher.match(fc, mSections.get(sec))) {
                            result = j;
                            result--;
                            return result;
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position >= 0) {
            int result = 0;
            for (int i = 0; i < mSections.size(); i++) {
                String fc = spaceEntityList.get(position).namePY;
                if (mSections.get(i).equals(fc)) {
                    result = i;
                    return result;
                }
            }
        }

        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a newly inflated row is rescaled to the screen
        // width, so scaling happens once per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_space, parent, false);
            RelayoutViewTool.relayoutViewWithScale(convertView, Pogo.screenWidthScale);
        }


        if (spaceEntityList.size() > 0) {

            // The tag holds the bound entity so click handlers can read it back from the row.
            convertView.setTag(spaceEntityList.get(position));

            int type = getItemViewType(position);

            LinearLayout layout_title = (LinearLayout) convertView.findViewById(R.id.layout_title_space);
            LinearLayout layout_content = (LinearLayout) convertView.findViewById(R.id.layout_content_space);
            // Header and item share one layout; toggling which half is visible is how the two row
            // kinds differ.
            if (isItemViewTypePinned(type)) {
                layout_title.setVisibility(View.VISIBLE);
                layout_content.setVisibility(View.GONE);
                TextView txt_letter = (TextView) convertView.findViewById(R.id.txt_letter_space);
                // Header entities carry their key in name, so this shows the section key.
                txt_letter.setText(spaceEntityList.get(position).name);
            } else {
                layout_title.setVisibility(View.GONE);
                layout_content.setVisibility(View.VISIBLE);

                // 加载图片
                ImageView img = (ImageView) convertView.findViewById(R.id.img_img_space);
                img.setFocusable(false);
                img.setFocusableInTouchMode(false);
                String imgurl = spaceEntityList.get(position).head;
                if (imgurl != null && imgurl.length() > 0) {
                    // The download is only started when head is non-empty.
                    ImageDownLoad.downLoadImage(img, imgurl, R.drawable.icon_spance_adapter, 100, 71, 71, 8);
                }
                TextView txt_name = (TextView) convertView.findViewById(R.id.txt_name_space);
                TextView txt_loc = (TextView) convertView.findViewById(R.id.txt_loc_space);

                txt_name.setText(spaceEntityList.get(position).name);
                txt_loc.setText(spaceEntityList.get(position).area);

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


    @Override
    public int getItemViewType(int position) {
        // Reads the type the constructor stored on each entry.
        return spaceEntityList.size() > 0 ? spaceEntityList.get(position).type : -2;
    }

    @Override
    public int getViewTypeCount() {
        // Two types matching TYPE_ITEM and TYPE_SECTION, so ListView recycles header and item rows
        // separately.
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only header rows stay pinned at the top while scrolling.
        return viewType == TYPE_SECTION;
    }

    /**
     * Copies mSections into an array in the same order, so index i is section i.
     */
    public Object[] getSections() {
        String[] strs = new String[mSections.size()];
        for (int i = 0; i < mSections.size(); i++) {
            strs[i] = mSections.get(i);
        }

        return strs;
    }

}
