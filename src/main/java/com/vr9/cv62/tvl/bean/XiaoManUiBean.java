/*
 * Process-wide holder that is replaced whole on each setMaterialBeans call. getInstance returns
 * null before the first call, so callers have to check for it.
 */
package com.vr9.cv62.tvl.bean;

import com.bx.xmsdk.bean.MaterialBean;

import java.util.List;

/** The XiaoMan ad materials for the home banner; no instance until the ad SDK hands them in. */
public class XiaoManUiBean {
    private static XiaoManUiBean instance;
    private final List<MaterialBean> materialBeans;

    private XiaoManUiBean(List<MaterialBean> materialBeans) {
        this.materialBeans = materialBeans;
    }

    public static XiaoManUiBean getInstance() {
        return instance;
    }

    public static void setMaterialBeans(List<MaterialBean> materialBeans) {
        // Keeps the list reference as passed instead of copying it, so later changes to that list
        // show through here.
        instance = new XiaoManUiBean(materialBeans);
    }

    public List<MaterialBean> getMaterialBeans() {
        return materialBeans;
    }
}
