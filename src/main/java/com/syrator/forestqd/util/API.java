/*
 * Holds the server addresses the app uses, as strings. Three static methods return fixed URLs. A
 * long run of static fields joins the first of them, the versioned API base, with one literal path
 * each. A later group spells out full page addresses under a separate web path. All these fields
 * are filled once, in textual order, when the class is initialized, and keep whatever the methods
 * returned at that moment. A few compile-time key strings sit alongside them, and nothing here
 * sends a request.
 */
package com.syrator.forestqd.util;

import com.syrator.forestqd.AppApplication;

/**
 * Used only through static members. The class declares no constructor, so Java supplies a public
 * no-argument one, and an instance would carry no state of its own.
 */
public class API {

    /**
     * getName() gives the fully qualified class name, so the tag reads
     * "com.syrator.forestqd.util.API" and follows the class if it is moved or renamed.
     */
    private static final String TAG = API.class.getName();
    /**
     * Read once during class initialization, which runs on the first call to a method or read of a
     * non-constant field of API. Being final, it keeps that first result even if
     * AppApplication.getInstance() would return something else later. Reading only the constant
     * key strings below does not start initialization, so it does not run this call.
     */
    private static final AppApplication application = AppApplication.getInstance();

    /**
     * These keys are compile-time constants, so their text is copied into every class that reads
     * them. Editing a value therefore needs those classes recompiled, and reading them never
     * initializes API.
     */
    public static final String PAGENO = "pageNo";
    public static final String PAGESIZE = "pageSize";
    /**
     * RETURNVALUE, MSGCONTENT and MSGSTATE follow the same rule: renaming the Java field leaves
     * the key text unchanged, while editing the string changes it for every reader after
     * recompiling.
     */
    public static final String RETURNVALUE = "returnValue";
    public static final String MSGCONTENT = "msgContent";
    public static final String MSGSTATE = "msgState";
    public static final String ORDER = "order";
    public static final String BY = "by";

    /**
     * A method rather than a field, so any field initializer below can call it no matter where it
     * sits in the class. It returns the same literal on every call, ending in "/api/iv1.0" with no
     * trailing slash, which is why every appended path starts with "/".
     */
    public static String getBaseUrl() {
        return "https://www.appserver.example/ecology.api/api/iv1.0";
    }

    /**
     * The login path sits directly under "ecology.api", one level above the "/api/iv1.0" prefix.
     * That is why it is a literal of its own rather than built from getBaseUrl().
     */
    public static String getLogin() {
        return "https://www.appserver.example/ecology.api/login";
    }
    /**
     * Logout sits at the same level as login, so moving the server means editing this literal as
     * well as the one in getBaseUrl().
     */
    public static String getLogout() {
        return "https://www.appserver.example/ecology.api/logout";
    }

    /**
     * The verify-code path is also outside the versioned prefix and repeats the host in full, like
     * login and logout.
     */
    public static String getIdentifyingCode() {
        return "https://www.appserver.example/ecology.api/getMobileVerifyCode";
    }

    /**
     * Built during class initialization: the base ending in "/api/iv1.0" plus
     * "/user/getBestNewVersion" gives one string ending in "/api/iv1.0/user/getBestNewVersion".
     * These fields are public static but not final. Assigning one elsewhere replaces it for all
     * later readers, and an edit to getBaseUrl() reaches them only through the initializers.
     */
    public static String VERSION = getBaseUrl()+"/user/getBestNewVersion";

    /**
     * LOGIN and LOGOUT copy the methods' results once at initialization. Because the methods
     * return literals, field and method give the same text unless the field is reassigned.
     */
    public static String LOGIN = getLogin();
    public static String LOGOUT= getLogout();
    //首页

    public static String INDEX = getBaseUrl() + "/user/homePage";

    /**
     * Copies getIdentifyingCode() once, at class initialization, the same way LOGIN does.
     */
    public static String IDENTIFYING_CODE = getIdentifyingCode();

