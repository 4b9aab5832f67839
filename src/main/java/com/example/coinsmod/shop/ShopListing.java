package com.example.coinsmod.shop;

import java.util.UUID;

/**
 * Один активный лот магазина.
 *
 * Поле {@code count} — ТЕКУЩЕЕ количество предметов в наличии.
 * Поле {@code stackPrice} — полная цена набора (= количество {@code stackSize}
 * предметов). Менять нельзя — задаётся при создании лота. Цена за штуку
 * хранится в <b>миллиединицах (mGP)</b>: 1 GP = 1000 mGP, чтобы стакающиеся
 * предметы не страдали от целочисленного округления.
 *
 * unit price (mGP) = round(stackPrice * 1000 / stackSize).
 */
public class ShopListing {

    private final UUID listingId;
    private final String itemId;
    /** SNBT-строка сериализованного ItemStack (или null). */
    private final String stackData;
    /**
     * count and fractionalRemainderMilli are the only fields that change after construction.
     */
    private int count;   // текущий остаток
    private final long stackPrice; // цена за стак, фиксирована, в GP
    private final int stackSize;   // размер стака на момент создания
    /**
     * Stored exactly as passed. The constructors never recompute it from stackPrice and stackSize.
     */
    private final long unitPriceMilli; // цена за штуку, в mGP
    /** Накопленный остаток дробной цены (в mGP). */
    private long fractionalRemainderMilli;

    /** Владелец лота (сервер, если null). */
    private final UUID ownerUUID;
    /** Ник владельца на момент создания. */
    private final String ownerName;

    public ShopListing(UUID listingId, String itemId, int count, long stackPrice,
                       int stackSize, long unitPriceMilli, UUID ownerUUID, String ownerName) {
        // The shorter constructors default the fractional remainder to 0 and the stack data to
        // null.
        this(listingId, itemId, count, stackPrice, stackSize, unitPriceMilli, 0L, ownerUUID, ownerName, null);
    }

    public ShopListing(UUID listingId, String itemId, int count, long stackPrice,
                       int stackSize, long unitPriceMilli, UUID ownerUUID, String ownerName,
                       String stackData) {
        this(listingId, itemId, count, stackPrice, stackSize, unitPriceMilli, 0L, ownerUUID, ownerName, stackData);
    }

    public ShopListing(UUID listingId, String itemId, int count, long stackPrice,
                       int stackSize, long unitPriceMilli, long fractionalRemainderMilli,
                       UUID ownerUUID, String ownerName) {
        this(listingId, itemId, count, stackPrice, stackSize, unitPriceMilli, fractionalRemainderMilli, ownerUUID, ownerName, null);
    }

    public ShopListing(UUID listingId, String itemId, int count, long stackPrice,
                       int stackSize, long unitPriceMilli, long fractionalRemainderMilli,
                       UUID ownerUUID, String ownerName, String stackData) {
        this.listingId = listingId;
        this.itemId = itemId;
        this.count = count;
        this.stackPrice = stackPrice;
        // Clamped to at least 1, so a zero or negative stack size never reaches a per-unit
        // division.
        this.stackSize = Math.max(1, stackSize);
        this.unitPriceMilli = unitPriceMilli;
        this.fractionalRemainderMilli = fractionalRemainderMilli;
        this.ownerUUID = ownerUUID;
        this.ownerName = ownerName;
        this.stackData = stackData;
    }

    /** unit price mGP = round(stackPrice * 1000 / stackSize). */
    public static long computeUnitPriceMilli(long stackPrice, int stackSize) {
        // Same clamp as the constructor. Example: stackPrice 10 and stackSize 3 give 3333.33,
        // which rounds to 3333 mGP. stackPrice 1 and stackSize 64 give 15.625, which rounds half
        // up to 16.
        int s = Math.max(1, stackSize);
        return Math.round(stackPrice * 1000.0 / s);
    }

    public UUID getListingId()      { return listingId; }
    public String getItemId()       { return itemId; }
    public String getStackData()    { return stackData; }
    public int getCount()           { return count; }
    public long getStackPrice()     { return stackPrice; }
    public int getStackSize()       { return stackSize; }
    public long getUnitPriceMilli() { return unitPriceMilli; }
    public long getFractionalRemainderMilli() { return fractionalRemainderMilli; }
    /**
     * Callers carry the leftover sub-unit mGP here between sales. This class does not interpret
     * it.
     */
    public void setFractionalRemainderMilli(long value) { this.fractionalRemainderMilli = value; }
    public UUID getOwnerUUID()      { return ownerUUID; }
    public String getOwnerName()    { return ownerName; }

    /** Уменьшить остаток, не ниже нуля. */
    public void decrementCount(int by) {
        // Removing more than remains clamps to 0. For example, count 5 decremented by 8 gives 0,
        // not -3.
        this.count = Math.max(0, this.count - by);
    }

    /** Увеличить остаток. */
    public void incrementCount(int by) {
        // No upper bound is enforced here.
        this.count += by;
    }

    /**
     * True at 0 and below, which only an out-of-range constructor count can produce.
     */
    public boolean isEmpty() { return count <= 0; }
}
