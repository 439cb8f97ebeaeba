/*
 * Shows pay channel items as CheckableListItemView rows. Rows whose item is not enabled are
 * disabled, and the three WX_* channel types show an uninstalled text when WeixinInstallChecker
 * reports no install. The install state is read once at construction and cached.
 * refreshInstalledState re-reads it and redraws the list only when it changed. configureItem fills
 * an ItemBuilder from the item and its operation info, then binds it to the row and sets the row's
 * enabled state.
 */
package com.meizu.flyme.indpay.process.pay.widget.list;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meizu.flyme.indpay.process.R;
import com.meizu.flyme.indpay.process.base.request.data.OrderOperationInfo;
import com.meizu.flyme.indpay.process.pay.PayChannelModel;
import com.meizu.flyme.indpay.process.pay.chargeway.ChargeWayFactory;
import com.meizu.weixin_sdk_wrapper.WeixinInstallChecker;

import java.util.List;

public class CheckableListAdapter extends BaseListItemAdapter<PayChannelModel.PayChannelItem, CheckableListItemView> {

    /**
     * Cached result of the install check; configureItem reads it for every row instead of querying
     * again.
     */
    private boolean weixinInstalled;

    public CheckableListAdapter(Context context, List<PayChannelModel.PayChannelItem> items) {
        super(context, items);
        weixinInstalled = isWeixinInstalled();
    }

    private boolean isWeixinInstalled() {
        // The adapter's context must be an Activity, or this cast throws, which would also fail
        // the constructor.
        return new WeixinInstallChecker((Activity) context).isInstalled();
    }

    @Override
    protected void bindItemView(int position, CheckableListItemView view) {
        bindCheckableItem(position, view);
    }

    protected void bindCheckableItem(int position, CheckableListItemView view) {
        configureItem(context, position, view);
    }

    @Override
    protected CheckableListItemView createItemView(Context context) {
        return createCheckableItem(context);
    }

    protected CheckableListItemView createCheckableItem(Context context) {
        return new CheckableListItemView(context);
    }

    @Override
    protected int getItemMinHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.payment_charge_type_item_height);
    }

    @Override
    protected int getDividerPaddingLeft() {
        return context.getResources().getDimensionPixelSize(R.dimen.pay_list_image_divider_padding_left);
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false here makes the list treat the row as not clickable, and configureItem
        // reuses it to grey the row.
        return items.get(position).enabled;
    }

    public void refreshInstalledState() {
        boolean installed = isWeixinInstalled();
        // Avoids a full rebind when nothing changed, for example when this runs each time the
        // screen resumes.
        if (weixinInstalled != installed) {
            weixinInstalled = installed;
            notifyDataSetChanged();
        }
    }

    public void configureItem(Context context, int position, CheckableListItemView view) {
        PayChannelModel.PayChannelItem channelItem = items.get(position);
        CheckableListItemView.ItemBuilder itemBuilder = new CheckableListItemView.ItemBuilder()
                .setTitle(channelItem.name)
                .setIconResId(channelItem.iconResId)
                .setEnabled(isEnabled(position));
        // The description is decided by the order of the setDesc calls, with later calls winning.
        // The item's own desc comes first. For an uninstalled WX_* type the uninstalled text
        // replaces it and blocks the operation desc. Otherwise a non-empty operation desc replaces
        // it.
        boolean shouldDisplayDesc = true;
        if (!TextUtils.isEmpty(channelItem.desc)) {
            itemBuilder.setDesc(channelItem.desc);
        }
        switch (Integer.valueOf(channelItem.type)) {
            case ChargeWayFactory.WX_TENCENT_CODE:
            case ChargeWayFactory.WX_NOWPAY_CODE:
            case ChargeWayFactory.WX_H5_CODE:
                if (!weixinInstalled) {
                    itemBuilder.setDesc(context.getString(R.string.app_uninstall));
                    shouldDisplayDesc = false;
                }
                break;
            default:
                break;
        }
        if (channelItem.operationInfo != null) {
            OrderOperationInfo orderOperationInfo = channelItem.operationInfo;
            // Labels are appended to the builder, and the row shows them in this order within its
            // width budget.
            if (orderOperationInfo.labels != null && orderOperationInfo.labels.size() > 0) {
                itemBuilder.addLabels(orderOperationInfo.labels);
            }
            if (shouldDisplayDesc && !TextUtils.isEmpty(orderOperationInfo.desc)) {
                itemBuilder.setDesc(orderOperationInfo.desc);
            }
        }
        view.bindItem(itemBuilder);
        // Set after bindItem so the row's child views end up matching isEnabled even if the
        // builder's value is ignored by the view.
        view.setEnabled(isEnabled(position));
    }

}
