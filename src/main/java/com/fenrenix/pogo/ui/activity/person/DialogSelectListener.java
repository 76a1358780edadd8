/*
 * Four-choice dialog listener for the person-info editor: whichever item is tapped, its name from
 * the dialog entity goes with the stored item type to applySelectedValue, so one class serves
 * every field that uses this dialog.
 */
package com.fenrenix.pogo.ui.activity.person;

import com.fenrenix.pogo.entity.CommonDialogSelectEntity;
import com.fenrenix.pogo.ui.util.DialogHelper2;

class DialogSelectListener implements DialogHelper2.SelectListener {
    /**
     * Tells applySelectedValue which profile field the picked value belongs to.
     */
    private final int itemType;
    final PersonInfoActivity activity;
    private final CommonDialogSelectEntity dialogEntity;

    DialogSelectListener(PersonInfoActivity activity, int itemType, CommonDialogSelectEntity dialogEntity) {
        this.activity = activity;
        this.itemType = itemType;
        this.dialogEntity = dialogEntity;
    }

    @Override
    public void onItem1Click() {
        activity.applySelectedValue(itemType, dialogEntity.item1Name);
    }

    @Override
    public void onItem2Click() {
        activity.applySelectedValue(itemType, dialogEntity.item2Name);
    }

    @Override
    public void onItem3Click() {
        activity.applySelectedValue(itemType, dialogEntity.item3Name);
    }

    @Override
    public void onItem4Click() {
        activity.applySelectedValue(itemType, dialogEntity.item4Name);
    }
}
