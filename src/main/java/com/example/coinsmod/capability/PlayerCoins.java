/*
 * Holds one player's coin state in plain fields and converts it to and from an NBT compound under
 * fixed keys. Internally the empty string means no active job, while the getter reports that case
 * as null, so callers only ever see null for it.
 */
package com.example.coinsmod.capability;

import net.minecraft.nbt.CompoundTag;

public class PlayerCoins implements IPlayerCoins {

    private long balance = 0L;
    /**
     * Starts at -1 so a fresh player has no recorded day; a saved tag missing this key reads back
     * as 0 instead.
     */
    private long lastRewardEpochDay = -1L;
    private int hoursRewardedToday = 0;
    private long ticksTowardsNextHour = 0L;
    /**
     * Kept non-null, since the setter stores null as an empty string.
     */
    private String activeJobId = "";
    private int jobProgress = 0;

    @Override
    public long getBalance() {
        return balance;
    }

    @Override
    public void setBalance(long balance) {
        this.balance = balance;
    }

    @Override
    public void addBalance(long delta) {
        balance += delta;
    }

    @Override
    public long getLastRewardEpochDay() {
        return lastRewardEpochDay;
    }

    @Override
    public void setLastRewardEpochDay(long epochDay) {
        this.lastRewardEpochDay = epochDay;
    }

    @Override
    public int getHoursRewardedToday() {
        return hoursRewardedToday;
    }

    @Override
    public void setHoursRewardedToday(int hours) {
        this.hoursRewardedToday = hours;
    }

    @Override
    public long getTicksTowardsNextHour() {
        return ticksTowardsNextHour;
    }

    @Override
    public void setTicksTowardsNextHour(long ticks) {
        this.ticksTowardsNextHour = ticks;
    }

    @Override
    public String getActiveJobId() {
        // Maps the empty-string marker back to null, so both setActiveJobId(null) and
        // setActiveJobId("") read back as null.
        return activeJobId == null || activeJobId.isEmpty() ? null : activeJobId;
    }

    @Override
    public void setActiveJobId(String jobId) {
        this.activeJobId = jobId == null ? "" : jobId;
    }

    @Override
    public int getJobProgress() {
        return jobProgress;
    }

    @Override
    public void setJobProgress(int progress) {
        // Negative values are clamped, so setJobProgress(-5) stores 0.
        this.jobProgress = Math.max(0, progress);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putLong("Balance", balance);
        tag.putLong("LastRewardEpochDay", lastRewardEpochDay);
        tag.putInt("HoursRewardedToday", hoursRewardedToday);
        tag.putLong("TicksTowardsNextHour", ticksTowardsNextHour);
        tag.putString("ActiveJobId", activeJobId == null ? "" : activeJobId);
        tag.putInt("JobProgress", jobProgress);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // Missing keys read back as CompoundTag defaults, 0 or the empty string. The fields are
        // assigned directly, so values are taken as stored rather than passing through the
        // setters.
        this.balance = tag.getLong("Balance");
        this.lastRewardEpochDay = tag.getLong("LastRewardEpochDay");
        this.hoursRewardedToday = tag.getInt("HoursRewardedToday");
        this.ticksTowardsNextHour = tag.getLong("TicksTowardsNextHour");
        this.activeJobId = tag.getString("ActiveJobId");
        this.jobProgress = tag.getInt("JobProgress");
    }
}
