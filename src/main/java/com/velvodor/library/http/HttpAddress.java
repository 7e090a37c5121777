/*
 * Builds endpoint URL strings by joining one of three fixed base addresses with a fixed route
 * path. Three Car methods also append an id or id list after a query key. The methods hold no
 * mutable state, so they can be called in any order. Paths for the news service base
 * (SERVICE_ADDRESS_HOT) are joined with no leading slash because that base already ends in one,
 * while paths for SERVICE_ADDRESS and AD_View_URL begin with a slash. MAINTABLE_URL ends in
 * "CarId=", so a caller appends a car id directly to it. The nested classes only group methods by
 * feature area, and several methods in different groups return the same URL.
 */
package com.velvodor.library.http;

/**
 * 所有请求地址
 */
public class HttpAddress {
    /**
     * 正式服务器地址
     */
    public static final String SERVICE_ADDRESS = "https://api.autoshop.example";
    /**
     * 好新闻服务器地址
     */
    public static final String SERVICE_ADDRESS_HOT = "https://appapi.hotnews-dev.autoshop.example/api/";
    /**
     * 广告服务器地址
     */
    public static final String AD_View_URL = "https://ad.autoshop.example";
    /**
     * 保养维修接口 正式版地址
     */
    public static final String MAINTABLE_URL = "https://maintain.autoshop.example/Wap/Maintain/Menu?CarId=";
    //****************************好新闻开始********************************
    //发送验证码
    public static String SendValidCodeHot() {
        // The hot base already ends in a slash, so the path is joined without one: the result is
        // SERVICE_ADDRESS_HOT followed directly by ClientLogin/SendValidCode, with a single slash
        // between them.
        return SERVICE_ADDRESS_HOT + "ClientLogin/SendValidCode";
    }

    //注册
    public static String RegistHot() {
        return SERVICE_ADDRESS_HOT + "ClientLogin/Register";
    }

    //登录
    public static String LoginInHot() {
        // Shares the ClientLogin/ prefix with the send-code, register, password, phone and logout
        // builders, so if the server controller name changes, each of them has to be edited.
        return SERVICE_ADDRESS_HOT + "ClientLogin/LoginIn";
    }

    //修改密码
    public static String ResetPwdHot() {
        return SERVICE_ADDRESS_HOT + "ClientLogin/ResetPwd";
    }

    //重置手机
    public static String ResetPhoneHot() {
        return SERVICE_ADDRESS_HOT + "ClientLogin/ResetPhone";
    }

    //获取头条列表
    public static String GetArticleHot() {
        // The article/ prefix here is lowercase, unlike ClientData/ and Comment/ elsewhere; each
        // path is sent exactly as written, so keep its casing when editing.
        return SERVICE_ADDRESS_HOT + "article/QueryTile";
    }

    //获取客户信息
    public static String GetClientInfoHot() {
        return SERVICE_ADDRESS_HOT + "ClientData/GetClientInfo";
    }

    //获取资讯详情
    public static String ArticleDetailHot() {
        // This is the news-service detail route, separate from News.GetArticleDetail, which joins
        // the main base instead.
        return SERVICE_ADDRESS_HOT + "article/detail";
    }

    //选中喜欢作者列表
    public static String NoticeAuthorListHot() {
        return SERVICE_ADDRESS_HOT + "author/NoticeAuthorList";
    }

    //选中喜欢作者类型列表
    public static String QueryNoticeAuthorTileHot() {
        // Despite its author-related name, this path sits under article/ rather than author/ on
        // the hot base.
        return SERVICE_ADDRESS_HOT + "article/QueryNoticeAuthorTile";
    }

    //保存用户信息
    public static String SaveClientInfoHot() {
        return SERVICE_ADDRESS_HOT + "ClientData/SaveClientInfo";
    }

    //关注作者的最新文章
    public static String MyNewNoticeArticle() {
        return SERVICE_ADDRESS_HOT + "ClientData/MyNewNoticeArticle";
    }