    //地址
    public static String GET_AREA = getBaseUrl() + "/area/getTwoLevelArea";


    //获取应用图标
    public static String GET_APPICON = getBaseUrl() + "/apps/getAppIcon";

    //注册
    public static String USER_REGISTER = getBaseUrl() + "/user/employeeRegister";
    //获取个人信息
    public static String USER_INFO = getBaseUrl() + "/user/getUserByAccount";

    //获取vip信息
    public static String USER_VIP = getBaseUrl() + "/user/getUserLevelpower";
    //修改个人信息
    public static String USER_INFO_MODIFY = getBaseUrl() + "/user/updateUser";
    //判断电话号码是否被使用
    public static String ACCOUNT_USEFUL = getBaseUrl() + "/user/validAccount";
    //修改密码
    public static String MODIFY_PSW = getBaseUrl() + "/user/updatePass";
    //忘记密码
    public static String FORGET_PSW = getBaseUrl() + "/user/forgetPassword";
    //忘记支付密码
    public static String FORGET_PAY_PSW = getBaseUrl() + "/user/forgetPassword";
    //关注商品
    public static String ATTENTION_PRODUCT = getBaseUrl() + "/userfollow/getMyfollowProduct";
    //关注种树地
    public static String ATTENTION_PLANT = getBaseUrl() + "/userfollow/getBreedTrain";
    //关注项目
    public static String ATTENTION_COLLECT = getBaseUrl() + "/userfollow/getFllowCrowfunding";
    //关注战役
    public static String ATTENTION_CAMPAGIN = getBaseUrl() + "/userfollow/getFollowTrain";
    //添加关注
    public static String ATTENTION_ADD = getBaseUrl() + "/userfollow/updateAddFollow";
    //查看是否被关注
    public static String ATTENTION_SEARCH = getBaseUrl() + "/userfollow/checkFollowStatus";


    //本人站内信息列表
    public static String USER_MESSAGE = getBaseUrl() + "/message/getMessage";
    //消息详情
    public static String USER_MESSAGE_DETAIL = getBaseUrl() + "/message/readMessage";
    //删除消息
    public static String DELETE_MESSAGE_DETAIL = getBaseUrl() + "/message/deleteMessage";

    //首页广告
    public static String ADVERTISEMENT = getBaseUrl() + "/announcement/getAdvertisement";
    //广告产品
    public static String ADVERTISEMENT_PRODUCT = getBaseUrl() + "/announcement/getAdvertisementConnectProduct";
    //广播和公告
    public static String ANNOUNCEMENT = getBaseUrl() + "/announcement/getAnnouncement";
    //滚幕
    public static String BARRAGE_ADVERTISEMENT = getBaseUrl() + "/advertisement/getBarrageAdvertisement";

    //系统行程推荐
    public static String SYSTRAVEL_RECOMMEND = getBaseUrl() + "/systravel/getRecommendList";
    //系统行程详情
    public static String SYSTRAVEL_RECOMMEND_DETAIL = getBaseUrl() + "/systravel/getParticulars";
    //系统行程购买
    public static String SYSTRAVEL_RECOMMEND_BUY = getBaseUrl() + "/systravel/addSystravelOrder";

    //旅行计划说说列表
    public static String USERTRAVELS_LIST = getBaseUrl() + "/usertravels/getList";
    //发表旅行计划说说
    public static String USERTRAVELS_ADD = getBaseUrl() + "/usertravels/addUserTravels";
    //旅行计划详情
    public static String USERTRAVELS_DETAIL = getBaseUrl() + "/usertravels/getDetails";

    //种树地
    public static String FOREST_BREED = getBaseUrl() + "/breed/getRecommendBreeds";
    //种树地搜索
    public static String FOREST_BREED_SEARCH = getBaseUrl() + "/breed/getBreeds";

