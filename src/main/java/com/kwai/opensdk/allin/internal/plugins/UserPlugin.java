/*
 * Routes the game's account actions to one channel user plugin. init() finds the plugin lazily
 * through PluginsManager, with DefaultSdkImpl as a fallback. Each action asks isSupport with a
 * feature key. It then runs the plugin call on the UI thread through ThreadUtil.executeUI, or
 * reports ERROR_METHOD_UNSUPPORT to a listener: the caller's if there is one, otherwise the global
 * SDK listener. Login may first stop for a storage permission request and resume when
 * onRequestPermissionsResult runs the saved action. Plugin results come back through
 * resultRecorder, which updates the shared account and login status before it passes them to the
 * most recently stored game listener.
 */
package com.kwai.opensdk.allin.internal.plugins;

import android.Manifest;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;

import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.client.Code;
import com.kwai.opensdk.allin.client.enums.LoginStatusType;
import com.kwai.opensdk.allin.client.enums.UserType;
import com.kwai.opensdk.allin.client.listener.AllInRealNameListener;
import com.kwai.opensdk.allin.client.listener.AllInUserInfoListener;
import com.kwai.opensdk.allin.client.listener.AllInUserListener;
import com.kwai.opensdk.allin.client.model.AccountModel;
import com.kwai.opensdk.allin.client.model.ReportModel;
import com.kwai.opensdk.allin.client.model.User;
import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.DefaultSdkImpl;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.ActivityLifeCycleManager;
import com.kwai.opensdk.allin.internal.manager.PluginsManager;
import com.kwai.opensdk.allin.internal.manager.TaskDespatchManager;
import com.kwai.opensdk.allin.internal.manager.AllInUpdateManager;
import com.kwai.opensdk.allin.internal.manager.UserInfoManager;
import com.kwai.opensdk.allin.internal.plugins.interfaces.IPlugins;
import com.kwai.opensdk.allin.internal.plugins.interfaces.IUser;
import com.kwai.opensdk.allin.internal.plugins.interfaces.IUserV2;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;
import com.kwai.opensdk.allin.internal.utils.NoneUtil;
import com.kwai.opensdk.allin.internal.utils.PermissionUtil;

import java.security.InvalidParameterException;
import java.util.Arrays;

public final class UserPlugin implements IPlugins, IUserV2 {
  /**
   * Created eagerly when the class loads, so getInstance never returns null and every caller
   * shares the same plugin, listeners and account.
   */
  private static UserPlugin instance = new UserPlugin();
  /**
   * Set by the first init() and never cleared, so the PluginsManager lookup runs at most once.
   */
  private boolean initialized;
  protected IUser user;
  /**
   * Overwritten by login, logoff and refreshToken; resultRecorder forwards to whichever listener
   * was stored last.
   */
  private AllInUserListener userListener;
  private AllInRealNameListener realNameListener;
  /**
   * Moves to LOGINING when a login runnable runs and back to NONE_LOGIN on logout; any other value
   * comes only through setLoginStatus.
   */
  LoginStatusType loginStatus = LoginStatusType.NONE_LOGIN;

  public static UserPlugin getInstance() {
    return instance;
  }

  /**
   * Shared by saveAccount, clearAccount, the login check in switchAccount, and queryUserInfo; its
   * fields stay null until the first save or clear.
   */
  AccountHolder account = new AccountHolder();

  /**
   * Retry for a login paused on a permission request; it is set only when a request is actually
   * sent, and onRequestPermissionsResult runs it.
   */
  Runnable pendingPermissionAction = null;
  /**
   * Static and only ever incremented, so once three requests have been made in this process, login
   * stops asking and carries on without the permission.
   */
  private static int permissionRequestCount = 0;

  @Override
  public final void init() {
    // Only the lookup is guarded; the fallback below runs on every init() call for as long as no
    // plugin was found.
    if (!initialized) {
      user = PluginsManager.getInstance().getPluginInstance(IUser.class);
      initialized = true;
    }

    if (user == null) {
      // The fallback applies only when DefaultSdkImpl reports no properties; otherwise user stays
      // null and isSupport answers false for every key.
      if (DefaultSdkImpl.getInstance().hasNoProperties()) {
        user = DefaultSdkImpl.getInstance();
      }
    }
    Flog.d("user", "userInit:" + user);
  }