    //作者信息和文章列表
    public static String AuthorInfoAndArticleHot() {
        // Yields the hot base plus author/AuthorInfoAndArticle; the URL itself carries no author
        // id.
        return SERVICE_ADDRESS_HOT + "author/AuthorInfoAndArticle";
    }

    //点赞或收藏
    public static String SupportCollectHot() {
        // Like and collect share this single route, so the action cannot be told from the URL
        // alone.
        return SERVICE_ADDRESS_HOT + "Comment/SupportCollect";
    }

    //添加评论
    public static String addComment() {
        return SERVICE_ADDRESS_HOT + "Comment/AddComment";
    }

    //评论列表
    public static String getCommentList() {
        return SERVICE_ADDRESS_HOT + "Comment/GetCommentList";
    }

    //评论回复列表
    public static String getCommentReplyList() {
        // The reply list sits beside the comment list under Comment/; neither URL embeds a comment
        // id.
        return SERVICE_ADDRESS_HOT + "Comment/GetCommentReplyList";
    }

    //添加反馈
    public static String AddFeedbackHot() {
        return SERVICE_ADDRESS_HOT + "ClientData/AddFeedback";
    }

    //获取所有省
    public static String GetRegionsHot() {
        return SERVICE_ADDRESS_HOT + "Common/GetRegions";
    }

    //上传图像
    public static String UploadToOssHot() {
        // Upload goes to Common/UploadToOss on the hot base; the returned URL names no file or
        // target.
        return SERVICE_ADDRESS_HOT + "Common/UploadToOss";
    }

    //获取消息
    public static String GetMessagesHot() {
        return SERVICE_ADDRESS_HOT + "ClientData/GetMessages";
    }

    //删除消息
    public static String DelMessagesHot() {
        // Fetching and deleting messages share the ClientData/ prefix; only the last path segment
        // differs.
        return SERVICE_ADDRESS_HOT + "ClientData/DelMessages";
    }

    // 获取我的收藏
    public static String GetMyCollectArticleHot() {
        return SERVICE_ADDRESS_HOT + "ClientData/GetMyCollectArticle";
    }

    //删除我的收藏
    public static String DelMyCollectHot() {
        return SERVICE_ADDRESS_HOT + "ClientData/DelMyCollect";
    }

    //绑定第三方微信和qq
    public static String BindUnbindThirdHot() {
        // Bind and unbind use one route, so the URL does not show which action is meant.
        return SERVICE_ADDRESS_HOT + "ClientData/BindUnbindThird";
    }

    //获取我所有的评论
    public static String getMyCommentList() {
        return SERVICE_ADDRESS_HOT + "Comment/GetMyCommentList";
    }

    //删除评论
    public static String delComment() {
        return SERVICE_ADDRESS_HOT + "Comment/DelComment";
    }

    //评论消息
    public static String getCommunicationList() {
        return SERVICE_ADDRESS_HOT + "Comment/GetCommunicationList";
    }

    //退出登录
    public static String LoginOutHot() {
        // This is the last hot-base builder; everything below joins SERVICE_ADDRESS or
        // AD_View_URL, whose paths start with a slash.
        return SERVICE_ADDRESS_HOT + "ClientLogin/LoginOut";
    }

    //****************************车易拍******************************

    //短信登入
    public static String LoginDynamic() {
        // The main base has no trailing slash, so this path supplies one: SERVICE_ADDRESS followed
        // by /UserInfo/LoginDynamic puts exactly one slash between host and path.
        return SERVICE_ADDRESS + "/UserInfo/LoginDynamic";
    }

    //发送短信
    public static String SendDynamicValidateCode() {
        // Lives under /UserInfo/ like the UserInfo group below, although it is declared at the top
        // level next to LoginDynamic.
        return SERVICE_ADDRESS + "/UserInfo/SendDynamicValidateCode";
    }

