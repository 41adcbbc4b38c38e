// Stand-in for the host app's plug-in interface, which no registry serves: only the members
// that Index implements.
package com.talveren.pluginsinerface;

import android.view.View;

public interface IPluginIndex {
    View createView();

    void destory();

    String getPlguinID();

    String getUrl(String str);
}
