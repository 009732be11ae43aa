/*
 * Shows the SDKs that need an upgrade as a dialog-styled screen. show serializes the list to JSON
 * and passes it through the launch intent, and onCreate reads it back and hands it to
 * SdkUpgradeAdapter. The dismiss button is hidden if any entry is not ignorable, and the back key
 * is disabled, so a forced upgrade cannot be dismissed here.
 */
package com.kwai.middleware.azeroth.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.R;
import com.kwai.middleware.azeroth.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SdkUpgradeDialogActivity extends Activity {

  private static final String ARG_UPGRADE_INFO_LIST = "ARG_UPGRADE_INFO_LIST";

  private List<SdkUpgradeInfo> mUpgradeInfoList;

  private TextView mTvKnown;
  private ListView mListView;

  public static void show(List<SdkUpgradeInfo> upgradeInfoList) {
    Intent intent = new Intent(Azeroth.get().getContext(), SdkUpgradeDialogActivity.class);
    // The activity is started from the library context rather than from an activity, so Android
    // requires the new-task flag.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // The list travels as a JSON string, so SdkUpgradeInfo must stay Gson-serializable.
    intent.putExtra(ARG_UPGRADE_INFO_LIST, CommonUtils.GSON.toJson(upgradeInfoList));
    Azeroth.get().getContext().startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.act_dialog_azeroth_sdk_upgrade);

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      mUpgradeInfoList = CommonUtils.GSON.fromJson(bundle.getString(ARG_UPGRADE_INFO_LIST, ""),
          CommonUtils.TYPE_UPGRADE_INFO_LIST);
    }

    // A missing extra or a null parse result leaves an empty list, so the adapter and the force
    // check never get null.
    if (mUpgradeInfoList == null) {
      mUpgradeInfoList = new ArrayList<>();
    }

    initView();
  }

  private void initView() {
    mTvKnown = findViewById(R.id.azeroth_tv_known);
    // Closes via the base implementation, since back presses are swallowed below
    mTvKnown.setOnClickListener(view -> super.onBackPressed());
    // The button is hidden when any entry is forced, so the user has no way to close the dialog.
    mTvKnown.setVisibility(isForceUpgrade(mUpgradeInfoList) ? View.GONE : View.VISIBLE);

    mListView = findViewById(R.id.azeroth_lv_upgrade_info);
    SdkUpgradeAdapter adapter = new SdkUpgradeAdapter(this, mUpgradeInfoList);
    mListView.setAdapter(adapter);
  }

  // The back key must not dismiss the dialog
  @Override public void onBackPressed() {

  }

  /**
   * Returns true as soon as one entry is not ignorable. A null or empty list gives false.
   */
  private boolean isForceUpgrade(List<SdkUpgradeInfo> upgradeInfoList) {
    if (upgradeInfoList == null) return false;

    for (SdkUpgradeInfo info : upgradeInfoList) {
      if (!info.mIsIgnore) return true;
    }

    return false;
  }
}
