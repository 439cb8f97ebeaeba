/*
 * A list row with an icon, a title, an optional description, up to ten labels, a check mark and a
 * divider, inflated from one layout. bindItem copies an ItemBuilder into the child views. The icon
 * comes from a resource id when one is set and from a URL otherwise, and disabled items get a gray
 * icon through a zero-saturation color filter. setChecked keeps the field, the CheckedTextView and
 * the drawable state in step, and setEnabled spreads the enabled state to every child.
 */
package com.meizu.flyme.indpay.process.pay.widget.list;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.common.widget.LabelTextView;
import com.meizu.flyme.indpay.process.R;
import com.meizu.pay.common.util.DisplayUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class CheckableListItemView extends ListItemView implements Checkable {

    /**
     * Sizes used by bindLabels to decide how many labels fit after the title; LABEL_MAX_WIDTH_DP
     * becomes labelMaxWidth in pixels.
     */
    private final static float TITLE_GAP_DP = 2F;
    private final static float LABEL_TEXT_SIZE_DP = 8f;
    private final static float TITLE_TEXT_SIZE_DP = 16f;
    private final static float LABEL_PADDING_DP = 8f;
    private final static float LABEL_MAX_WIDTH_DP = 220f;

    protected View textContainer;
    protected ImageView iconView;
    protected List<LabelTextView> labelViews;
    protected TextView titleView;
    protected TextView descView;
    protected View divider;
    private boolean checked;
    /**
     * Merged into the drawable state while checked, so state-list backgrounds can react to the
     * check.
     */
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private ColorFilter grayFilter;
    protected CheckedTextView checkView;
    protected Context context;
    protected int labelMaxWidth;
    /**
     * Last bound builder, stored before bindLabels because getTitleWidth reads its title.
     */
    protected ItemBuilder item;

    public CheckableListItemView(Context context) {
        this(context, null);
    }

    public CheckableListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews(context);
    }

    public void initViews(Context context) {
        // Child views cannot take focus, so the list keeps receiving row clicks.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ind_pay_checkable_list_item, this);
        textContainer = findViewById(R.id.ll_text_content);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        checkView = (CheckedTextView) findViewById(R.id.ctv_check);
        iconView = (ImageView) findViewById(R.id.iv_left);
        // The layout provides exactly ten label slots, so any labels past the tenth are never
        // shown.
        labelViews = new ArrayList<>();
        labelViews.add((LabelTextView) findViewById(R.id.ltv_label1));
        labelViews.add((LabelTextView) findViewById(R.id.ltv_label2));
        labelViews.add((LabelTextView) findViewById(R.id.ltv_label3));
        labelViews.add((LabelTextView) findViewById(R.id.ltv_label4));
        labelViews.add((LabelTextView) findViewById(R.id.ltv_label5));
        labelViews.add((LabelTextView) findViewById(R.id.ltv_label6));
        labelViews.add((LabelTextView) findViewById(R.id.ltv_label7));
        labelViews.add((LabelTextView) findViewById(R.id.ltv_label8));
        labelViews.add((LabelTextView) findViewById(R.id.ltv_label9));
        labelViews.add((LabelTextView) findViewById(R.id.ltv_label10));
        divider = findViewById(R.id.divider);
        // Saturation 0 turns any drawable colors into grayscale for inactive icons.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        grayFilter = new ColorMatrixColorFilter(cm);
        labelMaxWidth = DisplayUtils.dp2px(getContext(), LABEL_MAX_WIDTH_DP);
    }

    @Override
    public void setChecked(boolean checked) {
        // Unchecking is always allowed, but checking is ignored while the row is disabled, so a
        // disabled row can never become selected.
        if (!checked || isEnabled()) {
            this.checked = checked;
            checkView.setChecked(checked);
            refreshDrawableState();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so state_checked can be merged without overflowing the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    @Override
    public void setEnabled(boolean enabled) {
        iconView.setEnabled(enabled);
        for (LabelTextView labelView : labelViews) {
            labelView.setEnabled(enabled);
        }
        titleView.setEnabled(enabled);
        descView.setEnabled(enabled);
        checkView.setEnabled(enabled);
        // Children are updated first so their state matches before the row's own enabled change is
        // applied.
        super.setEnabled(enabled);
    }

    public void bindItem(ItemBuilder item) {
        this.item = item;
        bindTexts(item.title, item.desc);
        // A builder with no resource id keeps the default -1 and takes the URL path. An id of 0
        // takes the resource path, which hides the icon.
        if (item.iconResId < 0) {
            loadIconUrl(item.iconUrl, item.placeholderResId, item.enabled);
        } else {
            loadIconResource(item.iconResId, item.placeholderResId, item.enabled);
        }
        bindLabels(item.labels);
    }

    public void showDivider() {
        if (divider.getVisibility() != View.VISIBLE) {
            divider.setVisibility(View.VISIBLE);
        }
    }

    public void hideDivider() {
        if (divider.getVisibility() == View.VISIBLE) {
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void setItemMinHeight(int height) {
        textContainer.setMinimumHeight(height);
    }

    @Override
    public void setDividerPaddingLeft(int leftMargin) {
        // The cast requires the divider's parent to be a LinearLayout.
        LinearLayout.LayoutParams dividerLayoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
        dividerLayoutParams.leftMargin = leftMargin;
    }

    private void bindTexts(String title, String desc) {
        titleView.setText(title);
        // An empty or null description hides the view entirely, so no blank line is left under the
        // title.
        if (!TextUtils.isEmpty(desc)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
        } else {
            descView.setVisibility(View.GONE);
        }
    }

    private void loadIconUrl(String url, int placeHolder, final boolean isActive) {
        // With no URL the icon is hidden, and the text moves into its space because GONE takes no
        // room.
        if (TextUtils.isEmpty(url)) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            RequestCreator request = Picasso.with(context).load(url);
            // The placeholder is set only for positive ids, so the builder default of -1 means no
            // placeholder.
            if (placeHolder > 0) {
                request.placeholder(placeHolder);
            }
            // The gray filter is reapplied once the image arrives, because the loaded drawable
            // replaces the one the filter was set on.
            request.into(iconView, new Callback() {
                @Override
                public void onSuccess() {
                    applyCheckedIconFilter(isActive);
                }

                @Override
                public void onError() {

                }
            });

        }
    }

    private void loadIconResource(int iconResId, int placeHolder, final boolean isActive) {
        if (iconResId <= 0) {
            iconView.setVisibility(View.GONE);
        } else {
            RequestCreator request = Picasso.with(context).load(iconResId);
            if (placeHolder > 0) {
                request.placeholder(placeHolder);
            }
            request.into(iconView, new Callback() {
                @Override
                public void onSuccess() {
                    applyCheckedIconFilter(isActive);
                }

                @Override
                public void onError() {

                }
            });
            // The resource is also set directly so getDrawable in applyCheckedIconFilter has a
            // drawable right away, before the load callback fires.
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(iconResId);
            applyCheckedIconFilter(isActive);
        }
    }

    private void bindLabels(List<String> labels) {
        // The running width starts at the title width plus a 2dp gap, and each non-empty label
        // adds its text width plus 8dp. A label is shown only while the total stays within
        // labelMaxWidth. Rejected widths stay in the total, so once one label overflows, all later
        // ones are hidden too. For example, with a 440px limit, title 200 and gap 4 give 204. A
        // 120px label makes 324 and is shown, a 150px label makes 474 and is hidden, and a 30px
        // one makes 504 and is hidden.
        if (labels != null && labels.size() > 0) {
            int margin = DisplayUtils.dp2px(getContext(), TITLE_GAP_DP);
            int totalLength = getTitleWidth() + margin;
            for (int i = 0; i < labelViews.size(); i++) {
                // Slots without a matching label, and slots whose label is empty, are hidden and
                // add nothing to the width.
                if (i < labels.size() && !TextUtils.isEmpty(labels.get(i))) {
                    totalLength += measureLabelWidth(labels.get(i));
                    if (totalLength <= labelMaxWidth) {
                        labelViews.get(i).setText(labels.get(i));
                        labelViews.get(i).setVisibility(VISIBLE);
                    } else {
                        labelViews.get(i).setVisibility(GONE);
                    }
                } else {
                    labelViews.get(i).setVisibility(GONE);
                }
            }
        } else {
            for (int i = 0; i < labelViews.size(); i++) {
                labelViews.get(i).setVisibility(GONE);
            }
        }
    }

    private int getTitleWidth() {
        // The width comes from a fresh Paint set to the title text size, independent of
        // titleView's own paint.
        Paint paint = new Paint();
        paint.setTextSize(DisplayUtils.sp2px(getContext(), TITLE_TEXT_SIZE_DP));
        return (int) paint.measureText(item.title);
    }

    private int measureLabelWidth(String label) {
        Paint paint = new Paint();
        paint.setTextSize(DisplayUtils.sp2px(getContext(), LABEL_TEXT_SIZE_DP));
        // The padding is added so the label's width includes its background padding, not just its
        // text.
        return (int) paint.measureText(label) + DisplayUtils.dp2px(getContext(), LABEL_PADDING_DP);
    }

    private void applyCheckedIconFilter(boolean isActive) {
        // A null filter clears any earlier gray, which matters when a reused row goes from
        // disabled to enabled. getDrawable must not be null here.
        iconView.getDrawable().setColorFilter(isActive ? null : grayFilter);
        refreshDrawableState();
    }

    /**
     * Collects a row's values for bindItem. It starts enabled, with icon and placeholder ids at
     * -1, which selects the URL path with no placeholder. Its label list starts empty and is only
     * ever appended to.
     */
    public static class ItemBuilder {

        private boolean enabled = true;
        private int iconResId = -1;
        private int placeholderResId = -1;
        private String iconUrl;
        private String title;
        private String desc;
        private List<String> labels;

        public ItemBuilder() {
            labels = new ArrayList<>();
        }

        public ItemBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ItemBuilder setIconResId(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public ItemBuilder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public ItemBuilder setPlaceholderResId(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        public ItemBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ItemBuilder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public ItemBuilder addLabel(String desc) {
            labels.add(desc);
            return this;
        }

        public ItemBuilder addLabels(List<String> descs) {
            labels.addAll(descs);
            return this;
        }
    }

}
