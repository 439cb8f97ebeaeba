/*
 * Carries one int, is_slider, as response data typed to this class itself, and it stays 0 when
 * unset.
 */
package com.lornelia.netbar.entities;

import com.lornelia.netbar.network.BaseResponse;

public class SlideCheckData extends BaseResponse<SlideCheckData> {

    private int is_slider;

    public int getIs_slider() {
        return is_slider;
    }

    public void setIs_slider(int is_slider) {
        this.is_slider = is_slider;
    }
}