    //种树地详情
    public static String FOREST_BREED_DETAIL = getBaseUrl() + "/breed/getBreedDetail";
    /**
     * Shares the "/breed" segment with FOREST_BREED_DETAIL above and differs only in the final
     * segment ("getBreedDetailsByBreedId" versus "getBreedDetail"). The two strings point at
     * different endpoints and are not interchangeable.
     */
    public static String PLANT_DETAIL = getBaseUrl() + "/breed/getBreedDetailsByBreedId";
    //种树订单
    public static String FOREST_BREED_ORDER = getBaseUrl() + "/breedorder/addBreedOrder";

    /**
     * A second ordering path under "/breedorder", next to FOREST_BREED_ORDER. The only difference
     * is the "Two" suffix on the method segment.
     */
    public static String FOREST_BREED_ORDER_2 = getBaseUrl() + "/breedorder/addBreedOrderTwo";

    //预售种树活动
    public static String PRE_SALE_ORDER = getBaseUrl() + "/product/getRemommentPreSaleOrder";

    /**
     * Shares "/product" with PRE_SALE_ORDER. This one ends in "getPreSaleOrder", while the other
     * ends in "getRemommentPreSaleOrder".
     */
    public static String PRE_SALE_ORDER_SEARCH = getBaseUrl() + "/product/getPreSaleOrder";

    //战役列表
    public static String CAMPAGIN_LIST = getBaseUrl() + "/train/getTrainList";

    //战役搜索
    public static String CAMPAGIN_SEARCH = getBaseUrl() + "/train/getBy";

    /**
     * Sits under "/train" together with the list, search, detail and join paths around it. All of
     * these depend on the same getBaseUrl() prefix.
     */
    public static String CAMPAGIN_TYPE = getBaseUrl() + "/train/getTrainType";

    //战役详情
    public static String CAMPAGIN_DETAIL = getBaseUrl() + "/train/getTrainDetail";
    //报名时获取一些信息
    public static String CAMPAGIN_JOIN_INFO = getBaseUrl() + "/train/getInfoForJoin";
    //报名
    public static String CAMPAGIN_JOIN = getBaseUrl() + "/train/updateJoin";

    //评论战役
    public static String CAMPAGIN_COMMENT = getBaseUrl() + "/trainseva/getTrainsevaById";

    //全部游记查询
    public static String TRAVEL_SEARCH = getBaseUrl() + "/travelsall/getNote";
    //个人游记查询
    public static String TRAVEL_SEARCH_ME = getBaseUrl() + "/travelsall/getNoteMe";
    //修改横向天数
    public static String MODIFY_TRAVEL_DAY = getBaseUrl() + "/travelsall/updateDay";
    //个人游记查询
    public static String TRAVEL_SEARCH_MINE = getBaseUrl() + "/travelsall/getNoteMe";
    //游记详情
    public static String TRAVEL_DETAIL = getBaseUrl() + "/travelsall/getNoteDetails";
    //修改游记标题
    public static String TRAVEL_TITLE_PUBLISH = getBaseUrl() + "/travelsall/updateNoteTravel";
    //发布游记细节
    public static String TRAVEL_DAY_PUBLISH = getBaseUrl() + "/travelsall/updateNoteSchedule";
    //删除游记事件
    public static String TRAVEL_DAY_DELETE = getBaseUrl() + "/travelsall/updateDelTravelSchedule";
    //发布游记
    public static String TRAVEL_PUBLISH = getBaseUrl() + "/travelsall/updateTravels";
    //新增游记
    public static String TRAVEL_ADD = getBaseUrl() + "/travelsall/addTravels";

    //推荐部落
    public static String TRIBE_REMOMMENT = getBaseUrl() + "/group/getRemommentGroup";

    //部落搜索
    public static String TRIBE_SEARCH = getBaseUrl() + "/group/getGroups";

