/*
 * Logs a user in for development builds and keeps a per-username app secret in a static in-memory
 * map. If a secret is cached, it logs in with it directly. When that fails with a message asking
 * to log in again, the whole cache is cleared and login recurses, now taking the path that first
 * exchanges username and password for a secret and then logs in with it. Network work runs on the
 * IO scheduler and every callback runs on the main thread, where UserManager saves the user info
 * and the caller's LoginResult is told the outcome.
 */
package com.zalvovio.weixiuhui.ui.common;

import com.valrivio.library.exception.ELog;
import com.valrivio.library.utils.EmptyUtils;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.http.bean.TokenBean;
import com.zalvovio.weixiuhui.http.bussnise.HttpException;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.util.Logger;
import com.zalvovio.weixiuhui.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DevLoginUtils {

    /**
     * Lives only as long as the process, so the first login after each start always takes the
     * password path.
     */
    private static HashMap<String, String> appSecretMap = new HashMap<>();

    /**
     * Each call to login ends in exactly one of these, also when a cached-secret failure triggers
     * a retry; a null loginResult means nothing is reported.
     */
    public interface LoginResult {
        void onSuccess(String token/*登录后返回的token*/);

        void onFailure();
    }


    /**
     * 开发环境使用
     * 通过以下流程实现登录：
     * 1：先尝试使用appsecret登录，登陆失败会提示：重新登录
     * 2：使用账号密码获取appsecret,然后再登录
     *
     * @param userName
     * @param pwd
     */
    public static void login(String userName, String pwd, final LoginResult loginResult) {



        final String appSceret = appSecretMap.get(userName);
        // A cached secret selects the direct login; otherwise the secret is fetched first.
        if (EmptyUtils.isNotEmpty(appSceret)) {

            //已经存在，从内存中获取appsecret，直接登录
            Logger.e("直接登录");
            RestApi.getGsonService().login(appSceret)
                    .map(new HttpFunc1<TokenBean>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<TokenBean>() {
                        @Override
                        public void call(TokenBean resp) {

                            // Stores the same secret again; the map already holds it.
                            appSecretMap.put(userName, appSceret);
                            //保存用户信息
                            resp.getWorkerInfo();
                            UserManager.saveUserInfo(resp,appSceret);

                            if (loginResult != null) {
                                loginResult.onSuccess(resp.getToken());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // onFailure fires only when no retry follows.
                            // Errors that are not HttpException show no message.
                            if (throwable instanceof HttpException) {
                                String errMsg = ((HttpException) throwable).getMessage();
                                // Example: if the server rejects a cached secret with a message
                                // containing 重新登录, the map is cleared and the recursive call finds
                                // no entry, so it fetches a fresh secret with the password; that
                                // path never recurses, so at most one retry happens.
                                if (errMsg != null && errMsg.contains("重新登录")) {

                                    //清除保存的数据，重新登录获取密码
                                    appSecretMap.clear();
                                    login(userName,pwd,loginResult);
                                    return;
                                } else {
                                    // Any other server message is shown as a toast before
                                    // onFailure.
                                    ToastUtil.INSTANCE.show(errMsg);
                                }

                            }
                            if (loginResult != null) {
                                loginResult.onFailure();
                            }
                        }
                    });
        } else {
            Logger.e("先获取AppSecret再登录");


            //先获取appscret再登录
            Map<String, String> params = new HashMap<>();
            params.put("username", userName);
            params.put("password", pwd);

            RestApi.getStringService().getSecret(params)
                    .map(new HttpFunc1<String>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(final String secret) {

                            //获取到secret，登录
                            RestApi.getGsonService().login(secret)
                                    .map(new HttpFunc1<TokenBean>())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<TokenBean>() {
                                        @Override
                                        public void call(TokenBean resp) {
                                            // A secret is cached only after a successful login
                                            // with it, so a secret that fails is never stored.
                                            appSecretMap.put(userName, secret);
                                            //保存用户信息

                                            UserManager.saveUserInfo(resp,secret);

                                            if (loginResult != null) {
                                                loginResult.onSuccess(resp.getToken());
                                            }

                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // On this path onFailure runs before the toast, the
                                            // reverse of the cached-secret path.
                                            if (loginResult != null) {
                                                loginResult.onFailure();
                                            }
                                            if (throwable instanceof HttpException) {
                                                String errMsg = ((HttpException) throwable).getMessage();
                                                ToastUtil.INSTANCE.show(errMsg);
                                            }

                                        }
                                    });

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failure to obtain the secret is only logged; the user sees no
                            // message, though the caller still gets onFailure.
                            ELog.e(throwable);

                            if (loginResult != null) {
                                loginResult.onFailure();
                            }

                        }
                    });

        }


    }


}
