/*
 * Wraps the app's server calls: each public method names its HttpAddress, picks whether to send a
 * token, and lists field names and values in pairs for post, which builds an xUtils RequestParams
 * and forwards the xUtils outcomes to the caller's AbsHttpInvoke. url lets one system property
 * move all calls to another host without touching HttpAddress. Calls return at once; the answer
 * arrives later through the callbacks.
 */
package com.velvodor.library.http;

import android.text.TextUtils;
import android.util.Log;

import com.velvodor.bean.Loginer;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.List;

/**
 * 所有请求: each call posts its parameters to its HttpAddress with xUtils and hands the answer's
 * text to the AbsHttpInvoke callbacks on the main thread. A call that has a token sends it in the
 * Token.AUTHORIZATION_KEY header.
 */
public class HttpInvoke {
    /**
     * Setting (a system property) that points every address of HttpAddress at another server,
     * given as scheme://host:port; unset, the addresses are used as they are.
     */
    public static final String API_BASE = "velvodor.api";

    /**
     * Swaps the leading scheme and host (with any port) of the address for the base, keeping path
     * and query, so a path such as /Api/Login stays the same under the new host. Without the
     * property, or with it empty, the address passes unchanged; the pattern matches only http or
     * https at the very start, so any other address passes unchanged too.
     */
    static String url(String address) {
        String base = System.getProperty(API_BASE);
        return TextUtils.isEmpty(base) ? address : address.replaceFirst("^https?://[^/]+", base);
    }

    /**
     * Posts name/value pairs to the address; null values are left out, lists are sent joined by
     * commas and files as a multipart upload.
     */
    private static void post(final String address, String token, final AbsHttpInvoke<String> invoke, Object... pairs) {
        // Each call gets fresh params, so headers and fields never carry over between requests.
        RequestParams params = new RequestParams(url(address));
        // A null token sends no header at all, which is how the calls that pass null reach the
        // server without one.
        if (token != null) {
            params.addHeader(Token.AUTHORIZATION_KEY, token);
        }
        // pairs holds name, value, name, value; an odd count makes pairs[i + 1] throw
        // ArrayIndexOutOfBoundsException, and a name that isn't a String fails the cast.
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof File) {
                // One File switches the whole request to multipart, so the other fields travel as
                // form parts too.
                params.setMultipart(true);
                params.addBodyParameter((String) pairs[i], (File) value);
            } else if (value instanceof List) {
                // A List becomes one comma-joined field, e.g. ids 3 and 7 give "3,7"; an empty
                // list still sends the field as an empty string, unlike a null value.
                params.addBodyParameter((String) pairs[i], TextUtils.join(",", (List<?>) value));
            } else if (value != null) {
                // Numbers and other values go as their String.valueOf text, e.g. page 2 as "2"; a
                // null value sends nothing, so optional fields drop out of the body.
                params.addBodyParameter((String) pairs[i], String.valueOf(value));
            }
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                invoke.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The address is logged with the stack trace before the caller hears of the error.
                Log.e("HttpInvoke", address, ex);
                // String.valueOf turns a missing message into the text "null" rather than passing
                // null on.
                invoke.onError(String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // Unlike onError, a null message here reaches the caller as null.
                invoke.onCancelled(cex.getMessage());
            }

