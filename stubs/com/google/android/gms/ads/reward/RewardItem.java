/*
 * Stand-in for AdMob's RewardItem: what a watched video pays out.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
