/*
 * Feeds a gallery-style banner that seems endless: it reports a huge count and wraps every
 * position onto the current list with a modulo. Cargo covers come first, and the plain URL list is
 * used only while the cargo list is empty. Both setters copy the given items into the adapter's
 * own list and refresh it, and bindView loads the chosen image into the ImageView that newView
 * builds.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.adapter.BaseListAdapter;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.CargoEntity;

import java.util.ArrayList;
import java.util.List;

public class CargoBannerAdapter extends BaseListAdapter {
    private List<CargoEntity> cargoList = new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();
    private Context context;

    public CargoBannerAdapter(Context context) {
        this.context = context;
    }

    public void setCargoList(List<CargoEntity> cargos) {
        cargoList.clear();
        cargoList.addAll(cargos);
        this.notifyDataSetChanged();
    }

    public void setImageUrls(List<String> urls) {
        this.imageUrls.clear();
        imageUrls.addAll(urls);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE lets the banner keep scrolling; the real index is the position modulo
        // the list size.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // With three cargos, position 7 maps to 7 % 3 = 1, the second cargo; with both lists
        // empty, null is returned.
        if (cargoList.size() > 0) {
            return cargoList.size() == 0 ? null : cargoList.get(position % cargoList.size());
        }
        return imageUrls.size() == 0 ? null : imageUrls.get(position % imageUrls.size());
    }

    @Override
    public long getItemId(int position) {
        if (cargoList.size() > 0) {
            return cargoList.size() == 0 ? 0 : position % cargoList.size();
        }
        return imageUrls.size() == 0 ? 0 : position % imageUrls.size();
    }

    @Override
    public View newView() {
        ImageView iv = new ImageView(context);
        // Each cell fills the gallery item and center-crops its image; bindView casts the view
        // back to ImageView.
        iv.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return iv;

    }

    @Override
    public void bindView(int position, View v, ViewGroup parent) {
        // Nothing is loaded when both lists are empty, which also keeps the modulo below from
        // dividing by zero.
        if (cargoList.size() != 0 || imageUrls.size() != 0) {
            try {
                if(cargoList.size() > 0){
                    // A cargo without a cover gets no load call, so the view keeps whatever it
                    // showed before.
                    if (!JsonUtil.isEmpty(cargoList.get(position % cargoList.size()).cover))
                        ImageLoader.getInstance().display((ImageView) v, cargoList.get(position % cargoList.size()).cover, R.drawable.common_private_img, 400);
                } else {
                    ImageLoader.getInstance().display((ImageView) v, imageUrls.get(position % imageUrls.size()), R.drawable.common_private_img, 400);
                }
            } catch (Exception e) {
                // Load failures are printed and swallowed, so one bad item does not break the
                // banner.
                e.printStackTrace();
            }
        }
    }
}
