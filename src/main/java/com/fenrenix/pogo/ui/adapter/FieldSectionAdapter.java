/*
 * Groups FieldEntity rows under header rows for a pinned-section, indexed list. setItems walks the
 * given list in order, inserts a header entity of type 1 whenever getSpell changes, marks real
 * rows as type 0, and records each new spell in sections. getView shows either the header part or
 * the content part of one shared layout, according to the type. The SectionIndexer methods map
 * between section indexes and flat positions. A favourite tap goes through
 * FieldSectionClickListener to toggleFavor, and FieldFavorCallback then updates the row and
 * redraws.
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
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.FieldEntity;
import com.fenrenix.pogo.ui.util.indexordate.PinnedSectionListView;
import com.fenrenix.pogo.util.ChosungMatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 场地列表适配器(带索引分组)
 */
public class FieldSectionAdapter extends BaseAdapter implements SectionIndexer, PinnedSectionListView.PinnedSectionAdapter {

    /**
     * Flat list of headers and rows in display order; package-private so FieldFavorCallback and
     * FieldSectionClickListener can read and change it.
     */
    List<FieldEntity> items = new ArrayList<FieldEntity>();
    private Activity activity;
    /**
     * One entry per header in items, in the same order, so section index i names the i-th header.
     */
    private List<String> sections = new ArrayList<String>();
    private final int offset = 0;

    public FieldSectionAdapter( Activity ctx, List<FieldEntity> fields ){
        this.activity = ctx;
        setItems(fields);
    }

    /**
     * The input must already be sorted by spell; otherwise the same spell starts several sections.
     * For example, spells A, A, B give items [head A, a1, a2, head B, b1] and sections [A, B].
     */
    public void setItems( List<FieldEntity> fields ){

        this.items.clear();

        if ( fields.size() <= 0 ){
            return;
        }

        sections.clear();

        // The loop runs over a copy of the list, but the entities are shared, so each caller
        // entity has its type set to 0 in place.
        List<FieldEntity> tmpFields = new ArrayList<FieldEntity>(fields);

        String last = "";

        for ( FieldEntity f : tmpFields ){
            String spell = f.getSpell();
            if ( !spell.equals(last) ){
                last = spell;

                sections.add(last);

                FieldEntity header = new FieldEntity();
                header.type = 1;
                header.name = spell;
                header.spell = spell;
                items.add(header);
            }

            f.type = 0;

            items.add(f);
        }

    }

    @Override
    public int getCount(){
        return items.size();
    }

    @Override
    public Object getItem( int position ){
        return items.get(position);
    }

    @Override
    public long getItemId( int position ){
        return position;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent ){

        // A new row is inflated into the parent without attaching and is scaled once; a recycled
        // row keeps its scaling.
        if ( convertView == null ){
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_search_field, parent, false);
            ViewUtil.scaleView(convertView,NewPogo.screenWidthScale);
        }

        // With no items at all, both parts are hidden and null is returned instead of a view.
        if ( items.size() > 0 ){

            FieldEntity item = items.get(position);

            // The row's tag holds the entity, while the favourite layout's tag below holds the
            // position.
            convertView.setTag(item);

            int type = getItemViewType(position);

            LinearLayout llgrouplayout = (LinearLayout)convertView.findViewById(R.id.ll_search_field_head);
            TextView tvgroup = (TextView)convertView.findViewById(R.id.tv_search_field_head);
            LinearLayout llcontentlayout = (LinearLayout)convertView.findViewById(R.id.ll_search_field_content);
            ImageView ivPlaceImg = (ImageView)convertView.findViewById(R.id.iv_search_field_img);
            TextView tvName = (TextView)convertView.findViewById(R.id.tv_field_name);
            TextView tvCity = (TextView)convertView.findViewById(R.id.tv_city);
            TextView tvActFuture = (TextView)convertView.findViewById(R.id.num_after_show);
            LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.ll_adp_field);
            TextView tvFanNum = (TextView)convertView.findViewById(R.id.tv_adp_attentiontnum);
            TextView attentionImg = (TextView)convertView.findViewById(R.id.tv_adp_act_heart);