  @Override
  public final boolean isSupport(String method) {
    // Lazy init lets any action be called before init(); the plugin is then resolved on first use.
    if (!initialized) {
      init();
    }

    if (user == null) {
      Flog.v("User", " isSupport :" + method + " false ,user is null");
      return false;
    }

    // An empty key only asks whether a plugin exists at all, without consulting isMethodSupport.
    if ("".equals(method)) {
      return true;
    }

    if (!"".equals(method) && user.isMethodSupport(method)) {
      return true;
    }
    return false;
  }

  @Override
  public final boolean login(final AllInUserListener listener, final UserType.Login login,
      final boolean needCheck) {
    Flog.d("User", "开始登录流程");
    // Stored before the null check, so a null listener also replaces the previous one before the
    // exception is thrown.
    userListener = listener;
    if (userListener == null) {
      Flog.d("User", "userListener is null");
      throw new InvalidParameterException("userListener is null");
    }

    boolean hasWriteCameraPermission = PermissionUtil.checkPermission(
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Flog.d("login", "hasPermission:" + hasWriteCameraPermission + " need check:" + needCheck);
    // Example, without the permission: successive calls raise the count 0→1, 1→2 and 2→3, and the
    // third call also logs the exception below. A fourth call finds 3 < 3 false and goes straight
    // on to the login.
    if (!hasWriteCameraPermission && needCheck && permissionRequestCount < 3) {
      Flog.d("login", "wait Permission callBack");
      Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
      // Runtime permission requests exist only from Android M on; on older versions, or with no
      // tracked activity, the count is not raised and login continues at once.
      if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        pendingPermissionAction = new Runnable() {
          @Override
          public void run() {
            pendingPermissionAction = null;
            // needCheck false skips the permission check on the retry, so a denied permission does
            // not lead back into another request.
            login(listener, login, false);
          }
        };
        // The count is raised before the request is sent; once it passes 2, earlier requests have
        // not come back through onRequestPermissionsResult, so that missing hookup is logged.
        permissionRequestCount++;
        if (permissionRequestCount > 2) {
          Flog.logException(
              new IllegalStateException(" This method \"onRequestPermissionsResult\" is not implemented on the activity"));
        }
        PermissionUtil.requestPermissions(activity,
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
            PermissionUtil.PermissionType.READ_WRITE_EXTERNAL_STORAGE);
        // False tells the caller the login has not started yet; it resumes later from the saved
        // runnable.
        return false;
      }
    }

    if (login != null) {
      // A typed login takes the V2 route only when the plugin both advertises login-v2 and
      // implements IUserV2; the return value then says whether that login type can run without UI.
      if (isSupport("login-v2") && user instanceof IUserV2) {
        Flog.d("login", "v2 login");
        boolean result = ((IUserV2) user).isSupportLoginWithoutUi(login);
        if (result) {
          AllInUpdateManager.getInstance().checkForceUpdate(new Runnable() {
            @Override
            public void run() {
              // The status changes only when checkForceUpdate runs this runnable, not when login
              // returns; passing resultRecorder lets the account be saved before the game listener
              // hears the result.
              loginStatus = LoginStatusType.LOGINING;
              ((IUserV2) user).login(resultRecorder, login, needCheck);
            }
          });
        }
        return result;
      } else if ("ks".equals(AllInSDKClient.getChannel())) {
        Flog.d("User", "call sdk login support:" + login);
        return false;
      }
    }

    // Plain login route, also taken when login is null; it returns true even when unsupported, and
    // the failure is reported through the listener instead.
    if (isSupport("login")) {
      Flog.d("User", "call sdk login support");

      AllInUpdateManager.getInstance().checkForceUpdate(new Runnable() {
        @Override
        public void run() {
          loginStatus = LoginStatusType.LOGINING;
          // Unlike the V2 route, no listener is passed to the plugin here.
          user.login();
        }
      });
    } else {
      Flog.d("User", "sdk not support");
      userListener.onError(Code.ERROR_METHOD_UNSUPPORT,
          "This method does not support");
    }
    return true;
  }

