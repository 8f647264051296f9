/*
 * Holds whether an experience offer and its deposit apply, and derives whether the offer is shown
 * and whether it can be used. needShow and isExperienceAvailable read the same three fields with
 * different status rules.
 */
package com.soldetia.app.bean;

public class ExperienceDesc {
    private boolean showExperience;
    private boolean needDeposit;
    private String depositIntroduce;
    private String experienceIntroduce;
    private long payIntervalId;
    private int depositStatus;

    public boolean needShow(){
        // When showExperience is off, the offer is hidden whatever the deposit state.
        if(!showExperience) return false;

        //不需要押金，或者押金状态不为 -1
        return !needDeposit || depositStatus != -1;
    }

    public boolean isShowExperience() {
        return showExperience;
    }

    public void setShowExperience(boolean showExperience) {
        this.showExperience = showExperience;
    }

    public boolean isNeedDeposit() {
        return needDeposit;
    }

    public void setNeedDeposit(boolean needDeposit) {
        this.needDeposit = needDeposit;
    }

    public String getDepositIntroduce() {
        return depositIntroduce;
    }

    public void setDepositIntroduce(String depositIntroduce) {
        this.depositIntroduce = depositIntroduce;
    }

    public String getExperienceIntroduce() {
        return experienceIntroduce;
    }

    public void setExperienceIntroduce(String experienceIntroduce) {
        this.experienceIntroduce = experienceIntroduce;
    }

    public long getPayIntervalId() {
        return payIntervalId;
    }

    public void setPayIntervalId(long payIntervalId) {
        this.payIntervalId = payIntervalId;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    /**
     * Only status 1 counts as an available deposit.
     */
    public boolean isDepositAvailable(){
        return depositStatus == 1;
    }

    /**
     * Usable when no deposit is needed or the deposit is available. With needDeposit true and
     * status 0, needShow is true but this is false.
     */
    public boolean isExperienceAvailable(){
        return !needDeposit || isDepositAvailable();
    }
}
