/*
 * Lists fixed row titles and fills each row's value from one UserInfo by row position. Row 0 shows
 * the avatar image, row 1 the nickname and row 2 the masked mobile; other rows show only their
 * title. setUserInfo swaps in the user and redraws every row.
 */
package com.lornelia.netbar.presenter.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornelia.netbar.R;
import com.lornelia.netbar.entities.UserInfo;
import com.lornelia.netbar.utils.GlideUtils;

import java.util.List;

/**
 * 个人信息列表
 * One row per R.array.userinfo_list title (头像, 昵称, 手机号, 修改密码) with the user's
 * value beside it.
 */
public class UserInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final Context mContext;
    /**
     * Null until setUserInfo is called; until then the rows show titles with empty values.
     */
    private UserInfo mUserInfo;

    public UserInfoAdapter(Context context, List<String> titles) {
        super(R.layout.screen_item_userinfo, titles);
        this.mContext = context;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.mUserInfo = userInfo;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ((TextView) helper.itemView.findViewById(R.id.screen_userinfo_title)).setText(item);
        TextView value = (TextView) helper.itemView.findViewById(R.id.screen_userinfo_value);
        ImageView avatar = (ImageView) helper.itemView.findViewById(R.id.screen_userinfo_avatar);
        // Values are picked by layout position, so the titles must keep this order.
        int position = helper.getLayoutPosition();
        // Only row 0 shows the image view, which rows at other positions hide.
        avatar.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Cleared first because a recycled row could still hold another row's text.
        value.setText("");
        if (mUserInfo == null) {
            return;
        }
        // Positions 3 and up set nothing here, so the password row shows only its title.
        switch (position) {
            case 0:
                GlideUtils.loadHeadImg(mContext, mUserInfo.getUseravatar(), avatar);
                break;
            case 1:
                value.setText(mUserInfo.getNickname());
                break;
            case 2:
                // An 11-character number keeps its first 3 and last 3 characters, so 12345678901
                // becomes 123*****901; empty or other lengths show unchanged.
                String mobile = mUserInfo.getMobile();
                // 138*****678 like the other screens show a number.
                value.setText(!TextUtils.isEmpty(mobile) && mobile.length() == 11
                        ? mobile.substring(0, 3) + "*****" + mobile.substring(8) : mobile);
                break;
        }
    }
}
