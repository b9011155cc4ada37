/*
 * Runs the launch screen, which waits for two independent events before leaving: a timer thread
 * that sleeps sleepTime, and the app-version request started in init. Each event sets its own
 * flag, isTimerOver or checkUpdate, and navigates if the other flag is already set, so whichever
 * finishes second moves on. A newer server version instead opens VersionDialog, and messages on
 * handle then drive download, skip or close. The next screen is MainActivity when EMClient is
 * already connected; otherwise the user goes through SplashModel.loginHuanxin or to LoginActivity.
 */
package com.pririvan.Splash;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.hyphenate.chat.EMClient;
import com.pririvan.activity.LoginActivity;
import com.pririvan.activity.MainActivity;
import com.pririvan.app.MyApp;
import com.pririvan.dialog.SimpleTipsDialog;
import com.pririvan.dialog.VersionDialog;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.Version;
import com.pririvan.tools.StringUtils;
import com.pririvan.tools.T;
import com.pririvan.util.MyAutoUpdate;

public class SplashController extends AppCompatActivity implements SplashViewDelegate, SplashModelDelegate {
    private SplashView mView;
    //网络请求
    private SplashModel mModel;
    //消息处理
    private Handler handle;
    //方便管理线程
    private Thread thread = null;
    //app升级
    private MyAutoUpdate autoUpdate;
    //时间
    private static int sleepTime = 2500;    //设置启动界面显示最小时间（单位：毫秒）
    //是否在sleepTime时间内被打断
    private boolean isInterrupted = false;
    //版本升级对话框
    private VersionDialog versionDialog;
    //提示对话框
    private SimpleTipsDialog tipsDialog;
    //升级版本信息
    private Version version;
    //是否已经检查过版本了
    private boolean checkUpdate = false;
    //是否已经到等待时间了
    private boolean isTimerOver = false;


