/*
 * Builds one Retrofit instance over an OkHttp client with an in-memory cookie jar and exposes its
 * ServerAPI and JsonAPI proxies, both created on the first getInstance. Each wrapped ServerAPI
 * call takes one of three paths: map hands subscribers only the payload, raw keeps the HttpResult
 * but turns a negative code into ApiException, and async leaves the result untouched. uploadFiles
 * instead uses Retrofit's Call with a callback. Every request goes through the same client, so
 * cookies set by any earlier response are sent on later matching requests.
 */
package com.soldetia.app.common.api;

import android.os.Handler;
import android.os.Looper;

import com.brabeno.basetools.BaseAppContext;
import com.soldetia.app.R;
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
import com.soldetia.app.common.utils.ExtensionsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The app's HTTP client. Each API method runs on the io scheduler, delivers on the main thread and
 * unwraps the server envelope; the raw ones hand the whole HttpResult on.
 */
public class RequestClient {
    /**
     * Created once, under the class lock in getInstance, and never replaced, so all callers share
     * one OkHttp client and one cookie jar.
     */
    private static RequestClient instance;

    /**
     * Both proxies come from the same Retrofit, so they share the base URL, Gson converter, RxJava
     * adapter and cookies.
     */
    private final ServerAPI serverAPI;
    private final JsonAPI jsonAPI;

