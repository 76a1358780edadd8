/*
 * Handles the delete-confirmation dialog for one timeline item: the right button marks that
 * position as selected on the fragment and deletes it, while the left button does nothing.
 */
package com.fenrenix.pogo.ui.activity;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class DeleteConfirmListener implements DialogHelper2.ConfirmListener
{
    /**
     * Captured when the dialog is built, so the item to delete is fixed at that moment.
     */
    private final int position;

    DeleteConfirmListener(TimeLineItemListener timeLineItemListener, int position)
    {
        parent = timeLineItemListener;
        this.position = position;
    }

    final TimeLineItemListener parent;

    @Override
    public void onRightClick(String checkContent)
    {
        parent.fragment.selectedPosition = position;
        parent.fragment.deleteTimeline(position);
    }

    @Override
    public void onLeftClick()
    {
    }
}
