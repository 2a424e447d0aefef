/*
 * Shows the activity_charge layout through BaseActivityOld and does no setup of its own when
 * created.
 */
package com.zalvovio.weixiuhui.ui.settle.wallet;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld;

public class ChargeActivity extends BaseActivityOld {

    @Override
    public int getLayoutID() {
        return R.layout.activity_charge;
    }

    @Override
    public void onActivityCreate(@Nullable Bundle savedInstanceState) {
    }
}
