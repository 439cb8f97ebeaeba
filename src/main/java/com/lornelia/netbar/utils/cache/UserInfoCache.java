/*
 * Keeps the user type and VIP flag as strings in the ACache store; reading the type falls back to
 * "visitor" when nothing has been stored yet.
 */
package com.lornelia.netbar.utils.cache;

/**
 * 用户类型("member" 会员 / "visitor" 游客)与VIP状态，存于ACache
 */
public class UserInfoCache {
    private static final String UserType_Key = "UserType_Key";
    private static final String IsVip_Key = "IsVip_Key";

    public static String getUserType() {
        String type = ACache.getInstance().get(UserType_Key);
        return type == null ? "visitor" : type;
    }

    public static void setUserType(String type) {
        ACache.getInstance().put(UserType_Key, type);
    }

    public static void setIsVip(boolean isVip) {
        // The flag is stored as the text "true" or "false".
        ACache.getInstance().put(IsVip_Key, String.valueOf(isVip));
    }
}
