/*
 * Account levels and flags read as JSON integers. Each one falls back to -1 when its key is
 * absent, so a missing value differs from a level of 0.
 */
package com.eldanex.guachat.model;

import org.json.JSONObject;

import com.eldanex.guachat.data.json.JsonFieldReader;

/**
 * 账户等级信息
 * 
 */
public final class StarLevels extends BaseModel {

    public int purpleStar;
    public int notableStar;
    public int redDiamondLevel;
    public int yellowVip;
    public int beautyMJ;
    public int state;
    public int nobleLevel;
    public int loverMJ;
    public int ggProxy;
    public int redStar;

    public StarLevels(JSONObject obj) {
        this.purpleStar = JsonFieldReader.optInt(obj, "purpleStar", -1);
        this.notableStar = JsonFieldReader.optInt(obj, "notableStar", -1);
        this.redDiamondLevel = JsonFieldReader.optInt(obj, "redDiamondLevel", -1);
        this.yellowVip = JsonFieldReader.optInt(obj, "yellowVip", -1);
        this.beautyMJ = JsonFieldReader.optInt(obj, "beautyMJ", -1);
        this.state = JsonFieldReader.optInt(obj, "state", -1);
        this.nobleLevel = JsonFieldReader.optInt(obj, "nobleLevel", -1);
        this.loverMJ = JsonFieldReader.optInt(obj, "loverMJ", -1);
        // This key is GGProxy with capitals, unlike the camelCase keys around it; renaming the
        // field does not change the key that is read.
        this.ggProxy = JsonFieldReader.optInt(obj, "GGProxy", -1);
        this.redStar = JsonFieldReader.optInt(obj, "redStar", -1);
    }

}
