/*
 * A room user read from JSON, plus toPairs, which splits a user list into two-element rows. Both
 * constructors set guaguaId to "" first, and the JSON constructor then overwrites it from
 * guagua_id.
 */
package com.eldanex.guachat.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.eldanex.guachat.data.json.JsonFieldReader;

public final class RoomUser extends BaseModel {
    public String guaguaId;
    public String id;
    public String imgUrl;
    public String imgUrlHd;
    public String name;
    public String nickname;
    public String online;
    public String roomFace;
    public String roomId;
    public String roomName;
    public boolean micOn;
    public boolean isRookie;
    public int rankType;
    public String rankLabel;

    public RoomUser() {
        this.guaguaId = "";
    }

    public RoomUser(JSONObject mainJson) {
        this.guaguaId = "";
        this.roomId = JsonFieldReader.optString(mainJson, "roomid", "");
        this.nickname = JsonFieldReader.optString(mainJson, "nickname", "");
        this.online = JsonFieldReader.optString(mainJson, "online", "");
        this.imgUrl = JsonFieldReader.optString(mainJson, "imgurl", "");
        this.imgUrlHd = JsonFieldReader.optString(mainJson, "imgurl_hd", "");
        this.id = JsonFieldReader.optString(mainJson, "id", "");
        this.name = JsonFieldReader.optString(mainJson, "name", "");
        this.roomFace = JsonFieldReader.optString(mainJson, "roomface", "");
        this.guaguaId = JsonFieldReader.optString(mainJson, "guagua_id", "");
        this.roomName = JsonFieldReader.optString(mainJson, "roomname", "");
        // micnum and rookie count as true only when they equal 1. An absent key gives -1, so it
        // reads as false.
        this.micOn = JsonFieldReader.optInt(mainJson, "micnum", -1) == 1;
        this.isRookie = JsonFieldReader.optInt(mainJson, "rookie", -1) == 1;
        this.rankType = JsonFieldReader.optInt(mainJson, "ranktype", -1);
        this.rankLabel = JsonFieldReader.optString(mainJson, "rank", "");
    }

    /**
     * 把用户列表按两个一组分组，最后不满一组的也加入
     */
    public static ArrayList<RoomUser[]> toPairs(List<RoomUser> users) {
        ArrayList<RoomUser[]> pairs = new ArrayList<RoomUser[]>();

        // Example: five users give [u0,u1], [u2,u3] and [u4,null]. The second slot of the last row
        // can be null, so callers must check it.
        RoomUser[] pair = new RoomUser[2];
        int slot = 0;
        for (int i = 0; i < users.size(); i++) {
            pair[slot++] = users.get(i);
            if (slot == 2) {
                pairs.add(pair);
                // A fresh array is needed because the one just added is now held by the list, and
                // reusing it would overwrite that row.
                pair = new RoomUser[2];
                slot = 0;
            }
        }

        // An empty list leaves slot at 0, so the result is an empty list rather than one row of
        // nulls.
        if (slot > 0) {
            pairs.add(pair);
        }
        return pairs;
    }


}
