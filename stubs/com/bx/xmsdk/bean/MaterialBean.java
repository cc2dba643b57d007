/*
 * Stand-in for the XiaoMan ad SDK (com.bx.xmsdk), which can't be had here: one ad material.
 */
package com.bx.xmsdk.bean;

public class MaterialBean {
    private final String materialPath;
    private final String placeId;
    private final String placeMaterialId;
    private final String materialId;

    public MaterialBean(String materialPath, String placeId, String placeMaterialId, String materialId) {
        this.materialPath = materialPath;
        this.placeId = placeId;
        this.placeMaterialId = placeMaterialId;
        this.materialId = materialId;
    }

    public String getMaterialPath() {
        return materialPath;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPlaceMaterialId() {
        return placeMaterialId;
    }

    public String getMaterialId() {
        return materialId;
    }
}
