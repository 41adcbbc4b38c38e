/*
 * Drives the plug-in under Robolectric by creating acView instances from an Index, pushing states
 * and JSON into them and reading back the widgets. The tests check panel layering and visibility,
 * the formatted speeds, the offline label per locale, image reuse across destory, and the stored
 * click listener. JUnit builds a new test instance per method, so each test gets its own Index.
 */
package com.cyretia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.talveren.pluginsinerface.OnPluginIndexListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;

/**
 * 按宿主的方式调用插件：new Index，createView，再在视图上 setStates。
 */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Index index = new Index(context, new File("src/main/plugin").getAbsolutePath());

    /**
     * Each call makes a fresh view and sends it state 1 with the given JSON.
     */
    private acView online(String json) {
        acView view = (acView) index.createView();
        view.setStates("mac", 1, json);
        return view;
    }

    /**
     * Joins whole part, fraction and unit for upload, then download, e.g. "002 .0 Mb/s / 005 .3
     * Kb/s".
     */
    private static String shown(acView v) {
        return v.tv_up_big.getText() + " " + v.tv_small.getText() + " " + v.tv_up_per.getText() + " / "
                + v.tv_down_big.getText() + " " + v.tv_down_small.getText() + " " + v.tv_down_per.getText();
    }

    @Test
    public void createViewLayersOfflinePanelOverHiddenOnlinePanel() {
        acView view = (acView) index.createView();
        ViewGroup root = (ViewGroup) view.getChildAt(0);
        // The offline panel is the root's second child, so it is drawn above the online panel that
        // shares the root.
        assertSame(view.offLineView, root.getChildAt(1));
        assertEquals(View.VISIBLE, view.offLineView.getVisibility());
        assertEquals(View.INVISIBLE, view.onLineView.getVisibility());
        // The widths prove that each image was loaded from the plug-in folder and attached to the
        // expected view.
        assertEquals(64, ((BitmapDrawable) view.onLineView.getBackground()).getBitmap().getWidth());
        assertEquals(60, ((BitmapDrawable) view.offLineView.getChildAt(0).getBackground()).getBitmap().getWidth());
        assertEquals(32, ((BitmapDrawable) view.onLineView.getChildAt(0).getBackground()).getBitmap().getWidth());
        assertNotNull(view.tv_up_big.getTypeface());
    }

    @Test
    public void createViewGivesNullWithoutTheFont() {
        // The wrapper swaps the app's assets for the system ones, and the path points nowhere, so
        // createView has no font to load and must return null.
        Context noFont = new ContextWrapper(context) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        assertNull(new Index(noFont, "/nowhere").createView());
    }

    @Test
    public void offlineShowsOfflinePanel() {
        acView view = online("[\"router\",2048000,5386]");
        view.setStates("mac", -1, null);
        assertEquals(View.VISIBLE, view.offLineView.getVisibility());
        assertEquals(View.INVISIBLE, view.onLineView.getVisibility());
        assertEquals("Off-line", view.offlineText.getText().toString());
        // getTextSize is in pixels; dividing by density gives dp, 20 in the default locale.
        assertEquals(20f, view.offlineText.getTextSize() / context.getResources().getDisplayMetrics().density, 0.01f);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void offlineTextInChinese() {
        acView view = (acView) index.createView();
        view.setStates("mac", -1, "");
        assertEquals("离   线", view.offlineText.getText().toString());
        assertEquals(18f, view.offlineText.getTextSize() / context.getResources().getDisplayMetrics().density, 0.01f);
    }

    @Test
    public void onlineShowsSpeedsInKbOrMb() {
        acView view = online("[\"router\",2048000,5386]");
        assertEquals(View.VISIBLE, view.onLineView.getVisibility());
        assertEquals(View.INVISIBLE, view.offLineView.getVisibility());
        // 2048000 B/s / 1048576 ≈ 1.95, expected as "002 .0" Mb/s; 5386 / 1024 ≈ 5.26, expected as
        // "005 .3" Kb/s.
        assertEquals("002 .0 Mb/s / 005 .3 Kb/s", shown(view));
    }

    @Test
    public void wholePartIsPaddedToThreeDigits() {
        // 51200 / 1024 = 50 and 512000 / 1024 = 500, both still shown in Kb/s.
        assertEquals("050 .0 Kb/s / 500 .0 Kb/s", shown(online("[\"router\",51200,512000]")));
    }

    @Test
    public void emptyOrBadJsonKeepsWhatIsShown() {
        // The text of a fresh view that has had no update is the baseline that unusable JSON must
        // leave untouched.
        String placeholder = shown((acView) index.createView());
        assertEquals(placeholder, shown(online("")));
        assertEquals(placeholder, shown(online("[bad")));
        acView view = online("[\"router\",2048000,5386]");
        // After a valid update, null JSON or an object instead of an array must both leave the
        // last speeds in place.
        view.setStates("mac", 1, null);
        view.setStates("mac", 1, "{\"up\":1}");
        assertEquals("002 .0 Mb/s / 005 .3 Kb/s", shown(view));
    }

    @Test
    public void speedThatIsNotANumberKeepsWhatIsShown() {
        // Each speed is kept or replaced on its own: a null or missing entry keeps its old text
        // while the other entry still updates.
        assertEquals("000 .0 Kb/s / 005 .3 Kb/s", shown(online("[\"router\",null,5386]")));
        assertEquals("002 .0 Kb/s / 000 .0 Kb/s", shown(online("[\"router\",2048]")));
        acView view = online("[\"router\",2048000,5386]");
        // A non-numeric upload keeps "002 .0 Mb/s" even though the download changes to 1024 B/s,
        // shown as "001 .0 Kb/s".
        view.setStates("mac", 1, "[\"router\",\"abc\",1024]");
        assertEquals("002 .0 Mb/s / 001 .0 Kb/s", shown(view));
    }

    @Test
    public void namesThePlugin() {
        assertEquals("80000", index.getPlguinID());
        assertEquals("control.html", index.getUrl("x"));
    }

    @Test
    public void destoryMakesTheNextViewReloadImages() {
        acView first = (acView) index.createView();
        // Two views from one Index share the same background Drawable until destory, after which
        // the next view gets a new one.
        assertSame(first.onLineView.getBackground(), ((acView) index.createView()).onLineView.getBackground());
        index.destory();
        assertNotSame(first.onLineView.getBackground(), ((acView) index.createView()).onLineView.getBackground());
    }

    @Test
    public void clickListenerIsKeptWithItsMac() throws Exception {
        acView view = (acView) index.createView();
        OnPluginIndexListener listener = new OnPluginIndexListener() { };
        // Nothing calls the listener, so the test can only check that the MAC and listener were
        // stored.
        view.setOnViewClickListener("aa:bb", listener);
        assertEquals("aa:bb", field(view, "mac"));
        assertSame(listener, field(view, "listener"));
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = acView.class.getDeclaredField(name);
        // setAccessible is needed because both fields are private to acView.
        f.setAccessible(true);
        return f.get(o);
    }
}