    //获取通用广告横幅
    public static String AdCommonBanner() {
        // The banner route joins the main base, not AD_View_URL; in this class only the AdView
        // group uses AD_View_URL.
        return SERVICE_ADDRESS + "/Ad/AdCommonBanner";
    }

    /**
     * E修
     **/
    public static class ERepair {
        //获取维修保养页面视频列表
        public static String VedioList() {
            // The Vedio spelling is part of the route as sent; the returned string has to match
            // the server path character for character.
            return SERVICE_ADDRESS + "/Article/VedioList";
        }

        //获取视频列表详情
        public static String VedioDetail() {
            return SERVICE_ADDRESS + "/Article/VedioDetail";
        }

        //视频点赞
        public static String VediothumbsUp() {
            return SERVICE_ADDRESS + "/Article/VediothumbsUp";
        }


        //获取经销商列表
        public static String GetMaintainDealer() {
            // Returns the same string as Maintain.GetMaintainDealer; editing one leaves the other
            // unchanged.
            return SERVICE_ADDRESS + "/Maintain/GetMaintainDealer";
        }

        //文章评论列表
        public static String GetVideoComment() {
            // The method name says video, but the URL is /Article/GetComment, the article comment
            // route.
            return SERVICE_ADDRESS + "/Article/GetComment";
        }

        //文章评论点赞
        public static String AddCommentThumbUp() {
            return SERVICE_ADDRESS + "/Article/AddCommentThumbUp";
        }

        //文章评论
        public static String AddArticleComment() {
            return SERVICE_ADDRESS + "/Article/AddArticleComment";
        }

        //提交预约
        public static String SubmitRepairAppointment() {
            // Gives the same URL as Maintain.SubmitRepairAppointment, so the two must be kept in
            // step if the route moves.
            return SERVICE_ADDRESS + "/Maintain/SubmitRepairAppointment";
        }

        //经销商Id获取预约日期
        public static String GetMaintainAndRepairAppointmentTime() {
            // The URL carries no dealer id; nothing is appended to the fixed path here.
            return SERVICE_ADDRESS + "/Maintain/GetMaintainAndRepairAppointmentTime";
        }

        //获取项目
        public static String GetMaintainItemByCarId() {
            return SERVICE_ADDRESS + "/Maintain/GetMaintainItemByCarId";
        }

        //维修保养MYDetail提交
        public static String SubmitMaintainItemsAppointment() {
            // Gives the same URL as Maintain.SubmitMaintainItemsAppointment.
            return SERVICE_ADDRESS + "/Maintain/SubmitMaintainItemsAppointment";
        }

    }


    /**
     * Groups car-data routes: three methods take ids and append them as query strings, and the
     * rest return fixed paths.
     */
    public static class Car {
        //车系详情
        public static String GetCarinfo(int CarId) {
            // The int id is concatenated after ?CarId=, so CarId 5 gives SERVICE_ADDRESS plus
            // /Car/GetCarinfo?CarId=5. A negative id keeps its minus sign, for example ?CarId=-1.
            return SERVICE_ADDRESS + "/Car/GetCarinfo?CarId=" + CarId;
        }

        //车系图库列表
        public static String GetCarArticles(int carId) {
            // The query key here is lowercase carId, unlike GetCarinfo's CarId; keep each one as
            // written, because the string is sent unchanged.
            return SERVICE_ADDRESS + "/Car/GetCarArticles?carId=" + carId;
        }

        //车系数量统计
        public static String GetCarlineCount() {
            return SERVICE_ADDRESS + "/Car/GetCarlineCount";
        }

        //车系参数
        public static String CarCompare(String carIds) {
            // carIds is appended as given, without URL encoding, so the caller passes it already
            // formed for the query. A null argument becomes the literal text null after CarIds=.
            return SERVICE_ADDRESS + "/Car/CarCompare?CarIds=" + carIds;
        }

        //根据车系条件类型获取车系列表
        public static String GetCarlinelist() {
            return SERVICE_ADDRESS + "/Car/GetCarlinelist";
        }