    private RequestClient() {
        // The jar belongs to this client alone. A client built elsewhere would neither send nor
        // receive these cookies.
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new MemoryCookieJar()).build();
        // The base URL is read from the server_url string through BaseAppContext.appContext, so
        // that static must be set before the first getInstance. Retrofit rejects a base URL that
        // does not end in '/', and the relative ServerAPI paths resolve under it. The callback
        // executor only affects Call.enqueue callbacks; the RxJava adapter ignores it, so
        // Observable threading comes from async.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseAppContext.appContext.getString(R.string.server_url))
                .client(client)
                // Callbacks (uploadFiles) on the main thread, as on a device
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Retrofit checks a method's annotations when that method is first invoked, so a faulty
        // declaration fails at its first call and not here.
        serverAPI = retrofit.create(ServerAPI.class);
        jsonAPI = retrofit.create(JsonAPI.class);
    }

    /**
     * Synchronized lazy singleton: the constructor runs at most once per process.
     */
    public static synchronized RequestClient getInstance() {
        if (instance == null) {
            instance = new RequestClient();
        }
        return instance;
    }

    /**
     * Static shortcut for callers that subscribe to ServerAPI methods directly, such as the
     * clock-in endpoints. Calls made this way get no threading or envelope handling from this
     * class.
     */
    public static ServerAPI serverApi() {
        return getInstance().serverAPI;
    }

    /**
     * Returns the JsonAPI proxy from the same Retrofit. The first use of either shortcut builds
     * the singleton.
     */
    public static JsonAPI jsonApi() {
        return getInstance().jsonAPI;
    }

    /**
     * Keeps the server's session cookie for the life of the process.
     */
    private static class MemoryCookieJar implements CookieJar {
        /**
         * Keyed by cookie name alone, so a later cookie with the same name replaces the earlier
         * one whatever its domain or path. LinkedHashMap keeps first-insertion order, and a
         * replaced entry keeps its old slot.
         */
        private final Map<String, Cookie> cookies = new LinkedHashMap<>();

        /**
         * Both methods lock the jar, because OkHttp may call them from several request threads at
         * once. Example: a response sets s=a and a later one sets s=b, so the map holds only s=b;
         * a response carrying s with an already past expiry then removes s.
         */
        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            for (Cookie cookie : list) {
                // A past expiresAt is how a server deletes a cookie. Only such a cookie is
                // dropped; any other is stored or overwrites its namesake.
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    cookies.remove(cookie.name());
                } else {
                    cookies.put(cookie.name(), cookie);
                }
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            // A fresh list is built for each request, so OkHttp never holds a view of the map
            // itself.
            List<Cookie> result = new ArrayList<>();
            for (Cookie cookie : cookies.values()) {
                // Cookie.matches compares the request URL with the cookie's domain, path and
                // secure flag. Only matching cookies are attached.
                if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            return result;
        }
    }

    /**
     * subscribeOn runs the request on an io thread once someone subscribes, and observeOn delivers
     * onNext and onError on the main thread. Nothing is sent before subscription, and each new
     * subscription sends the request again.
     */
    private static <T> Observable<T> async(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Delegates to ExtensionsKt.asyncAndMap0. Its return type drops the HttpResult wrapper, so
     * subscribers receive only T and never see code or msg.
     */
    private static <T> Observable<T> map(Observable<HttpResult<T>> observable) {
        return ExtensionsKt.asyncAndMap0(observable);
    }

    /**
     * Raw delivery for callers that read code 1/2 themselves; a negative code is still an error.
     */
    private static <T> Observable<HttpResult<T>> raw(Observable<HttpResult<T>> observable) {
        // The check sits after observeOn, so it runs on the main thread. An exception thrown
        // inside map reaches the subscriber's onError instead of onNext.
        return async(observable).map(new Func1<HttpResult<T>, HttpResult<T>>() {
            @Override
            public HttpResult<T> call(HttpResult<T> httpResult) {
                // Only negative codes fail. Example: code -1 with msg m becomes ApiException("-1",
                // m), while code 0, 1 or 2 is emitted unchanged for the caller to read.
                if (httpResult.code < 0) {
                    throw new ApiException(String.valueOf(httpResult.code), httpResult.msg);
                }
                return httpResult;
            }
        });
    }

    /**
     * Sends the file as a multipart part named file, under the file's own name. enqueue runs the
     * call on OkHttp's threads, and the Handler-based executor posts the callback to the main
     * thread. The file is read while the body is written, so it must still exist then.
     */
    public void uploadFiles(File file, MediaType mediaType, Callback<HttpResult<String[]>> callback) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(file, mediaType));
        serverAPI.uploadFiles(part).enqueue(callback);
    }

    /**
     * Hands the server's LoginUser to the subscriber without storing it. AppData.setUser is what
     * persists a user and notifies observers.
     */
    public Observable<LoginUser> login(String userName, String passWord, String deviceToken) {
        return map(serverAPI.login(userName, passWord, deviceToken));
    }

    public Observable<LoginUser> wechatLogin(String nickName, String headImg, String openId) {
        return map(serverAPI.wechatLogin(nickName, headImg, openId));
    }

    public Observable<LoginUser> bindMobile(String userId, String mobile, String sms, String openId) {
        return map(serverAPI.bindMobile(userId, mobile, sms, openId));
    }

    public Observable<Areabean> regionList(String provinceId, String cityId) {
        return map(serverAPI.regionList(provinceId, cityId));
    }

    public Observable<Object> sendSms(String username, String type) {
        return map(serverAPI.sendSms(username, type));
    }

    public Observable<YouerYuan> kindergarten(String provinceId, String cityId, String countyId) {
        return map(serverAPI.kindergarten(provinceId, cityId, countyId));
    }

    public Observable<RegistInfo> register(String username, String sms, String password, String rePassword, String parentName,
                                          String nurseryId, String regionId, String regionType, String parentRelation,
                                          Long genderType, Long babyId) {
        return map(serverAPI.register(username, sms, password, rePassword, parentName, nurseryId, regionId, regionType,
                parentRelation, genderType, babyId));
    }

    public Observable<Object> logout() {
        return map(serverAPI.logout());
    }

    public Observable<List<DeliverInfo>> kindergartenWithTasks(String userId) {
        return map(serverAPI.kindergartenWithTasks(userId));
    }

    /**
     * Payloads typed as Map<String, Object> or List<Map<String, Object>> are filled by Gson
     * without a bean, so JSON numbers arrive as Double and callers must convert them.
     */
    public Observable<Map<String, Object>> lockboardPackageList(String user_id, int classno) {
        return map(serverAPI.lockboardPackageList(user_id, classno));
    }

    public Observable<List<Map<String, Object>>> selectTobeRepository(String user_id) {
        return map(serverAPI.selectTobeRepository(user_id));
    }

    public Observable<List<Map<String, Object>>> sentDispatchingList(String orderid) {
        return map(serverAPI.sentDispatchingList(orderid));
    }

    public Observable<List<Map<String, Object>>> backDispatchingList(String orderid, int action) {
        return map(serverAPI.backDispatchingList(orderid, action));
    }

    public Observable<Object> updatestatus(String userid, String songid) {
        return map(serverAPI.updatestatus(userid, songid));
    }

    /**
     * intervalId is a primitive long, so it is always sent. The reply payload is read as a
     * Boolean.
     */
    public Observable<Boolean> requestExperience(String userId, long intervalId) {
        return map(serverAPI.requestExperience(userId, intervalId));
    }

    public Observable<Deposit> requestDeposit(String parent_id) {
        return map(serverAPI.requestDeposit(parent_id));
    }

    public Observable<AddVipBean> payDeposit(String user_id, String price) {
        return map(serverAPI.payDeposit(user_id, price));
    }

    /**
     * Takes its id as a long, unlike most methods here, which take String ids.
     * LoginUser.getUserId() gives the long form, and AppData.getUserId() gives the String form or
     * null.
     */
    public Observable<Map<String, Object>> refundDeposit(long paymentId) {
        return map(serverAPI.refundDeposit(paymentId));
    }

    public Observable<Map<String, Object>> depositRefundInit(long userId) {
        return map(serverAPI.depositRefundInit(userId));
    }

    public Observable<FillOrderBean> addGoodsOrderInitApp(String user_id, String addressId) {
        return map(serverAPI.addGoodsOrderInitApp(user_id, addressId));
    }

    public Observable<SubmitOrderBean> addGoodsOrder(String userId, String addressId, String id) {
        return map(serverAPI.addGoodsOrder(userId, addressId, id));
    }

    /**
     * currpage and pagesize are sent as given; this class does no paging of its own.
     */
    public Observable<MyCollectBean> collection_goodsList(String userId, int currpage, int pagesize) {
        return map(serverAPI.collection_goodsList(userId, currpage, pagesize));
    }

    /**
     * MyCommentBean results hold ListBean entries, and each entry's piclist is what
     * CommentPicGridAdapter shows.
     */
    public Observable<MyCommentBean> myOrderEvaluate(String userId) {
        return map(serverAPI.myOrderEvaluate(userId));
    }

    public Observable<MyCommentBean> queryOrderEvaluate(String userId, String goodsId, int currpage, int pagesize) {
        return map(serverAPI.queryOrderEvaluate(userId, goodsId, currpage, pagesize));
    }

    public Observable<OrderPageBean> queryOrderPage(String userId, String timeType, String start, String end) {
        return map(serverAPI.queryOrderPage(userId, timeType, start, end));
    }

    public Observable<OrderDetailBean> myOrderDetailsApp(String orderId) {
        return map(serverAPI.myOrderDetailsApp(orderId));
    }

    public Observable<Object> confirmOrderStatus(String orderId, String userId, String shujuId) {
        return map(serverAPI.confirmOrderStatus(orderId, userId, shujuId));
    }

    public Observable<PersonBean> personalData(String userId) {
        return map(serverAPI.personalData(userId));
    }

    public Observable<Object> updatePersonal(String photo, String name, String userId, String sex) {
        return map(serverAPI.updatePersonal(photo, name, userId, sex));
    }

    public Observable<ProbremBean> questionOfList() {
        return map(serverAPI.questionOfList());
    }

    public Observable<ProbremBean> registrationAgreementDate() {
        return map(serverAPI.registrationAgreementDate());
    }

    public Observable<ProbremBean> noviceGuideDate() {
        return map(serverAPI.noviceGuideDate());
    }

    public Observable<ProbremBean> damageIntroduce() {
        return map(serverAPI.damageIntroduce());
    }

    public Observable<FreeVipBean> queryFreeVipType(String userId) {
        return map(serverAPI.queryFreeVipType(userId));
    }

    /**
     * Fully raw: the caller shows msg itself for a negative code.
     */
    public Observable<HttpResult<SubmitOrderBean>> oneKeyOrder(String userId) {
        // Unlike raw, no code check runs, so every envelope, a negative code included, reaches
        // onNext. Only transport or parse failures reach onError.
        return async(serverAPI.oneKeyOrder(userId));
    }

    /**
     * userId goes out as a long. The Object payload type means the reply carries nothing typed for
     * the caller.
     */
    public Observable<Object> updatePreferType(String cid, long userId) {
        return map(serverAPI.updatePreferType(cid, userId));
    }

    public Observable<ClassificationBean> queryGoodsType(String type, String userId) {
        return map(serverAPI.queryGoodsType(type, userId));
    }

    public Observable<Object> cancelReturn(String ids, String userId) {
        return map(serverAPI.cancelReturn(ids, userId));
    }

    public Observable<Object> applyPackageReturn(String orderId, String userId) {
        return map(serverAPI.applyPackageReturn(orderId, userId));
    }

    public Observable<Object> applyReturn(String ids, String userId) {
        return map(serverAPI.applyReturn(ids, userId));
    }

    public Observable<Object> deleteDispatching(String userId, String id) {
        return map(serverAPI.deleteDispatching(userId, id));
    }

    public Observable<SureBean> affirmDispatching(String userId, String json) {
        return map(serverAPI.affirmDispatching(userId, json));
    }

    public Observable<OrderPayBean> queryPayOrder(String userId, String orderId) {
        return map(serverAPI.queryPayOrder(userId, orderId));
    }

    public Observable<VipBean> queryVipType(String userId) {
        return map(serverAPI.queryVipType(userId));
    }

    public Observable<DamageRecordBean> damageList(String userId, int page, int pageSize) {
        return map(serverAPI.damageList(userId, page, pageSize));
    }

    public Observable<ProductBean> findNextGoodsBySort(String goodsType, int sortIdx, int dir, String userId) {
        return map(serverAPI.findNextGoodsBySort(goodsType, sortIdx, dir, userId));
    }

    public Observable<HomeBean> queryContentAdvertisementsByHome(String userId) {
        return map(serverAPI.queryContentAdvertisementsByHome(userId));
    }

    public Observable<QueryGoodsByRandBean> queryGoodsByRand(String preferType, String userId) {
        return map(serverAPI.queryGoodsByRand(preferType, userId));
    }

    public Observable<HttpResult<Object>> joinDistributionBox(String goodsId, String userId) {
        // confirm is null, so Retrofit omits that field and the request carries only goodsId and
        // userId. The overload below sends confirm=true or confirm=false explicitly.
        return raw(serverAPI.joinDistributionBox(goodsId, userId, null));
    }

    public Observable<HttpResult<Object>> joinDistributionBox(String goodsId, String userId, boolean confirm) {
        return raw(serverAPI.joinDistributionBox(goodsId, userId, confirm));
    }

    /**
     * take is a nullable Boolean: null leaves the field out, while true or false sends it. A
     * negative code still becomes an error through raw.
     */
    public Observable<HttpResult<Boolean>> lockboardUnlock(String userId, Boolean take) {
        return raw(serverAPI.lockboardUnlock(userId, take));
    }

    public Observable<ProductBean> queryGoodsDetails(String goodsId, String userId) {
        return map(serverAPI.queryGoodsDetails(goodsId, userId));
    }

    public Observable<Object> insertCollection(String userId, String goodsId) {
        return map(serverAPI.insertCollection(userId, goodsId));
    }

    /**
     * goodsName and sale may be null, and are then left out of the form. Paging values pass
     * straight through.
     */
    public Observable<SecondGoodsListBean> querydayGoodsByRand(String goodsTypeId, String goodsName, int currPage, int pageSize, String sale, String userId) {
        return map(serverAPI.querydayGoodsByRand(goodsTypeId, goodsName, currPage, pageSize, sale, userId));
    }

    public Observable<PesisongBean> queryDispatching(String userId) {
        return map(serverAPI.queryDispatching(userId));
    }

    public Observable<PingjiaBeab> goForEvaluate(String orderId, String userId) {
        return map(serverAPI.goForEvaluate(orderId, userId));
    }

    /**
     * json is one form field holding the whole evaluation as text; building that text is up to the
     * caller.
     */
    public Observable<Object> addOrderEvaluate(String json) {
        return map(serverAPI.addOrderEvaluate(json));
    }

    public Observable<HttpResult<Map<String, Object>>> checkVersion(String appVersion) {
        // Raw, so the caller can read the code and the Map payload together. A negative code still
        // ends in onError.
        return raw(serverAPI.checkVersion(appVersion));
    }

    public Observable<Object> updateMobilesVerify(String mobile, String sms) {
        return map(serverAPI.updateMobilesVerify(mobile, sms));
    }

    public Observable<Object> updateMobileSave(String userId, String mobile, String sms) {
        return map(serverAPI.updateMobileSave(userId, mobile, sms));
    }

    public Observable<Object> forgetPassword(String mobile, String sms, String password, String rePassword) {
        return map(serverAPI.forgetPassword(mobile, sms, password, rePassword));
    }

    public Observable<Object> updatePassword(String userId, String oldPassword, String newPassword, String rePassword) {
        return map(serverAPI.updatePassword(userId, oldPassword, newPassword, rePassword));
    }

    public Observable<CenterBean> homePage(String userId) {
        return map(serverAPI.homePage(userId));
    }

    public Observable<Object> checkMemberOverflow(String userId) {
        return map(serverAPI.checkMemberOverflow(userId));
    }

    public Observable<DamageDetailBean> damageDetails(String goodsDamageId) {
        return map(serverAPI.damageDetails(goodsDamageId));
    }

    public Observable<SunhuaiBean> damageGoodsPurchase(String userId, String goodsDamageId, String dispatchingId) {
        return map(serverAPI.damageGoodsPurchase(userId, goodsDamageId, dispatchingId));
    }

    /**
     * Returns the same AddVipBean payload type as payDeposit.
     */
    public Observable<AddVipBean> addOrder(String userId, String vipPriceId) {
        return map(serverAPI.addOrder(userId, vipPriceId));
    }

    public Observable<Object> applyMemberRefund(String userId) {
        return map(serverAPI.applyMemberRefund(userId));
    }

    public Observable<PayBean> queryPayMethod(String orderId) {
        return map(serverAPI.queryPayMethod(orderId));
    }

    /**
     * wechatPayBefore and alipayBefore take the same orderId and userId and differ only in
     * endpoint and payload type.
     */
    public Observable<WeChatPayBean> wechatPayBefore(String orderId, String userId) {
        return map(serverAPI.wechatPayBefore(orderId, userId));
    }

    public Observable<AlipayBean> alipayBefore(String orderId, String userId) {
        return map(serverAPI.alipayBefore(orderId, userId));
    }

    public Observable<SearchHistoryBean> queryAccountSearch(String userId) {
        return map(serverAPI.queryAccountSearch(userId));
    }

    /**
     * Sends searchName and, like queryAccountSearch, receives a SearchHistoryBean.
     */
    public Observable<SearchHistoryBean> addAccountSearch(String userId, String searchName) {
        return map(serverAPI.addAccountSearch(userId, searchName));
    }
}
