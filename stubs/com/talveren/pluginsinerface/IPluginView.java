// Stand-in for the host app's plug-in interface, which no registry serves: only the members
// that acView implements.
package com.talveren.pluginsinerface;

public interface IPluginView {
    void setStates(String mac, int deviceStates, String json);

    void setOnViewClickListener(String mac, OnPluginIndexListener onPluginIndexListener);
}
