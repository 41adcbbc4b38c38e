/*
 * Entry point the host calls for this plugin. The constructor makes one BitmapUtil for the plugin
 * path, createView builds an acView that draws from that cache, and destory clears the cache.
 * getPlguinID and getUrl return fixed values.
 */
package com.cyretia;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

/**
 * 主窗口入口
 */
public class Index implements IPluginIndex {

    private String MID = "80000";// 插件id，要改就一起改两处
    private Context context;
    private String pluginPath;//插件路径
    private acView view;

    private BitmapUtil bitmapUtil;//图片设置
    public Index(Context context, String pluginPath) {
        this.context =context;
        this.pluginPath =pluginPath ;
        bitmapUtil = new BitmapUtil(context,pluginPath);
    }
    @Override
    public View createView() {
        acView acv = null;
        // Any exception while building the view, for example a missing font asset, is swallowed
        // here, and createView then returns null.
        try {
            Log.e("plugins" + MID, "创建插件 ");
           acv = new acView(bitmapUtil,context);
        } catch (Exception e) {
        }
        return acv;
    }

    @Override
    public void destory() {
        bitmapUtil.setAllBitmapNull();
        return;
    }

    @Override
    public String getPlguinID() {
        return MID;
    }

    /**
     * The argument is ignored, and every call returns the same page name.
     */
    @Override
    public String getUrl(String Str) {
        /**
         * 返回html层的名称
         */
        return "control.html";
    }

}
