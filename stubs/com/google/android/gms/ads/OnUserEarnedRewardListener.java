// Stand-in for the Google Mobile Ads SDK (no ad service is reached here): only what GameActivity uses.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