    //部落详情
    public static String TRIBE_DEATIL = getBaseUrl() + "/group/getGroupDetail";
    //部落话题搜索
    public static String TOPIC_SEARCH = getBaseUrl() + "/grouptopic/getGrouptopic";
    //部落话题发布
    public static String TOPIC_PUBLISH = getBaseUrl() + "/grouptopic/addGrouptopic";
    //话题评论
    public static String TOPIC_COMMENT = getBaseUrl() + "/topicComment/getGrouptopicComment";
    //评论新增
    public static String TOPIC_ADD = getBaseUrl() + "/topicComment/addTpoicComment";
    //点赞
    public static String TOPIC_LIKE = getBaseUrl() + "/grouptopic/topicClickLike";
    //个人部落
    public static String MY_TRIBE = getBaseUrl() + "/group/getGroupsOnPersonal";

    //推荐项目
    public static String COLLECT_RECOMMAND = getBaseUrl() + "/crowfunding/getRecommendCrowfundings";
    //项目搜索
    public static String COLLECT_SEARCH = getBaseUrl() + "/crowfunding/getCrowfundings";
    //项目分类
    public static String COLLECT_TYPE = getBaseUrl() + "/crowfunding/getCrowfundingType";
    //项目详情
    public static String COLLECT_DETAIL = getBaseUrl() + "/crowfunding/getCrowfundingDetail";
    //项目点赞
    public static String COLLECT_DETAIL_LIKE = getBaseUrl() + "/crowfunding/crowfundingClickLike";
    //项目评论查询
    public static String COLLECT_COMMENT_SEARCH = getBaseUrl() + "/crowfundingcomment/getCrowfundingcomment";
    //项目评论
    public static String COLLECT_COMMENT_ADD = getBaseUrl() + "/crowfundingcomment/addCrowfundingcomment";
    //商城搜索
    public static String MALL_SEARCH = getBaseUrl() + "/product/getProducts";
    //种类
    public static String MALL_PRODUCT_TYPE = getBaseUrl() + "/productType/getProductType";

    //商品详情
    public static String MALL_PRODUCT_DETAIL = getBaseUrl() + "/product/getProductDetail/";
    //商品类型搜索
    public static String MALL_PRODUCT_SALE_TYPE = getBaseUrl() + "/product/getProductSale";
    //商品评论
    public static String MALL_PRODUCT_COMMMENT = getBaseUrl() + "/producteva/getProductEva";

    //产品购买
    public static String PRODUCT_BUY = getBaseUrl() + "/product/addProductOrder";

    //产品提货
    public static String PRODUCT_CHECK = getBaseUrl() + "/product/orderCheckedProduct";

    //一键提货
    public static String PRODUCT_CHECK_ALL = getBaseUrl() + "/product/beforeorderCheckedProduct";
    //产品赠送下单
    public static String Gift_ORDER = getBaseUrl() + "/usergift/addProductGiftOrder";
    //查询用户赠送
    public static String USER_GIFT = getBaseUrl() + "/usergift/findGift";
    //预领取金额
    public static String RE_GIFT = getBaseUrl() + "/usergift/receive";
    //查询领取信息
    public static String CHECK_HAVE_GIFT = getBaseUrl() + "/usergift/getReceiveGift";
    //领取金额
    public static String ADD_ASSET = getBaseUrl() + "/usergift/putAssets";

    //公益分赠
    public static String DONATION_GIFT = getBaseUrl() + "/usergift/donation";
    //礼物包
    public static String Gift_BAG_LIST = getBaseUrl() + "/gift/getGiftList";
    //礼物包分类
    public static String Gift_BAG_TYPE = getBaseUrl() + "/gift/getGiftCategoryByParentId";
    //礼物包详情
    public static String Gift_BAG_DETAIL = getBaseUrl() + "/gift/getGiftDetail";
    //礼物包兑换
    public static String Gift_BAG_ECCHANGE = getBaseUrl() + "/ordergift/addGiftOrder";
    //礼物包列表
    public static String Gift_BAG_ORDER_LIST = getBaseUrl() + "/ordergift/getGiftOrderList";

    //意见反馈
    public static String SUGGESTION = getBaseUrl() + "/useropinions/updateJoin";

