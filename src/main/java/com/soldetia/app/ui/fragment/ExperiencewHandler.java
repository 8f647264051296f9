/*
 * Shows or hides a single experience entry view and runs the dialog behind it, sharing one static
 * instance across screens. Before showIfNeed or onExperienceClick runs, callers must set
 * experienceView and the context, and supply a description; neither method checks these. A tap
 * either requests a trial through the presenter, which answers in onResponse, or opens the deposit
 * screen.
 */
package com.soldetia.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.soldetia.app.AppData;
import com.soldetia.app.MyApplication;
import com.soldetia.app.bean.ExperienceDesc;
import com.soldetia.app.bean.LoginUser;
import com.soldetia.app.callback.IResponse;
import com.soldetia.app.common.base.MyBaseActivity;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.presenter.DepositHandlerPresenter;
import com.soldetia.app.ui.activity.DepositActivity;

public class ExperiencewHandler implements IResponse<Boolean> {
    public static ExperiencewHandler shared = new ExperiencewHandler();

    public boolean isRequestExperience = false;
    public LinearLayout experienceView;
    private ExperienceDesc experienceDesc;
    private Context mainContext;
    private DepositHandlerPresenter depositHandlerPresenter;

    /**
     * Needs a description already set; it updates the status and then re-checks visibility
     * straight away.
     */
    public void setDepositStatus(int depositStatus){
        experienceDesc.setDepositStatus(depositStatus);
        showIfNeed();
    }
    public void setExperienceDesc(ExperienceDesc experienceDesc)
    {
        this.experienceDesc = experienceDesc;
    }
    public void setMainContext(Context mainContext){
        this.mainContext = mainContext;
    }
    /**
     * The view is hidden if there is no user, the user is not normal, there is no description, or
     * the description says not to show. It is made visible only when all of these checks pass.
     */
    public void showIfNeed(){
       LoginUser user = AppData.getInstance().getUser();
        if(user == null){
            experienceView.setVisibility(View.GONE);
            return;
        }
        if(!user.isNormal() || experienceDesc == null || !experienceDesc.needShow()){
            experienceView.setVisibility(View.GONE);
            return;
        }
        experienceView.setVisibility(View.VISIBLE);
    }
    public void onExperienceClick(){
        TipsDialog dialog = new TipsDialog(mainContext);

        // One availability flag chooses the button text, the title, the body text and what happens
        // on confirm.
        dialog.setPositiveText(experienceDesc.isExperienceAvailable() ? "立即体验" : "去交押金");
        dialog.showDialogText(experienceDesc.isExperienceAvailable() ? "免费体验说明" : "押金", experienceDesc.isExperienceAvailable() ? experienceDesc.getExperienceIntroduce() : experienceDesc.getDepositIntroduce(), new TipsDialog.SureListenser() {
            @Override
            public void sure() {
                if(experienceDesc.isExperienceAvailable()){
                    depositHandlerPresenter = new DepositHandlerPresenter(mainContext,ExperiencewHandler.this);
                    depositHandlerPresenter.requestExperience(AppData.getInstance().getUserId(),experienceDesc.getPayIntervalId());
                }else{
                    // Marks that the deposit screen was opened from this flow; nothing here resets
                    // it.
                    isRequestExperience = true;
                    DepositActivity.start(mainContext);
                }
            }
        });
    }

    /**
     * Runs after a successful trial request: it clears the show flag, hides the view, sets the
     * cached user's member type to 3 and refreshes the stored user.
     */
    @Override
    public void onResponse(Boolean value) {
        new TipsDialog(mainContext).showDialog("申请成功");
        experienceDesc.setShowExperience(false);
        experienceView.setVisibility(View.GONE);
        AppData.getInstance().getUser().setMember_type(3);
        AppData.getInstance().refreshUser();
    }
    /**
     * Reopens the experience dialog and then shows a success notice. Confirming the notice
     * finishes the given activity, so mainContext must be a MyBaseActivity.
     */
    public void showDepositSuccess(final Context context){
        onExperienceClick();
        new TipsDialog(context).showDialogOnlySure("提示", "恭喜您,缴纳押金成功", new TipsDialog.SureListenser() {
            @Override
            public void sure() {
                MyApplication.getInstance().extiLoginApp();
                ((Activity)context).finish();
                ((MyBaseActivity)mainContext).startToMainActivity(1);
            }
        });
    }
}
