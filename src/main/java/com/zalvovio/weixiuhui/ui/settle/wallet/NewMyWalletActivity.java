package com.zalvovio.weixiuhui.ui.settle.wallet;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.ui.base.BaseActivity;
import com.zalvovio.weixiuhui.ui.main.WalletFragment;

/**
 * 我的钱包：hosts WalletFragment. The fragment reads this screen's "isFromMenHu" extra itself and
 * takes the token from UserManager, the same one the callers put under "token".
 */
public class NewMyWalletActivity extends BaseActivity {

    @Override
    public int setView() {
        return R.layout.activity_fragment_host;
    }

    @Override
    public void initView() {
        setStatusBar(true);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_host) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_host, new WalletFragment())
                    .commit();
        }
    }
}
