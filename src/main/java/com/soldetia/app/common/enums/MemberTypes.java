/*
 * Enumerates membership kinds, each with a code, label, title and description; only LIMIT also has
 * a longer text, and getLongDesc falls back to desc for the rest. typeOf maps a code back to its
 * constant, and paidSet holds VIP, SUPER and LIMIT.
 */
package com.soldetia.app.common.enums;

import java.util.EnumSet;
import java.util.Set;

public enum MemberTypes {
    NORMAL(0, "普通", "", ""),
    VIP(1, "VIP", "中级会员", "按需选择绘本借阅，固定借阅配送周期。"),
    GIVE(2, "赠送", "", ""),
    TASTE(3, "体验", "", ""),
    SUPER(4, "超级", "高级会员", "无借阅周期限制，随借随还畅享阅读。"),
    LIMIT(5, "受限", "普通会员", "无需自行选择绘本，下单自动过滤重复。", "无需自行选择，一键下单自动过滤重复（每次借、还书均为7本，还书若有损坏以实际数量为准）。");



    public int code;
    public String vlaue;
    public String title;
    public String desc;

    private String longDesc;

    public String getLongDesc() {
        return longDesc != null ? longDesc : desc;
    }

    MemberTypes(int code, String vlaue, String title, String desc) {
        this.code = code;
        this.vlaue = vlaue;
        this.title = title;
        this.desc = desc;
    }

    MemberTypes(int code, String vlaue, String title, String desc,String longDesc) {
        this(code, vlaue, title, desc);
        this.longDesc = longDesc;
    }

    /**
     * Indexes values() by code, which works because each code equals its constant's position, 0 to
     * 5; any other code throws ArrayIndexOutOfBoundsException.
     */
    public static MemberTypes typeOf(int code) {
        return values()[code];
    }

    public static Set<MemberTypes> paidSet= EnumSet.of(VIP,SUPER,LIMIT);
}