            // A type 1 header shows only its spell text in the group bar, and a type 0 row shows
            // only the content part.
            if ( isItemViewTypePinned(type) ){
                llgrouplayout.setVisibility(View.VISIBLE);
                llcontentlayout.setVisibility(View.GONE);
                tvgroup.setText(item.name);
            }else{

                llgrouplayout.setVisibility(View.GONE);
                llcontentlayout.setVisibility(View.VISIBLE);

                String url = item.head;
                int city = item.future_act_num;

                // A "0" row gets the unselected count colour and a "1" row the pressed colour;
                // other values leave a reused row's previous state.
                if ( item.isFavor.equals("0") ){
                    layout.setSelected(false);
                    attentionImg.setSelected(false);
                    tvFanNum.setTextColor(activity.getResources().getColor(R.color.adp_findact_collect));
                }else if ( item.isFavor.equals("1") ){
                    attentionImg.setSelected(true);
                    layout.setSelected(true);
                    tvFanNum.setTextColor(activity.getResources().getColor(R.color.act_findact_title_pressed));
                }

                ImageLoader.getInstance().display(ivPlaceImg, url, R.drawable.common_user_icon, 110);
                tvName.setText(item.name);
                tvCity.setText(item.area);
                tvFanNum.setText(item.fan + "");
                tvActFuture.setText(city + "");
            }
            // The tag and listener are set for headers too, even though their content part is
            // hidden.
            layout.setTag(position);
            layout.setOnClickListener(new FieldSectionClickListener(this));
        }else{
            LinearLayout llgrouplayout = (LinearLayout)convertView.findViewById(R.id.ll_search_field_head);
            LinearLayout llcontentlayout = (LinearLayout)convertView.findViewById(R.id.ll_search_field_content);

            llgrouplayout.setVisibility(View.GONE);
            llcontentlayout.setVisibility(View.GONE);
            convertView = null;
        }
        return convertView;
    }

    @Override
    public int getPositionForSection( int section ){

        // Section 0 always maps to position 0.
        if ( section == 0 ){
            return 0;
        }

        // Sections are tried from the requested index down to 1. For each one, all items are
        // scanned for the first whose spell ChosungMatcher matches, and the index just before it
        // is returned; a first match at index 5 gives 4. If nothing matches, the result is 0.
        for ( int i = section; i >= 1; i-- ){
            for ( int j = 0; j < getCount(); j++ ){
                if ( section == 0 ){ // For numeric section
                    for ( int k = 0; k <= 9; k++ ){
                        if ( ChosungMatcher.matchChosung(items.get(j).name, String.valueOf(k)) ){
                            return j - 1;
                        }
                    }
                }else{
                    if ( ChosungMatcher.matchChosung(((FieldEntity)getItem(j)).getSpell(), sections.get(i)) ){
                        return j - 1;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition( int position ){
        // A negative position gives 0. Otherwise the item's spell is looked up in sections, and 0
        // is returned if it is absent.
        if ( position < 0 ){
            return 0;
        }
        for ( int i = 0; i < sections.size(); i++ ){
            String spell = items.get(position).getSpell();
            if ( sections.get(i).equals(spell) ){
                return i;
            }
        }
        return 0;
    }

    /**
     * Positions at or past the end give -2; others give the entity's own type, 1 for a header and
     * 0 for a row.
     */
    @Override
    public int getItemViewType( int position ){
        if ( position >= items.size() ){
            return -2;
        }else{
            return items.get(position).type;
        }
    }

    @Override
    public int getViewTypeCount(){
        // Matches the two types setItems assigns, rows and headers.
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned( int viewType ){
        // Only headers, type 1, are pinned at the top while scrolling.
        return viewType == 1;
    }

    @Override
    public Object[] getSections(){
        // Builds a new array on each call from the current sections list.
        String[] res = new String[sections.size()];
        for ( int i = 0; i < sections.size(); i++ ){
            res[i] = sections.get(i);
        }
        return res;
    }

    //---收藏与取消收藏
    public void toggleFavor( int position, int type, boolean needDialog ){
        // The position indexes the flat list, headers included. The request carries the stored
        // auth value and the entity's id, and the callback captures the same entity so that the
        // reply updates the right row.
        PogoApi.getInstance().followHand(activity, needDialog, PrefsUtils.get("key-user-auth", ""), type, items.get(position).id,
                new FieldFavorCallback(this,position));
    }


    /**
     * Updates a row locally and redraws without sending any request; the position counts headers
     * too.
     */
    public void updateFavor( int position, String isFavor, int favNum ){
        FieldEntity entity = items.get(position);
        entity.isFavor = isFavor;
        entity.fan = favNum;
        items.set(position, entity);
        notifyDataSetChanged();
    }


}
