/*
 * Loads the plugin's images lazily and keeps one Drawable per image. Each getter builds a
 * BitmapDrawable from a path that Constant puts together from pluginPath and a file name, stores
 * it in its field, and returns that same object on later calls. setAllBitmapNull clears the cache,
 * so the next call loads the image again.
 */
package com.cyretia;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
    Context context;
    String pluginPath;
    /**
     * Each field stays null until its getter first runs, and is null again after setAllBitmapNull.
     */
    Drawable offline,bg_offline,bg_router ,home_icon,downIcon,upIcon;
    public BitmapUtil(Context context,String pluginPath){
        this.context =context;
        this.pluginPath = pluginPath;
    }

    /**
     * The router background and the two arrow icons come from the plugin's own image folder
     * through getImgPath. The offline image, offline background and home icon come from the shared
     * folder through getPublicImgPath.
     */
    public Drawable getBgRouter(){
        if (bg_router==null)
            bg_router = new BitmapDrawable(util.getImageFromPath(Constant.getImgPath(pluginPath,Constant.BG_ROUTER)));
        return bg_router;
    }
    public Drawable getOflineImg(){
        if (offline==null)
           offline = new BitmapDrawable(util.getImageFromPath(Constant.getPublicImgPath(pluginPath,Constant.OFFLINE_IMG_PATH)));
        return offline;
    }
    public  Drawable getBgOffline(){
        if (bg_offline==null)
            bg_offline = new BitmapDrawable(util.getImageFromPath(Constant.getPublicImgPath(pluginPath,Constant.BG_OFFLINE)));
        return bg_offline;
    }
    public  Drawable getHomeIcon(){
        if (home_icon==null)
            home_icon = new BitmapDrawable(util.getImageFromPath(Constant.getPublicImgPath(pluginPath,Constant.HOME_ICON)));
        return home_icon;
    }
    public  Drawable getUpIcon(){
        if (upIcon==null)
            upIcon = new BitmapDrawable(util.getImageFromPath(Constant.getImgPath(pluginPath,Constant.UP_ICON)));
        return upIcon;
    }
    public  Drawable getDownIcon(){
        if (downIcon==null)
            downIcon = new BitmapDrawable(util.getImageFromPath(Constant.getImgPath(pluginPath,Constant.DOWN_ICON)));
        return downIcon;
    }
    /**
     * Drops only the cached references, so the next getter loads the file again. Views that were
     * already given a Drawable keep it.
     */
    public void setAllBitmapNull(){
        offline=null;
        bg_offline=null;
        bg_router=null;
        home_icon=null;
        upIcon=null;
        downIcon=null;
    }


}
