/*
 * Defines one player's coin state: a balance, daily reward bookkeeping, a tick counter, an active
 * job with its progress, and conversion to and from an NBT compound for saving.
 */
package com.example.coinsmod.capability;

import net.minecraft.nbt.CompoundTag;

public interface IPlayerCoins {

    long getBalance();
    void setBalance(long balance);
    void addBalance(long delta);

    long getLastRewardEpochDay();
    void setLastRewardEpochDay(long epochDay);

    int getHoursRewardedToday();
    void setHoursRewardedToday(int hours);

    long getTicksTowardsNextHour();
    void setTicksTowardsNextHour(long ticks);

    String getActiveJobId();
    void setActiveJobId(String jobId);

    int getJobProgress();
    void setJobProgress(int progress);

    CompoundTag serializeNBT();
    void deserializeNBT(CompoundTag tag);
}
