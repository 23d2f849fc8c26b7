package com.acme.sdk.push;

/**
 * One scheduled local notification. Ordered by time, earliest first, then by id, so that a TreeSet
 * keeps two pushes due at the same time.
 */
public class PushInfo implements Comparable<PushInfo> {
    public long time;
    public String title;
    public String description;
    public String icon;
    public String iconBig;
    public int id;
    public long delay;
    public int countLeft;

    @Override
    public int compareTo(PushInfo other) {
        if (time != other.time)
            return Long.compare(time, other.time);
        return Integer.compare(id, other.id);
    }
}
