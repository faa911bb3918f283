/*
 * Declares the shop's form-posted calls for Retrofit. Each method posts its named fields to a path
 * from UrlUtil and returns an RxJava Observable that emits the parsed reply. Every call except
 * getCate also merges a map of extra fields through @FieldMap. Replies parse into the bean
 * classes, some of them wrapped in BaseBean for status and message.
 */
package com.dalnoria.florajacky.https;

import com.dalnoria.florajacky.bean.AccountBean;
import com.dalnoria.florajacky.bean.BaseBean;
import com.dalnoria.florajacky.bean.Bean;
import com.dalnoria.florajacky.bean.CateInfo;
import com.dalnoria.florajacky.bean.HomeNewsBean;
import com.dalnoria.florajacky.bean.ShoppingCarInfo;
import com.dalnoria.florajacky.bean.UserBean;
import com.dalnoria.florajacky.utils.UrlUtil;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 商城接口; params are RequestParamsUtil's signed parameters
 */

public interface ApiService {

    /**
     * Both credentials go as form fields next to the map's entries; the test helper logIn calls
     * this with blockingFirst and stores the reply.
     */
    @FormUrlEncoded
    @POST(UrlUtil.LOGIN_URL_)
    Observable<UserBean> getLogin(@Field("email") String email, @Field("password") String password,
                                  @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(UrlUtil.RRGINSTER_URL)
    Observable<BaseBean<UserBean>> getRegister(@Field("firstname") String firstname, @Field("lastname") String lastname,
                                               @Field("email") String email, @Field("telephone") String telephone,
                                               @Field("password") String password, @FieldMap Map<String, String> params);

    /**
     * search and page are sent together with the map's fields, page as its decimal text.
     */
    @FormUrlEncoded
    @POST(UrlUtil.HOME_URL_)
    Observable<HomeNewsBean> getHomeData(@Field("search") String search, @Field("page") int page,
                                         @FieldMap Map<String, String> params);

    /**
     * status is sent as the string given; the reply's data is an empty Bean, so only status and
     * msg carry meaning.
     */
    @FormUrlEncoded
    @POST(UrlUtil.WISHLIST_URL)
    Observable<BaseBean<Bean>> addWishlist(@Field("product_id") String productId, @Field("status") String status,
                                           @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(UrlUtil.USER_ACCOUNT_URL)
    Observable<AccountBean> getUserAccount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(UrlUtil.PRODUCT_URL_)
    Observable<CateInfo> getCate(@Field("customer_id") String customerId);

    @FormUrlEncoded
    @POST(UrlUtil.SHOPPINGCAR_URL_)
    Observable<ShoppingCarInfo> getShoppingCar(@FieldMap Map<String, String> params);

    /**
     * cart is one string field holding the whole cart in whatever form the caller encodes it; the
     * reply's data is a plain string.
     */
    @FormUrlEncoded
    @POST(UrlUtil.UPDATECAR_URL)
    Observable<BaseBean<String>> getUpdateCar(@Field("cart") String cart, @FieldMap Map<String, String> params);
}