        //根据车系条件类型获取车系列表(分页)
        public static String GetHotCarLinePaged() {
            // This is the paged route, separate from GetCarlinelist; no page number or size
            // appears in the URL.
            return SERVICE_ADDRESS + "/Car/GetHotCarLinePaged";
        }

        //获取热门车系列表
        public static String GetHotCarLine() {
            return SERVICE_ADDRESS + "/Car/GetHotCarLine";
        }

        //车系图库集合
        public static String GetCarLineImages() {
            return SERVICE_ADDRESS + "/Car/GetCarLineImages";
        }

        //车系详情（间接）
        public static String GetCarLineDetail() {
            return SERVICE_ADDRESS + "/Car/GetCarLineDetail";
        }

        //获取所有品牌接口
        public static String GetAllCarBrand() {
            // Sits in Car but points at /Maintain/GetMaintainCarBrand, so the method name and the
            // route differ.
            return SERVICE_ADDRESS + "/Maintain/GetMaintainCarBrand";
        }

        //根据条件获取车款信息
        public static String GetAllCarLineDetail() {
            // Another /Maintain/ route inside Car: the method name says car line detail, but the
            // path is GetMaintainCarInfo.
            return SERVICE_ADDRESS + "/Maintain/GetMaintainCarInfo";
        }

        //通过品牌编号获取对应下面的车系

        public static String GetCarLineByGrandId() {
            // Also a /Maintain/ route; the brand id named in the comment is not put into the URL.
            return SERVICE_ADDRESS + "/Maintain/GetMaintainCarLine";
        }

        //根据经销商和车系获取车款
        public static String GetCarByDealerCarId() {
            return SERVICE_ADDRESS + "/Car/GetCarByDealerCarId";
        }

        //关注车辆
        public static String FavoriteCar() {
            return SERVICE_ADDRESS + "/Car/FavoriteCar";
        }

        //取消关注车辆
        public static String UnFavoriteCar() {
            // Follow and unfollow are two separate routes; CarCollection below and
            // UserInfo.CollectionCar are further distinct routes.
            return SERVICE_ADDRESS + "/Car/UnFavoriteCar";
        }

        //车辆收藏
        public static String CarCollection() {
            return SERVICE_ADDRESS + "/Car/CarCollection";
        }
    }

    /**
     * Groups maintenance routes on the main base; three of them repeat URLs that ERepair also
     * builds.
     */
    public static class Maintain {
        //获取所有城市
        public static String GetAllCities() {
            return SERVICE_ADDRESS + "/Maintain/GetAllCities";
        }

        //配置保养项目
        public static String SubmitMaintainItemsAppointment() {
            return SERVICE_ADDRESS + "/Maintain/SubmitMaintainItemsAppointment";
        }

        //获取经销商
        public static String GetMaintainDealer() {
            return SERVICE_ADDRESS + "/Maintain/GetMaintainDealer";
        }

        /**
         * No parent id goes into the URL; only the fixed path /Maintain/GetSubRegionsByParentId is
         * returned.
         */
        public static String GetSubRegionsByParentId() {
            return SERVICE_ADDRESS + "/Maintain/GetSubRegionsByParentId";
        }

        /**
         * The spelling Carid here differs from Bycarid below; each is sent exactly as written.
         */
        public static String GetMaintainDealerbyCarid() {
            return SERVICE_ADDRESS + "/Maintain/GetMaintainDealerbyCarid";
        }

        //根据车辆获取保养信息
        public static String GetMaintainBycarid() {
            return SERVICE_ADDRESS + "/Maintain/GetMaintainBycarid";
        }

        //我的车辆----我的车
        public static String MyCarList() {
            return SERVICE_ADDRESS + "/Maintain/MyCarList";
        }

        //我的车辆----我的保养
        public static String MyCarMaintain() {
            return SERVICE_ADDRESS + "/Maintain/MyCarMaintain";
        }

