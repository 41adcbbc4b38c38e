/*
 * Builds the plugin's screen entirely in code and switches it between an offline notice and a live
 * upload and download speed readout. The constructor calls initView once, which creates every
 * view, keeps the changing text views in fields, and stacks offLineView above onLineView in one
 * RelativeLayout. The host then calls setStates: state -1 shows the offline panel, and any other
 * state shows the online panel and passes json through praseJsonToEntity into the reused
 * CurrentObj. praseData and praseDataAll then turn each byte count into number and unit strings,
 * which setStates copies into the labels.
 */
package com.cyretia;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.pluginsinerface.OnPluginIndexListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class acView extends LinearLayout implements IPluginView {

    /**
     * Tag for the log lines written when a speed or the json fails to parse.
     */
    private static String TAG = "Plugin_80000";
    /**
     * Id of the upload speed label, and UP_SPEED_LABEL_ID - 1 that of the download one; each speed
     * label is the RIGHT_OF anchor for its unit label.
     */
    private int UP_SPEED_LABEL_ID = 12345;
    private Context context;
    private final BitmapUtil bitmapUtil;
    private OnPluginIndexListener listener;
    private Typeface typeface;
    /**
     * Both panels fill the root view. setStates makes exactly one of them visible.
     */
    LinearLayout offLineView;
    RelativeLayout onLineView;
    /**
     * offlineText has no text until the first offline setStates call. The six speed views show the
     * placeholders set in initView until the first online call with parsed data.
     */
    TextView offlineText,tv_up_big,tv_small,tv_up_per,tv_down_big,tv_down_small,tv_down_per;
    /**
     * The last formatted whole part, decimal part and unit for each direction. praseDataAll writes
     * them and setStates copies them to the labels, so a speed that fails to parse keeps its
     * previous strings.
     */
    private String upSpeed1 = "000",upSpeed2 = ".0",upPer="Kb/s",downSpeed1 = "000",downSpeed2 = ".0",downPer="Kb/s";
    private String mac ;
    /**
     * Holds the name, upload and download values taken from the json array. It is created once and
     * then only updated.
     */
    private stateBean CurrentObj;

    /**
     * The whole view tree is built here, once. Drawables come from the BitmapUtil cache, so
     * acViews that share one BitmapUtil get the same Drawable objects.
     */
    public acView(final BitmapUtil bitmapUtil, Context context)
    {
        super(context);
        this.bitmapUtil = bitmapUtil;
        this.context = context;
        addView(initView());
    }

    /**
     * setBackground needs API 16. The annotation declares that level to lint and adds no runtime
     * check.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private View initView(){
        // createFromAsset throws if the font file is missing from the context's assets. When that
        // happens during createView, Index catches it and returns no view.
        typeface = Typeface.createFromAsset(context.getAssets(),"font/CooperHewitt-Light.otf");
        //root
        RelativeLayout rootView = new RelativeLayout(context);
        LayoutParams layoutParamsRoot = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(layoutParamsRoot);
        // The root shows the offline background. The online panel has its own router background
        // and covers the root when it is visible.
        rootView.setBackground(bitmapUtil.getBgOffline());
        //offline view
        offLineView = new LinearLayout(context);
        RelativeLayout.LayoutParams offLineViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        offLineView.setLayoutParams(offLineViewParams);
        offLineView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        offLineView.setOrientation(LinearLayout.VERTICAL);
        {
            ImageView offlineIcon = new ImageView(context);
            // Fixed 60×20 dp icon, converted to pixels through util.dip2px.
            LinearLayout.LayoutParams offlineIconParams  = new LinearLayout.LayoutParams(util.dip2px(context, 60),util.dip2px(context, 20));
            offlineIcon.setLayoutParams(offlineIconParams);
            offlineIcon.setBackground(bitmapUtil.getOflineImg());
            offLineView.addView(offlineIcon);

            offlineText = new TextView(context);
            LinearLayout.LayoutParams offlineTextParams  = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            offlineText.setLayoutParams(offlineTextParams);
            offlineText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
            offlineText.setTextColor(Color.BLACK);
            offLineView.addView(offlineText);
        }
        //online view
        onLineView = new RelativeLayout(context);
        RelativeLayout.LayoutParams onLineViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        onLineView.setLayoutParams(onLineViewParams);
        onLineView.setBackground(bitmapUtil.getBgRouter());
        // Starts hidden, so only the offline panel is seen until setStates reports a state other
        // than -1.
        onLineView.setVisibility(INVISIBLE);
        {
            ImageView iv_home = new ImageView(context);
            // 25 dp home icon at the top left with a 5 dp margin. No click handling is attached to
            // it here.
            RelativeLayout.LayoutParams ivHomeParams = new RelativeLayout.LayoutParams(util.dip2px(context, 25),util.dip2px(context, 25));
            ivHomeParams.setMargins(util.dip2px(context, 5),util.dip2px(context, 5),0,0);
            iv_home.setLayoutParams(ivHomeParams);
            iv_home.setBackground(bitmapUtil.getHomeIcon());
            onLineView.addView(iv_home);
        }
        {
            LinearLayout updownRootLayout = new LinearLayout(context);
            // Centered column that fills the height. Its two weighted children, upload and
            // download, split that height in half.
            RelativeLayout.LayoutParams updownRootParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
            updownRootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            updownRootLayout.setLayoutParams(updownRootParams);
            updownRootLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout upRootLayout = new LinearLayout(context);
            // Height 0 with weight 1 makes this block take half of the column.
            LinearLayout.LayoutParams upRootParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,0);
            upRootParams.weight = 1;
            // The 15 dp bottom margin separates the upload block from the download block. Bottom
            // gravity pushes the upload numbers down toward the middle of the screen.
            upRootParams.setMargins(0,0,0,util.dip2px(context, 15));
            upRootLayout.setLayoutParams(upRootParams);
            upRootLayout.setGravity(Gravity.BOTTOM);
            upRootLayout.setOrientation(LinearLayout.VERTICAL);
            {
                LinearLayout numberLayout = new LinearLayout(context);
                LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                numberLayout.setLayoutParams(numberParams);
                {
                    tv_up_big = new TextView(context);
                    LinearLayout.LayoutParams tvUpBigParmas = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                    tv_up_big.setLayoutParams(tvUpBigParmas);
                    // Placeholder whole part, replaced by upSpeed1 after the first parsed update.
                    tv_up_big.setText("215");
                    tv_up_big.setTypeface(typeface);
                    tv_up_big.setTextColor(Color.WHITE);
                    tv_up_big.setTextSize(TypedValue.COMPLEX_UNIT_DIP,40);
                    numberLayout.addView(tv_up_big);

                    LinearLayout smallLayout = new LinearLayout(context);
                    // This column matches the height of the big digits. The arrow icon and the
                    // decimal text each take half of it, so both sit stacked beside the big
                    // number.
                    LinearLayout.LayoutParams smallParmas = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
                    smallParmas.gravity = Gravity.CENTER;
                    smallLayout.setLayoutParams(smallParmas);
                    smallLayout.setGravity(Gravity.CENTER);
                    smallLayout.setOrientation(LinearLayout.VERTICAL);
                    {
                        ImageView iv_up_icon = new ImageView(context);
                        // Width is 13 dp and height comes from the weight. The 7 dp top margin
                        // pushes the arrow down slightly.
                        LinearLayout.LayoutParams ivupParmas = new LinearLayout.LayoutParams(util.dip2px(context, 13),0);
                        ivupParmas.weight = 1;
                        ivupParmas.setMargins(0,util.dip2px(context, 7),0,0);
                        iv_up_icon.setLayoutParams(ivupParmas);
                        iv_up_icon.setBackground(bitmapUtil.getUpIcon());
                        smallLayout.addView(iv_up_icon);

                        tv_small = new TextView(context);
                        // The decimal text is 20 dp wide, enough for a dot and one digit. The 9 dp
                        // bottom margin raises it from the bottom of the row.
                        LinearLayout.LayoutParams tvSmallParmas = new LinearLayout.LayoutParams(util.dip2px(context, 20),0);
                        tvSmallParmas.weight = 1;
                        tvSmallParmas.gravity = Gravity.TOP;
                        tvSmallParmas.setMargins(0,0,0,util.dip2px(context, 9));
                        tv_small.setLayoutParams(tvSmallParmas);
                        tv_small.setPadding(util.dip2px(context, 2),0,0,0);
                        tv_small.setText(".3");
                        tv_small.setTextColor(Color.WHITE);
                        tv_small.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                        smallLayout.addView(tv_small);
                    }
                    numberLayout.addView(smallLayout);
                }
                upRootLayout.addView(numberLayout);

                RelativeLayout upPerLayout = new RelativeLayout(context);
                LinearLayout.LayoutParams upPerParmas = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                upPerLayout.setLayoutParams(upPerParmas);
                {
                    TextView tv_upspeed = new TextView(context);
                    RelativeLayout.LayoutParams tvupSpeed = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                    tv_upspeed.setLayoutParams(tvupSpeed);
                    tv_upspeed.setTextColor(Color.WHITE);
                    tv_upspeed.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
                    // The id lets tv_up_per be placed RIGHT_OF this label. RelativeLayout looks
                    // ids up among children of the same parent.
                    tv_upspeed.setId(UP_SPEED_LABEL_ID);
                    tv_upspeed.setText("上传速度");
                    upPerLayout.addView(tv_upspeed);

                    tv_up_per = new TextView(context);
                    RelativeLayout.LayoutParams tvperSpeed = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                    tvperSpeed.addRule(RelativeLayout.RIGHT_OF,UP_SPEED_LABEL_ID);
                    // The unit sits 25 dp to the right of the "upload speed" label.
                    tvperSpeed.setMargins(util.dip2px(context, 25),0,0,0);
                    tv_up_per.setLayoutParams(tvperSpeed);
                    tv_up_per.setTextColor(Color.WHITE);
                    tv_up_per.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
                    tv_up_per.setText("Kb/s");
                    upPerLayout.addView(tv_up_per);
                }
                upRootLayout.addView(upPerLayout);
            }
            updownRootLayout.addView(upRootLayout);
            {
                LinearLayout downRootLayout = new LinearLayout(context);
                LinearLayout.LayoutParams downpRootParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,0);
                downpRootParams.weight = 1;
                // This block uses upRootParams, the same object as the upload block, so it also
                // gets weight 1 and the 15 dp bottom margin.
                downRootLayout.setLayoutParams(upRootParams);
                // Centered gravity places the download numbers in the middle of the lower half,
                // while the upload numbers sit at the bottom of the upper half.
                downRootLayout.setGravity(Gravity.CENTER);
                downRootLayout.setOrientation(LinearLayout.VERTICAL);
                {
                    LinearLayout downnumberLayout = new LinearLayout(context);
                    LinearLayout.LayoutParams downnumberParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                    downnumberLayout.setLayoutParams(downnumberParams);
                    {
                        // The download readout repeats the upload layout with the download icon
                        // and its own text fields.
                        tv_down_big = new TextView(context);
                        LinearLayout.LayoutParams tvDownBigParmas = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                        tv_down_big.setLayoutParams(tvDownBigParmas);
                        tv_down_big.setText("215");
                        tv_down_big.setTextColor(Color.WHITE);
                        tv_down_big.setTypeface(typeface);
                        tv_down_big.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
                        downnumberLayout.addView(tv_down_big);

                        LinearLayout downsmallLayout = new LinearLayout(context);
                        LinearLayout.LayoutParams downsmallParmas = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                        downsmallLayout.setLayoutParams(downsmallParmas);
                        downsmallLayout.setGravity(Gravity.CENTER);
                        downsmallLayout.setOrientation(LinearLayout.VERTICAL);
                        {
                            ImageView iv_down_icon = new ImageView(context);
                            LinearLayout.LayoutParams ivdownParmas = new LinearLayout.LayoutParams(util.dip2px(context, 13), 0);
                            ivdownParmas.weight = 1;
                            ivdownParmas.setMargins(0, util.dip2px(context, 7), 0, 0);
                            iv_down_icon.setLayoutParams(ivdownParmas);
                            iv_down_icon.setBackground(bitmapUtil.getDownIcon());
                            downsmallLayout.addView(iv_down_icon);

                            tv_down_small = new TextView(context);
                            LinearLayout.LayoutParams tvdownSmallParmas = new LinearLayout.LayoutParams(util.dip2px(context, 20), 0);
                            tvdownSmallParmas.weight = 1;
                            tvdownSmallParmas.setMargins(0, 0, 0, util.dip2px(context, 9));
                            tv_down_small.setLayoutParams(tvdownSmallParmas);
                            tv_down_small.setPadding(util.dip2px(context, 2), 0, 0, 0);
                            tv_down_small.setText(".3");
                            tv_down_small.setTextColor(Color.WHITE);
                            tv_down_small.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            downsmallLayout.addView(tv_down_small);
                        }
                        downnumberLayout.addView(downsmallLayout);
                    }
                    downRootLayout.addView(downnumberLayout);

                    RelativeLayout downPerLayout = new RelativeLayout(context);
                    LinearLayout.LayoutParams downPerParmas = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    downPerLayout.setLayoutParams(downPerParmas);
                    {
                        TextView tv_downspeed = new TextView(context);
                        RelativeLayout.LayoutParams tvdownSpeed = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        tv_downspeed.setLayoutParams(tvdownSpeed);
                        tv_downspeed.setTextColor(Color.WHITE);
                        tv_downspeed.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        // With UP_SPEED_LABEL_ID = 12345 this label gets id 12344, and tv_down_per
                        // is anchored to that id.
                        tv_downspeed.setId(UP_SPEED_LABEL_ID - 1);
                        tv_downspeed.setText("下载速度");
                        downPerLayout.addView(tv_downspeed);

                        tv_down_per = new TextView(context);
                        RelativeLayout.LayoutParams tvdownperSpeed = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        tvdownperSpeed.addRule(RelativeLayout.RIGHT_OF, UP_SPEED_LABEL_ID - 1);
                        tvdownperSpeed.setMargins(util.dip2px(context, 25), 0, 0, 0);
                        tv_down_per.setLayoutParams(tvdownperSpeed);
                        tv_down_per.setTextColor(Color.WHITE);
                        tv_down_per.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        tv_down_per.setText("Kb/s");
                        downPerLayout.addView(tv_down_per);
                    }
                    downRootLayout.addView(downPerLayout);

                }
                updownRootLayout.addView(downRootLayout);
            }
            onLineView.addView(updownRootLayout);
        }
        // Add order sets the drawing order: offLineView is added last, so it draws above
        // onLineView.
        rootView.addView(onLineView);
        rootView.addView(offLineView);
        return rootView;
    }

    /**
     * @param deviceStates 设备的状态。
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setStates(String mac, int deviceStates, String json) {
        // Locale.toString() gives a form such as "zh_CN". Only an exact "zh_CN" gets the Chinese
        // offline text, so "zh_TW" or a plain "zh" falls through to the English text.
        String lang=context.getResources().getConfiguration().locale.toString();
        if (deviceStates == Constant.DeviceStates_Offline) {
            onLineView.setVisibility(INVISIBLE);
            offLineView.setVisibility(VISIBLE);
            if (lang.equals("zh_CN")){
                offlineText.setText("离   线");
                offlineText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            }else {
                offlineText.setText("Off-line");
                offlineText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
            }

        } else {
            // Every online call parses the json again. With null or empty json, the last values
            // stay on screen.
            onLineView.setVisibility(VISIBLE);
            offLineView.setVisibility(INVISIBLE);
            //获取并设置数据
            praseJsonToEntity(json);
            // Stays null until a first json that parses arrives, so the online panel then keeps its
            // placeholder numbers.
            if (CurrentObj != null) {//赋值
                // Upload first, then download. Each call writes only its own direction's strings,
                // so one bad value does not clear the other.
                praseData(CurrentObj.getUpSpeed(), true);
                praseData(CurrentObj.getDownSpeed(), false);

                tv_up_big.setText(upSpeed1);
                tv_small.setText(upSpeed2);
                tv_up_per.setText(upPer);

                tv_down_big.setText(downSpeed1);
                tv_down_small.setText(downSpeed2);
                tv_down_per.setText(downPer);
            }
        }
    }

    /**
     * 保存mac和点击监听
     */
    public void setOnViewClickListener(String mac, OnPluginIndexListener onPluginIndexListener) {
        // Only stores the values. No view in this class is given a click listener here.
        this.mac = mac;
        this.listener = onPluginIndexListener;
        Log.i("tag", "11111111");
    }
    /**
     * data is a byte-per-second count as a string; null or non-numeric input is logged and that
     * speed keeps what is shown. Example: "2048000" / 1024 = 2000 (not below 1000), then / 1024 =
     * 1.95, shown as Mb/s.
     */
    private void praseData(String data,boolean isUp){
        double dataKb;
        try {
            // Converts bytes to kilobytes. A value produced by Gson from a JSON number, such as
            // "2048000.0", parses the same way as "2048000".
            dataKb = Double.parseDouble(data)/1024;
        } catch (Exception ex) {//不是数字，保留原来的显示
            Log.e(TAG, ex.toString());
            return;
        }
        // Values from 999.95 to 999.99 still round to "1000.0" in Kb/s, a four-digit whole part,
        // which praseDataAll shows as it is.
        if (dataKb<1000){//小于 million
            // Example: "512000" / 1024 = 500.0, shown as "500", ".0" and "Kb/s".
            praseDataAll(dataKb,isUp,true);
        }else{
            praseDataAll(dataKb/1024,isUp,false);//转换为兆
        }

    }
    /**
     * The Locale.US symbols make the decimal separator a dot, which the split below relies on.
     * "#0.0" always writes one fractional digit and no grouping commas. Example: 1.953125 formats
     * as "2.0" and splits into "2" and "0".
     */
    private void praseDataAll(double data,boolean isUp,boolean isKb){
        String speedText = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US)).format( data);//保留一位小数
        String[] speedParts = speedText.split("\\.");
        if (isUp){
            // isKb comes from praseData: true when the value stayed under 1000 after one division
            // by 1024.
            upPer = isKb?"Kb/s":"Mb/s";
            // The part after the dot, with the dot put back, as in ".0".
            upSpeed2 = "."+speedParts[1];//零点后数字
            // Pads the whole part to three digits; one of four or more digits is shown as it is.
            if (speedParts[0].length() == 1)//设置显示宽度
                upSpeed1 = "00" + speedParts[0];
            else if (speedParts[0].length() == 2)
                upSpeed1 = "0" + speedParts[0];
            else
                upSpeed1 = speedParts[0];
        }else{
            // Download mirror of the upload branch. It writes only the download fields.
            downPer = isKb?"Kb/s":"Mb/s";
            downSpeed2 = "."+speedParts[1];//零点后数字
            // Same padding as the upload branch.
            if (speedParts[0].length() == 1)//设置显示宽度
                downSpeed1 = "00" + speedParts[0];
            else if (speedParts[0].length() == 2)
                downSpeed1 = "0" + speedParts[0];
            else
                downSpeed1 = speedParts[0];
        }
    }
    /**
     * The json is expected to be an array of name, upload bytes and download bytes. A null or
     * empty string skips parsing and leaves CurrentObj as it was.
     */
    private void praseJsonToEntity(String json) {
        if (json != null && !json.equals("")) {
            try {
                Gson gson = new Gson();
                // Gson maps an untyped array into a List, with JSON numbers as Double. So [ "r",
                // 2048000, 1024 ] gives "r", "2048000.0" and "1024.0" after String.valueOf.
                List<Object> ls = gson.fromJson(json, List.class);
                // One stateBean is reused, so fields missing from a shorter array keep their
                // earlier values; it is made only once json has parsed.
                if (CurrentObj == null)
                    CurrentObj = new stateBean();
                // Only indexes 0 to 2 are used, and extra elements are ignored. A JSON null
                // element becomes the string "null", which praseData then fails to parse and logs.
                for (int i = 0; i < ls.size(); i++) {
                    String tmpS = String.valueOf(ls.get(i));
                    switch (i) {
                        case 0:
                            CurrentObj.setName(tmpS);
                            break;
                        case 1:
                            CurrentObj.setUpSpeed(tmpS);
                            break;
                        case 2:
                            CurrentObj.setDownSpeed(tmpS);
                            break;
                    }
                }
            } catch (Exception ex) {
                Log.e(TAG, ex.toString());
            }
        }
    }
}
