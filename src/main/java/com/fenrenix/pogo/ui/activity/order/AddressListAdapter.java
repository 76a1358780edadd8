/*
 * Builds each row of the delivery-address list from a list of address entities. Every getView call
 * rereads the title flag and user credentials from preferences, inflates a fresh row and fills in
 * the name, phone and address text. When the flag equals 95533, the row shows its default state
 * and its choose area opens the edit screen; otherwise the edit and default controls are hidden.
 * The row's edit-address area goes to SetDefaultAddressClickListener, which sends a request only
 * under the same flag and reports success through the AddressCallback listener.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.library.Library;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.OrderResultAddressEntity;
import com.fenrenix.pogo.util.DashedLine;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {
   /**
    * Backing list for the rows. When AddressListCallback builds the adapter, it is the same list
    * as the activity's addresslist.
    */
   List<OrderResultAddressEntity> addresses;
   private LayoutInflater inflater;
   /**
    * Starts at -1, meaning no row is chosen; nothing in this adapter changes it.
    */
   public int selectedPosition = -1;
   /**
    * Address of the row last drawn or acted on. getView, editAddress and the set-default listener
    * each overwrite it, so it holds only the latest position touched.
    */
   OrderResultAddressEntity selectedAddress;
   /**
    * These view fields, down to chooseLayout, point at the views of the most recently inflated row
    * only; each getView call replaces them.
    */
   private ImageView editButton;
   private ImageView setDefaultButton;
   private DashedLine dividerLine;
   private ImageView selectedIcon;
   Activity context;
   private TextView defaultLabel;
   private TextView usernameView;
   private TextView phoneView;
   private TextView addressView;
   private LinearLayout chooseLayout;
   /**
    * Receives onResult after a set-default request succeeds.
    */
   OrderSelectAddressActivity.AddressCallback listener;
   /**
    * Reread from preferences, default 0, on every getView. The value 95533 switches rows into the
    * editable mode and gates the set-default tap.
    */
   Integer titleFlag;
   /**
    * These credentials are read from preferences on each getView, with an empty string when
    * absent, and the set-default listener sends them.
    */
   String userAuth;
   String userId;

   public AddressListAdapter(Activity context, List<OrderResultAddressEntity> objects, OrderSelectAddressActivity.AddressCallback changeListener) {
      addresses = objects;

      inflater = LayoutInflater.from(context);
      this.context = context;
      listener = changeListener;
   }

   @Override
   public int getCount() {
      return addresses.size();
   }

   @Override
   public Object getItem(int position) {
      // Returns the position itself, not the address entity, so a caller that needs the entity
      // must index the list.
      return position;
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @SuppressWarnings("deprecation")
   @Override
   public View getView(final int position, View convertView, ViewGroup parent) {
      titleFlag = PrefsUtils.get("title", 0);
      userAuth = PrefsUtils.get("key-user-auth", "");
      userId = PrefsUtils.get("user_id", "");

      // A new row is inflated on every call and convertView is never reused; the row is then
      // scaled to the screen width.
      convertView = inflater.inflate(R.layout.order_delivery_address_new, null);
      ViewUtil.scaleView(convertView, Library.screenWidthScale);

      editButton = (ImageView) convertView.findViewById(R.id.iv_order_consignee_edit);
      setDefaultButton = (ImageView) convertView.findViewById(R.id.iv_order_consignee_set);
      dividerLine = (DashedLine) convertView.findViewById(R.id.line);
      selectedIcon = (ImageView) convertView.findViewById(R.id.iv_order_consignee_set_selected);
      defaultLabel = (TextView) convertView.findViewById(R.id.tv_is_default);
      usernameView = (TextView) convertView.findViewById(R.id.tv_order_consignee);
      phoneView = (TextView) convertView.findViewById(R.id.order_consignee_telephone);
      addressView = (TextView) convertView.findViewById(R.id.tv_order_consignee_detaile_address);

      // 在更新之前得到当前位置对应的属性
      selectedAddress = addresses.get(position);

      // With flag 95533, the edit button is hidden. An isDefault of "0" keeps the set-default
      // button, while any other value hides it and shows the selected icon. The label text is set,
      // but the label stays hidden in both branches.
      if (titleFlag == 95533) {
         editButton.setVisibility(View.GONE);
         if ("0".equals(selectedAddress.getIsDefault())) {
            defaultLabel.setText("设置默认");
            defaultLabel.setVisibility(View.GONE);
         } else {
            defaultLabel.setText("默认");
            defaultLabel.setVisibility(View.GONE);
            setDefaultButton.setVisibility(View.GONE);
            selectedIcon.setVisibility(View.VISIBLE);
         }
      } else {
         // Any other flag hides the set-default button, the label, the dashed divider and the edit
         // button.
         setDefaultButton.setVisibility(View.GONE);
         defaultLabel.setVisibility(View.GONE);
         dividerLine.setVisibility(View.GONE);
         editButton.setVisibility(View.GONE);
      }

      // StringBuilder.append writes a null field as the text "null" instead of failing.
      usernameView.setText(new StringBuilder().append(selectedAddress.getUsername()).toString());
      phoneView.setText(new StringBuilder().append(selectedAddress.getMobile_delivery()).toString());
      // There is no space between province and city: province "P", city "C" and address "A" give
      // "PC A".
      addressView.setText(new StringBuilder().append(selectedAddress.getProvince()).append(selectedAddress.getCity()).append(" ").append(selectedAddress.getAddress()).toString());

      chooseLayout = (LinearLayout) convertView.findViewById(R.id.ll_order_address_choose);
      // Only under flag 95533 does tapping the choose area open the edit screen for this row's
      // position.
      if (titleFlag == 95533) {
         chooseLayout.setClickable(true);
         chooseLayout.setOnClickListener(new EditAddressClickListener(this, position));
      } else {
         chooseLayout.setClickable(false);
      }

      // 点击更新默认设置
      RelativeLayout editAddressLayout = (RelativeLayout) convertView.findViewById(R.id.ll_order_edit_address);
      // This listener is attached for every flag, but it sends nothing unless titleFlag is 95533
      // at tap time.
      editAddressLayout.setOnClickListener(new SetDefaultAddressClickListener(this, position));

      return convertView;
   }

   /**
    * Opens the edit screen for the address at position, passing each field as a string extra; a
    * null field becomes the text "null". It also updates selectedAddress.
    */
   final void editAddress(int position) {
      // 在更新之前得到当前位置对应的属性
      selectedAddress = addresses.get(position);

      Intent intent = new Intent(context, EditDeliveryAddressActivity.class);
      intent.putExtra("edit_id", new StringBuilder().append(selectedAddress.get_id()).toString());
      intent.putExtra("edit_username", new StringBuilder().append(selectedAddress.getUsername()).toString());
      intent.putExtra("edit_mobile_delivery", new StringBuilder().append(selectedAddress.getMobile_delivery()).toString());
      intent.putExtra("edit_address_province", new StringBuilder().append(selectedAddress.getProvince()).toString());
      intent.putExtra("edit_address_city", new StringBuilder().append(selectedAddress.getCity()).toString());
      intent.putExtra("edit_address_detaile", new StringBuilder().append(selectedAddress.getAddress()).toString());
      intent.putExtra("edit_zip", new StringBuilder().append(selectedAddress.getZip()).toString());

      context.startActivity(intent);
   }
}