        //我的车辆----我的预约
        public static String DealerQuery() {
            return SERVICE_ADDRESS + "/Maintain/DealerQuery";
        }

        //我的车辆----添加预约评论
        public static String AddAppointmentComment() {
            return SERVICE_ADDRESS + "/Maintain/AddAppointmentComment";
        }

        //添加车辆
        public static String AddMyCar() {
            return SERVICE_ADDRESS + "/Maintain/AddMyCar";
        }

        //通过CarId将我的车置顶
        public static String SetDefCar() {
            // Setting the default car needs a car id, but none is embedded here; the URL is the
            // bare route.
            return SERVICE_ADDRESS + "/Maintain/SetDefCar";
        }

        //更新我的车信息
        public static String UpdateMyCar() {
            return SERVICE_ADDRESS + "/Maintain/UpdateMyCar";
        }

        //提交维修预约
        public static String SubmitRepairAppointment() {
            return SERVICE_ADDRESS + "/Maintain/SubmitRepairAppointment";
        }
    }

    /**
     * Groups account, address, test-drive, order and favourites routes. All but two sit under
     * /UserInfo/; the exceptions use /news/ and /home/.
     */
    public static class UserInfo {
        //更新用户信息
        public static String UpdateClientInfo() {
            return SERVICE_ADDRESS + "/UserInfo/UpdateClientInfo";
        }

        //更新用户头像信息
        public static String UpdateClientInfoByField() {
            return SERVICE_ADDRESS + "/UserInfo/UpdateClientInfoByField";
        }

        //添加收货人
        public static String AddConsignee() {
            return SERVICE_ADDRESS + "/UserInfo/AddConsignee";
        }

        //更新收货人信息
        public static String UpdateConsignee() {
            return SERVICE_ADDRESS + "/UserInfo/UpdateConsignee";
        }

        //获取我的收货人列表
        public static String ConsigneeList() {
            return SERVICE_ADDRESS + "/UserInfo/ConsigneeList";
        }

        //设置默认地址
        public static String SetConsignee() {
            return SERVICE_ADDRESS + "/UserInfo/SetConsignee";
        }

        //删除收货人地址
        public static String DelConsignee() {
            return SERVICE_ADDRESS + "/UserInfo/DelConsignee";
        }

        //获取用户信息（二）
        public static String GetUserInfor() {
            return SERVICE_ADDRESS + "/UserInfo/GetUserInfor";
        }

        //登录
        public static String Login() {
            return SERVICE_ADDRESS + "/UserInfo/Login";
        }

        //注册
        public static String Register() {
            return SERVICE_ADDRESS + "/UserInfo/Register";
        }


        //发送验证码
        public static String SendPhoneValidateCode() {
            // Separate from the top-level SendDynamicValidateCode, which targets a different
            // /UserInfo/ route.
            return SERVICE_ADDRESS + "/UserInfo/SendPhoneValidateCode";
        }

        //删除试驾
        public static String InteractionMyTestDriveDelate() {
            return SERVICE_ADDRESS + "/UserInfo/InteractionMyTestDriveDelate";
        }


        //我的试驾----我的试驾列表
        public static String MyAppointmentList() {
            return SERVICE_ADDRESS + "/UserInfo/MyAppointmentList";
        }

        //我的试驾----试驾评价(删除/添加)
        public static String SaveComments() {
            return SERVICE_ADDRESS + "/UserInfo/SaveComments";
        }

        //我的试驾----反馈信息
        public static String SysMsgAddFeedback() {
            // One of two methods in this group whose path is not under /UserInfo/; this one is
            // /news/SysMsgAddFeedback.
            return SERVICE_ADDRESS + "/news/SysMsgAddFeedback";
        }

        //我的试驾----试驾完成
        public static String DriveComplete() {
            return SERVICE_ADDRESS + "/UserInfo/DriveComplete";
        }

