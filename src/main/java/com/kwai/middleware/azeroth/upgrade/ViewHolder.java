/*
 * Holds the two text views of one upgrade row and fills them from an SdkUpgradeInfo each time the
 * adapter binds or reuses the row.
 */
package com.kwai.middleware.azeroth.upgrade;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kwai.middleware.azeroth.R;

import java.util.Locale;

class ViewHolder {

  final SdkUpgradeAdapter mAdapter;

  Context mContext;

  View mItemView;

  TextView mTvUpgradeInfo;

  TextView mTvAlert;

  public ViewHolder(SdkUpgradeAdapter adapter, Context context, View itemView) {
    mAdapter = adapter;
    mContext = context;
    mItemView = itemView;

    mTvUpgradeInfo = mItemView.findViewById(R.id.item_azeroth_tv_upgrade_info);
    mTvAlert = mItemView.findViewById(R.id.item_azeroth_tv_upgrade_alert);
  }

  /**
   * The info line formats the SDK name and version with the string resource under a fixed US
   * locale. The alert text and its colour both depend on mIsIgnore.
   */
  public void onBind(SdkUpgradeInfo upgradeInfo) {
    mTvUpgradeInfo.setText(
        String.format(Locale.US, mContext.getString(R.string.azeroth_upgrade_info),
            upgradeInfo.mSdkName, upgradeInfo.mSdkVersion));
    mTvAlert.setText(mContext.getString(upgradeInfo.mIsIgnore ?
        R.string.azeroth_upgrade_recommended : R.string.azeroth_upgrade_forced));
    // Context.getColor(int) is only available from API 23 on.
    mTvAlert.setTextColor(mContext
        .getColor(upgradeInfo.mIsIgnore ? R.color.azeroth_upgrade_green : R.color.azeroth_upgrade_red));
  }

}
