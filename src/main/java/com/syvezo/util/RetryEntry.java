/*
 * Adds a retry count to the expiring entry: consume spends one attempt and restarts the timer,
 * isTimedOut checks only the timer, and isExpired also needs every attempt spent.
 */
package com.syvezo.util;

public class RetryEntry<T> extends ExpiringEntry<T> {
    protected int initialCount;
    protected int count;

    public RetryEntry(T entity, long timeout, int count) {
        super(entity, timeout);
        this.initialCount = count;
        this.count = count;
    }

    @Override
    public void reset() {
        this.count = this.initialCount;
        super.reset();
    }

    @Override
    public boolean isExpired() {
        return this.count < 1 && super.isExpired();
    }

    @Override
    public long remainingMillis() {
        // Counts each remaining attempt as a full ttl: with count 2, ttl 1000 and 300 ms left,
        // this returns 2300.
        return (long)this.count * this.ttl + this.baseRemainingMillis();
    }

    public boolean isTimedOut() {
        return super.isExpired();
    }

    public void consume() {
        if(this.count > 0) {
            --this.count;
            super.reset();
        }

    }

    public long baseRemainingMillis() {
        return super.remainingMillis();
    }

    public int getCount() {
        return this.count;
    }
}
