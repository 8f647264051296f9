/*
 * Drives two views at once: the search history view receives the user's saved searches, and the
 * secondary list view receives goods results page by page. Adding a search also answers with a
 * SearchHistoryBean, so both history calls end in the same queryAccountSearch callback. Either
 * view may be null, and each callback checks its own.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.bean.SearchHistoryBean;
import com.soldetia.app.bean.SecondGoodsListBean;
import com.soldetia.app.callback.ISearchHistoryView;
import com.soldetia.app.callback.ISecondaryListView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

/**
 * 搜索：用户的搜索历史（保存在服务端）和按书名查商品
 */
public class SearchPresenter extends BasePresenter {
	private final ISearchHistoryView iSearchHistoryView;
	private final ISecondaryListView iSecondaryListView;

	public SearchPresenter(Context context, ISearchHistoryView iSearchHistoryView, ISecondaryListView iSecondaryListView) {
		super(context);
		this.iSearchHistoryView = iSearchHistoryView;
		this.iSecondaryListView = iSecondaryListView;
	}

	public void queryAccountSearch(String userId) {
		// Built with false as the second argument, like addAccountSearch, while the goods query
		// uses the one-argument form; a null bean still reaches the history view.
		mRequestClient.queryAccountSearch(userId).subscribe(new ProgressSubscriber<SearchHistoryBean>(mContext, false) {
			@Override
			public void onNext(SearchHistoryBean bean) {
				if (iSearchHistoryView != null) {
					iSearchHistoryView.queryAccountSearch(bean);
				}
			}
		});
	}

	public void addAccountSearch(String userId, String searchName) {
		mRequestClient.addAccountSearch(userId, searchName).subscribe(new ProgressSubscriber<SearchHistoryBean>(mContext, false) {
			@Override
			public void onNext(SearchHistoryBean bean) {
				if (iSearchHistoryView != null) {
					iSearchHistoryView.queryAccountSearch(bean);
				}
			}
		});
	}

	/**
	 * currPage and pageSize are passed straight through. onFinish is forwarded after the base
	 * handling, so the list view learns when each page request ends.
	 */
	public void querydayGoodsByRand(String goodsTypeId, String goodsName, int currPage, int pageSize, String sale, String userId) {
		mRequestClient.querydayGoodsByRand(goodsTypeId, goodsName, currPage, pageSize, sale, userId).subscribe(new ProgressSubscriber<SecondGoodsListBean>(mContext) {
			@Override
			public void onNext(SecondGoodsListBean bean) {
				if (iSecondaryListView != null && bean != null) {
					iSecondaryListView.querydayGoodsByRand(bean);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (iSecondaryListView != null) {
					iSecondaryListView.onFinish();
				}
			}
		});
	}
}
