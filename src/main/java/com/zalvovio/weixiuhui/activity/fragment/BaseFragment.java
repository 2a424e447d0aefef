/*
 * Base class for the app's fragments, gathering shared setup and helpers. onCreate registers the
 * host activity with AppContext, opens a DBService, binds the "user" SharedPreferences and an
 * editor, and loads the default loading text. Subclasses supply initViews, initData and
 * initMonitor. Helpers cover rounded image loading, empty-field and mobile-number checks that show
 * a toast on failure, one reused progress dialog, network status, and logout, which wipes the
 * stored user preferences and returns to LoginActivity. Helpers that call getActivity() only work
 * while the fragment is attached.
 */
package com.zalvovio.weixiuhui.activity.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.ui.logreg.LoginActivity;
import com.zalvovio.weixiuhui.application.AppContext;
import com.zalvovio.weixiuhui.database.DBService;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseFragment extends Fragment {
    public static final int RESULT_SUCCESS=1;
    public static final int OTHER_ERROR=0;
    public static final int CODE_ERROR=2;
    public static final int POPUP_MESSAGE = 3;
    private Context context;
    protected Intent intent;
    protected LinearLayout button_main, button_self;
    protected LinearLayout title_left_clk, title_right_clk;
    protected ImageView title_right_iv;
    protected TextView title_middle_tv, title_right_tv;
    protected DisplayImageOptions options;
    protected ImageLoader imageLoader;
    protected SharedPreferences user_sp;
    protected SharedPreferences.Editor user_spe;
    public String token;
    public DBService dbService;
    /**
     * Kept apart from the AppContext registry: addActivity and exit work only on this list.
     */
    private List<Activity> activityList = new LinkedList<>();
    protected String default_load_string;
    boolean isCheckLogin =true;
    private ProgressDialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getActivity();
        AppContext.getInstance().addActivity(getActivity());
        dbService=new DBService(getActivity());

        // getSp also creates the user_spe editor that loginout depends on.
        setUser_sp(getSp());

        default_load_string=getActivity().getResources().getString(R.string.default_loading);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    protected abstract void initViews(View view);

    protected abstract void initData();

    protected abstract void initMonitor();

    public void setImageLoader(){
        imageLoader = ImageLoader.getInstance();
        // Sets up the ImageLoader singleton with the default configuration for this activity.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        // Shows no_page while loading and for an empty URI, and error when loading fails. Images
        // are cached in memory and on disc, and corners are rounded with a radius of 20.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.no_page)
                .showImageForEmptyUri(R.drawable.no_page)
                .showImageOnFail(R.drawable.error).cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(20)).build();
    }

    /**
     * 验证不能为空
     *
     * @param emptyValue
     * @param msg
     * @return true if valid
     */
    public boolean validateEmpty(String emptyValue, String msg) {
        boolean b = true;
        // Both null and "" are rejected, while text made only of spaces passes. With msg "姓名", the
        // toast reads 姓名不能为空.
        if ("".equals(emptyValue) || emptyValue == null) {
            Toast.makeText(getActivity(), msg + "不能为空", Toast.LENGTH_LONG).show();
            b = false;
        }
        return b;
    }

    public SharedPreferences getSp() {
        // Mode 0 is MODE_PRIVATE, using the preference file named "user".
        setUser_sp(getActivity().getSharedPreferences("user", 0));
        user_spe = getUser_sp().edit();
        return getUser_sp();
    }

    public void showLoadingProgressDialog(String tip){
        showProgressDialog(tip);
    }
    public void showProgressDialog(CharSequence message) {
        // The dialog is created once and reused, so later calls only swap the message. The
        // isShowing check keeps repeated calls from showing it twice.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 隐藏进度框
     */
    public void dismissProgressDialog() {
        // Dismiss leaves the instance in place so showProgressDialog can reuse it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A connection that is still being set up counts as connected. When there is no active
        // network, getActiveNetworkInfo returns null and the result is false.
        return ni != null && ni.isConnectedOrConnecting();
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        activity.getWindow().setAttributes(lp);
    }
    public void exit() {
        // Finishes only the activities added through this fragment's addActivity.
        for (Activity activity : activityList) {
            Log.i("Mark", activity.getLocalClassName());
            activity.finish();
        }
    }

    public void loginout(Context context,String Hint) {

        // Clears every key in the "user" preferences, including the token, and commit writes this
        // at once.
        user_spe.clear();
        user_spe.commit();
        Intent intent = new Intent(context, LoginActivity.class);
        // REORDER_TO_FRONT brings an existing LoginActivity instance forward instead of stacking a
        // new one. Because the context is later cast to Activity, callers must pass an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        Toast.makeText(context, Hint, Toast.LENGTH_SHORT).show();
        ((Activity) context).finish();
    }

     public String changeNullString(String value){
        // Treats both null and the literal text "null" as empty and returns "" for them. Any other
        // value is returned unchanged.
        return "null".equals(value)||value==null?"":value;
    }

    public SharedPreferences getUser_sp() {
        return user_sp;
    }

    public void setUser_sp(SharedPreferences user_sp) {
        this.user_sp = user_sp;
    }

    public boolean isMobileNO(String mobiles, Context context) {

        // Matches 11 digits that start with 13, 14, 15, 17 or 18. For example, 13812345678 passes,
        // while 16612345678 and 1381234567 fail and show the toast.
        Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(17[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        if(!m.matches()){
            Toast.makeText(context, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
        }
        return m.matches();

    }
}
