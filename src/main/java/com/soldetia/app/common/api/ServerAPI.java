/*
 * Declares the app server's endpoints as Retrofit methods. RequestClient creates the proxy and
 * wraps the fr/api ones, while the clock-in ones are subscribed to directly. Every method but
 * uploadFiles returns Observable<HttpResult<T>>, so the RxJava adapter sends the request on
 * subscription and Gson fills T inside the envelope. Most methods post form-encoded @Field values;
 * uploadFiles posts multipart and returns a Call for enqueue. Paths have no leading slash and
 * resolve under the base URL's path.
 */
package com.soldetia.app.common.api;

import com.soldetia.app.bean.AddVipBean;
import com.soldetia.app.bean.AlipayBean;
import com.soldetia.app.bean.Areabean;
import com.soldetia.app.bean.CenterBean;
import com.soldetia.app.bean.ClassificationBean;
import com.soldetia.app.bean.DamageDetailBean;
import com.soldetia.app.bean.DamageRecordBean;
import com.soldetia.app.bean.DeliverInfo;
import com.soldetia.app.bean.Deposit;
import com.soldetia.app.bean.FillOrderBean;
import com.soldetia.app.bean.FreeVipBean;
import com.soldetia.app.bean.HomeBean;
import com.soldetia.app.bean.MyCollectBean;
import com.soldetia.app.bean.MyCommentBean;
import com.soldetia.app.bean.OrderDetailBean;
import com.soldetia.app.bean.OrderPageBean;
import com.soldetia.app.bean.OrderPayBean;
import com.soldetia.app.bean.PayBean;
import com.soldetia.app.bean.PersonBean;
import com.soldetia.app.bean.PesisongBean;
import com.soldetia.app.bean.PingjiaBeab;
import com.soldetia.app.bean.ProbremBean;
import com.soldetia.app.bean.ProductBean;
import com.soldetia.app.bean.QueryGoodsByRandBean;
import com.soldetia.app.bean.RegistInfo;
import com.soldetia.app.bean.SearchHistoryBean;
import com.soldetia.app.bean.SecondGoodsListBean;
import com.soldetia.app.bean.SubmitOrderBean;
import com.soldetia.app.bean.SunhuaiBean;
import com.soldetia.app.bean.SureBean;
import com.soldetia.app.bean.LoginUser;
import com.soldetia.app.bean.VipBean;
import com.soldetia.app.bean.WeChatPayBean;
import com.soldetia.app.bean.YouerYuan;
import com.soldetia.app.clockIn.model.ClassDates;
import com.soldetia.app.clockIn.model.ClockInRanking;
import com.soldetia.app.clockIn.model.Clockin;
import com.soldetia.app.clockIn.model.ClockinComment;
import com.soldetia.app.clockIn.model.ClockinLike;
import com.soldetia.app.clockIn.model.Page;
import com.soldetia.app.clockIn.model.PeriodStatus;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

/**
 * Retrofit endpoints of the app server: fr/api/* for the Java screens, fr/clockIn/* for clock-in.
 */
public interface ServerAPI {

    @FormUrlEncoded
    @POST("fr/api/login")
    Observable<HttpResult<LoginUser>> login(@Field("userName") String userName, @Field("passWord") String passWord, @Field("deviceToken") String deviceToken);

    @FormUrlEncoded
    @POST("fr/api/wechatLogin")
    Observable<HttpResult<LoginUser>> wechatLogin(@Field("nickName") String nickName, @Field("headImg") String headImg, @Field("openId") String openId);

    /**
     * Returns the same LoginUser payload as login and wechatLogin.
     */
    @FormUrlEncoded
    @POST("fr/api/bindMobile")
    Observable<HttpResult<LoginUser>> bindMobile(@Field("userId") String userId, @Field("mobile") String mobile, @Field("sms") String sms, @Field("openId") String openId);

    @FormUrlEncoded
    @POST("fr/api/regionList")
    Observable<HttpResult<Areabean>> regionList(@Field("provinceId") String provinceId, @Field("cityId") String cityId);

    @FormUrlEncoded
    @POST("fr/api/sendSms")
    Observable<HttpResult<Object>> sendSms(@Field("username") String username, @Field("type") String type);

