/*
 * Declares the callback methods for user account results: login and third-party login,
 * registration and phone verification codes, profile and balance, gifts and the gift bag, follows
 * and favorites, payment orders, rewards and phone card recharge. Each method carries a numeric
 * code in a ResponseCode annotation. Every result comes as a pair, a success method with code n
 * and a failure method with code n + 1, as with 370 and 371 for login. All failure methods take an
 * int error code and a String description. The success methods vary, from ones with no argument to
 * lists paired with a total and a PageInfo.
 */
package com.eldanex.guachat.callback;

import android.os.IInterface;

import com.eldanex.client.room.model.AttentionItem;
import com.eldanex.client.room.model.GiftItem;
import com.eldanex.guachat.model.RoomInfo;
import com.eldanex.guachat.model.UserAccount;
import com.eldanex.guachat.model.UserItem;
import com.eldanex.modules.service.callback.ResponseCode;
import com.eldanex.modules.service.data.PageInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The codes are not in numeric order in the body and spread over several ranges: 144 to 149, 244
 * to 252, 300 to 413, 701 and 702, and 811 to 822. None repeats a code used by GeneralCallback,
 * NoticeCallback or RoomCallback, so a new code should be checked against all four interfaces to
 * keep them distinct. The gift and gift bag results arrive as a LinkedHashMap, whose iteration
 * follows insertion order, so an implementation that walks it sees the groups in the order they
 * were put in.
 */
public interface UserCallback extends IInterface {

	/** 登陆返回数据 */
    @ResponseCode(code = 370)
    public void onLoginFinish(UserAccount userAccount);

	/** 登陆返回失败 */
	@ResponseCode(code = 371)
	public void onLoginFail(int errorCode, String desc);

	/** 新任务返回数据 */
    @ResponseCode(code = 372)
    public void onNew_messionFinish(String desc);

	/** 新任务返回失败 */
	@ResponseCode(code = 373)
	public void onNew_messionFail(int errorCode, String desc);

	/** 获取个人信息返回成功 */
    @ResponseCode(code = 360)
    public void onUserInfoFinish(String desc);

	/** 获取个人信息返回失败 */
	@ResponseCode(code = 361)
	public void onUserInfoFail(int errorCode, String desc);

	/** 编辑用户资料是否成功 */
    @ResponseCode(code = 362)
    public void onUserInfoEditFinish(String desc);

	/** 编辑用户资料是否失败 */
	@ResponseCode(code = 363)
	public void onUserInfoEditFail(int errorCode, String desc);

	/** 账号充值额度返回成功 */
    @ResponseCode(code = 364)
    public void onMyMoneyFinish(String desc);

	/** 账号充值额度返回失败 */
	@ResponseCode(code = 365)
	public void onMyMoneyFail(int errorCode, String desc);

	/** 兑换金币返回成功 */
    @ResponseCode(code = 366)
    public void onExchangeGoldFinish(String desc);

	/** 兑换金币返回失败 */
	@ResponseCode(code = 367)
	public void onExchangeGoldFail(int errorCode, String desc);

	/** 获取礼物列表成功返回 */
    @ResponseCode(code = 380)
    public void onGiftListFinish(LinkedHashMap<String, ArrayList<GiftItem>> hashmap, String desc);

	/** 获取礼物列表返回失败 */
	@ResponseCode(code = 381)
	public void onGiftListFail(int errorCode, String desc);

	/** 获取背包礼物列表返回成功***/
    @ResponseCode(code = 382)
    public void onPackageGiftListFinish(LinkedHashMap<String, ArrayList<GiftItem>> hashmap);

	/** 获取背包礼物列表失败 ***/
	@ResponseCode(code = 383)
	public void onPackageGiftListFail(int errorCode,String desc);

	/** 注册返回成功 */
    @ResponseCode(code = 392)
    public void onRegistFinish(String desc);

	/** 注册返回失败 */
	@ResponseCode(code = 393)
	public void onRegistFail(int errorCode,String desc);

	/** 赠送礼物成功 */
    @ResponseCode(code = 412)
    public void onGaveAppleGiftFinish();

	/** 赠送礼物失败 */
	@ResponseCode(code = 413)
	public void onGaveAppleGiftFail(int errorCode,String desc);

	/** 获取手机验证码 */
    @ResponseCode(code = 394)
    public void onGetPhoneVerficodeFinish(String desc);
	/** 获取手机验证码 */
	@ResponseCode(code = 395)
	public void onGetPhoneVerfiFail(int errorCode, String desc);

	/** 手机号码注册 */
    @ResponseCode(code = 396)
    public void onPhoneRegFinish(String desc);
	/** 手机号码注册 */
	@ResponseCode(code = 397)
	public void onPhoneRegFail(int errorCode, String desc);

	/** 登录时段返回数据 */
    @ResponseCode(code = 398)
    public void onLoginPeriodFinish(boolean mGiftable);
	/** 登录时段返回失败 */
	@ResponseCode(code = 399)
	public void onLoginPeriodFail(int errorCode, String desc);

	/** 取消关注成功 */
    @ResponseCode(code = 320)
    public void onCancleAttentionFinish(AttentionItem attentionItem);