  public final void logoff(final AllInUserListener listener) {
    // Replaces the stored listener even with null; for the unsupported error this method uses the
    // listener passed in, not the stored one.
    userListener = listener;

    if (isSupport("logoff")) {
      ThreadUtil.executeUI(new Runnable() {
        @Override
        public void run() {
          user.logoff();
        }
      });
    } else {
      if (listener != null) {
        listener.onError(Code.ERROR_METHOD_UNSUPPORT,
            "This method does not support");
      } else {
        GlobalData.getAllInSdkListener().onError(
            Code.ERROR_METHOD_UNSUPPORT,
            "This method does not support");
      }
    }
  }

  /**
   * Unsupported errors go to the listener stored by the last login, logoff or refreshToken,
   * otherwise to the global listener.
   */
  public final void reportExtraData(final ReportModel model) {
    if (isSupport("reportExtraData")) {
      ThreadUtil.executeUI(new Runnable() {
        @Override
        public void run() {
          user.reportExtraData(model);
        }
      });
    } else {
      if (userListener != null) {
        userListener.onError(Code.ERROR_METHOD_UNSUPPORT,
            "This method does not support");
      } else {
        GlobalData.getAllInSdkListener().onError(
            Code.ERROR_METHOD_UNSUPPORT,
            "This method does not support");
      }
    }
  }

  public final void realNameRegister(AllInRealNameListener listener) {
    // Kept so getRealNameListener can hand it out after this call; queryAntiAddiction shares and
    // overwrites the same field.
    realNameListener = listener;
    if (isSupport("realNameRegister")) {
      ThreadUtil.executeUI(new Runnable() {
        @Override
        public void run() {
          user.realNameRegister();
        }
      });
    } else {
      if (realNameListener != null) {
        realNameListener.onError(Code.ERROR_METHOD_UNSUPPORT,
            "This method does not support");
      } else {
        GlobalData.getAllInSdkListener().onError(
            Code.ERROR_METHOD_UNSUPPORT,
            "This method does not support");
      }
    }
  }

  public final void queryAntiAddiction(AllInRealNameListener listener) {

    realNameListener = listener;
    if (isSupport("queryAntiAddiction")) {
      ThreadUtil.executeUI(new Runnable() {
        @Override
        public void run() {
          user.queryAntiAddiction();
        }
      });
    } else {
      if (realNameListener != null) {
        realNameListener.onError(Code.ERROR_METHOD_UNSUPPORT,
            "This method does not support");
      } else {
        GlobalData.getAllInSdkListener().onError(
            Code.ERROR_METHOD_UNSUPPORT,
            "This method does not support");
      }
    }
  }

  public final void switchAccount() {
    // The key here is switchLogin, distinct from the SWITCH_ACCOUNT key used by
    // switchLogin(login).
    if (isSupport("switchLogin")) {
      // Switching needs a saved user id; when it fails NoneUtil.isValidString, error 2011 is
      // reported and the plugin is never called.
      if (!NoneUtil.isValidString(account.sdkUserId)) {
        if (userListener != null) {
          userListener.onError(2011, "need login first");
        } else {
          GlobalData.getAllInSdkListener()
              .onError(2011, "need login first");
        }
        return;
      }
      ThreadUtil.executeUI(new Runnable() {
        @Override
        public void run() {
          user.switchLogin();
        }
      });
    } else {
      if (userListener != null) {
        userListener.onError(Code.ERROR_METHOD_UNSUPPORT,
            "This method does not support");
      } else {
        GlobalData.getAllInSdkListener().onError(
            Code.ERROR_METHOD_UNSUPPORT,
            "This method does not support");
      }
    }
  }

