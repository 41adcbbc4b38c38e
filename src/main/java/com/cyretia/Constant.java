/*
 * Holds the image file names, the shared image folder and the offline state code, and builds full
 * image paths by appending a folder and a file name to the plugin root. BitmapUtil calls the two
 * path builders, and acView compares device states with DeviceStates_Offline.
 */
package com.cyretia;

public class Constant {
    protected static  String PUBLIC_IMG_PATH = "/Public/images/ac/";//公共图片路径
    protected static  String OFFLINE_IMG_PATH = "offline.png";//离线画面图片
    protected static  String BG_OFFLINE = "head_mode_default_bg.png";//离线背景图片
    protected static  String HOME_ICON = "home_icon.png";//左上角home键图片
    public static final String BG_ROUTER ="bg_router.png";//路由器背景图片
    public static final String UP_ICON ="03.png";//上传图片
    public static final String DOWN_ICON ="04.png";//下载图片

    /**
     * acView treats any state other than this one as online.
     */
    protected static int DeviceStates_Offline = -1;//表示插件的离线

    /**
     * Plain concatenation: pluginPath "root" with UP_ICON gives
     * "root/Plugins/80000/images/03.png". A trailing slash on pluginPath would give a double
     * slash.
     */
    public static String getImgPath( String pluginPath,String ImgName){
        StringBuilder path = new StringBuilder(pluginPath);
        path.append("/Plugins/80000/images/").append(ImgName);
        return path.toString();
    }

    /**
     * Same joining rule as getImgPath, but under the shared folder PUBLIC_IMG_PATH.
     */
    public static String getPublicImgPath( String pluginPath,String ImgName){
        StringBuilder path = new StringBuilder(pluginPath);
        path.append(PUBLIC_IMG_PATH).append(ImgName);
        return path.toString();
    }

}
