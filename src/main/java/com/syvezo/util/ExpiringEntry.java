/*
 * Holds a value with a deadline of the current time plus a ttl in milliseconds; reset restarts the
 * deadline, and remainingMillis never goes below zero.
 */
package com.syvezo.util;

public class ExpiringEntry<T> {
    protected long expireAt;
    protected long ttl;
    protected T value;

    public ExpiringEntry(T entry, long timeout) {
        this.ttl = timeout;
        this.value = entry;
        this.reset();
    }

    public void reset() {
        this.expireAt = System.currentTimeMillis() + this.ttl;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() > this.expireAt;
    }

    public long remainingMillis() {
        long millis = this.expireAt - System.currentTimeMillis();
        return millis <= 0L?0L:millis;
    }

    public T getValue() {
        return this.value;
    }
}