    @FormUrlEncoded
    @POST("fr/api/kindergarten")
    Observable<HttpResult<YouerYuan>> kindergarten(@Field("provinceId") String provinceId, @Field("cityId") String cityId, @Field("countyId") String countyId);

    /**
     * Eleven fields. genderType and babyId are the only boxed ones, so only they can be dropped by
     * passing null.
     */
    @FormUrlEncoded
    @POST("fr/api/register")
    Observable<HttpResult<RegistInfo>> register(@Field("username") String username, @Field("sms") String sms, @Field("password") String password,
                                                @Field("rePassword") String rePassword, @Field("parentName") String parentName, @Field("nurseryId") String nurseryId,
                                                @Field("regionId") String regionId, @Field("regionType") String regionType, @Field("parentRelation") String parentRelation,
                                                @Field("genderType") Long genderType, @Field("babyId") Long babyId);

    @POST("fr/api/logout")
    Observable<HttpResult<Object>> logout();

    @FormUrlEncoded
    @POST("fr/api/kindergartenWithTasks")
    Observable<HttpResult<List<DeliverInfo>>> kindergartenWithTasks(@Field("userId") String userId);

    /**
     * Keys mix styles across endpoints (user_id, userid, userId, orderid, orderId, classno). Each
     * key must keep the exact spelling shown.
     */
    @FormUrlEncoded
    @POST("fr/api/lockboardPackageList")
    Observable<HttpResult<Map<String, Object>>> lockboardPackageList(@Field("user_id") String user_id, @Field("classno") int classno);

