/*
 * Drives the main payment screen. In onCreate it copies the order's charge ways from the
 * activity's PayView controller into a private adapter and reports the initial selection to the
 * controller. In onCreateView it inflates a portrait or landscape layout, wires the listeners, and
 * fills in the title, the amounts and the checked row. The list can start collapsed to limitCount
 * rows with a "more" footer; tapping it expands the list and asks the activity to animate the
 * extra height. Row clicks update the selection in both the adapter and the controller, and the
 * pay button passes the selected pay type to the controller.
 */
package com.meizu.flyme.indpay.process.pay.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.common.widget.LabelTextView;
import com.meizu.flyme.indpay.log.Logger;
import com.meizu.flyme.indpay.process.R;
import com.meizu.flyme.indpay.process.base.component.fragment.BaseFragment;
import com.meizu.flyme.indpay.process.base.util.ScreenUtils;
import com.meizu.flyme.indpay.process.pay.PayChannelModel;
import com.meizu.flyme.indpay.process.pay.activity.IndPayActivity;
import com.meizu.flyme.indpay.process.pay.view.PayView;
import com.meizu.flyme.indpay.process.pay.widget.list.CheckableListAdapter;
import com.meizu.flyme.indpay.process.pay.widget.list.CheckableListItemView;
import com.meizu.flyme.indpay.process.stats.Tracker;
import com.meizu.pay.common.util.AmountUtils;
import com.meizu.pay.common.util.FontUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面:显示支付金额/付款方式列表/购买/取消
 */