	/** 取消关注失败 */
	@ResponseCode(code = 321)
	public void onCancleAttentionFail(int errorCode, String desc);

	/** 关注成功 */
    @ResponseCode(code = 310)
    public void onAttentionFinish(AttentionItem attentionItem);

	/** 关注失败 */
	@ResponseCode(code = 311)
	public void onAttentionFail(int errorCode, String desc);

	/**获取关注列表 */
    @ResponseCode(code = 300)
    public void onAttentionListFinish(List<UserItem> userList, int total, PageInfo pageInfo);

	/** 获取关注列表 */
	@ResponseCode(code = 301)
	public void onAttentionListFail(int errorCode, String desc);

	/** 获取关注状态成功 */
	@ResponseCode(code = 322)
	public void onAttentionStateFinish(ArrayList<AttentionItem> attentionList, String desc);

	/** 获取关注状态失败 */
	@ResponseCode(code = 323)
	public void onAttentionStateFail(int errorCode, String desc);

	/**取消收藏并且返回用户openid */
    @ResponseCode(code = 350)
    public void onCancleFavoriteFinish(String openId);

	/** 取消收藏失败 */
	@ResponseCode(code = 351)
	public void onCancleFavoriteFail(int errorCode, String desc);

	/** 收藏并且返回用户openid */
    @ResponseCode(code = 340)
    public void onFavoriteFinish(String openId);

	/** 收藏失败 */
	@ResponseCode(code = 341)
	public void onFavoriteFail(int errorCode, String desc);

	/**获取我的收藏列表 */
    @ResponseCode(code = 330)
    public void onFavoriteListFinish(List<RoomInfo> roomInfoList, int total, PageInfo pageInfo);

	/** 获取我的收藏列表 */
	@ResponseCode(code = 331)
	public void onFavoriteListFail(int errorCode, String desc);

	/** 获取收藏状态成功 */
	@ResponseCode(code = 342)
	public void onFavoriteStateFinish(int state);

	/** 获取收藏状态失败 */
	@ResponseCode(code = 343)
	public void onFavoriteStateFail(int errorCode, String desc);

	/** 第三方登陆成功触发的事件 */
    @ResponseCode(code = 701)
    public void onThirdLoginFinish(UserAccount userAccount);

	/** 第三方登陆失败触发的事件 */
	@ResponseCode(code = 702)
	public void onThirdLoginFail(int errorCode, String desc);

	/** 红色会员信息返回成功事件 */
    @ResponseCode(code = 244)
    public void onRedVipInfoFinish(String desc);
	/** 红色会员信息返回失败事件 */
	@ResponseCode(code = 245)
	public void onRedVipInfoFail(int errorCode, String desc);

	/** 表情列表成功接口 */
	@ResponseCode(code = 390)
	public void onFaceListFinish();
	/** 表情列表失败接口*/
	@ResponseCode(code = 391)
	public void onFaceListFail(int errorCode, String desc);

	/** 贵族信息成功接口 */
	@ResponseCode(code = 148)
	public void onNobilityinfoSuccess(String NobilityInfo);
	/** 贵族信息失败接口*/
	@ResponseCode(code = 149)
	public void onNobilityinfoFail(int errorCode, String desc);

	/** 阿里支付订单号创建成功接口 */
	@ResponseCode(code = 144)
	public void onAliPayOrderRequestFinish(String alipaydesc);
	/** 阿里支付订单号创建失败接口*/
	@ResponseCode(code = 145)
	public void onAliPayOrderRequestFail(int errorCode, String desc);

	/** 银联支付订单号创建成功接口 */
	@ResponseCode(code = 146)
	public void onUpPayOrderRequestFinish(String upPaydesc);
	/** 银联支付订单号创建失败接口*/
	@ResponseCode(code = 147)
	public void onUpPayOrderRequestFail(int errorCode, String desc);

	/** 获取用户列表成功接口 */
	@ResponseCode(code = 251)
	public void onGetUserListSuccess(ArrayList<UserAccount> userList);
	/** 获取用户列表失败接口*/
	@ResponseCode(code = 252)
	public void onGetUserListFail(int errorCode, String desc);

	/** 领取奖励接口*/
	@ResponseCode(code = 374)
	public void onGetrewardFinish(String rewarddesc);
	/** 领取奖励接口*/
	@ResponseCode(code = 375)
	public void onGetrewardFail(int errorCode, String desc);

	/** 获取手机卡金额列表 **/
	@ResponseCode(code = 821)
	public void onGetPhoneCardPayGradsListSuccess();

	/**
	 * Failure for the phone card amount list, one above success code 821. The success method takes
	 * no arguments, so it only signals that the request succeeded. This failure, like every other
	 * one here, passes the error code and its description.
	 */
	@ResponseCode(code = 822)
	public void onGetPhoneCardPayGradsListFail(int errorCode, String desc);

	/** 手机卡充值 **/
	@ResponseCode(code = 811)
	public void onPhoneCardRechargeSuccess(String desc);

	/**
	 * Failure for phone card recharge, code 812 after success 811. Its success counterpart passes
	 * a single description string, as many success methods here do, such as those for profile,
	 * balance and gold exchange.
	 */
	@ResponseCode(code = 812)
	public void onPhoneCardRechargeFail(int errorCode,String desc);
}
