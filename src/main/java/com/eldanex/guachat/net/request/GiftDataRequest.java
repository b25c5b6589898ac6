/*
 * Loads the room's start data in two chained posts. send sets serversNext and then asks for the
 * gift list. That list's reader stores the table built by readGifts in the MessageCounter session
 * and answers 380. Both that reader and fail on code 380 call requestServersNext, which asks for
 * the servers exactly once. Calling requestGiftList or requestServers by itself asks for that part
 * alone. GiftPanelRequest parses its package answers with the same readGifts.
 */
package com.eldanex.guachat.net.request;

import com.eldanex.client.room.MessageCounter;
import com.eldanex.client.room.model.GiftItem;
import com.eldanex.client.room.model.ServerInfo;
import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.protocol.request.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The room's start data: the gift table (kept in the room session) and the room servers. Answers
 * reach the LoginStateManager bus: the gift list as 380 (gifts by category, last update) or 381,
 * the servers as 607 (servers, group) or 608.
 */
public final class GiftDataRequest extends ApiRequest {

    /** send(): the servers are asked for once the gift list has answered either way. */
    private boolean serversNext = false;

    public GiftDataRequest(String tag) {
        super(tag);
    }

    /** Loads the gift table, then the room servers. */
    public void send() {
        // Set before the post, so the servers follow whichever way the gift list ends.
        serversNext = true;
        requestGiftList();
    }

    public void requestGiftList() {
        post(AppConfig.hallUrl + "/gift/list.do", params(), 380, new Reader() {
            @Override
            public Object[] read(JSONObject json) throws JSONException {
                LinkedHashMap<String, ArrayList<GiftItem>> gifts = readGifts(json.getJSONArray("list"));
                // The session gets the table inside read, before the 380 answer carrying the same
                // map is returned.
                MessageCounter.getInstance().setGiftMap(gifts);
                requestServersNext();
                return new Object[] { gifts, json.optString("lasttime") };
            }
        });
    }

    public void requestServers() {
        post(AppConfig.hallUrl + "/room/servers.do", params(), 607, new Reader() {
            @Override
            public Object[] read(JSONObject json) throws JSONException {
                ArrayList<ServerInfo> servers = new ArrayList<ServerInfo>();
                JSONArray list = json.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    ServerInfo server = new ServerInfo();
                    server.address = list.getJSONObject(i).getString("address");
                    server.port = list.getJSONObject(i).getInt("port");
                    servers.add(server);
                }
                // group is narrowed to a byte, so a value above 127 wraps: 200 becomes -56.
                return new Object[] { servers, (byte) json.optInt("group") };
            }
        });
    }

    @Override
    protected void fail(int code, int errorCode, String desc) {
        super.fail(code, errorCode, desc);
        // Only a failed gift list chains on to the servers; a failed server list (607) only
        // reports.
        if (code == 380) {
            requestServersNext();
        }
    }

    private void requestServersNext() {
        if (serversNext) {
            // Cleared before the post, so a second answer or failure cannot ask for the servers
            // twice.
            serversNext = false;
            requestServers();
        }
    }

    /** Gifts by category (typeName), in the order the list gives them. */
    static LinkedHashMap<String, ArrayList<GiftItem>> readGifts(JSONArray list) throws JSONException {
        // A LinkedHashMap keeps categories in the order their first gift appears; gifts with no
        // typeName share one category keyed by optString's default.
        LinkedHashMap<String, ArrayList<GiftItem>> gifts = new LinkedHashMap<String, ArrayList<GiftItem>>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            GiftItem gift = new GiftItem();
            // giftId and giftName are required, so a missing one throws JSONException for the
            // whole list, while the other fields fall back to defaults.
            gift.id = item.getString("giftId");
            // baseGoodId and title default to the gift's own id and name.
            gift.baseGoodId = item.optString("base_good_id", gift.id);
            gift.name = item.getString("giftName");
            gift.title = item.optString("title", gift.name);
            gift.price = item.optInt("giftPrice");
            gift.imageUrl = item.optString("giftSrc");
            gift.typeId = item.optString("typeId", "0");
            gift.category = item.optString("typeName");
            gift.unit = item.optString("unit", "个");
            gift.giftDesc = item.optString("giftDesc");
            gift.effectType = item.optInt("effect");
            gift.count = item.optInt("count");
            // recent is true only for the value 1; any other value or none gives false.
            gift.recent = item.optInt("recent") == 1;
            gift.countMode = item.optInt("countMode");
            gift.kind = item.optInt("kind");
            gift.priceMode = item.optInt("priceMode");
            gift.priceText = item.optString("priceText");
            gift.tip = item.optString("tip");
            gift.info = item.optString("info");
            gift.giftViewSrc = item.optString("giftViewSrc");
            // An effect's pack unpacks into the gift folder: ID/giftVersion/ID.gif.
            gift.greateGiftUrl = item.optString("greateGiftUrl");
            gift.greateGiftAnimalEnable = item.optInt("greateGiftAnimalEnable");
            gift.giftVersion = item.optString("giftVersion", "1");
            // The effect's file name and folder come from id and version: gift "12" at giftVersion
            // "3" is looked up as 12.gif under folder 3.
            gift.gifName = gift.id;
            gift.folderName = gift.giftVersion;
            ArrayList<GiftItem> category = gifts.get(gift.category);
            if (category == null) {
                category = new ArrayList<GiftItem>();
                gifts.put(gift.category, category);
            }
            category.add(gift);
        }
        return gifts;
    }
}
