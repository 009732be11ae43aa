/*
 * Adapts a list of SDK upgrade entries to a ListView, one row per entry. Rows are inflated once
 * and then reused: each inflated row carries its ViewHolder as a tag, and later calls rebind that
 * holder to a new entry.
 */
package com.kwai.middleware.azeroth.upgrade;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.kwai.middleware.azeroth.R;

import java.util.List;

public class SdkUpgradeAdapter extends BaseAdapter {
  private List<SdkUpgradeInfo> mUpgradeInfoList;
  private Activity            mActivity;

  public SdkUpgradeAdapter(Activity activity, List<SdkUpgradeInfo> upgradeInfoList) {
    mActivity = activity;
    mUpgradeInfoList = upgradeInfoList;
  }

  @Override public int getCount() {
    return mUpgradeInfoList.size();
  }

  /**
   * Returns null for an out-of-range position rather than throwing, so getView can handle a bad
   * index.
   */
  @Override public SdkUpgradeInfo getItem(int position) {
    return position >= 0 && position < mUpgradeInfoList.size() ?
        mUpgradeInfoList.get(position) : null;
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    SdkUpgradeInfo upgradeInfo = getItem(position);

    // Gives back a blank view for a missing entry so the list still has a view for that position.
    if (upgradeInfo == null) {
      return new View(mActivity);
    }

    ViewHolder vh = null;
    if (convertView != null) {
      vh = (ViewHolder) convertView.getTag();
    }

    // A recycled view without a ViewHolder tag is treated like no view at all, and a fresh row is
    // inflated.
    if (vh == null) {
      convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_azeroth_sdk_upgarde, parent, false);
      vh = new ViewHolder(this, mActivity, convertView);
      convertView.setTag(vh);
    }

    vh.onBind(upgradeInfo);
    return convertView;
  }
}