  public final void showAccountCenter(final Activity activity) {
    if (isSupport("showAccountCenter")) {
      ThreadUtil.executeUI(new Runnable() {
        @Override
        public void run() {
          user.showAccountCenter(activity);
        }
      });
    } else {
      if (userListener != null) {
        userListener.onError(Code.ERROR_METHOD_UNSUPPORT,
            "This method does not support");
      } else {
        GlobalData.getAllInSdkListener().onError(
            Code.ERROR_METHOD_UNSUPPORT,
            "This method does not support");
      }
    }
  }

  public final void showFloat(final Activity activity) {
    if (isSupport("showFloat")) {
      ThreadUtil.executeUI(new Runnable() {
        @Override
        public void run() {
          user.showFloat(activity);
        }
      });
    } else {
      if (userListener != null) {
        userListener.onError(Code.ERROR_METHOD_UNSUPPORT,
            "This method does not support");
      } else {
        GlobalData.getAllInSdkListener().onError(
            Code.ERROR_METHOD_UNSUPPORT,
            "This method does not support");
      }
    }
  }

  public final void hideFloat(final Activity activity) {
    if (isSupport("hideFloat")) {
      ThreadUtil.executeUI(new Runnable() {
        @Override
        public void run() {
          user.hideFloat(activity);
        }
      });
    } else {
      if (userListener != null) {
        userListener.onError(Code.ERROR_METHOD_UNSUPPORT,
            "This method does not support");
      } else {
        GlobalData.getAllInSdkListener().onError(
            Code.ERROR_METHOD_UNSUPPORT,
            "This method does not support");
      }
    }
  }

  /**
   * Channel plugins answer through getLoginListener(), which hands out this one: a login result is
   * recorded here before the game's listener hears of it, and a logout clears it.
   */
  private final AllInUserListener resultRecorder = new AllInUserListener() {
    @Override
    public void onSuccess(AccountModel accountModel) {
      // Saving first means getSdkUserId and getSdkToken already return the new values while the
      // game listener runs.
      saveAccount(accountModel);
      TaskDespatchManager.onLoginSuccess();
      userListener.onSuccess(accountModel);
    }

    @Override
    public void onSwitchAccount(AccountModel accountModel) {
      saveAccount(accountModel);
      // An account switch is reported to TaskDespatchManager the same way as a fresh login.
      TaskDespatchManager.onLoginSuccess();
      userListener.onSwitchAccount(accountModel);
    }

    @Override
    public void onLogout() {
      // Order matters: the account and TaskDespatchManager are reset and the status returns to
      // NONE_LOGIN before the game is notified.
      clearAccount();
      setLoginStatus(LoginStatusType.NONE_LOGIN);
      if (userListener != null) {
        userListener.onLogout();
      }
    }

    @Override
    public void onError(int code, String msg) {
      userListener.onError(code, msg);
    }
  };

  public final AllInUserListener getLoginListener() {
    return resultRecorder;
  }

  public final AllInRealNameListener getRealNameListener() {
    return realNameListener;
  }

  /**
   * Empty strings rather than null, so after a logout the getters return non-null values.
   */
  public final void clearAccount() {
    account.sdkUserId = "";
    account.sdkToken = "";
    TaskDespatchManager.onLogoff();
  }

  /**
   * The parameter shadows the field, hence this.account; the token and id are copied from the
   * model as given.
   */
  public final void saveAccount(AccountModel account) {
    this.account.sdkToken = account.getSdkToken();
    this.account.sdkUserId = account.getSdkUserId();
  }

  public final String getSdkToken() {
    return account.sdkToken;
  }

  public final String getSdkUserId() {
    return account.sdkUserId;
  }

  @Override
  public final void closeFloat() {
    // An unsupported call here is silent: no error callback and no return value.
    if (isSupport("close_float") && user instanceof IUserV2) {
      ThreadUtil.executeUI(new Runnable() {
        @Override
        public void run() {
          ((IUserV2) user).closeFloat();
        }
      });
    }
  }

  @Override
  public final boolean bind() {
    // When unsupported it returns false without any error callback, unlike bind(login).
    if (isSupport("bind") && user instanceof IUserV2) {
      ThreadUtil.executeUI(new Runnable() {
        @Override
        public void run() {
          ((IUserV2) user).bind();
        }
      });
      return true;
    }

    return false;
  }

