/*
 * Personal-center tab. onFragmentCreate fills the header with the worker name, site name and
 * avatar from the user preferences, and onViewClicked routes five rows to the wallet, parts, order
 * event, history and login screens. The personal_site flag decides whether the wallet opens and
 * which parts screen is used. Logging out clears the temporary login preferences, opens login and
 * finishes the host activity.
 */
package com.zalvovio.weixiuhui.ui.main.old;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.ui.activity.AccessoriesWarehouseActivity;
import com.zalvovio.weixiuhui.ui.activity.HistoryOrderActivity;
import com.zalvovio.weixiuhui.ui.activity.SitePartActivity;
import com.zalvovio.weixiuhui.ui.base.NewBaseFragment;
import com.zalvovio.weixiuhui.ui.logreg.LoginActivity;
import com.zalvovio.weixiuhui.ui.settle.wallet.NewMyWalletActivity;
import com.zalvovio.weixiuhui.ui.workorder.OrderEventActivity;
import com.zalvovio.weixiuhui.widget.CircleImageView;

public class SelfFragment extends NewBaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_headphoto)
    CircleImageView ivHeadPhoto;
    @BindView(R.id.tv_loginname)
    TextView tvLoginName;
    @BindView(R.id.tv_sitename)
    TextView tvSiteName;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myself;
    }

    /**
     * Clicks arrive through onViewClicked; this listener method has no behaviour.
     */
    @Override
    public void onClick(View v) {
    }

    @OnClick({R.id.ll_mywallet, R.id.ll_accessorycenter, R.id.ll_orderevent, R.id.ll_hisorder, R.id.ll_loginout})
    public void onViewClicked(View view) {
        // Read on each click, so a changed site type applies without recreating the fragment. A
        // missing key counts as a personal site.
        boolean personal_site = UserManager.getUserPreference().getBoolean("personal_site", true);
        switch (view.getId()) {
            case R.id.ll_mywallet:

                // The wallet opens only for a direct seller (isNewDirect()) or a personal site;
                // otherwise the tap does nothing.
                if (UserManager.isNewDirect() || personal_site) {
                    Intent intent = new Intent(getContext(), NewMyWalletActivity.class);
                    intent.putExtra("token", UserManager.getToken());
                    // SINGLE_TOP reuses the target activity when it is already on top instead of
                    // stacking a copy. Every row here sets it except logout.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }

                break;
            case R.id.ll_accessorycenter:
                Intent intent1;
                // Personal sites open the warehouse screen; other sites open the site parts
                // screen.
                if (personal_site) {
                    intent1 = new Intent(getContext(), AccessoriesWarehouseActivity.class);
                } else {
                    intent1 = new Intent(getContext(), SitePartActivity.class);
                }
                intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent1);
                break;

            case R.id.ll_orderevent:

                Intent intent2 = new Intent(getContext(), OrderEventActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent2);
                break;

            case R.id.ll_hisorder:

                Intent intent3 = new Intent(getContext(), HistoryOrderActivity.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent3);
                break;

            case R.id.ll_loginout:
                // Only the tempLoginSp file is cleared. The host is finished after LoginActivity
                // starts so back does not return here, and the null check covers a detached
                // fragment.
                getContext().getSharedPreferences("tempLoginSp", Context.MODE_PRIVATE).edit().clear().apply();
                startActivity(new Intent(getContext(), LoginActivity.class));
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    public void onFragmentCreate() {
        String workerName = UserManager.getUserPreference().getString("worker_name", "");
        String siteName = UserManager.getUserPreference().getString("site_name", "");
        String headPhotoUrl = UserManager.getUserPreference().getString("headphotourl", "");
        tvLoginName.setText(workerName);
        tvSiteName.setText("网点：" + siteName);
        // The avatar URL is the PARTURL prefix plus the stored path. If loading fails, Picasso
        // shows the default worker avatar.
        Picasso.with(getContext()).load(CommonData.PARTURL + headPhotoUrl).error(R.mipmap.avatar_worker).into(ivHeadPhoto);
    }
}