            @Override
            public void onFinished() {
                invoke.onFinished();
            }
        });
    }

    //****************************广告********************************
    public static void GenerateAdView(AbsHttpInvoke<String> invoke) {
        // Sends neither fields nor a token.
        post(HttpAddress.AdView.GenerateAdView(), null, invoke);
    }

    public static void AddAdvertiseClick(String positionCode, AbsHttpInvoke<String> invoke) {
        post(HttpAddress.AdView.AddAdvertiseClick(), null, invoke, "PositionCode", positionCode);
    }

    //****************************登录注册********************************
    public static void Login(Loginer.LoginModel model, AbsHttpInvoke<String> invoke) {
        // All three fields come from the model; any that is null is left out of the body.
        post(HttpAddress.UserInfo.Login(), null, invoke, "Mobile", model.getMobile(),
                "Password", model.getPassword(), "DeviceId", model.getDeviceId());
    }

    public static void SendPhoneValidateCodeHot(String phone, String type, AbsHttpInvoke<String> invoke) {
        // Passing null for thirdRegisterType leaves the ThirdRegisterType field out entirely,
        // which is the only difference from the longer variant.
        SendPhoneValidateCodeHotThirdRegisterType(phone, type, null, invoke);
    }

    public static void SendPhoneValidateCodeHotThirdRegisterType(String phone, String type, String thirdRegisterType,
                                                                 AbsHttpInvoke<String> invoke) {
        post(HttpAddress.SendValidCodeHot(), null, invoke, "PhoneNumber", phone, "ValidCodeType", type,
                "ThirdRegisterType", thirdRegisterType);
    }

    public static void LoginInHot(String phone, String password, String ip, String verifyCode, String isThirdPartyLogin,
                                  String loginType, String forgetDynamicPwd, String thirdOpenId, AbsHttpInvoke<String> invoke) {
        // Sent without a token; null arguments, such as thirdOpenId on a plain phone login, are
        // dropped from the body.
        post(HttpAddress.LoginInHot(), null, invoke, "PhoneNumber", phone, "Password", password, "ClientIP", ip,
                "VerifyCode", verifyCode, "IsThirdPartyLogin", isThirdPartyLogin, "LoginType", loginType,
                "ForgetDynamicPwd", forgetDynamicPwd, "ThirdOpenId", thirdOpenId);
    }

    public static void RegistHot(String phone, String password, String confirmPassword, String code, String registerType,
                                 String thirdOpenId, String userName, String headUrl, AbsHttpInvoke<String> invoke) {
        // Third-party fields such as ThirdOpenId, UserName and HeadUrl go only when not null.
        post(HttpAddress.RegistHot(), null, invoke, "PhoneNumber", phone, "Password", password,
                "ConfirmPassword", confirmPassword, "ValidCode", code, "RegisterType", registerType,
                "ThirdOpenId", thirdOpenId, "UserName", userName, "HeadUrl", headUrl);
    }

    public static void ResetPwdHot(String phone, String newPassword, String oldPassword, String code,
                                   AbsHttpInvoke<String> invoke) {
        post(HttpAddress.ResetPwdHot(), null, invoke, "PhoneNumber", phone, "NewPassword", newPassword,
                "OldPassword", oldPassword, "ValidCode", code);
    }

    public static void ResetPhoneHot(String token, String phone, String code, AbsHttpInvoke<String> invoke) {
        // Needs the token, unlike the account calls above it.
        post(HttpAddress.ResetPhoneHot(), token, invoke, "PhoneNumber", phone, "ValidCode", code);
    }

    public static void LoginOutHot(String token, AbsHttpInvoke<String> invoke) {
        post(HttpAddress.LoginOutHot(), token, invoke);
    }

    public static void BindUnbindThirdHot(String token, String thirdType, String isBind, String nick, String openId,
                                          String headImgUrl, AbsHttpInvoke<String> invoke) {
        post(HttpAddress.BindUnbindThirdHot(), token, invoke, "ThirdType", thirdType, "IsBind", isBind,
                "Nick", nick, "OpenId", openId, "HeadImgUrl", headImgUrl);
    }

    //****************************用户********************************
    public static void getClientInfo(String userId, String token, AbsHttpInvoke<String> invoke) {
        post(HttpAddress.GetClientInfoHot(), token, invoke, "UserId", userId);
    }

    public static void saveClientInfo(String userId, String headImg, String userName, String gender, String signature,
                                      String birthday, int loginType, int provinceId, int cityId, int areaId,
                                      String email, String address, String token, AbsHttpInvoke<String> invoke) {
        // The four int fields are always sent, since an int is never null, so 0 goes as "0"; the
        // String fields drop out when null.
        post(HttpAddress.SaveClientInfoHot(), token, invoke, "UserId", userId, "HeadUrl", headImg,
                "UserName", userName, "Gender", gender, "Signature", signature, "Birthday", birthday,
                "LoginType", loginType, "ProvinceId", provinceId, "CityId", cityId, "AreaId", areaId,
                "Email", email, "Address", address);
    }

    public static void GetSubRegionsByParentIdHot(int parentId, AbsHttpInvoke<String> invoke) {
        // Sent without a token; parentId goes as decimal text.
        post(HttpAddress.GetRegionsHot(), null, invoke, "ParentId", parentId);
    }

    public static void uploadToOssHot(String path, AbsHttpInvoke<String> invoke) {
        // The path isn't checked here; the File goes in the multipart body under the name file,
        // without a token.
        post(HttpAddress.UploadToOssHot(), null, invoke, "file", new File(path));
    }

    public static void AddFeedbackHot(String token, String content, String phone, String userId,
                                      AbsHttpInvoke<String> invoke) {
        post(HttpAddress.AddFeedbackHot(), token, invoke, "Content", content, "Phone", phone, "UserId", userId);
    }

    public static void GetMessagesHot(String token, String userId, int page, int pageSize, AbsHttpInvoke<String> invoke) {
        post(HttpAddress.GetMessagesHot(), token, invoke, "UserId", userId, "PageIndex", page, "PageSize", pageSize);
    }

    public static void GetMyCollectArticleHot(String token, int page, int pageSize, AbsHttpInvoke<String> invoke) {
        post(HttpAddress.GetMyCollectArticleHot(), token, invoke, "PageIndex", page, "PageSize", pageSize);
    }

    public static void delMyCollects(String token, List<String> ids, AbsHttpInvoke<String> invoke) {
        post(HttpAddress.DelMyCollectHot(), token, invoke, "Ids", ids);
    }

    //****************************文章********************************
    public static void GetArticle(String userId, int page, int pageSize, AbsHttpInvoke<String> invoke) {
        // A null userId leaves the UserId field absent, so the list is fetched with no user.
        post(HttpAddress.GetArticleHot(), null, invoke, "UserId", userId, "PageIndex", page, "PageSize", pageSize);
    }

    public static void ArticleDetailHot(int articleId, String userId, AbsHttpInvoke<String> invoke) {
        post(HttpAddress.ArticleDetailHot(), null, invoke, "ArticleId", articleId, "UserId", userId);
    }

    public static void AuthorInfoAndArticleHot(String userId, int articleId, String authorId, int page, int pageSize,
                                               AbsHttpInvoke<String> invoke) {
        // articleId goes as decimal text beside the String authorId in the same body.
        post(HttpAddress.AuthorInfoAndArticleHot(), null, invoke, "UserId", userId, "ArticleId", articleId,
                "AuthorId", authorId, "PageIndex", page, "PageSize", pageSize);
    }

    /**
     * One call toggles: type NoticeAuthor (id an author), AgreeArticle and CollectArticle (id an
     * article), AgreeComment (id a comment).
     */
    public static void SupportCollectHot(String token, String id, String type, AbsHttpInvoke<String> invoke) {
        post(HttpAddress.SupportCollectHot(), token, invoke, "Id", id, "Type", type);
    }

    public static void MyNewNoticeArticleHot(String token, AbsHttpInvoke<String> invoke) {
        // Sends only the token, with no fields.
        post(HttpAddress.MyNewNoticeArticle(), token, invoke);
    }

    public static void QueryNoticeAuthorTileHot(String token, int page, int pageSize, AbsHttpInvoke<String> invoke) {
        post(HttpAddress.QueryNoticeAuthorTileHot(), token, invoke, "PageIndex", page, "PageSize", pageSize);
    }

    public static void NoticeAuthorListHot(String token, int page, int pageSize, AbsHttpInvoke<String> invoke) {
        // Paged like the call above: page and pageSize go as PageIndex and PageSize.
        post(HttpAddress.NoticeAuthorListHot(), token, invoke, "PageIndex", page, "PageSize", pageSize);
    }

    //****************************评论********************************
    public static void addComment(String token, String articleId, String parentCommentId, String content, String userId,
                                  AbsHttpInvoke<String> invoke) {
        post(HttpAddress.addComment(), token, invoke, "ArticleId", articleId, "ParentCommentId", parentCommentId,
                "Content", content, "UserId", userId);
    }

    public static void getCommentList(String articleId, String userId, String deviceId, String commentId, int page,
                                      int pageSize, String orderBy, String keyword, AbsHttpInvoke<String> invoke) {
        // Sends the same eight fields as getCommentReplyList; only the address differs.
        post(HttpAddress.getCommentList(), null, invoke, "ArticleId", articleId, "UserId", userId,
                "DeviceId", deviceId, "CommentId", commentId, "PageIndex", page, "PageSize", pageSize,
                "OrderBy", orderBy, "Keyword", keyword);
    }

    public static void getCommentReplyList(String articleId, String userId, String deviceId, String commentId, int page,
                                           int pageSize, String orderBy, String keyword, AbsHttpInvoke<String> invoke) {
        post(HttpAddress.getCommentReplyList(), null, invoke, "ArticleId", articleId, "UserId", userId,
                "DeviceId", deviceId, "CommentId", commentId, "PageIndex", page, "PageSize", pageSize,
                "OrderBy", orderBy, "Keyword", keyword);
    }

    public static void getMyCommentList(String token, String userId, int page, int pageSize, AbsHttpInvoke<String> invoke) {
        post(HttpAddress.getMyCommentList(), token, invoke, "UserId", userId, "PageIndex", page, "PageSize", pageSize);
    }

    public static void delComment(String token, String userId, List<String> commentIds, AbsHttpInvoke<String> invoke) {
        // CommentIds takes the List branch of post, so several comments go in one request.
        post(HttpAddress.delComment(), token, invoke, "UserId", userId, "CommentIds", commentIds);
    }
}
