/*
 * Unpacks JSON responses from the app's HTTP calls into strings, booleans and Gson beans, and runs
 * the login flow. It handles two envelope shapes: one with capitalized keys (IsSuccess or Success,
 * Message, Data) and one with lowercase keys (success, msg, data). It also reads a top-level rows
 * array and a top-level totalSize. The small field readers parse the text with org.json and return
 * a default ("", false or 0) on any failure. The bean readers get the Data or data field as text
 * through those readers and then hand it to Gson. Login results go through excuteLoginer, which
 * sets the current user and saves it through DbHelper.
 */
package com.velvodor.library;

import com.velvodor.bean.Advertisement.Advertisement;
import com.velvodor.bean.Article;
import com.velvodor.bean.ArticleDetail;
import com.velvodor.bean.ArticleList;
import com.velvodor.bean.AuthorArticle;
import com.velvodor.bean.CityModle;
import com.velvodor.bean.CommentList;
import com.velvodor.bean.CommentReplyList;
import com.velvodor.bean.CommentsDetailCommentList;
import com.velvodor.bean.FollowAurhorsList;
import com.velvodor.bean.FriendDynamics;
import com.velvodor.bean.Loginer;
import com.velvodor.bean.MessagesList;
import com.velvodor.bean.MyCommentsList;
import com.velvodor.bean.Mycollect;
import com.velvodor.bean.UserInfo;
import com.velvodor.library.http.AbsHttpInvoke;
import com.velvodor.library.http.HttpInvoke;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JSONHelper {

	/**
	 * Keys of the capitalized envelope; the lowercase constants further down serve the other
	 * response shape.
	 */
	public static final String KEY_DATA = "Data";

	public static final String KEY_SUCCESSED = "IsSuccess";
	public static final String KEY_MSG = "Message";
	public static final String KEY_ROWS = "rows";

	public static final String IS_LOGIN="isLogin";
	public static final String SUCCESSED = "Success";
	public static final String KEY_DATA_SMALL = "data";
	public static final String MESSAGE = "msg";
	public static final String SMALLSUCCESSED = "success";
	public static final String TOKEN = "token";
	public static final String USERID = "userId";

	/**
	 * Tries IsSuccess first; if that key is missing, is not a boolean, or the text is not JSON, it
	 * retries with Success and returns false if that also fails. org.json getBoolean also accepts
	 * the strings "true" and "false" in any case.
	 */
	public static boolean getSuccessed(String strJSONObject) {
		boolean successed = false;

		try {
			JSONObject jsonObject = new JSONObject(strJSONObject);
			successed = jsonObject.getBoolean(KEY_SUCCESSED);
		} catch (Exception e) {
			try {
				JSONObject jsonObject = new JSONObject(strJSONObject);
				successed = jsonObject.getBoolean(SUCCESSED);
			} catch (Exception ex) {

			}
		}
		return successed;
	}
	/**
	 * Reads only the Success key; a missing key, a non-boolean value or non-JSON text yields
	 * false.
	 */
	public static boolean getSuccess(String strJSONObject) {
		boolean successed = false;
		try {
			JSONObject jsonObject = new JSONObject(strJSONObject);
			successed = jsonObject.getBoolean(SUCCESSED);
		} catch (Exception e) {
			try {
				JSONObject jsonObject = new JSONObject(strJSONObject);
				successed = jsonObject.getBoolean(SUCCESSED);
			} catch (Exception ex) {

			}
		}
		return successed;
	}

	/**
	 * Tries lowercase success first, then falls back to capitalized Success, with false as the
	 * default.
	 */
	public static boolean getsuccess(String strJSONObject) {
		boolean successed = false;
		try {
			JSONObject jsonObject = new JSONObject(strJSONObject);
			successed = jsonObject.getBoolean(SMALLSUCCESSED);
		} catch (Exception e) {
			try {
				JSONObject jsonObject = new JSONObject(strJSONObject);
				successed = jsonObject.getBoolean(SUCCESSED);
			} catch (Exception ex) {

			}
		}
		return successed;
	}

	/**
	 * Returns the Message value, or "" when it is absent or the text does not parse; getString
	 * turns a non-string value such as a number into its text.
	 */
	public static String getMessage(String strJSONObject) {
		String msg = "";

		try {
			JSONObject jsonObject = new JSONObject(strJSONObject);
			msg = jsonObject.getString(KEY_MSG);
		} catch (Exception e) {
			msg = "";
		}

		return msg;
	}
	/**
	 * Lowercase counterpart of getMessage, reading msg.
	 */
	public static String getMsg(String strJSONObject) {
		String msg = "";

		try {
			JSONObject jsonObject = new JSONObject(strJSONObject);
			msg = jsonObject.getString(MESSAGE);
		} catch (Exception e) {
			msg = "";
		}

		return msg;
	}
	/**
	 * Returns Data as text. When Data holds a JSON object or array, getString gives its serialized
	 * JSON, which is the input the Gson readers below parse. Returns "" on any failure.
	 */
	public static String getData(String strJSONObject) {
		String data = "";

		try {
			JSONObject jsonObject = new JSONObject(strJSONObject);
			data = jsonObject.getString(KEY_DATA);
		} catch (Exception e) {
			data = "";
		}

		return data;
	}
	/**
	 * Lowercase counterpart of getData; the second family of bean readers below builds on it.
	 */
	public static String getDataSmall(String strJSONObject) {
		String data = "";

		try {
			JSONObject jsonObject = new JSONObject(strJSONObject);
			data = jsonObject.getString(KEY_DATA_SMALL);
		} catch (Exception e) {
			data = "";
		}

		return data;
	}
	/**
	 * Reads isLogin from the top level; false on any failure.
	 */
	public static boolean getIsLogin(String strJSONObject) {
		boolean loginSuccess = false;

		try {
			JSONObject jsonObject = new JSONObject(strJSONObject);
			loginSuccess = jsonObject.getBoolean(IS_LOGIN);
		} catch (Exception e) {
			loginSuccess = false;
		}

		return loginSuccess;
	}

	/**
	 * Returns the top-level rows value as JSON text, or "" when it is absent.
	 */
	public static String getRows(String strJSONObject) {
		String owners = "";
		try {
			JSONObject jsonObject = new JSONObject(strJSONObject);
			owners = jsonObject.getString(KEY_ROWS);

		} catch (Exception ex) {
			owners = "";
		}

		return owners;
	}
	/**
	 * Parses rows into advertisement beans. When rows is missing the input is "", for which Gson
	 * returns null, so callers may get null instead of the empty list created here. Malformed text
	 * throws JsonSyntaxException, which is not caught.
	 */
	public static List<Advertisement.RowsBean> getAdView(String strJSONObject){
		String rows=getRows(strJSONObject);
		List<Advertisement.RowsBean> aModleList=new ArrayList<>();
		aModleList=new Gson().fromJson(rows, new TypeToken<ArrayList<Advertisement.RowsBean>>() {
		}.getType());
		return aModleList;
	}

	/**
	 * Parses Data into a UserInfo and stores the password passed in on it. It then makes that user
	 * current and saves it locally. If Data is missing, Gson yields null and setPassword throws
	 * NullPointerException, so callers should first confirm the response succeeded.
	 */
	public static void excuteLoginer(String result, String account,
			String password) {
		UserInfo loginer;
		String strJson = getData(result);
		loginer=new Gson().fromJson(strJson, UserInfo.class);
		loginer.setPassword(password);
		Loginer.setCurrentUser(loginer);
		// 存储到本地
		DbHelper.getInstance().saveLoginer(loginer);
	}
	/**
	 * Parses Data into a UserInfo without changing any state; returns null when Data is empty.
	 */
	public static UserInfo getUser(String result) {
		String strJson = getData(result);
		return new Gson().fromJson(strJson, UserInfo.class);
	}
	/**
	 * Checks only the locally saved login, with no network call. It reports true with the saved
	 * phone and password when a record exists, and otherwise false with two empty strings.
	 */
	public static void autoValidateLocalLoginer(Invoker.LoginInvoker loginInvoker) {
		UserInfo loginer = DbHelper.getInstance().getsavedLoginInfo();
        if (loginInvoker != null) {
            loginInvoker.onLocalValidated(loginer != null, loginer == null ? "" : loginer.getPhone(), loginer != null ? loginer.getPassword() : "");
        }
	}


	/**
	 * Runs the network login; the result reaches loginInvoker through the AbsHttpInvoke callbacks.
	 */
	public static void autoValidateNetworkLoginer(final Loginer.LoginModel loginModel, final Invoker.LoginInvoker loginInvoker) {
        HttpInvoke.Login(loginModel, new AbsHttpInvoke<String>() {

            @Override
            public void onSuccess(String result) {
            	// Parsing Data before the success check means excuteLoginer only runs with a
            	// non-null user. A response flagged successful but without Data takes the failure
            	// branch.
            	UserInfo loginer = new Gson().fromJson(JSONHelper.getData(result), UserInfo.class);
            	boolean successed = JSONHelper.getSuccessed(result);
                if (successed && loginer != null) {
                    JSONHelper.excuteLoginer(result, loginModel.getMobile(), loginModel.getPassword());
                    if (loginInvoker != null) {
                    	// The server Message is passed as both message arguments.
                    	loginInvoker.onNetWorkValidated(true, JSONHelper.getMessage(result), JSONHelper.getMessage(result));
                    }
                } else {
                    if (loginInvoker != null) {
                    	loginInvoker.onNetWorkValidated(false, JSONHelper.getMessage(result), JSONHelper.getMessage(result));
                    }
                }
            }

            @Override
            public void onError(String error) {

                if (loginInvoker != null) {
                	// For transport errors, the raw error text is passed as the first message and
                	// null as the second.
                	loginInvoker.onNetWorkValidated(false, error, null);
                }
            }
        });
    }

	/*---------------------------------------------------获取主页栏目的列表---------------------------------------------------------*/
	public static List<Article> GetAllSubCategoryArticle(String result) {
		// Reads the capitalized Data as an Article array; Gson returns null for empty text, which
		// replaces the initial empty list.
		List<Article> list = new ArrayList<>();
		String dataJson = JSONHelper.getData(result);
		list = new Gson().fromJson(dataJson,
				new TypeToken<ArrayList<Article>>() {
				}.getType());
		return list;
	}

	/**
	 * Parses Data as a single Article; returns null when Data is absent.
	 */
	public static Article GetArticleDetail(String result) {
		String dataJson = JSONHelper.getData(result);
		return new Gson().fromJson(dataJson, Article.class);
	}

	/*---------------------------------------------------获取每个栏目下面的文章------------------------------------------------------*/
	public static List<ArticleList> GetArticle(String strJSONObject) {
		// Parses the lowercase data array; like the other list readers, it returns null rather
		// than an empty list when data is missing.
		List<ArticleList> articles = new ArrayList<>();
		String result = JSONHelper.getDataSmall(strJSONObject);
		articles = new Gson().fromJson(result,
				new TypeToken<ArrayList<ArticleList>>() {
				}.getType());
		return articles;
	}
	/**
	 * Parses the data value as JSON again, so the id is read one level down:
	 * {"data":{"userId":"42"}} yields "42". Returns "" if either level is missing.
	 */
	public static String getUserId(String strJSONObject) {
		String userid="";
		String result = JSONHelper.getDataSmall(strJSONObject);
		try {
			JSONObject jsonObject = new JSONObject(result);
			userid = jsonObject.getString(USERID);
		} catch (Exception ex) {
			userid = "";
		}
		return userid;
	}
	/**
	 * Same two-level lookup as getUserId, reading the token key inside data.
	 */
	public static String getToken(String strJSONObject) {
		String userid="";
		String result = JSONHelper.getDataSmall(strJSONObject);
		try {
			JSONObject jsonObject = new JSONObject(result);
			userid = jsonObject.getString(TOKEN);
		} catch (Exception ex) {
			userid = "";
		}
		return userid;
	}

	/**
	 * Unlike getUser, reads the lowercase data field.
	 */
	public static UserInfo getUserInfo(String strJSONObject) {
		UserInfo loginer=null;
		String strJson = getDataSmall(strJSONObject);
		loginer=new Gson().fromJson(strJson, UserInfo.class);
		return loginer;
	}
	/*---------------------------------------------------获取城市列表------------------------------------------------------*/
	public static List<CityModle> getSubRegionsByParentId(String strJSONObject) {
		// Parses the data array into city entries.
		List<CityModle> city = new ArrayList<>();
		String result = JSONHelper.getDataSmall(strJSONObject);
		city = new Gson().fromJson(result,
				new TypeToken<ArrayList<CityModle>>() {
				}.getType());
		return city;
	}
	/**
	 * Reads fileOssPath nested inside data; returns "" when data is not an object or the key is
	 * missing.
	 */
	public static String getFileOssPath(String strJSONObject) {
		String fileOssPath="";
		String result = JSONHelper.getDataSmall(strJSONObject);
		try {
			JSONObject jsonObject = new JSONObject(result);
			fileOssPath = jsonObject.getString("fileOssPath");
		} catch (Exception ex) {
			fileOssPath = "";
		}
		return fileOssPath;
	}
	/*---------------------------------------------------获取城市列表------------------------------------------------------*/

	/*---------------------------------------------------获取文章详情------------------------------------------------------*/

	public static ArticleDetail getArticleDetail(String strJSONObject) {
		// Parses the data object into an ArticleDetail; returns null when data is absent.
		ArticleDetail articleDetails = null;
		String strJson = getDataSmall(strJSONObject);
		articleDetails=new Gson().fromJson(strJson, ArticleDetail.class);
		return articleDetails;
	}
	/*---------------------------------------------------获取文章详情------------------------------------------------------*/

	/*---------------------------------------------------获取我的收藏------------------------------------------------------*/
	public static List<Mycollect> GetMyCollect(String strJSONObject) {
		// Parses the data array into collection entries.
		List<Mycollect> list = new ArrayList<>();
		String dataJson = JSONHelper.getDataSmall(strJSONObject);
		list = new Gson().fromJson(dataJson,
				new TypeToken<ArrayList<Mycollect>>() {
				}.getType());
		return list;
	}
	/*---------------------------------------------------获取我的收藏------------------------------------------------------*/

	/*---------------------------------------------------获取通知消息------------------------------------------------------*/
	public static List<MessagesList> GetMessages(String strJSONObject) {
		// Parses the data array into message entries.
		List<MessagesList> list = new ArrayList<>();
		String dataJson = JSONHelper.getDataSmall(strJSONObject);
		list = new Gson().fromJson(dataJson,
				new TypeToken<ArrayList<MessagesList>>() {
				}.getType());
		return list;
	}
	/*---------------------------------------------------获取通知消息------------------------------------------------------*/

	/*---------------------------------------------------获取关注作者------------------------------------------------------*/
	public static List<FollowAurhorsList> GetFollowAuthors(String strJSONObject) {
		// Parses the data array into followed-author entries.
		List<FollowAurhorsList> list = new ArrayList<>();
		String dataJson = JSONHelper.getDataSmall(strJSONObject);
		list = new Gson().fromJson(dataJson,
				new TypeToken<ArrayList<FollowAurhorsList>>() {
				}.getType());
		return list;
	}
	/*---------------------------------------------------获取关注作者------------------------------------------------------*/

	/*---------------------------------------------------关注作者详情页------------------------------------------------------*/
	public static AuthorArticle getAuthorArticle(String strJSONObject) {
		// Parses the data object into an AuthorArticle.
		AuthorArticle authorArticle = null;
		String strJson = getDataSmall(strJSONObject);
		authorArticle=new Gson().fromJson(strJson, AuthorArticle.class);
		return authorArticle;
	}
	/*---------------------------------------------------关注作者详情页------------------------------------------------------*/
	/*---------------------------------------------------友圈动态------------------------------------------------------*/
	public static List<FriendDynamics> GetFriendDynamis(String strJSONObject) {
		// Parses the data array into friend dynamics entries.
		List<FriendDynamics> list = new ArrayList<>();
		String dataJson = JSONHelper.getDataSmall(strJSONObject);
		list = new Gson().fromJson(dataJson,
				new TypeToken<ArrayList<FriendDynamics>>() {
				}.getType());
		return list;
	}
	/*---------------------------------------------------友圈动态------------------------------------------------------*/
	/*---------------------------------------------------评论列表------------------------------------------------------*/
	public static List<CommentList> getCommentList(String strJSONObject) {
		// Parses the data array into comments; the total for paging comes separately from
		// getTotalsize.
		List<CommentList> list = new ArrayList<>();
		String dataJson = JSONHelper.getDataSmall(strJSONObject);
		list = new Gson().fromJson(dataJson,
				new TypeToken<ArrayList<CommentList>>() {
				}.getType());
		return list;
	}
	/**
	 * Reads totalSize from the top level, not from inside data. org.json getInt also converts
	 * numeric strings, so {"totalSize":"12"} gives 12; anything else gives 0.
	 */
	public static int getTotalsize(String strJSONObject) {
		int totalSize=0;
		try {
			JSONObject  jsonObject = new JSONObject(strJSONObject);
			totalSize = jsonObject.getInt("totalSize");
		} catch (Exception ex) {
			totalSize = 0;
		}
		return totalSize;
	}
	/*---------------------------------------------------评论列表------------------------------------------------------*/

	/*---------------------------------------------------回复评论详情页------------------------------------------------------*/
	public static List<CommentReplyList> getCommentReply(String strJSONObject) {
		// Parses the data array into comment replies.
		List<CommentReplyList> list = new ArrayList<>();
		String dataJson = JSONHelper.getDataSmall(strJSONObject);
		list = new Gson().fromJson(dataJson,
				new TypeToken<ArrayList<CommentReplyList>>() {
				}.getType());
		return list;
	}
	/*---------------------------------------------------回复评论详情页------------------------------------------------------*/
	/*----------------------------------------------------我的评论-----------------------------------------------------------*/
	public static List<MyCommentsList> getMyCommentsList(String strJSONObject) {
		// Parses the data array into the user's own comments.
		List<MyCommentsList> list = new ArrayList<>();
		String dataJson = JSONHelper.getDataSmall(strJSONObject);
		list = new Gson().fromJson(dataJson,
				new TypeToken<ArrayList<MyCommentsList>>() {
				}.getType());
		return list;
	}
	/*----------------------------------------------------我的评论-----------------------------------------------------------*/
	public static List<CommentsDetailCommentList> getCommunicationList(String strJSONObject) {
		// Parses the data array into comment-detail entries.
		List<CommentsDetailCommentList> list = new ArrayList<>();
		String dataJson = JSONHelper.getDataSmall(strJSONObject);
		list = new Gson().fromJson(dataJson,
				new TypeToken<ArrayList<CommentsDetailCommentList>>() {
				}.getType());
		return list;
	}
}