  @Override
  public final boolean bind(final UserType.Login login) {
    // Needs the bind_v2 key and IUserV2; the boolean is returned, and when it is false an error is
    // also reported.
    boolean result = isSupport("bind_v2") && user instanceof IUserV2;
    if (result) {
      ThreadUtil.executeUI(new Runnable() {
        @Override
        public void run() {
          ((IUserV2) user).bind(login);
        }
      });
    } else {
      if (userListener != null) {
        userListener.onError(Code.ERROR_METHOD_UNSUPPORT,
            "This method does not support");
      } else {
        GlobalData.getAllInSdkListener().onError(
            Code.ERROR_METHOD_UNSUPPORT,
            "This method does not support");
      }
    }

    return result;
  }

  @Override
  public final void switchLogin(final UserType.Login login) {
    // No saved account is required here, unlike switchAccount().
    if (isSupport("SWITCH_ACCOUNT") && user instanceof IUserV2) {
      ThreadUtil.executeUI(new Runnable() {
        @Override
        public void run() {
          ((IUserV2) user).switchLogin(login);
        }
      });
    } else {
      if (userListener != null) {
        userListener.onError(Code.ERROR_METHOD_UNSUPPORT,
            "This method does not support");
      } else {
        GlobalData.getAllInSdkListener().onError(
            Code.ERROR_METHOD_UNSUPPORT,
            "This method does not support");
      }
    }
  }

  @Override
  public final boolean refreshToken(final AllInUserListener listener) {
    userListener = listener;
    // Passing resultRecorder means a refreshed account is saved and forwarded to the listener
    // given here; when unsupported, the method only returns false.
    boolean result = isSupport("REFRESH_TOKEN") && user instanceof IUserV2;
    if (result) {
      ThreadUtil.executeUI(new Runnable() {
        @Override
        public void run() {
          ((IUserV2) user).refreshToken(resultRecorder);
        }
      });
    }
    return result;
  }

  @Override
  public final boolean isSupportLoginWithoutUi(UserType.Login loginType) {
    // Same gate as the typed login route, but this only asks the plugin and starts nothing.
    if (isSupport("login-v2") && user instanceof IUserV2) {
      return ((IUserV2) user).isSupportLoginWithoutUi(loginType);
    }
    return false;
  }

  public final void queryUserInfo(final AllInUserInfoListener listener) {
    // A null listener returns before any work is scheduled.
    if (listener == null) {
      return;
    }
    // Runs on AsyncTask's shared executor, off the UI thread, and reads the account only when the
    // task runs. A login or logout in between therefore changes what is queried, and onResult is
    // called on that background thread.
    AsyncTask.execute(new Runnable() {
      @Override
      public void run() {
        // The local user shadows the plugin field and holds the queried profile.
        User user = UserInfoManager.queryUserInfo(account.sdkUserId, account.sdkToken);
        if (listener != null) {
          listener.onResult(user);
        }
      }
    });
  }

  public final void onRequestPermissionsResult(final int requestCode, final String[] permissions) {
    Flog.d("User", "onRequestPermissionsResult:" + requestCode + "/"
        + Arrays.deepToString(permissions));

    // Only the request code is checked, so the pending login is retried whether the permission was
    // granted or denied.
    if (requestCode == PermissionUtil.PermissionType.READ_WRITE_EXTERNAL_STORAGE.getRequestCode()) {
      if (pendingPermissionAction != null) {
        // The runnable clears pendingPermissionAction before retrying, and the retry with
        // needCheck false never sets it again, so a repeated callback finds null.
        pendingPermissionAction.run();
      }
    }
  }

  public final LoginStatusType getLoginStatus() {
    return loginStatus;
  }

  /**
   * Lets other code override the status that login and resultRecorder maintain.
   */
  public final void setLoginStatus(LoginStatusType loginStatus) {
    this.loginStatus = loginStatus;
  }
}
