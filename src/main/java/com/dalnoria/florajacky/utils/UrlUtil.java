package com.dalnoria.florajacky.utils;

/**
 * String and int constants for server access: a base address, relative interface paths, full page
 * addresses built by concatenating MAIN_URL with route query strings, per-endpoint key strings,
 * and request and result codes. Every field is a compile-time constant, so Java copies the values
 * into the classes that use them, and changing one requires recompiling those classes.
 */
public class UrlUtil {
    ///////////////////////域名/////////////////////////
    public static final String MAIN_URL = "https://www.shop-a.example/";
    /**
     * HOME_URL and every other address built from MAIN_URL follow it, so changing MAIN_URL moves
     * them all; IMG_URL, HOME_U, ME_U and CART_U carry their own hosts and do not follow it.
     */
    public static final String HOME_URL = MAIN_URL + "index.php?route=common/home";
    public static final String IMG_URL = "https://www.shop-b.example/image/cache/";
    /**
     * The interface paths have no host and no leading slash; MAIN_URL ends with "/", so joining
     * them to it gives a single slash.
     */
    public static final String USER_ACCOUNT_URL = "system/interface/account.php";
    public static final String HOME_URL_ = "system/interface/getHome.php";
    public static final String SHOPPINGCAR_URL_ = "system/interface/getCart.php";
    public static final String PRODUCT_URL_ = "system/interface/getCate.php";
    public static final String WISHLIST_URL = "system/interface/addWishlist.php";
    public static final String LOGIN_URL_ = "system/interface/login.php";
    public static final String OUTLOGIN_URL = "system/interface/logout.php";
    public static final String RRGINSTER_URL = "system/interface/register.php";
    public static final String BANNER_PRODUCT_URL = "system/interface/getBannerProduct.php";
    /**
     * MAIN is an alias of MAIN_URL, and SHOPPING_METHOD is built from it.
     */
    public static final String MAIN = MAIN_URL;

    public static final String HOME_U = "http://www.shop-b.example/index.php";
    public static final String ME_U = "http://www.shop-b.example/index.php?route=account/account";
    public static final String REGISTER_U = MAIN_URL + "index.php?route=account/register";
    public static final String LOGIN_U= MAIN_URL + "index.php?route=account/login";
    public static final String LOGOUT_U= MAIN_URL + "index.php?route=account/logout";
    public static final String CART_U= "http://www.shop-b.example/index.php?route=checkout/cart";
    /**
     * PRODUCT_URL ends with "path=", so a category path value has to be appended before use.
     */
    public static final String PRODUCT_URL = MAIN_URL + "index.php?route=product/category&path=";

    public static final String CART_URL = MAIN_URL + "index.php?route=checkout/cart";
    public static final String FORGOTTEN_URL = MAIN_URL + "index.php?route=account/forgotten";
    public static final String CHECKOUT = MAIN_URL + "index.php?route=checkout/checkout";
    /**
     * These information pages differ only in their information_id query value.
     */
    public static final String PAYMENT_METHOD = MAIN_URL + "index.php?route=information/information&information_id=21";
    public static final String SHOPPING_METHOD = MAIN+"about_us";
    public static final String LOGISTICS_SERVICE = MAIN_URL + "index.php?route=information/information&information_id=6";
    public static final String NEWS_CENTER = MAIN_URL + "index.php?route=information/information&information_id=3";
    public static final String THE_NEW = MAIN_URL + "index.php?route=information/information&information_id=20";
    public static final String PARTNERS = MAIN_URL + "index.php?route=information/information&information_id=5";
    public static final String HOME_URL2 = MAIN_URL + "index.php";

    //******************************************************


    public static final String TOKEN_URL = "&rsv_t=";
    public static final String UPDATECAR_URL = "system/interface/editCart.php";
    /////////////////////////////秘鑰/////////////////////////////////////////////
    public static final String HOME_KEY = "@!getHome$#!";
    public static final String USER_ACCOUNT_KEY = "@!account$#!";
    public static final String UPDATECAR_KEY = "@!editcart#!^";

    public static final String WISHLIST_KEY = "@!addWishlist$#!";
    //登录密钥
    public static final String LOGIN_KEY_ = "@!login$#";
    //註冊密鑰
    public static final String REGISTER_KEY ="@register$#";

    //退出登錄密鑰
    public static final String OUTLOGIN_KEY ="@!logout$#";

    public static final String SHOPPINGCAR_KEY_ = "@getCart$#";
    public static final String EDITCART_KEY_ = "@!login$#";
    public static final String BANNER_PRODUCT_KEY = "@!getHome$#!";
    /**
     * EDITCART_URL and UPDATECAR_URL hold the same path.
     */
    public static final String EDITCART_URL = "system/interface/editCart.php";
    /**
     * REQUESTCODE and CODE are two distinct int codes, and URL is a string key.
     */
    public static final int REQUESTCODE = 10011;
    public static final int CODE = 10012;
    public static final String URL = "url";

}