    @FormUrlEncoded
    @POST("fr/api/selectTobeRepository")
    Observable<HttpResult<List<Map<String, Object>>>> selectTobeRepository(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("fr/api/sentDispatchingList")
    Observable<HttpResult<List<Map<String, Object>>>> sentDispatchingList(@Field("orderid") String orderid);

    @FormUrlEncoded
    @POST("fr/api/backDispatchingList")
    Observable<HttpResult<List<Map<String, Object>>>> backDispatchingList(@Field("orderid") String orderid, @Field("action") int action);

    @FormUrlEncoded
    @POST("fr/api/updatestatus")
    Observable<HttpResult<Object>> updatestatus(@Field("userid") String userid, @Field("songid") String songid);

    /**
     * Primitive int and long parameters are always sent as decimal text and can never be omitted.
     */
    @FormUrlEncoded
    @POST("fr/api/requestExperience")
    Observable<HttpResult<Boolean>> requestExperience(@Field("userId") String userId, @Field("intervalId") long intervalId);

    @FormUrlEncoded
    @POST("fr/api/requestDeposit")
    Observable<HttpResult<Deposit>> requestDeposit(@Field("parent_id") String parent_id);

    @FormUrlEncoded
    @POST("fr/api/payDeposit")
    Observable<HttpResult<AddVipBean>> payDeposit(@Field("user_id") String user_id, @Field("price") String price);

    /**
     * paymentId is a long field, while most ids in this interface are strings.
     */
    @FormUrlEncoded
    @POST("fr/api/refundDeposit")
    Observable<HttpResult<Map<String, Object>>> refundDeposit(@Field("paymentId") long paymentId);

    @FormUrlEncoded
    @POST("fr/api/depositRefundInit")
    Observable<HttpResult<Map<String, Object>>> depositRefundInit(@Field("userId") long userId);

    @FormUrlEncoded
    @POST("fr/api/addGoodsOrderInitApp")
    Observable<HttpResult<FillOrderBean>> addGoodsOrderInitApp(@Field("user_id") String user_id, @Field("addressId") String addressId);

    @FormUrlEncoded
    @POST("fr/api/addGoodsOrder")
    Observable<HttpResult<SubmitOrderBean>> addGoodsOrder(@Field("userId") String userId, @Field("addressId") String addressId, @Field("id") String id);

    /**
     * The paging keys here are currpage and pagesize. damageList uses page and pageSize, and
     * querydayGoodsByRand uses currPage and pageSize.
     */
    @FormUrlEncoded
    @POST("fr/api/collection_goodsList")
    Observable<HttpResult<MyCollectBean>> collection_goodsList(@Field("userId") String userId, @Field("currpage") int currpage, @Field("pagesize") int pagesize);

    @FormUrlEncoded
    @POST("fr/api/myOrderEvaluate")
    Observable<HttpResult<MyCommentBean>> myOrderEvaluate(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("fr/api/queryOrderEvaluate")
    Observable<HttpResult<MyCommentBean>> queryOrderEvaluate(@Field("userId") String userId, @Field("goodsId") String goodsId, @Field("currpage") int currpage, @Field("pagesize") int pagesize);

    /**
     * timeType, start and end are plain strings; the client imposes no date format on them.
     */
    @FormUrlEncoded
    @POST("fr/api/queryOrderPage")
    Observable<HttpResult<OrderPageBean>> queryOrderPage(@Field("userId") String userId, @Field("timeType") String timeType, @Field("start") String start, @Field("end") String end);

    @FormUrlEncoded
    @POST("fr/api/myOrderDetailsApp")
    Observable<HttpResult<OrderDetailBean>> myOrderDetailsApp(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("fr/api/confirmOrderStatus")
    Observable<HttpResult<Object>> confirmOrderStatus(@Field("orderId") String orderId, @Field("userId") String userId, @Field("shujuId") String shujuId);

    @FormUrlEncoded
    @POST("fr/api/personalData")
    Observable<HttpResult<PersonBean>> personalData(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("fr/api/updatePersonal")
    Observable<HttpResult<Object>> updatePersonal(@Field("photo") String photo, @Field("name") String name, @Field("userId") String userId, @Field("sex") String sex);

    /**
     * This and the next three content endpoints post without fields and share the ProbremBean
     * payload.
     */
    @POST("fr/api/questionOfList")
    Observable<HttpResult<ProbremBean>> questionOfList();

    @POST("fr/api/registrationAgreementDate")
    Observable<HttpResult<ProbremBean>> registrationAgreementDate();

    @POST("fr/api/noviceGuideDate")
    Observable<HttpResult<ProbremBean>> noviceGuideDate();

    @POST("fr/api/damageIntroduce")
    Observable<HttpResult<ProbremBean>> damageIntroduce();

    @FormUrlEncoded
    @POST("fr/api/queryFreeVipType")
    Observable<HttpResult<FreeVipBean>> queryFreeVipType(@Field("userId") String userId);

    /**
     * Same SubmitOrderBean payload as addGoodsOrder. RequestClient passes this one on without
     * unwrapping it.
     */
    @FormUrlEncoded
    @POST("fr/api/oneKeyOrder")
    Observable<HttpResult<SubmitOrderBean>> oneKeyOrder(@Field("userId") String userId);

    /**
     * userId is a long here, unlike the String userId of the neighbouring endpoints.
     */
    @FormUrlEncoded
    @POST("fr/api/updatePreferType")
    Observable<HttpResult<Object>> updatePreferType(@Field("cid") String cid, @Field("userId") long userId);

    @FormUrlEncoded
    @POST("fr/api/queryGoodsType")
    Observable<HttpResult<ClassificationBean>> queryGoodsType(@Field("type") String type, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("fr/api/cancelReturn")
    Observable<HttpResult<Object>> cancelReturn(@Field("ids") String ids, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("fr/api/applyPackageReturn")
    Observable<HttpResult<Object>> applyPackageReturn(@Field("orderId") String orderId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("fr/api/applyReturn")
    Observable<HttpResult<Object>> applyReturn(@Field("ids") String ids, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("fr/api/deleteDispatching")
    Observable<HttpResult<Object>> deleteDispatching(@Field("userId") String userId, @Field("id") String id);

    /**
     * json carries a serialized document as one form value. Form encoding escapes its braces and
     * quotes on the wire, and the server decodes the original text.
     */
    @FormUrlEncoded
    @POST("fr/api/affirmDispatching")
    Observable<HttpResult<SureBean>> affirmDispatching(@Field("userId") String userId, @Field("json") String json);

    @FormUrlEncoded
    @POST("fr/api/queryPayOrder")
    Observable<HttpResult<OrderPayBean>> queryPayOrder(@Field("userId") String userId, @Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("fr/api/queryVipType")
    Observable<HttpResult<VipBean>> queryVipType(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("fr/api/damageList")
    Observable<HttpResult<DamageRecordBean>> damageList(@Field("userId") String userId, @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * sortIdx and dir are ints, so they are always sent.
     */
    @FormUrlEncoded
    @POST("fr/api/findNextGoodsBySort")
    Observable<HttpResult<ProductBean>> findNextGoodsBySort(@Field("goodsType") String goodsType, @Field("sortIdx") int sortIdx, @Field("dir") int dir, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("fr/api/queryContentAdvertisementsByHome")
    Observable<HttpResult<HomeBean>> queryContentAdvertisementsByHome(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("fr/api/queryGoodsByRand")
    Observable<HttpResult<QueryGoodsByRandBean>> queryGoodsByRand(@Field("preferType") String preferType, @Field("userId") String userId);

    /**
     * confirm is a boxed Boolean and null omits it, so one endpoint is called both with and
     * without that field.
     */
    @FormUrlEncoded
    @POST("fr/api/joinDistributionBox")
    Observable<HttpResult<Object>> joinDistributionBox(@Field("goodsId") String goodsId, @Field("userId") String userId, @Field("confirm") Boolean confirm);

    /**
     * take is optional in the same way.
     */
    @FormUrlEncoded
    @POST("fr/api/lockboardUnlock")
    Observable<HttpResult<Boolean>> lockboardUnlock(@Field("userId") String userId, @Field("take") Boolean take);

    @FormUrlEncoded
    @POST("fr/api/queryGoodsDetails")
    Observable<HttpResult<ProductBean>> queryGoodsDetails(@Field("goodsId") String goodsId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("fr/api/insertCollection")
    Observable<HttpResult<Object>> insertCollection(@Field("userId") String userId, @Field("goodsId") String goodsId);

    /**
     * Any String field given null, such as goodsName or sale, is left out of the form by Retrofit.
     */
    @FormUrlEncoded
    @POST("fr/api/querydayGoodsByRand")
    Observable<HttpResult<SecondGoodsListBean>> querydayGoodsByRand(@Field("goodsTypeId") String goodsTypeId, @Field("goodsName") String goodsName, @Field("currPage") int currPage,
                                                                    @Field("pageSize") int pageSize, @Field("sale") String sale, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("fr/api/queryDispatching")
    Observable<HttpResult<PesisongBean>> queryDispatching(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("fr/api/goForEvaluate")
    Observable<HttpResult<PingjiaBeab>> goForEvaluate(@Field("orderId") String orderId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("fr/api/addOrderEvaluate")
    Observable<HttpResult<Object>> addOrderEvaluate(@Field("json") String json);

    /**
     * The payload is an untyped Map, which RequestClient delivers raw together with the code.
     */
    @FormUrlEncoded
    @POST("fr/api/checkVersion")
    Observable<HttpResult<Map<String, Object>>> checkVersion(@Field("appVersion") String appVersion);

    @FormUrlEncoded
    @POST("fr/api/updateMobilesVerify")
    Observable<HttpResult<Object>> updateMobilesVerify(@Field("mobile") String mobile, @Field("sms") String sms);

    @FormUrlEncoded
    @POST("fr/api/updateMobileSave")
    Observable<HttpResult<Object>> updateMobileSave(@Field("userId") String userId, @Field("mobile") String mobile, @Field("sms") String sms);

    /**
     * password and rePassword are both sent; nothing on the client side compares them.
     */
    @FormUrlEncoded
    @POST("fr/api/forgetPassword")
    Observable<HttpResult<Object>> forgetPassword(@Field("mobile") String mobile, @Field("sms") String sms, @Field("password") String password, @Field("rePassword") String rePassword);

    @FormUrlEncoded
    @POST("fr/api/updatePassword")
    Observable<HttpResult<Object>> updatePassword(@Field("userId") String userId, @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword, @Field("rePassword") String rePassword);

    @FormUrlEncoded
    @POST("fr/api/homePage")
    Observable<HttpResult<CenterBean>> homePage(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("fr/api/checkMemberOverflow")
    Observable<HttpResult<Object>> checkMemberOverflow(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("fr/api/damageDetails")
    Observable<HttpResult<DamageDetailBean>> damageDetails(@Field("goodsDamageId") String goodsDamageId);

    @FormUrlEncoded
    @POST("fr/api/damageGoodsPurchase")
    Observable<HttpResult<SunhuaiBean>> damageGoodsPurchase(@Field("userId") String userId, @Field("goodsDamageId") String goodsDamageId, @Field("dispatchingId") String dispatchingId);

    /**
     * Returns AddVipBean, as payDeposit does.
     */
    @FormUrlEncoded
    @POST("fr/api/addOrder")
    Observable<HttpResult<AddVipBean>> addOrder(@Field("userId") String userId, @Field("vipPriceId") String vipPriceId);

    @FormUrlEncoded
    @POST("fr/api/applyMemberRefund")
    Observable<HttpResult<Object>> applyMemberRefund(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("fr/api/queryPayMethod")
    Observable<HttpResult<PayBean>> queryPayMethod(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("fr/api/wechatPayBefore")
    Observable<HttpResult<WeChatPayBean>> wechatPayBefore(@Field("orderId") String orderId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("fr/api/alipayBefore")
    Observable<HttpResult<AlipayBean>> alipayBefore(@Field("orderId") String orderId, @Field("userId") String userId);

    /**
     * Both search-history endpoints return the same SearchHistoryBean type.
     */
    @FormUrlEncoded
    @POST("fr/api/queryAccountSearch")
    Observable<HttpResult<SearchHistoryBean>> queryAccountSearch(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("fr/api/addAccountSearch")
    Observable<HttpResult<SearchHistoryBean>> addAccountSearch(@Field("userId") String userId, @Field("searchName") String searchName);

    @Multipart
    @POST("fr/upload")
    Call<HttpResult<String[]>> uploadFiles(@Part MultipartBody.Part file);

    // clock-in (used from Kotlin through RequestClient.serverApi())

    @FormUrlEncoded
    @POST("fr/clockIn/clockInDoLike")
    Observable<HttpResult<ClockinLike>> clockInDoLike(@Field("clockinId") int clockinId, @Field("member_id") int member_id);

    /**
     * Clock-in methods take int ids, unlike the string ids of fr/api. Nothing in RequestClient
     * wraps them, so their callers choose threads and handle codes themselves.
     */
    @FormUrlEncoded
    @POST("fr/clockIn/clockInCancelLike")
    Observable<HttpResult<Boolean>> clockInCancelLike(@Field("like_id") int like_id);

    @FormUrlEncoded
    @POST("fr/clockIn/clockInPostComment")
    Observable<HttpResult<ClockinComment>> clockInPostComment(@Field("clockinId") int clockinId, @Field("member_id") int member_id, @Field("content") String content);

    /**
     * The array return type makes Gson read the payload as a JSON array into PeriodStatus[].
     */
    @FormUrlEncoded
    @POST("fr/clockIn/clockInClassMemberStatistics")
    Observable<HttpResult<PeriodStatus[]>> clockInClassMemberStatistics(@Field("class_id") int class_id);

    @FormUrlEncoded
    @POST("fr/clockIn/clockInClassDateStatistics")
    Observable<HttpResult<ClassDates>> clockInClassDateStatistics(@Field("class_id") int class_id);

    @FormUrlEncoded
    @POST("fr/clockIn/clockInMemberStatistics")
    Observable<HttpResult<PeriodStatus[]>> clockInMemberStatistics(@Field("member_id") int member_id);

    /**
     * ClockInRanking[][] expects the payload to be an array of arrays. A flat array fails to parse
     * and reaches onError.
     */
    @FormUrlEncoded
    @POST("fr/clockIn/clockInRankingList")
    Observable<HttpResult<ClockInRanking[][]>> clockInRankingList(@Field("class_id") int class_id);

    /**
     * Page<Clockin> keeps its type argument in the method signature, so Retrofit hands Gson the
     * full generic type and the items parse as Clockin.
     */
    @FormUrlEncoded
    @POST("fr/clockIn/clockInPageByMember")
    Observable<HttpResult<Page<Clockin>>> clockInPageByMember(@Field("member_id") int member_id, @Field("page") int page);

    /**
     * Pages the same way as clockInPageByMember, but by class, with an extra int type sent as
     * given.
     */
    @FormUrlEncoded
    @POST("fr/clockIn/clockInPageByClass")
    Observable<HttpResult<Page<Clockin>>> clockInPageByClass(@Field("class_id") int class_id, @Field("page") int page, @Field("type") int type);
}