    //酒店
    public static String HOTEL = getBaseUrl() + "/hotelroom/getRoomList";
    //景点
    public static String SPOT = getBaseUrl() + "/travelsall/getRecommendList";

    /**
     * Uses the "/spots" segment, while SPOT just above uses "/travelsall". Both are still appended
     * to getBaseUrl(), so they change together with the base.
     */
    public static String SPOT_HEALTH  = getBaseUrl() + "/spots/getSpotLeisure";
    //享受
    public static String FOOD = getBaseUrl() + "/cate/getCateList";
    //景点详情
    public static String SPOT_DETAIL = getBaseUrl() + "/travelsall/getSpotsDetails";
    //景点票列表
    public static String TICKET_DETAIL = getBaseUrl() + "/travelsall/getTicketDetails";
    //景点票预约
    public static String TICKET_RESERVE = getBaseUrl() + "/travelsall/reserveTicket";
    //景点票预约
    public static String TICKET_RESERVE_2 = getBaseUrl() + "/spots/sportLowerOrder";
    //预约点评查看
    public static String TICKET_COMMENT = getBaseUrl() + "/travelsall/getSpotsComment";

    //酒店详情
    public static String HOTEL_DETAIL = getBaseUrl() + "/hotelroom/getRoonDetail";
    //酒店评论
    public static String HOTEL_COMMENT = getBaseUrl() + "/hotelroom/getComment";
    //酒店房间列表
    public static String HOTEL_ROOM = getBaseUrl() + "/hotelroom/getRoomType";
    //酒店房间预约
    public static String HOTEL_ROOM_ORDER = getBaseUrl() + "/hotelroom/hotelroomOrder";

    //享受详情
    public static String RESTAURANT_DETAIL = getBaseUrl() + "/cate/getCateDetails";
    //享受评论
    public static String RESTAURANT_COMMENT = getBaseUrl() + "/cate/getComment";
    //享受预约
    public static String RESTAURANT_ORDER = getBaseUrl() + "/cate/addOrderItem";

    //收货地址查询
    public static String ADDRESS_SEARCH = getBaseUrl() + "/useraddress/getMyAddress";
    //新增和修改收货地址
    public static String ADD_ADDRESS = getBaseUrl() + "/useraddress/addandUpdateUserAddress";
    //删除收货地址
    public static String DELETE_ADDRESS = getBaseUrl() + "/useraddress/deleteAddress";
    //设置默认收货地址
    public static String ADDRESS_DEFAULT = getBaseUrl() + "/useraddress/updateDefaultAddress";

    //养生种类
    public static String INFO_TYPE = getBaseUrl() + "/info/getInfoType";
    //养生保健
    public static String INFO = getBaseUrl() + "/info/getInfo";
    //主题旅游
    public static String SPOT_THEME = getBaseUrl() + "/spots/getThemetour";
    //主题旅游产品
    public static String SPOT_THEME_PRODUCT = getBaseUrl() + "/spots/getThemetourConnentProduct";
    //大师旅游
    public static String SPOT_MAN = getBaseUrl() + "/spots/getArtisan";
    //大师旅游产品
    public static String MAN_PRODUCT = getBaseUrl() + "/spots/getArtisanConnentProduct";
    //我的订单
    public static String MY_ORDER = getBaseUrl() + "/product/getMyOrderList";
    //战役订单
    public static String CAMPAGIN_ORDER = getBaseUrl() + "/order/getTrainOrderList";
    //我的订单详情
    public static String ORDER_DETAIL = getBaseUrl() + "/product/getOrder";
    //订单搜索
    public static String ORDER_DETAIL_ALL = getBaseUrl() + "/order/getOrderDetail";