        //我的试驾----删除预约
        public static String DelAppointment() {
            return SERVICE_ADDRESS + "/UserInfo/DelAppointment";
        }

        //我的试驾----预约试驾或者修改试驾
        public static String MyAppointmentDrive() {
            return SERVICE_ADDRESS + "/UserInfo/MyAppointmentDrive";
        }

        //---------------------------------------------
        //提交订单
        public static String OrderOperate() {
            return SERVICE_ADDRESS + "/UserInfo/OrderOperate";
        }

        //取消订单
        public static String OrderCancel() {
            return SERVICE_ADDRESS + "/UserInfo/OrderCancel";
        }

        //完成预约
        public static String CompleteAppointment() {
            return SERVICE_ADDRESS + "/UserInfo/CompleteAppointment";
        }

        //收藏车辆
        public static String CollectionCar() {
            return SERVICE_ADDRESS + "/UserInfo/CollectionCar";
        }

        //收藏经销商
        public static String CollectionDealer() {
            return SERVICE_ADDRESS + "/UserInfo/CollectionDealer";
        }

        //收藏店铺
        public static String CollectionSeller() {
            return SERVICE_ADDRESS + "/UserInfo/CollectionSeller";
        }

        //重置密码
        public static String FindPassword() {
            // Both this and ResetPassword are labelled as password resets, but they return
            // different routes.
            return SERVICE_ADDRESS + "/UserInfo/FindPassword";
        }

        //获取用户信息
        public static String GetUserInfoByunionid() {
            return SERVICE_ADDRESS + "/UserInfo/GetUserInfoByunionid";
        }

        //版本更新检查
        public static String GetversionCode() {
            // The name says version code, but the route is /home/CheckVersion, the other
            // non-/UserInfo/ path in this group.
            return SERVICE_ADDRESS + "/home/CheckVersion";
        }

        //获取注册界面的UserToken
        public static String RegisterGetToken() {
            return SERVICE_ADDRESS + "/UserInfo/RegisterGetToken";
        }

        //重置密码
        public static String ResetPassword() {
            return SERVICE_ADDRESS + "/UserInfo/ResetPassword";
        }

        /**
         * This upload joins the main base; the news service has its own upload route,
         * UploadToOssHot.
         */
        public static String UploadPic() {
            return SERVICE_ADDRESS + "/UserInfo/UploadPic";
        }

    }

    /**
     * 车易购商城
     **/
    public static class EBuy {
        /**
         * The route segment GeRecommendProducts is used as written; every EBuy method shares the
         * /Shop/ prefix with the Shop group.
         */
        public static String GeRecommendProducts() {
            return SERVICE_ADDRESS + "/Shop/GeRecommendProducts";
        }


        public static String GetProductList() {
            return SERVICE_ADDRESS + "/Shop/GetProductList";
        }

        public static String QueryProductPropertyCond() {
            return SERVICE_ADDRESS + "/Shop/QueryProductPropertyCond";
        }

        //根据购车需求搜索符合条件的经销商
        public static String QueryDealerProduct() {
            // Returns only the route; the purchase conditions used for the search are not part of
            // the URL.
            return SERVICE_ADDRESS + "/Shop/QueryDealerProduct";
        }

    }

    /**
     * 商城
     **/
    public static class Shop {
        //获取推荐商品列表
        public static String GetHotProducts() {
            return SERVICE_ADDRESS + "/Shop/GetHotProducts";
        }

        //商品详情
        public static String ProductDetail() {
            return SERVICE_ADDRESS + "/Shop/ProductDetail";
        }

        //获取商品属性
        public static String GetProductatt() {
            // The method name ends in att, but the route is /Shop/GetProductAttr.
            return SERVICE_ADDRESS + "/Shop/GetProductAttr";
        }

        //获取热门车辆
        public static String GethotCar() {
            return SERVICE_ADDRESS + "/Shop/GethotCar";
        }

