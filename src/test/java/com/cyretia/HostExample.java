/*
 * Runs the plug-in once and prints what it shows. It builds an Index over the plug-in folder and
 * creates the view. It feeds the view the state and JSON read from system properties, then walks
 * whichever panel is visible and prints its texts.
 */
package com.cyretia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talveren.pluginsinerface.IPluginIndex;
import com.talveren.pluginsinerface.IPluginView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * 宿主程序的示例：加载插件，取它的视图，给一个状态，打印视图显示的内容。
 * mvn -q test -Dtest=HostExample -Dstate=1 '-Djson=["router",2048000,5386]'
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() {
        // The folder is passed as an absolute path, so the result does not depend on the directory
        // the test runs from.
        IPluginIndex index = new Index(RuntimeEnvironment.getApplication(),
                new File("src/main/plugin").getAbsolutePath());
        View view = index.createView();
        System.out.println("plugin " + index.getPlguinID() + ", page " + index.getUrl(""));
        // createView can return null, as IndexTest shows when the font cannot be found, so the run
        // stops here.
        if (view == null) {
            System.out.println("createView gave null");
            return;
        }
        ((IPluginView) view).setStates("mac", Integer.parseInt(System.getProperty("state", "1")),
                System.getProperty("json"));
        // The cast to acView is needed to reach the two panel fields; the online panel counts as
        // shown only when it is VISIBLE, and otherwise the offline one is printed.
        acView ac = (acView) view;
        boolean online = ac.onLineView.getVisibility() == View.VISIBLE;
        System.out.println("visible: " + (online ? "online" : "offline") + " panel");
        print(online ? ac.onLineView : ac.offLineView);
    }

    /**
     * Depth-first walk: each TextView's text is printed on its own indented line, groups are
     * descended child by child, and any other view prints nothing.
     */
    private static void print(View v) {
        if (v instanceof TextView)
            System.out.println("  " + ((TextView) v).getText());
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                print(((ViewGroup) v).getChildAt(i));
    }
}