    //未支付取消订单
    public static String CANCEL_NO_PAY_ORDER = getBaseUrl() + "/order/cancelOrderNopay";
    //确认收货
    public static String CONFIRM_ORDER = getBaseUrl() + "/order/confirmReciverGood";
    //退款申请
    public static String RETURN_MONEY = getBaseUrl() + "/order/cancelOrderOnPay";
    //退款详情
    public static String RETURN_MONEY_DETAIL = getBaseUrl() + "/order/getOrderRefundDetail";
    //商品评论
    public static String COMMENT_PRODUCT = getBaseUrl() + "/order/commentOrder";
    //删除订单
    public static String DELETE_ORDER = getBaseUrl() + "/order/DelOrder";
    //待发邮获取订单数量
    public static String ORDER_NUM = getBaseUrl() + "/order/getOrderNum";
    //获取支付宝秘钥
    public static String KEY = getBaseUrl() + "/payAlipay/getPrivateKey";
    //获取物流
    public static String LOGISTICS_INFO = getBaseUrl() + "/order/getLogisticsByOrderId";
    //获取支付单号
    public static String GET_PAY_NUM = getBaseUrl() + "/order/beforepaymenttesting";
    //生成支付订单
    public static String PAY_ORDER = getBaseUrl() + "/order/orderpayment";
    //充值卡充值
    public static String CHARGE_CARD = getBaseUrl() + "/rechargerecord/cardRecharge";
    //现金充值
    public static String CHARGE_CASH = getBaseUrl() + "/rechargerecord/addRechargeRecord";
    //充值记录
    public static String CHARGE_RECORD = getBaseUrl() + "/rechargerecord/getRechargeRecord";
    //消费记录
    public static String CONSUME_RECORD = getBaseUrl() + "/consumption/getConsumptionRecord";
    //账户充值vip
    public static String ACCOUNT_CHARGE_VIP = getBaseUrl() + "/order/becomeMemberpayment";
    //vip充值码充值
    public static String VIP_CODE = getBaseUrl() + "/rechargerecord/addRechargeRecord";
    //热销爆款推荐
    public static String BEST_SALE = getBaseUrl() + "/product/getProductByViewOrSales";
    //搜索
    public static String SEARCH = getBaseUrl() + "/user/userSearch";

    //首页热搜针搜
    public static String SEARCH_HOT_WORD = getBaseUrl() + "/user/getHotSearch";

    /**
     * Written without spaces around "+", but built exactly like the others: base plus
     * "/special/getSpecialById". It is the only path under "/special" in this class.
     */
    public static String THEME_ACT = getBaseUrl()+"/special/getSpecialById";
    //种树地我的订单
    public static String BREED_ORDER = getBaseUrl() + "/breed/getMyBreedOrderList";
    //种树地订单日志
    public static String BREED_ORDER_LOG = getBaseUrl() + "/breed/getBreedOrderplogById";
    //种树退款
    public static String BREED_RETURN_MONEY = getBaseUrl() + "/breedorder/sendRefund";
    //可换购商品列表
    public static String ECHANGE_GOOD_LIST = getBaseUrl() + "/extractioncode/findProduct";
    //提货码兑换商品
    public static String ECHANGE_GOOD = getBaseUrl() + "/extractioncode/extract";
    //森林计划详情
    public static String FAMILY_DETAIL = getBaseUrl() + "/familyplan/getFamilyplanDetailById";
    //森林计划预约
    public static String FAMILY_ORDER = getBaseUrl() + "/familyplan/addFamilyPlanOrder";
    //森林计划评论
    public static String FAMILY_COMMENT = getBaseUrl() + "/familyplaneva/getFamilyplanEva";
    //森林计划列表
    public static String FAMILY_LIST = getBaseUrl() + "/familyplan/getFamilyplans";
    //关注列表
    public static String FOLLOW = getBaseUrl() + "/userfollow/getMyUsefollow";
    //秒杀
    public static String SECOND_KILL = getBaseUrl() + "/product/getSales";
    //附近
    public static String NEAR_SPOT = getBaseUrl() + "/spots/getVicinal";
    //代言人列表
    public static String AGENT_LIST = getBaseUrl() + "/agent/getAgentsList";
    //代言人详情
    public static String AGENT_DETAIL = getBaseUrl() + "/agent/getAgentDetailById";
    //代言人提交
    public static String AGENT_SUBMIT = getBaseUrl() + "/agent/wantAgent";
    //合作列表
    public static String COOPERATE_LIST = getBaseUrl() + "/cooperation/getCooperationsList";
    //合作详情
    public static String COOPERATE_DETAIL = getBaseUrl() + "/cooperation/getCooperationDetailById";
    //合作提交
    public static String COOPERATE_SUBMIT = getBaseUrl() + "/cooperation/wantCooperation";