public class IndPayMainFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Both are set in onCreate; every later method, getTrackerPage included, assumes they are
     * present.
     */
    private IndPayActivity activity;
    private PayView payController;

    private TextView titleView, srcAmountView, cashAmountView, couponAmountView;
    private LabelTextView couponAmountLabel;
    private View couponView, payBtnLayout, landLeftSpace;
    private ListView listView;
    private ChargeWayAdapter chargeWayAdapter;
    private RelativeLayout amountLayout;

    /**
     * clickLocked drops clicks during a 100 ms window. backgroundPending lets the pay button
     * background be set only on the first bindViews of this fragment instance.
     */
    private boolean clickLocked = false, backgroundPending = true;
    private Button payButton;
    private ImageView couponArrow;
    private View chargeTypeMoreFooter;
    private Typeface typeface;

    /**
     * The controller's own list; the adapter works on a copy made by copyChargeWays.
     */
    private List<PayChannelModel.PayChannelItem> chargeWayList;

    @Override
    protected Tracker.Page getTrackerPage() {
        return payController.getPageId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be an IndPayActivity, or the cast throws. Charge ways load here, before
        // onCreateView, so that bindViews can attach the adapter.
        activity = (IndPayActivity) getActivity();
        payController = activity.getController();
        loadChargeWays();
    }

    private void loadChargeWays() {
    	// Leaves chargeWayAdapter null when the list is null or empty, which the later null checks
    	// rely on. Otherwise the controller is told the initially selected item right away.
    	PayChannelModel result = payController.getOrderInfo();
        chargeWayList = result.chargeWays;

        if (chargeWayList != null && chargeWayList.size() > 0) {
            chargeWayAdapter = new ChargeWayAdapter(context, copyChargeWays(chargeWayList),
            		result.limitCount, result.selectedIndex);
            payController.selectChannel(chargeWayAdapter.getSelectedItem());
        } else {
            Logger.log("charge way list is empty!!!");
        }
    }

    private List<PayChannelModel.PayChannelItem> copyChargeWays(List<PayChannelModel.PayChannelItem> srcList) {
        // Builds fresh items field by field so that the adapter holds objects separate from those
        // in the controller's list; the info reference itself is shared. A null source gives an
        // empty list.
        List<PayChannelModel.PayChannelItem> list = new ArrayList<>();
        if (srcList != null) {
            for (PayChannelModel.PayChannelItem src : srcList) {
                list.add(new PayChannelModel.PayChannelItem(src.enabled, src.iconRes, src.title, src.description,
                        Integer.valueOf(src.payType), src.info));
            }
        }
        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is chosen from ScreenUtils.isLandscape each time the view is created.
        View root = inflater.inflate(
                ScreenUtils.isLandscape() ? R.layout.ind_pay_fragment_pay_main_land : R.layout.ind_pay_fragment_pay_main,
                container, false);
        bindViews(root);
        return root;
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// The adapter refreshes its installed state on every resume; it is null when no charge
    	// ways were loaded.
    	if(chargeWayAdapter != null){
    		chargeWayAdapter.refreshInstalledState();
    	}
    }

    private void bindViews(View root) {
        // amount layout
        amountLayout = (RelativeLayout) root.findViewById(R.id.rl_amount_layout);
        landLeftSpace = root.findViewById(R.id.pay_main_land_left_space);
        srcAmountView = (TextView) root.findViewById(R.id.tv_amount_src);
        // Adds strike-through and anti-aliasing to the existing paint flags so the original amount
        // shows crossed out.
        srcAmountView.getPaint().setFlags(
                srcAmountView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        cashAmountView = (TextView) root.findViewById(R.id.tv_amount_cash);
        couponAmountLabel = (LabelTextView) root.findViewById(R.id.ltv_coupon_amount_label);
        couponAmountView = (TextView) root.findViewById(R.id.tv_amount_coupon);
        couponView = root.findViewById(R.id.oi_coupon);
        couponView.setOnClickListener(this);
        couponArrow = (ImageView) root.findViewById(R.id.iv_coupon_arrow);

        // title layout
        titleView = (TextView) root.findViewById(R.id.tv_title);

        // charge way list
        listView = (ListView) root.findViewById(R.id.list_view);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The adapter may be null here, in which case the list stays empty and no footer is added.
        listView.setAdapter(chargeWayAdapter);
        listView.setOnItemClickListener(this);

        // getTotalCount() returns the full item count. The footer is added only when there is
        // an adapter and the list is collapsed and hides some items.
        if (chargeWayAdapter != null && !chargeWayAdapter.expanded && chargeWayAdapter.getTotalCount() > chargeWayAdapter.getCount()) {
            chargeTypeMoreFooter = LayoutInflater.from(context).inflate(R.layout.ind_pay_footer_charge_type_more, null);
            chargeTypeMoreFooter.findViewById(R.id.v_charge_type_more).setOnClickListener(this);
            listView.addFooterView(chargeTypeMoreFooter, null, false);
        }

        // pay buttons
        payBtnLayout = root.findViewById(R.id.layout_pay_btn);
        if (backgroundPending) {
            // Landscape uses a rounded-bottom drawable; portrait uses a plain white colour
            // resource.
            int id = ScreenUtils.isLandscape() ? R.drawable.ind_pay_rounded_bottom_corner_page_bg : R.color.white;
            payBtnLayout.setBackground(getResources().getDrawable(id));
            backgroundPending = false;
        }
        payButton = ((Button) root.findViewById(R.id.btn_pay));
        payButton.setOnClickListener(this);
        root.findViewById(R.id.btn_cancel).setOnClickListener(this);

        // Runs last because it reads every view bound above.
        refreshViews();
    }

    private void refreshViews() {
        titleView.setText(payController.getSubject());
        updateAmountLayout();
        restoreCheckedItem();
        showAmounts();
    }

    private void updateAmountLayout() {
        // refreshViews is called only from bindViews, so the padding added here lands on a freshly
        // inflated layout and does not build up over repeated calls.
        couponView.setVisibility(View.GONE);

        int horizontalPaddingRes = ScreenUtils.isLandscape()?
                R.dimen.pay_main_amount_padding_left_add_width_land : R.dimen.pay_main_amount_padding_left_add_width;
        int verticalPaddingRes = ScreenUtils.isLandscape()?
                R.dimen.pay_main_amount_padding_top_add_height_land : R.dimen.pay_main_amount_padding_top_add_height;

        amountLayout.setPadding(
                amountLayout.getPaddingLeft() + getResources().getDimensionPixelSize(horizontalPaddingRes),
                amountLayout.getPaddingTop() + getResources().getDimensionPixelSize(verticalPaddingRes),
                amountLayout.getPaddingRight(),
                amountLayout.getPaddingBottom());
        if (landLeftSpace != null) {
            landLeftSpace.setVisibility(View.VISIBLE);
        }
    }

    private void restoreCheckedItem() {
        // Checks the row 100 ms later on the fragment's handler. If isEnabled reports the row
        // disabled, setItemChecked is passed false and the row is unchecked instead.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView != null && chargeWayAdapter != null) {
                    listView.setItemChecked(
                            chargeWayAdapter.getCheckedPosition(),
                            chargeWayAdapter.isEnabled(chargeWayAdapter.getCheckedPosition()));
                }
            }
        }, 100L);
    }

    private void showAmounts() {
        srcAmountView.setText(formatSrcAmount());
        // The number typeface is fetched once and then reused on later calls.
        if (typeface == null) typeface = FontUtils.getNumberTypeface();
        cashAmountView.setTypeface(typeface);
        cashAmountView.setText(formatCashAmount());
    }

    private String formatSrcAmount() {
        // Shows the total plus the yuan string only when AmountUtils.isEqual says it differs from
        // currentAmount; otherwise the text is empty.
        return (!AmountUtils.isEqual(payController.getTotalFee(), currentAmount())) ?
        		(AmountUtils.format(payController.getTotalFee()) + getResString(R.string.rmb_yuan)) : "";
    }

    private String formatCashAmount() {
        return AmountUtils.format(currentAmount());
    }
    
    private double currentAmount(){
        // Returns the same total fee as getTotalFee; both amount fields are read through this
        // method.
        return payController.getTotalFee();
    }

    @Override
    public void onClick(View v) {
        // Any click within 100 ms of a handled click is dropped, whether it comes from the cancel,
        // pay or more views.
        if (clickLocked) {
            return;
        }

        clickLocked = true;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 100L);

        int id = v.getId();
        if (id == R.id.btn_cancel) {
            activity.showAbandonDialog();
        } else if (v.getId() == R.id.v_charge_type_more) {
            toggleChargeTypeMore();
        } else if (id == R.id.btn_pay && chargeWayAdapter != null) {
        	// getSelectedItem reads the adapter list at selectedIndex, so the pay type sent is
        	// that of the last chosen row, or of the initial index.
        	payController.onPayItemClick(activity, chargeWayAdapter.getSelectedItem().payType);
        } 
    }

    private void toggleChargeTypeMore() {
        final int containerHeight = listView.getHeight();
        final int moreViewHeight = chargeTypeMoreFooter == null ? 0 : chargeTypeMoreFooter.getHeight();
        // itemHeight is measured while the list is still collapsed. For example, a 300 px list
        // with a 60 px footer and 3 rows gives (300 - 60) / 3 = 80 px per row.
        final int itemHeight = (chargeWayAdapter.getCount() > 0) ?
                ((containerHeight - moreViewHeight) / chargeWayAdapter.getCount()) : 0;

        chargeWayAdapter.expand();
        if (chargeTypeMoreFooter != null) {
            // Removing the footer means the height animation runs only once; without a footer,
            // only the adapter expands.
            listView.removeFooterView(chargeTypeMoreFooter);

            int limitHeight = ScreenUtils.isLandscape() ? R.dimen.pay_type_layout_limit_height_land
            		: R.dimen.pay_type_layout_limit_height;
            // height is computed after expanding, so it uses the full item count
            activity.animateHeight(computeListHeight(containerHeight, itemHeight),
                    getResources().getDimensionPixelSize(limitHeight));
        }
    }

    private int computeListHeight(int containerHeight, int itemHeight) {
        // Returns the extra height needed, not the total. With 5 rows of 80 px in a 300 px
        // container, 5 * 80 - 300 = 100 px.
        return chargeWayAdapter.getCount() * itemHeight - containerHeight;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection changes only when the adapter reports every item enabled; then both the
        // adapter and the controller get the new row.
        if (chargeWayAdapter.areAllItemsEnabled()) {
            chargeWayAdapter.setSelectedIndex(position);
            payController.selectChannel(chargeWayAdapter.getSelectedItem());
        }
    }

    /**
     * Keeps the selected index over the full list and shows only the first limitCount rows until
     * expand is called.
     */
    private class ChargeWayAdapter extends CheckableListAdapter {

        private int selectedIndex, limitCount;
        private boolean expanded = false;
        private PayChannelModel.PayChannelItem selectedItem;

        public ChargeWayAdapter(Context context, List<PayChannelModel.PayChannelItem> items,
                                int limitCount, int initIndex) {
            super(context, items);
            this.limitCount = limitCount;
            this.selectedIndex = initIndex;
            this.selectedItem = getSelectedItem();
        }

        @Override
        public int getCount() {
            // While collapsed, the count is capped at limitCount: 5 items with limit 3 show 3, and
            // 2 items with limit 3 show 2. When the total equals the limit, bindViews adds no
            // footer.
            return !expanded && super.getCount() >= limitCount ? limitCount : super.getCount();
        }

        public int getTotalCount() {
            // The uncapped count, which bindViews compares with getCount to decide whether a
            // footer is needed.
            return super.getCount();
        }

        public PayChannelModel.PayChannelItem getSelectedItem() {
            return getChannelItem(selectedIndex);
        }
        
        public PayChannelModel.PayChannelItem getChannelItem(int position) {
            // position indexes the full list, so a selectedIndex beyond the visible rows still
            // resolves; an index outside the list throws IndexOutOfBoundsException.
            return items.get(position);
        }

        @Override
        protected void bindCheckableItem(int position, CheckableListItemView view) {
            super.bindCheckableItem(position, view);
            // Hides the divider under the last visible row, and which row that is changes after
            // expand.
            if (position == getCount() - 1) {
                view.hideDivider();
            } else {
                view.showDivider();
            }
        }

        @Override
        protected int getDividerPaddingLeft() {
            return context.getResources().getDimensionPixelSize(R.dimen
                    .pay_list_image_divider_padding_left);
        }

        public void expand() {
            expanded = true;
            // notifyDataSetChanged makes the ListView query getCount again and draw the full list.
            notifyDataSetChanged();
        }

        public List<PayChannelModel.PayChannelItem> getItems() {
            return items;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            this.selectedItem = getSelectedItem();
        }

        public int getCheckedPosition() {
            // Falls back to row 0 when the selected row is disabled or hidden; with 3 visible
            // rows, a selectedIndex of 4 gives 0.
            return isEnabled(selectedIndex) && selectedIndex < getCount() ? selectedIndex : 0;
        }
    }
}