        //添加到购物车
        public static String AddShopCart() {
            return SERVICE_ADDRESS + "/Shop/AddShopCart";
        }

        //创建订单
        public static String CreateOrder() {
            return SERVICE_ADDRESS + "/Shop/CreateOrder";
        }

        //购物车列表
        public static String ShopCartList() {
            return SERVICE_ADDRESS + "/Shop/ShopCartList";
        }

        //判断商品是否收藏
        public static String IsFavoriteProduct() {
            return SERVICE_ADDRESS + "/Shop/IsFavoriteProduct";
        }

        //关注商品
        public static String FavoriteProduct() {
            return SERVICE_ADDRESS + "/Shop/FavoriteProduct";
        }

        //取消关注商品
        public static String DelFavoriteProduct() {
            return SERVICE_ADDRESS + "/Shop/DelFavoriteProduct";
        }

        //更新购物车
        public static String UpdateShopCart() {
            return SERVICE_ADDRESS + "/Shop/UpdateShopCart";
        }

        //删除购物车
        public static String DeleteShopCar() {
            // The route is DeleteShopCar, while the add, list and update routes use ShopCart; keep
            // each spelling exactly.
            return SERVICE_ADDRESS + "/Shop/DeleteShopCar";
        }

        //订单结算
        public static String CarOrderCreate() {
            // The settlement route CarOrderCreate is distinct from CreateOrder above.
            return SERVICE_ADDRESS + "/Shop/CarOrderCreate";
        }

        //订单列表类
        public static String OrderList() {
            return SERVICE_ADDRESS + "/Shop/OrderList";
        }

        //下线(删除订单)
        public static String Offline() {
            return SERVICE_ADDRESS + "/Shop/Offline";
        }

        //关注经销商
        public static String FavoriteDealer() {
            return SERVICE_ADDRESS + "/Shop/FavoriteDealer";
        }

        //取消关注经销商
        public static String DelFavoriteDealer() {
            return SERVICE_ADDRESS + "/Shop/DelFavoriteDealer";
        }

        //是否关注经销商
        public static String IsFavoriteDealer() {
            return SERVICE_ADDRESS + "/Shop/IsFavoriteDealer";
        }

        //获取经销商详情
        public static String GetDealerInfo() {
            return SERVICE_ADDRESS + "/Shop/GetDealerInfo";
        }

        //商品评论列表
        public static String GetProductComment() {
            return SERVICE_ADDRESS + "/Shop/GetProductComment";
        }

        //预约看车
        public static String CarAppointmentSave() {
            return SERVICE_ADDRESS + "/Shop/CarAppointmentSave";
        }

        //微信支付
        public static String WechatPay() {
            // The payment routes return only the URL; no order or amount data is embedded in it.
            return SERVICE_ADDRESS + "/Shop/WechatPay";
        }

        //Ali支付
        public static String AliPay() {
            return SERVICE_ADDRESS + "/Shop/AliPay";
        }
    }

    /**
     * 资讯
     **/
    public static class News {
        //获取资讯详情
        public static String GetArticleDetail() {
            // This is the main-base article detail route, separate from ArticleDetailHot on the
            // news service.
            return SERVICE_ADDRESS + "/News/GetArticleDetail";
        }

        public static String GetAllSubCategoryArticle() {
            return SERVICE_ADDRESS + "/News/GetAllSubCategoryArticle";
        }
    }

    /**
     * 推广位接口返回数据
     **/
    public static class AdView {
        //点击推广位的时候从后台拿到生成的html
        public static String GenerateAdView() {
            // AdView builders are the only ones joined to AD_View_URL; this path uses /Home/ with
            // a capital H.
            return AD_View_URL + "/Home/GenerateAdView";
        }

        //将记录点击量的记录插入到表
        public static String AddAdvertiseClick() {
            // This path uses lowercase /home/, while GenerateAdView uses /Home/; both are sent as
            // written.
            return AD_View_URL + "/home/AddAdvertiseClick";
        }

    }

}