    //种树地
    public static String BREED = "https://www.appserver.example/ecology.web/h5/findBreedDetail/" ;

    /**
     * This group and BREED above are full literals under "ecology.web/h5", not "ecology.api", and
     * none is derived from getBaseUrl(). A change of host must therefore be repeated in each
     * string. Each ends in "/", so appending a segment such as "12" gives a path ending in
     * "/h5/findBreed/12" with no extra separator needed.
     */
    public static String BREED_ALL = "https://www.appserver.example/ecology.web/h5/findBreed/";
    //主题
    public static String THEME = "https://www.appserver.example/ecology.web/h5/getThemetour/";
    //大师
    public static String MAN = "https://www.appserver.example/ecology.web/h5/getArtisan/";
    //项目
    public static String COLLECT = "https://www.appserver.example/ecology.web/h5/findBreedDetail/";
    //商品
    public static String PRODUCT_H5 = "https://www.appserver.example/ecology.web/h5/getProductDetail/";
    //商品全部
    public static String PRODUCT_ALL_H5 = "https://www.appserver.example/ecology.web/h5/findProduct/";
    //帮助
    public static String HELP = "https://www.appserver.example/ecology.web/h5/findHeepFeedBack/";
    //关于
    public static String ABOUT_US = "https://www.appserver.example/ecology.web/h5/findAboutMe/";
    //景点
    public static String SPOT_DETAIL_H5 = "https://www.appserver.example/ecology.web/h5/findSpotsInfo/";
    //景点全部
    public static String SPOT_ALL_H5 = "https://www.appserver.example/ecology.web/h5/findSpots/";
    //酒店
    public static String HOTEL_DETAIL_H5 = "https://www.appserver.example/ecology.web/h5/findHotelroomInfo/";
    //酒店全部
    public static String HOTEL_ALL_H5 = "https://www.appserver.example/ecology.web/h5/findHotelRoom/";
    //酒店房间
    public static String HOTEL_ROOM_H5 = "https://www.appserver.example/ecology.web/h5/findHotelroomDetail/";
    //享受
    public static String RESTAURANT_DETAIL_H5 = "https://www.appserver.example/ecology.web/h5/findCate/";
    //享受商品
    public static String RESTAURANT_FOOD_H5 = "https://www.appserver.example/ecology.web/h5/findCateDetail/";
    //养生
    public static String INFO_H5 = "https://www.appserver.example/ecology.web/h5/getInfoDetail/";
    //养生
    public static String INFO_NEW_H5 = "https://www.appserver.example/ecology.web/h5/getInfoDetail/";
    //战役
    public static String CAMPAGIN_H5 = "https://www.appserver.example/ecology.web/h5/findTrain/";
    //广告
    public static String ADVERTISEMENT_H5 = "https://www.appserver.example/ecology.web/h5/getAdvertisementDetail/";
    //森林计划
    public static String FAMILY_H5 = "https://www.appserver.example/ecology.web/h5/findFamilyPlan/";

    //代言人
    public static String AGENT_H5 = "https://www.appserver.example/ecology.web/h5/findAgent/";
    //合作
    public static String COOPERATE_H5 = "https://www.appserver.example/ecology.web/h5/findCooperation/";
    //礼物包

    public static String GIFT_BAG_H5 =  "https://www.appserver.example/ecology.web/h5/findGiftBag/";

}