    @Override
    protected void onStart() {
        super.onStart();
        //开始线程
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // costTime is measured right after start, so the thread sleeps close to the full
                // sleepTime of 2500 ms.
                long start = System.currentTimeMillis();
                long costTime = System.currentTimeMillis() - start;
                //如果设置的启动页停留时间大于0时的时间
                if (sleepTime - costTime > 0) {
                    try {
                        Thread.sleep(sleepTime - costTime);
                    } catch (InterruptedException e) {
                        // An interrupted sleep is only logged, and the navigation checks below
                        // still run.
                        e.printStackTrace();
                    }
                }
                //如果用户界面被强制关闭，就什么处理
                if (isInterrupted) return;
                //正常退出，进入自动跳转逻辑
                //判断是否sp中是否有用户名和密码
                String userName = MyApp.getInstance().getUserName();
                String passWord = MyApp.getInstance().getPassword();

                // With empty credentials the thread goes to login only if the version check is
                // done; otherwise it just marks the timer as over and leaves navigation to the
                // version callbacks.
                if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(passWord)) {
                    //去登录页面
                    if (checkUpdate) {
                        Intent intent = new Intent();
                        intent.setClass(SplashController.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                        finish();
                    } else {
                        isTimerOver = true;
                    }
                } else {
                    //判断是否登陆了环信
                    if (EMClient.getInstance().isLoggedInBefore() && EMClient.getInstance().isConnected()) {
                        // This follows the same hand-off rule: navigate now only if checkUpdate is
                        // already set, else record isTimerOver.
                        if (checkUpdate) {
                            Intent intent = new Intent();
                            intent.setClass(SplashController.this, MainActivity.class);
                            startActivityForResult(intent, 1);
                            finish();
                        } else {
                            isTimerOver = true;
                        }
                    } else if (checkUpdate) {
                        //登录环信
                        mModel.loginHuanxin(userName, passWord);
                    } else {
                        isTimerOver = true;
                    }
                }
            }
        });
        // Started in onStart, after onCreate has already issued the version request, so either the
        // timer or the response may arrive first.
        thread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new SplashView(this);
        setContentView(mView);
        mView.delegate_rc = this;
        mModel = new SplashModel();
        mModel.delegate_rc = this;
        mView.setModel(mModel);
        // init must run after mModel is created, because it calls mModel.getAppVersion.
        init();
    }

    /**
     * 初始化参数
     */
    private void init() {
        handle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // handle is given to VersionDialog. Case 902 closes the screen, 903 navigates
                // without updating, and 909 goes through checkJump.
                switch (msg.what) {
                    case 902:
                        finish();
                        break;
                    case 903: // 不更新
                        jumpToActivity();
                        break;
                    case 904: // 更新
                        // isNetworkAvailable is called again in each branch; results 0, 1 and 2
                        // pick the paths below, and any other value does nothing.
                        if (MyAutoUpdate.isNetworkAvailable(SplashController.this) == 0) {
                            //无网络连接
                            checkJump();
                        } else if (MyAutoUpdate.isNetworkAvailable(SplashController.this) == 1) {
                            //移动网络
                            tipsDialog.show("提示", "您当前网络为移动网络, 是否继续下载!", "取消", "确定");
                        } else if (MyAutoUpdate.isNetworkAvailable(SplashController.this) == 2) {
                            //wifi网路
                            if (version.getDOWN_URL() != null) {
                                // 如果更新网址不为空
                                // 显示下载进度
                                autoUpdate.showWaitDialog();
                                // 下载文件
                                autoUpdate.downloadTheFile(version.getDOWN_URL());
                            } else {
                                jumpToActivity();
                            }
                        }
                        break;
                    case 909:
                        checkJump();
                        break;
                }
            }
        };

        //初始化版本更新对话框
        versionDialog = new VersionDialog(this, handle);
        tipsDialog = new SimpleTipsDialog(this);

        // rc : 获取app版本信息
        mModel.getAppVersion();

        // rc : 提示确认对话框点击事件
        tipsDialog.setOnItemClickListener(new SimpleTipsDialog.OnItemClickListener() {
            @Override
            public void LeftClick(int type) {
                // Cancelling only closes the dialog and starts no navigation, so the splash screen
                // stays open.
                tipsDialog.dismiss();
            }

            @Override
            public void RightClick(int type) {
                // This starts the same download as the Wi-Fi branch of case 904, or navigates if
                // there is no download URL.
                if (version.getDOWN_URL() != null) {
                    // 如果更新网址不为空
                    // 显示下载进度
                    autoUpdate.showWaitDialog();
                    // 下载文件
                    autoUpdate.downloadTheFile(version.getDOWN_URL());
                } else {
                    jumpToActivity();
                }
            }
        });

        autoUpdate = new MyAutoUpdate(this, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object result, boolean isError) {
                // Only failures are handled in this listener; the message in result is shown as a
                // toast.
                if (isError) {
                    T.ShortToast((String) result);
                    // With UPDATE_MODE 1 a failed download finishes the screen whatever the timer
                    // state. With any other mode it navigates only if isTimerOver is already set,
                    // and otherwise nothing happens.
                    if (isTimerOver && version.getUPDATE_MODE() != 1) {
                        jumpToActivity();
                    } else {
                        //防止下载更新user失败依然可以进入主界面
                        if (version.getUPDATE_MODE() == 1) {
                            finish();
                        } else if (isTimerOver) {
                            jumpToActivity();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        //调用父类的销毁
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // The timer thread returns early when this flag is set, so it will not navigate after its
        // sleep.
        isInterrupted = true;
        finish();
    }


    @Override
    public void onSuccessLoginHx() {
        //跳主页
        Intent intent = new Intent();
        intent.setClass(SplashController.this, MainActivity.class);
        startActivityForResult(intent, 1);
        finish();
    }

    @Override
    public void onErrorLoginHx(String msg) {
        //去登录页面
        Intent intent = new Intent();
        intent.setClass(SplashController.this, LoginActivity.class);
        startActivityForResult(intent, 1);
        finish();
    }

    @Override
    public void onSucessGetAppV(Version version) {

        this.version = version;
        // A null Version counts as a finished check with nothing to update.
        if (version == null) {
            checkUpdate = true;
            // 当前服务器上没有检测到app的版本信息
            if (isTimerOver) {
                // 这级其实就属于没有更新不要更新了
                jumpToActivity();
            }
        } else {

            int appCode = getVersionCode();// 当前版本号
            // The versions are compared as numbers: a server code of 12 against an installed 11
            // opens the dialog, while 11 against 11 does not. While the dialog is open checkUpdate
            // stays false, so the timer thread only sets isTimerOver.
            if (Double.valueOf(version.getVERSION_CODE()) > appCode) {
                // 如果服务器版本高于手机版本,那么显示版本更新信息
                versionDialog.show(version);
            } else {
                // 版本号没有升级 不要更新了
                checkUpdate = true;
                // checkUpdate is set first so that a timer thread still sleeping will navigate by
                // itself; if the timer has already run out, navigation happens here.
                if (isTimerOver) {
                    jumpToActivity();
                }
            }
        }
    }

    @Override
    public void onErrorGetAppV(String msg) {
        // 出错了 都不需要等待了
        checkUpdate = true;
        isTimerOver = true;
        // Setting isInterrupted makes the sleeping timer thread return instead of navigating a
        // second time after this immediate jump.
        isInterrupted = true;
        jumpToActivity();
    }

    // ============================================================================================= 页面跳转逻辑

    private void checkJump() {
        // 检查当前状态，决定是是跳转还是异常 提示
        if (version == null) {
            // 当前服务器上没有检测到app的版本信息 不更新去到主界面
            if (isTimerOver) {
                // With no version info this navigates only once the timer has run out.
                jumpToActivity();
            }
        } else {
            // 防止更新user失败依然可以进入主界面
            if (version.getUPDATE_MODE() == 1) {
                // UPDATE_MODE 1 closes the screen instead of entering the app without the update.
                finish();
            } else if (isTimerOver) {
                jumpToActivity();
            }
        }
    }

    /**
     * Picks the next screen from stored credentials. A non-blank getUser_2 password plus a
     * non-empty user name and password go to MainActivity when EMClient is connected, and to
     * loginHuanxin otherwise. A missing getUser_2 or a blank password goes to LoginActivity. If
     * getUser_2 is set but the name or password is empty, nothing is started. finish runs on every
     * path, so after loginHuanxin it is that call's later callback that starts the next screen.
     */
    private void jumpToActivity() {
        //判断是否sp中是否有用户名和密码
        if (MyApp.getInstance().getUser_2() != null
                && MyApp.getInstance().getUser_2().getPassword() != null && !MyApp.getInstance().getUser_2().getPassword().trim().equals("")) {
            //判断是否有用户名和用户密码
            String userName = MyApp.getInstance().getUserName();
            String passWord = MyApp.getInstance().getPassword();
            if (!StringUtils.isEmpty(userName) && !StringUtils.isEmpty(passWord)) {
                // 去登录
                if (EMClient.getInstance().isLoggedInBefore() && EMClient.getInstance().isConnected()) {
                    Intent intent = new Intent();
                    intent.setClass(SplashController.this, MainActivity.class);
                    startActivityForResult(intent, 1);
                    finish();
                } else {
                    // 登陆过只是执行登录操作
                    mModel.loginHuanxin(userName, passWord);
                }
            }
        } else {
            // 去登录页面
            Intent intent = new Intent();
            intent.setClass(SplashController.this, LoginActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 获取版本号
     */
    private int getVersionCode() {
        // code stays 0 if getPackageInfo throws, and then any positive server version counts as
        // newer.
        int code = 0;
        PackageManager pm = getPackageManager();
        try {
            PackageInfo pi;
            pi = pm.getPackageInfo(getPackageName(), 0);
            code = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }
}
