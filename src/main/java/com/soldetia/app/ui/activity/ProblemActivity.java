/*
 * Shows one help text in a WebView, chosen by the "type" extra. Each type sets its own title and
 * calls one presenter request, and every reply comes back through questionOfList, which loads the
 * returned HTML.
 */
package com.soldetia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.soldetia.app.R;
import com.soldetia.app.bean.ProbremBean;
import com.soldetia.app.callback.IProbremView;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.presenter.ProbremPresenter;

/**
 * 帮助页面，type 按 ProbremPresenter 的顺序："0" 常见问题，"1" 注册协议，"2" 用户指南，"3" 损坏说明
 */
public class ProblemActivity extends BaseActivity implements IProbremView {

    @BindView(R.id.webview)
    WebView webview;

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, ProblemActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_problem);
        ProbremPresenter probremPresenter = new ProbremPresenter(mContext, this);
        String type = getIntent().getStringExtra("type");
        // Only "1", "2" and "3" pick specific texts; any other value, null included, falls through
        // to the question list. RegisterActivity passes "1" for its agreement link.
        if ("1".equals(type)) {
            setTitle("注册协议");
            probremPresenter.registrationAgreementDate();
        } else if ("2".equals(type)) {
            setTitle("用户指南");
            probremPresenter.noviceGuideDate();
        } else if ("3".equals(type)) {
            setTitle("损坏说明");
            probremPresenter.damageIntroduce();
        } else {
            setTitle("常见问题");
            probremPresenter.questionOfList();
        }
    }

    @Override
    public void questionOfList(ProbremBean bean) {
        // The content is loaded as HTML with a null base URL, so relative links and images inside
        // it have no site to resolve against.
        webview.loadDataWithBaseURL(null, bean.content, "text/html", "utf-8", null);
    }
}
