/*
 * Gives every success and failure callback of UserCallback an empty body, so a subclass overrides
 * only the results it handles and every other result is dropped. Because it extends Binder and
 * returns itself from asBinder, one object serves as both the callback and its binder handle. The
 * calls come in pairs: a Finish or Success method carries the result, and a Fail method carries an
 * integer error code with a message. No state is kept, and no call order is needed, since each
 * method returns at once.
 */
package com.eldanex.guachat.callback;

import android.os.Binder;
import android.os.IBinder;

import com.eldanex.guachat.model.UserItem;
import com.eldanex.guachat.model.RoomInfo;
import com.eldanex.guachat.model.UserAccount;
import com.eldanex.client.room.model.AttentionItem;
import com.eldanex.client.room.model.GiftItem;
import com.eldanex.modules.service.data.PageInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A empty implementation for {@link UserCallback}, you can only override the
 * methods you really need
 */
public class ApiResultStub extends Binder implements UserCallback {
    @Override
    public IBinder asBinder() {
        // The Binder itself is the IBinder, so asBinder hands out this object rather than a
        // separate proxy, as the callback interface's binder contract requires.
        return this;
    }

    /**
     * The result list arrives as an ArrayList of accounts; an override decides what to do with an
     * empty list, since this body ignores it.
     */
    @Override
    public void onGetUserListSuccess(ArrayList<UserAccount> userList) {

    }

    @Override
    public void onGetUserListFail(int errorCode, String errorMsg) {

    }

    /**
     * Login success delivers the full account object, while the matching failure gives only a code
     * and message.
     */
    @Override
    public void onLoginFinish(UserAccount user) {

    }

    @Override
    public void onLoginFail(int errorCode, String errorMsg) {

    }

    /**
     * The user info result comes as one string, not as a parsed object.
     */
    @Override
    public void onUserInfoFinish(String userLevelAndName) {

    }

    @Override
    public void onUserInfoFail(int errorCode, String errorMsg) {

    }

    @Override
    public void onAttentionFinish(AttentionItem item) {

    }

    @Override
    public void onAttentionFail(int errorCode, String errorMsg) {

    }

    @Override
    public void onCancleAttentionFinish(AttentionItem item) {

    }

    @Override
    public void onCancleAttentionFail(int errorCode, String errorMsg) {

    }

    @Override
    public void onMyMoneyFinish(String result) {

    }

    @Override
    public void onMyMoneyFail(int errorCode, String errorMsg) {

    }

    @Override
    public void onLoginPeriodFinish(boolean result) {

    }

    @Override
    public void onLoginPeriodFail(int errorCode, String errorMsg) {

    }

    /**
     * The attention state result pairs the matched items with a separate state string.
     */
    @Override
    public void onAttentionStateFinish(ArrayList<AttentionItem> results, String state) {

    }

    @Override
    public void onAttentionStateFail(int errorCode, String errorMsg) {

    }

    /**
     * Paged results carry a code and a PageInfo beside the items, so a subclass can tell which
     * page arrived.
     */
    @Override
    public void onAttentionListFinish(List<UserItem> users, int code, PageInfo pageInfo) {

    }

    @Override
    public void onAttentionListFail(int errorCode, String errorMsg) {

    }

    @Override
    public void onExchangeGoldFinish(String result) {

    }

    @Override
    public void onExchangeGoldFail(int errorCode, String errorMsg) {

    }

    @Override
    public void onAliPayOrderRequestFinish(String result) {

    }

    @Override
    public void onAliPayOrderRequestFail(int errorCode, String errorMsg) {

    }

    @Override
    public void onUpPayOrderRequestFinish(String result) {

    }

    @Override
    public void onUpPayOrderRequestFail(int errorCode, String errorMsg) {

    }

    @Override
    public void onNobilityinfoSuccess(String result) {

    }

    @Override
    public void onNobilityinfoFail(int errorCode, String errorMsg) {

    }

    @Override
    public void onPhoneRegFinish(String result) {

    }

    @Override
    public void onPhoneRegFail(int errorCode, String errorMsg) {

    }

    @Override
    public void onRegistFinish(String result) {

    }

    @Override
    public void onRegistFail(int errorCode, String errorMsg) {

    }

    @Override
    public void onUserInfoEditFinish(String result) {

    }

    @Override
    public void onUserInfoEditFail(int errorCode, String errorMsg) {

    }

    @Override
    public void onPhoneCardRechargeSuccess(String msg) {

    }

    @Override
    public void onPhoneCardRechargeFail(int errorCode, String errorMsg) {

    }

    /**
     * This success carries no data at all; an override can only react to the fact that the request
     * succeeded.
     */
    @Override
    public void onGetPhoneCardPayGradsListSuccess() {
    }

    @Override
    public void onGetPhoneCardPayGradsListFail(int errorCode, String errorMsg) {
    }

    @Override
    public void onGetPhoneVerficodeFinish(String result) {
    }

    @Override
    public void onGetPhoneVerfiFail(int errorCode, String errorMsg) {
    }

    @Override
    public void onGetrewardFinish(String result) {
    }

    @Override
    public void onGetrewardFail(int errorCode, String errorMsg) {
    }

    @Override
    public void onNew_messionFinish(String result) {
    }

    @Override
    public void onNew_messionFail(int errorCode, String errorMsg) {
    }

    @Override
    public void onFavoriteFinish(String result) {
    }

    @Override
    public void onFavoriteFail(int errorCode, String errorMsg) {
    }

    @Override
    public void onCancleFavoriteFinish(String result) {
    }

    @Override
    public void onCancleFavoriteFail(int errorCode, String errorMsg) {
    }

    /**
     * The favorite list is paged the same way as the attention list: items, a code and a PageInfo.
     */
    @Override
    public void onFavoriteListFinish(List<RoomInfo> roomInfos, int code, PageInfo pageInfo) {
    }

    @Override
    public void onFavoriteListFail(int errorCode, String errorMsg) {
    }

    @Override
    public void onFavoriteStateFinish(int state) {
    }

    @Override
    public void onFavoriteStateFail(int errorCode, String errorMsg) {
    }

    /**
     * Gift sending reports success with no payload.
     */
    @Override
    public void onGaveAppleGiftFinish() {
    }

    @Override
    public void onGaveAppleGiftFail(int errorCode, String errorMsg) {
    }

    @Override
    public void onFaceListFinish() {
    }

    @Override
    public void onFaceListFail(int errorCode, String errorMsg) {
    }

    @Override
    public void onRedVipInfoFinish(String result) {
    }

    @Override
    public void onRedVipInfoFail(int errorCode, String errorMsg) {
    }

    /**
     * LinkedHashMap keeps the gift groups in insertion order, so iterating over it gives the
     * groups in the order they were filled; the second argument is a separate path prefix string.
     */
    @Override
    public void onGiftListFinish(LinkedHashMap<String, ArrayList<GiftItem>> result,
            String giftPackageConfigOssPathPrefix) {
    }

    @Override
    public void onGiftListFail(int errorCode, String errorMsg) {
    }

    /**
     * The package gift list uses the same ordered map of grouped GiftItem lists but comes without
     * a path prefix.
     */
    @Override
    public void onPackageGiftListFinish(LinkedHashMap<String, ArrayList<GiftItem>> result) {
    }

    @Override
    public void onPackageGiftListFail(int errorCode, String errorMsg) {
    }

    /**
     * Third-party login reports through the same UserAccount type as ordinary login.
     */
    @Override
    public void onThirdLoginFinish(UserAccount user) {
    }

    @Override
    public void onThirdLoginFail(int errorCode, String errorMsg) {
    }
}
