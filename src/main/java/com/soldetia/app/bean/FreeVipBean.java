/*
 * Carries a free membership period with start and end times, a numeric member type and a book
 * holding limit. getMemberTypes maps the type number to a MemberTypes value.
 */
package com.soldetia.app.bean;

import com.soldetia.app.common.enums.MemberTypes;

public class FreeVipBean {

    private String period;
    private long start_time;
    private long end_time;
    private int member_type;
    /**
     * Kept as a String, so callers must parse it before doing any arithmetic.
     */
    private String holding_books_max;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getMember_type() {
        return member_type;
    }

    public void setMember_type(int member_type) {
        this.member_type = member_type;
    }

    public String getHolding_books_max() {
        return holding_books_max;
    }

    public void setHolding_books_max(String holding_books_max) {
        this.holding_books_max = holding_books_max;
    }

    /**
     * Converts member_type through MemberTypes.typeOf on every call; the result is not cached.
     */
    public MemberTypes getMemberTypes() {
        return MemberTypes.typeOf(member_type);
    }
}
